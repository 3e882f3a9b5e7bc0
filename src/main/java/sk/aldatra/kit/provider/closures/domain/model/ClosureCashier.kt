/*
 * Identifies a cashier by user id and name; equal pairs share map keys.
 */
package sk.aldatra.kit.provider.closures.domain.model

import sk.aldatra.kit.provider.codelists.users.domain.User

data class ClosureCashier(
    val id: User.Id,
    val name: String
)
