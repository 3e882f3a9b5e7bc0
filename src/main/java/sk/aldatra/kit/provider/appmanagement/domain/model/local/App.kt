/*
 * Models a locally stored app, keyed by an inline Long id.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

data class App(
    val id: Id,
    val name: String,
    val packageName: String
) {
    @JvmInline
    value class Id(val value: Long)
}
