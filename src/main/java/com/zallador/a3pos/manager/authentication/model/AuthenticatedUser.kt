/*
 * Holds a cashier's name and number; a user is valid only when both are non-empty.
 */
package com.zallador.a3pos.manager.authentication.model

data class AuthenticatedUser(
    val cashierName: String = "",
    val cashierNumber: String = ""
) {

    fun isValid(): Boolean {
        return cashierName != ""
                && cashierNumber != ""
    }

    fun isNotValid() = !isValid()
}
