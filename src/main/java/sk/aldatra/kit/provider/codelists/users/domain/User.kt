/*
 * User record whose id wraps a Long in an inline value class; password may be null.
 */
package sk.aldatra.kit.provider.codelists.users.domain

data class User(
    val id: Id,
    val name: String,
    val personalNumber: String,
    val password: String?,
) {
    @JvmInline
    value class Id(val value: Long)
}
