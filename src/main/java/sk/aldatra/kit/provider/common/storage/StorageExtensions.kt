/*
 * Builds storage entries for the app-specific external directories that sit on removable media.
 * Each directory from getExternalFilesDirs is kept only if externalStatFs yields a StatFs. Its
 * block figures then become an OtherExternal Storage.
 */
package sk.aldatra.kit.provider.common.storage

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File
import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation.Storage
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

private val log by lazy { Logging("StorageExtensions") }

val Context.otherExternalStorages: List<Storage>
    get() {
        val storages = getExternalFilesDirs(null)
            .filterNotNull()
            .mapNotNull { path -> path.externalStatFs }
            .map { statFs ->
                val type = Storage.Type.OtherExternal
                // Size is block size times block count. For example, 4096-byte blocks times
                // 1,000,000 blocks gives 4,096,000,000 bytes. Free space uses available blocks in
                // the same way.
                val totalBytes = statFs.blockSizeLong * statFs.blockCountLong
                val availableBytes = statFs.blockSizeLong * statFs.availableBlocksLong
                Storage(type, totalBytes, availableBytes)
            }

        return storages
    }

// StatFs only for removable storage, null otherwise or on failure.
private val File.externalStatFs: StatFs?
    get() {
        var statFs: StatFs? = null
        try {
            val isRemovable = Environment.isExternalStorageRemovable(this)
            if (isRemovable) {
                val path = this.path
                statFs = StatFs(path)
            }
        } catch (e: IllegalArgumentException) {
            // The error is logged as critical. Other exception types are not caught here and reach
            // the caller of otherExternalStorages.
            log { Event.Error.Critical(error = e, message = "Failed to get StatFs for path: ${this.path}") }
        }
        return statFs
    }
