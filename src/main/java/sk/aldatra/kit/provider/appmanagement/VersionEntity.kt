/*
 * Holds one version row: its id, owning app id, name and numeric code.
 */
package sk.aldatra.kit.provider.appmanagement

data class VersionEntity(
    val id: Long,
    val app_id: Long,
    val name: String,
    val code: Long,
)
