/*
 * Describes one app version by id, owning app id, name and numeric code.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

data class Version(
    val id: Id,
    val appId: App.Id,
    val name: String,
    val code: Long,
) {
    /**
     * A distinct type, so a version id can't be passed where App.Id is expected.
     */
    @JvmInline
    value class Id(val value: Long)
}
