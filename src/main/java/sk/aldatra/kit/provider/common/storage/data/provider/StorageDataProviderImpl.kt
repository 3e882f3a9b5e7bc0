/*
 * Measures storage with StorageStatsManager, which needs API 26 or later. Internal storage uses
 * the default volume UUID. Primary external storage is listed only when the primary StorageVolume
 * yields a UUID, and removable app-specific directories come from otherExternalStorages. Free
 * space for a path is looked up through the UUID of the volume that holds it.
 */
package sk.aldatra.kit.provider.common.storage.data.provider

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build.VERSION_CODES
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import java.io.File
import java.util.UUID
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation.Storage
import sk.aldatra.kit.provider.common.storage.domain.provider.StorageDataProvider
import sk.aldatra.kit.provider.common.storage.otherExternalStorages
import sk.aldatra.kit.tool.common.extension.storageManager
import sk.aldatra.kit.tool.common.extension.storageStatsManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@RequiresApi(VERSION_CODES.O)
internal class StorageDataProviderImpl(private val context: Context) : StorageDataProvider {

    private val log by lazy { Logging("StorageDataProviderImpl") }
    /**
     * error() throws IllegalStateException at construction when the service is missing, so no
     * instance exists without it.
     */
    private val storageStatsManager: StorageStatsManager = context.storageStatsManager ?: error("Access to storage is not supported.")
    private val storageManager = context.storageManager
    /**
     * Resolved once, at construction. It is null when the storage manager, a primary volume or
     * that volume's UUID is missing, and then the PrimaryExternal entry is left out.
     */
    private val primaryStorageUUID: UUID? = storageManager?.storageVolumes?.firstOrNull { it.isPrimary }?.uuid?.let { UUID.fromString(it) }

    override fun getStorageUsages(): Set<Storage> {
        return setOfNotNull(
            Storage(
                type = Storage.Type.Internal,
                totalSize = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT),
                freeSpace = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            ),
            primaryStorageUUID?.let { uuid ->
                Storage(
                    type = Storage.Type.PrimaryExternal,
                    totalSize = storageStatsManager.getTotalBytes(uuid),
                    freeSpace = storageStatsManager.getFreeBytes(uuid)
                )
            },
            *context.otherExternalStorages.toTypedArray()
        )
    }

    override fun getAvailableSpaceInBytes(path: Path): Long? {
        return try {
            val file = File(path.toString())
            // A null storage manager gives a null result. A path the manager cannot map makes it
            // throw, and the catch below returns null.
            val uuid = storageManager?.getUuidForPath(file)
            uuid?.let { storageStatsManager.getFreeBytes(it) }
        } catch (e: Exception) {
            log { Event.Error.Critical(error = e, message = "Error getting available space for path: $path") }
            null
        }
    }
}
