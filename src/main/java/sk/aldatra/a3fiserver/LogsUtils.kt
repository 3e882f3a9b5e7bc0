package sk.aldatra.a3fiserver

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.Toast
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.R
import java.io.File
import sk.aldatra.kit.provider.files.data.ExportLogsReceiver
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.file.FileSolver

/**
 * Log export for the settings screen and for other apps (SpecialActivity): the day files of the
 * file logger are copied to Documents/LogExports, and on request sent to the portal through the
 * same upload as the automatic log upload (ExportLogsReceiver).
 */
object LogsUtils {

    private const val EXPORT_FOLDER = "LogExports"

    private val log by lazy { Logging("LogsUtils") }

    /**
     * Returns the exported files; an empty list when there was nothing to export or it failed.
     */
    fun exportLogs(context: Context, fileSolver: FileSolver, uploadToPortal: Boolean): List<File> {
        val exported = try {
            val exportDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                EXPORT_FOLDER
            ).apply { mkdirs() }
            val files = fileSolver.getFilePaths().map { path ->
                File(path.toString()).copyTo(File(exportDir, File(path.toString()).name), overwrite = true)
            }
            fileSolver.removeCacheLogFiles()
            if (files.isNotEmpty()) {
                MediaScannerConnection.scanFile(context, files.map { it.toString() }.toTypedArray(), null, null)
            }
            files
        } catch (e: Exception) {
            log { Event.Error.Verbose(e, "exportLogs") }
            null
        }
        Toast.makeText(
            context,
            if (exported.isNullOrEmpty()) R.string.settings_logging_export_failed else R.string.settings_logging_export_done,
            Toast.LENGTH_LONG
        ).show()
        if (uploadToPortal) {
            uploadLogsToPortal(context)
        }
        return exported.orEmpty()
    }

    /**
     * The older settings path names the device and its pairing id; the upload itself takes the
     * device from the app's configuration.
     */
    fun uploadLogsToPortal(deviceId: String?, pidKey: String?) {
        log { Event.Info.Verbose("uploadLogsToPortal(deviceId=$deviceId)") }
        uploadLogsToPortal(AldaTraApplication.getContext())
    }

    private fun uploadLogsToPortal(context: Context) {
        context.sendBroadcast(Intent(context, ExportLogsReceiver::class.java))
    }
}
