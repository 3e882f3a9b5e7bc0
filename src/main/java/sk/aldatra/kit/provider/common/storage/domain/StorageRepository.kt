/*
 * Declares the storage contract: two folder paths, a usage snapshot, and free bytes for a given
 * path as a nullable Long.
 */
package sk.aldatra.kit.provider.common.storage.domain

import kotlinx.io.files.Path

import sk.aldatra.kit.provider.common.storage.domain.model.StorageUsageInformation

interface StorageRepository {

    val appPackagesFolderPath: String

    val downloadFolderPath: String

    val usageInformation: StorageUsageInformation

    fun getAvailableSpaceInBytes(path: Path): Long?

}
