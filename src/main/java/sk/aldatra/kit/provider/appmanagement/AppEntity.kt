/*
 * One appEntity row: a database-assigned id, a name and a package name.
 */
package sk.aldatra.kit.provider.appmanagement

data class AppEntity(
    val id: Long,
    val name: String,
    val package_name: String
)
