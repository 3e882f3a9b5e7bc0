/*
 * Row shape holding TableEntity's fields plus a nullable group_name column.
 */
package sk.aldatra.kit.provider.codelists

data class SelectTablesWithGroup(
    val id: Long,
    val group_id: Long,
    val number: Int,
    val type: Int,
    val name: String?,
    val image: String?,
    val group_name: String?
)
