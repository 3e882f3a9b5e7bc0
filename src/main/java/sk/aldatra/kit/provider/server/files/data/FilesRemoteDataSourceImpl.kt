/*
 * Handles three server file operations: uploading a local file as a multipart form, reading a
 * remote file's size from its Content-Length header, and downloading a remote file to disk with
 * percentage progress. Upload goes through ApiClient.blindPost, while size and download use the
 * injected HttpClient directly. Each method returns a Flow of Resource, and exceptions raised
 * inside the flows are caught and emitted as a Failure carrying FailureType.Network.General, so
 * collectors get errors as values. Size and download emit Loading first; upload passes on whatever
 * blindPost emits.
 */
package sk.aldatra.kit.provider.server.files.data

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.quote
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.streams.asInput
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.io.asInputStream
import kotlinx.io.asOutputStream
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.files.data.model.UploadFileData
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.provider.server.files.domain.model.DownloadProgress
import sk.aldatra.kit.tool.common.calculatePercentage
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Relative path handed to ApiClient.blindPost for uploads.
 */
private const val UPLOAD_FILE_URL = "/files/v1.0/uploadfile"

/**
 * Multipart field names for the upload; only FIELD_NAME_FILE is quoted before use.
 */
private const val FIELD_NAME_FILE_TYPE = "FileType"
private const val FIELD_NAME_FILE = "File"
private const val FIELD_NAME_DEVICE_TYPE = "DeviceType"
private const val FIELD_NAME_SERIAL_NUMBER = "SerialNumber"

/**
 * ioDispatcher is applied with flowOn to the size and download flows only; the upload flow is not
 * moved to it.
 */
