/*
 * Supplies the set of storage usage records and may throw IOException when reading them fails.
 */
package sk.aldatra.kit.provider.common.storage.data.provider

import java.io.IOException

import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation

interface StorageDataProvider {

    @Throws(IOException::class)
    fun getStorageUsages(): Set<StorageUsageInformation.Storage>
}
