/*
 * One text item row: an id, nullable text, and the id of its text type.
 */
package sk.aldatra.kit.provider.codelists

data class TextItemEntity(
    val id: Long,
    val text: String?,
    val text_type_id: Long,
)
