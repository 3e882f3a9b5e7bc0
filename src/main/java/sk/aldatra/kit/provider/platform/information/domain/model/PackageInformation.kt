/*
 * Holds one installed package's identifier, optional display name and version details.
 */
package sk.aldatra.kit.provider.platform.information.domain.model

data class PackageInformation(
    val applicationName: String?,
    val packageName: String,
    val versionName: String?,
    val versionCode: Long,
)
