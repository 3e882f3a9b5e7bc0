package sk.aldatra.kit.tool.logging.file

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus
import kotlinx.io.files.Path
import kotlinx.serialization.json.Json
import sk.aldatra.kit.tool.common.LocalDate
import sk.aldatra.kit.tool.common.extension.getStorageCacheDir
import sk.aldatra.kit.tool.common.extension.getStorageFilesDir
import sk.aldatra.kit.tool.common.storage.StorageType

/**
 * Writes log items as JSON lines into one file a day (logs/YYYY-MM-DD.log) in the chosen storage.
 * A day's file stops growing at [DEFAULT_MAXIMAL_LOG_FILE_SIZE_IN_BYTES]; files older than
 * [DEFAULT_LOG_HISTORY_IN_DAYS] days are removed when a new day's file starts.
 */
class FileSolver(private val context: Context) {

    var storageType: StorageType = StorageType.INTERNAL

    private val mutableState = MutableStateFlow<FileSolverState>(FileSolverState.Running)
    val state: StateFlow<FileSolverState> = mutableState.asStateFlow()

    private val mutex = Mutex()

    private val logsDir: File?
        get() = context.getStorageFilesDir(storageType)?.resolve(DEFAULT_LOG_SUBFOLDER_PATH)

    private val cacheLogsDir: File?
        get() = context.getStorageCacheDir(storageType)?.resolve(DEFAULT_LOG_SUBFOLDER_PATH)

    suspend fun log(item: FileLogItem) = mutex.withLock {
        try {
            val dir = checkNotNull(logsDir) { "Storage for logs is not available." }
            dir.mkdirs()
            val file = File(dir, getActualLogFilename())
            if (!file.exists()) removeOldLogFiles(dir)
            if (file.length() >= DEFAULT_MAXIMAL_LOG_FILE_SIZE_IN_BYTES) {
                mutableState.value = FileSolverState.Error.MaxLogFileSizeExceeded
                return@withLock
            }
            file.appendText(Json.encodeToString(FileLogItem.serializer(), item) + "\n")
            mutableState.value = FileSolverState.Running
        } catch (e: Throwable) {
            mutableState.value = FileSolverState.Error.FailedToAppendLog(e)
        }
    }

    /**
     * Copies of the day files, taken into the cache so that they do not change while they are
     * read or sent; [removeCacheLogFiles] deletes them.
     */
    fun getFilePaths(): List<Path> {
        val cacheDir = cacheLogsDir ?: return emptyList()
        val files = logsDir?.listFiles { file -> parseLocalDateFromLogFilenameOrNull(file.name) != null }
            ?: return emptyList()
        cacheDir.mkdirs()
        return files.sortedBy { it.name }.map { file ->
            val copy = file.copyTo(File(cacheDir, file.name), overwrite = true)
            Path(copy.absolutePath)
        }
    }

    fun removeCacheLogFiles() {
        cacheLogsDir?.deleteRecursively()
    }

    private fun removeOldLogFiles(dir: File) {
        val oldestKept = LocalDate().minus(DEFAULT_LOG_HISTORY_IN_DAYS, DateTimeUnit.DAY)
        dir.listFiles()?.forEach { file ->
            val date = parseLocalDateFromLogFilenameOrNull(file.name) ?: return@forEach
            if (date < oldestKept) file.delete()
        }
    }
}
