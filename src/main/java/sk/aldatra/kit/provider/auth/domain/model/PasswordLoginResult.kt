/*
 * Outcome of a password login. Success carries the user's id, personal number and name. Failures
 * tell apart an existing session, an unknown number, a wrong password and any other error.
 */
package sk.aldatra.kit.provider.auth.domain.model

import sk.aldatra.kit.provider.codelists.users.domain.User

sealed interface PasswordLoginResult {

    data class Success(
        val id: User.Id,
        val personalNumber: String,
        val name: String
    ) : PasswordLoginResult

    sealed interface Failure : PasswordLoginResult {
        object AlreadyLoggedIn : Failure
        object UnknownPersonalNumber : Failure
        object WrongPassword : Failure
        object General : Failure
    }
}
