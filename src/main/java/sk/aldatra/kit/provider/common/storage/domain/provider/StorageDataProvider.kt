/*
 * Declares the storage data source: every storage with its sizes, plus free bytes for a path,
 * possibly null.
 */
package sk.aldatra.kit.provider.common.storage.domain.provider

import kotlinx.io.files.Path

import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation

interface StorageDataProvider {

    fun getStorageUsages(): Set<StorageUsageInformation.Storage>

    fun getAvailableSpaceInBytes(path: Path): Long?

}
