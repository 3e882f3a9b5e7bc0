/*
 * Measures storage with StatFs and Environment, without StorageStatsManager. Internal storage is
 * always listed. Primary external storage is listed only while it is mounted, followed by every
 * removable app-specific directory. setOfNotNull drops the null that an unmounted primary gives.
 * Free space for a path is measured on the path itself when it is a directory, and on its parent
 * otherwise.
 */
package sk.aldatra.kit.provider.common.storage.data.provider

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation.Storage
import sk.aldatra.kit.provider.common.storage.domain.provider.StorageDataProvider
import sk.aldatra.kit.provider.common.storage.otherExternalStorages
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@Suppress("DEPRECATION")
internal class LegacyStorageDataProviderImpl(private val context: Context) : StorageDataProvider {

    private val log by lazy { Logging("LegacyStorageDataProviderImpl") }

    private fun getInternalStoragePath(): String {
        return Environment.getDataDirectory().path
    }

    private fun getPrimaryExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().path
    }

    private fun isPrimaryExternalStorageMounted(): Boolean {
        val state = Environment.getExternalStorageState()
        // Any state other than MEDIA_MOUNTED, including a read-only mount, leaves out the
        // PrimaryExternal entry.
        return state == Environment.MEDIA_MOUNTED
    }

    override fun getStorageUsages(): Set<Storage> {
        return setOfNotNull(
            Storage(
                type = Storage.Type.Internal,
                totalSize = StatFs(getInternalStoragePath()).run { blockSizeLong * blockCountLong },
                freeSpace = StatFs(getInternalStoragePath()).run { blockSizeLong * availableBlocksLong }
            ),
            if (isPrimaryExternalStorageMounted()) {
                Storage(
                    type = Storage.Type.PrimaryExternal,
                    totalSize = StatFs(getPrimaryExternalStoragePath()).run { blockSizeLong * blockCountLong },
                    freeSpace = StatFs(getPrimaryExternalStoragePath()).run { blockSizeLong * availableBlocksLong }
                )
            } else null,
            *context.otherExternalStorages.toTypedArray()
        )
    }

    override fun getAvailableSpaceInBytes(path: Path): Long? {
        return try {
            // A regular file, or a path that does not exist, is measured through its parent
            // directory.
            val realPath = if (File(path.toString()).isDirectory) path.toString() else path.parent.toString()
            val stat = StatFs(realPath)
            // For example, 4096-byte blocks with 250,000 available give 1,024,000,000 bytes.
            stat.blockSizeLong * stat.availableBlocksLong
        } catch (e: Exception) {
            log { Event.Error.Critical(error = e, message = "Error getting available space for path: $path") }
            null
        }
    }
}
