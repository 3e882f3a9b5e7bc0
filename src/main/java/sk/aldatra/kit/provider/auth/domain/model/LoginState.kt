/*
 * Login status: either logged out, or logged in with the user's id, personal number and name.
 */
package sk.aldatra.kit.provider.auth.domain.model

import sk.aldatra.kit.provider.codelists.users.domain.User

sealed interface LoginState {

    data object LoggedOut : LoginState

    data class LoggedIn(
        val id: User.Id,
        val personalNumber: String,
        val name: String
    ) : LoginState
}
