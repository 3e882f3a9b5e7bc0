/*
 * Gives callers storage paths and usage by passing work to two providers. Paths are copied once,
 * at construction. Usage snapshots and free space for a path come from the data provider on each
 * call.
 */
package sk.aldatra.kit.provider.common.storage.data

import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation
import sk.aldatra.kit.provider.common.storage.domain.provider.StorageDataProvider
import sk.aldatra.kit.provider.common.storage.domain.provider.StoragePathProvider

internal class StorageRepositoryImpl(
    private val storageDataProvider: StorageDataProvider,
    storagePathProvider: StoragePathProvider,
) : StorageRepository {

    /**
     * Read from the path provider only once, so any later change to the provider's value is not
     * seen here.
     */
    override val downloadFolderPath: String = storagePathProvider.downloadFolderPath

    override val appPackagesFolderPath: String = storagePathProvider.appPackagesFolderPath

    /**
     * Builds a fresh snapshot from the provider on every read.
     */
    override val usageInformation: StorageUsageInformation get() {
        return StorageUsageInformation(
            storages = storageDataProvider.getStorageUsages(),
        )
    }

    /**
     * Passes the provider's answer straight through, including null when the provider cannot
     * measure the path.
     */
    override fun getAvailableSpaceInBytes(path: Path): Long? =
        storageDataProvider.getAvailableSpaceInBytes(path)
}
