/*
 * Streams an image from a URL into a named file in the app's images directory and reports success
 * as a boolean. The HTTP body is copied straight into the file, and a failed or cancelled download
 * deletes the file.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import sk.aldatra.kit.provider.common.getImagesDirectory
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DownloadArticleImageUseCase(
    private val context: Context,
    private val httpClient: HttpClient
) {
    /**
     * Created on first use, so an instance that never logs never builds a logger.
     */
    private val log by lazy { Logging("DownloadArticleImageUseCase") }

    /**
     * Returns true only after the whole body is written to the file; any exception other than
     * cancellation is logged and turned into false rather than thrown.
     */
    suspend operator fun invoke(url: String, fileName: String): Boolean {
        log { Event.Info.Verbose("Downloading $fileName from $url") }
        // Resolved before the try so both catch branches can delete the same partial file.
        val destinationFile = File(context.getImagesDirectory(), fileName)

        return try {
            val response: HttpResponse = httpClient.get(url)
            val channel: ByteReadChannel = response.bodyAsChannel()
            // Streams the body in chunks rather than loading it whole into memory.
            channel.copyAndClose(destinationFile.writeChannel())
            log { Event.Info.Verbose("Downloaded to ${destinationFile.absolutePath}") }
            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown after cleanup rather than turned into false, so the calling
            // coroutine still stops.
            destinationFile.delete()
            throw e
        } catch (e: Exception) {
            destinationFile.delete()
            log { Event.Error.Verbose("Download failed: ${e.message}") }
            false
        }
    }

}
