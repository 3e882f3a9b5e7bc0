/*
 * Describes one app operation: its type, product and package names, version and file source,
 * shared by all implementations of the sealed interface.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model

import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation

sealed interface AppOperation {
    val operationType: OperationType
    val productName: String
    val packageName: String
    val versionName: String
    val versionCode: Long?
    val fileRemoteSource: FileRemoteSource

    /**
     * Uses a strict comparison. Installed 5 against offered 7 gives true, 7 against 7 gives false,
     * and a null versionCode always gives false.
     */
    fun isUpdatable(
        installedPackage: PackageInformation,
    ): Boolean =
        versionCode?.let { installedPackage.versionCode < it } ?: false
}