internal class FilesRemoteDataSourceImpl(
    private val apiClient: ApiClient,
    private val httpClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
) : FilesRemoteDataSource {

    /**
     * The size check and the first log run when this method is called, not when the returned flow
     * is collected.
     */
    override fun uploadFile(
        uploadFileData: UploadFileData,
        filePath: Path,
        applicationId: String,
    ): Flow<Resource<Unit, FailureType>> {
        log { Event.Info.Verbose("About to upload file: $filePath") }
        // metadataOrNull gives null for a missing path, so a missing file and an empty file both
        // become size 0 and take the else branch.
        val fileSize = SystemFileSystem.metadataOrNull(filePath)?.size ?: 0L
        return if (fileSize > 0) {

            // Dots in the application id become underscores before the file name is appended, e.g.
            // "a.b.c" with "log.txt" gives "a_b_c_log.txt".
            val fileName = applicationId.replace(".", "_") + "_" + filePath.name
            apiClient.blindPost(UPLOAD_FILE_URL) {
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // FileType is sent as the numeric id of DocumentFileType, e.g. JOURNAL
                            // sends 1.
                            append(FIELD_NAME_FILE_TYPE, uploadFileData.fileType.id)
                            append(FIELD_NAME_SERIAL_NUMBER, uploadFileData.serialNumber)
                            append(FIELD_NAME_DEVICE_TYPE, uploadFileData.deviceType)
                            // The part body is an InputProvider with the known size, whose block
                            // opens a new buffered source on the file each time it runs, so the
                            // file is read while the body is written rather than here.
                            append(
                                key = FIELD_NAME_FILE.quote(),
                                value = InputProvider(
                                    size = fileSize,
                                    block = { SystemFileSystem.source(filePath).buffered().asInputStream().asInput() }
                                ),
                                headers = HeadersBuilder().apply {
                                    // The prefixed name is quoted inside the header, e.g.
                                    // filename="a_b_c_log.txt".
                                    append(HttpHeaders.ContentDisposition, "filename=${fileName.quote()}")
                                }.build()
                            )
                        }
                    ))
            }.map { result ->
                when (result) {
                    is Resource.Success -> Resource.Success(result.data.body<Unit>())
                    is Resource.Failure -> Resource.Failure(result.type)
                    // Loading passes through unchanged; a Success above is read as a Unit body and
                    // a Failure keeps only its type.
                    Resource.Loading -> Resource.Loading
                }
            }.catch { throwable ->
                log { Event.Info.Critical("Failed to upload file: $filePath, error: $throwable") }
                // Any exception from the request or the body read ends the upstream flow, and a
                // single network Failure is emitted in its place, so collection completes without
                // throwing.
                emit(Resource.Failure(FailureType.Network.General(throwable)))
            }.onEach { result ->
                when (result) {
                    is Resource.Failure -> log { Event.Info.Critical("Failed to upload file: $filePath, result: $result") }
                    is Resource.Success -> log { Event.Info.Verbose("File: $filePath uploaded successfully.") }
                    else -> {}
                }
            }
        } else {
            log {
                Event.Info.Critical("Can not upload file - file size is 0 or file not found: $filePath")
            }
            // No request is made here; the flow emits one Failure of the general type rather than
            // a network type.
            flowOf(Resource.Failure(FailureType.General()))
        }
    }

    /**
     * Emits Loading, then runs a GET and handles the response inside execute, emitting only the
     * Content-Length value; the body is never read.
     */
    override fun getBytesFileSize(url: String): Flow<Resource<Long, FailureType.Network>> = flow<Resource<Long, FailureType.Network>> {
        log { Event.Info.Verbose("Getting file size from $url.") }
        emit(Resource.Loading)
        httpClient.prepareGet {
            url(url)
        }.execute { response ->
            if (response.status != HttpStatusCode.OK) {
                // Only status 200 counts; any other status, including other 2xx codes, throws and
                // is turned into a Failure by the catch below.
                throw IllegalStateException("Status code is not ${HttpStatusCode.OK}.")
            }

            // A missing or non-numeric header also throws, e.g. "12345" gives 12345 while "abc"
            // gives a Failure, never a size of 0.
            val contentLength =
                response.headers[HttpHeaders.ContentLength]?.toLongOrNull()
                    ?: throw IllegalStateException("Content-Length header is missing.")

            log { Event.Info.Verbose("File size from $url is $contentLength bytes.") }
            emit(Resource.Success(contentLength))
        }
    }.catch { throwable ->
        log { Event.Error.Critical(throwable, "Failed to get file size from $url.") }
        // The Failure follows the Loading already emitted; flowOn below moves everything upstream,
        // including the request, onto ioDispatcher.
        emit(
            Resource.Failure(
                FailureType.Network.General(throwable)
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * Streams the body to filePath in packets and emits a Progress percentage after each write,
     * then ends with DownloadProgress.Success.
     */
    override fun downloadFileWithProgress(
        url: String,
        filePath: Path
    ): Flow<Resource<DownloadProgress, FailureType.Network>> = flow<Resource<DownloadProgress, FailureType.Network>> {
        log { Event.Info.Verbose("Downloading file from $url to $filePath.") }
        emit(Resource.Loading)
        // The file is opened before the request, so it is created or overwritten even when the
        // request then fails.
        val fileSink = SystemFileSystem.sink(filePath).buffered().asOutputStream()
        // The finally block closes the file on normal completion and on any exception,
        // cancellation included.
        try {
            httpClient.prepareGet {
                url(url)
            }.execute { response ->
                if (response.status != HttpStatusCode.Companion.OK) {
                    throw IllegalStateException("Status code is not ${HttpStatusCode.Companion.OK}.")
                }
                // Without Content-Length there is no total for the percentage, so the download
                // fails before any bytes are written.
                val totalBytes =
                    response.contentLength() ?: throw IllegalStateException("The total bytes are null.")
                val channel = response.body<ByteReadChannel>()
                // Reads until the channel has no more data or the collecting coroutine is no
                // longer active.
                while (currentCoroutineContext().isActive && !channel.isClosedForRead) {
                    // Each packet holds at most 8192 bytes, and the inner loop drains it before
                    // the next read.
                    val packet = channel.readRemaining(8192L)
                    while (!packet.endOfInput) {
                        val bytes = packet.readBytes()
                        fileSink.write(bytes)
                        // Flushing after every write keeps the on-disk size equal to the bytes
                        // written so far, which is what the progress is computed from.
                        fileSink.flush()
                        val materialFileMetadata = SystemFileSystem
                            .metadataOrNull(filePath)
                            ?: throw IllegalStateException("The downloaded size is null.")
                        // Progress is the on-disk size against totalBytes, so a 20000-byte body
                        // read in packets of up to 8192 bytes gives at least three Progress
                        // emissions, the last at 20000 bytes.
                        val downloadedBytes = materialFileMetadata.size
                        emit(
                            Resource.Success(
                                DownloadProgress.Progress(
                                    calculatePercentage(
                                        downloadedBytes,
                                        totalBytes
                                    )
                                )
                            )
                        )
                    }
                }
            }
        } finally {
            fileSink.flush()
            fileSink.close()
        }
        // Reached only when execute returned without throwing; the final emission replaces the
        // percentage with DownloadProgress.Success.
        log { Event.Info.Verbose("File downloaded successfully to $filePath.") }
        emit(Resource.Success(DownloadProgress.Success))
    }.catch { throwable ->
        log { Event.Error.Critical(throwable, "Failed to download file from $url.") }
        // After Loading and possibly some Progress, the collector gets a network Failure; this
        // method does not delete the partly written file.
        emit(
            Resource.Failure(
                FailureType.Network.General(throwable)
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * Logger tagged with the class name, created on first use.
     */
    private val log by lazy { Logging("FilesRemoteDataSourceImpl") }
}
