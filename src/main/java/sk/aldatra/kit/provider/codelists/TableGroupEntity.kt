/*
 * A table group row: an id and an optional name.
 */
package sk.aldatra.kit.provider.codelists

data class TableGroupEntity(
    val id: Long,
    val name: String?
)
