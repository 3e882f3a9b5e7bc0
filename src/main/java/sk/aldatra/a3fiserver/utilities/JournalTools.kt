package sk.aldatra.a3fiserver.utilities

import android.content.Context
import com.zallador.a3pos.common.GetContextHandler
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimerTask
import kotlinx.coroutines.runBlocking
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.server.files.data.model.DocumentFileType
import sk.aldatra.kit.provider.server.files.data.model.UploadFileData
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * The device journal: every fiscal printout is appended to the open journal file; a daily closure
 * closes it under the closure number and date and sends it to the portal. Closed journals that
 * could not be sent stay in the closed folder and are sent again by
 * [OfflineJournalSendingScheduledTask].
 */
object JournalTools {

    private const val JOURNAL_DIR = "journal"
    private const val CLOSED_DIR = "closed"
    private const val SENT_DIR = "sent"
    private const val OPEN_JOURNAL_FILE = "journal.txt"

    private val log by lazy { Logging("JournalTools") }
    private val lock = Any()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface JournalToolsEntryPoint {
        fun filesRemoteDataSource(): FilesRemoteDataSource
        fun projectConfig(): ProjectConfig
    }

    private fun journalDir(context: Context) = File(context.filesDir, JOURNAL_DIR)

    @JvmStatic
    fun getOpenJournalFile(context: Context) = File(journalDir(context), OPEN_JOURNAL_FILE)

    /**
     * Appends the text to the open journal; a failure is logged and never reaches the caller.
     */
    @JvmStatic
    fun tryAddToJournal(context: Context, text: String): Boolean = try {
        synchronized(lock) {
            val file = getOpenJournalFile(context)
            file.parentFile?.mkdirs()
            file.appendText(text, Charsets.UTF_8)
        }
        true
    } catch (e: Exception) {
        log { Event.Error.Verbose(e, "tryAddToJournal") }
        false
    }

    /**
     * Closes the open journal as journal_<closureNumber>_<yyyyMMdd>.txt and sends every closed
     * journal to the portal on a background thread.
     */
    @JvmStatic
    fun closeJournalAndSendToPortal(context: Context, closureNumber: Int, closureDate: Date?) {
        val appContext = context.applicationContext ?: context
        try {
            synchronized(lock) {
                val open = getOpenJournalFile(appContext)
                if (open.exists()) {
                    val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(closureDate ?: Date())
                    val closedDir = File(journalDir(appContext), CLOSED_DIR).apply { mkdirs() }
                    val closed = File(closedDir, "journal_${closureNumber}_$date.txt")
                    if (closed.exists()) {
                        closed.appendText(open.readText(Charsets.UTF_8), Charsets.UTF_8)
                        open.delete()
                    } else if (!open.renameTo(closed)) {
                        open.copyTo(closed, overwrite = true)
                        open.delete()
                    }
                }
            }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e, "closeJournal") }
        }
        Thread { sendClosedJournals(appContext) }.start()
    }

    /**
     * Uploads the closed journals one by one; a sent journal moves to the sent folder. Returns the
     * number of journals that are still waiting.
     */
    @JvmStatic
    @Synchronized
    fun sendClosedJournals(context: Context): Int {
        val closedFiles = File(journalDir(context), CLOSED_DIR).listFiles()?.sortedBy { it.name }
        if (closedFiles.isNullOrEmpty()) return 0
        val serialNumber = SPManager(context).deviceId
        if (serialNumber.isNullOrBlank()) {
            log { Event.Info.Critical("Journal not sent: the device has no serial number.") }
            return closedFiles.size
        }
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext, JournalToolsEntryPoint::class.java
        )
        val projectConfig = entryPoint.projectConfig()
        val sentDir = File(journalDir(context), SENT_DIR).apply { mkdirs() }
        var waiting = 0
        closedFiles.forEach { file ->
            var sent = false
            runBlocking {
                entryPoint.filesRemoteDataSource().uploadFile(
                    UploadFileData(projectConfig.deviceType, serialNumber, DocumentFileType.JOURNAL),
                    Path(file.absolutePath),
                    projectConfig.applicationId
                ).onResult(
                    onSuccess = { sent = true },
                    onFailure = { failure -> log { Event.Info.Critical("Journal ${file.name} not sent: $failure") } }
                )
            }
            if (sent) {
                if (!file.renameTo(File(sentDir, file.name))) file.delete()
            } else {
                waiting++
            }
        }
        return waiting
    }

    /**
     * Timer task that sends the closed journals that are still waiting, e.g. after an offline
     * closure.
     */
    class OfflineJournalSendingScheduledTask(private val getContextHandler: GetContextHandler) : TimerTask() {
        override fun run() {
            try {
                val context = getContextHandler.context ?: return
                sendClosedJournals(context)
            } catch (e: Exception) {
                log { Event.Error.Verbose(e, "OfflineJournalSendingScheduledTask") }
            }
        }
    }
}
