package com.zallador.a3pos.manager.authentication

import com.zallador.a3pos.db.User
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import kotlinx.coroutines.flow.StateFlow

/**
 * Used for logging Users in and out and also for managing logged in users.
 * Typical operations are
 * a) log in using user and password or using an input value
 * b) log out
 * c) quick log in (re-login)
 * d) turn on auto logout after a period of inactivity
 * e) turn off auto logout
 * f) state flow listener
 */
interface AuthenticationManager {

    /**
     * Current state of the authentication state machine.
     */
    val state: StateFlow<State>

    /**
     * Logs the given user in using the given password.
     */
    fun logIn(user: User, password: String)

    /**
     * Performs soft Login
     *
     */
    fun reLogIn(inputValue: String)

    /**
     * Logs the current user out of the system.
     */
    fun logOut()


    /**
     * Logs in the user matching the given input value.
     *
     * @param inputValue value identifying the user
     * @param downloadCashiersOnFailure whether cashiers should be downloaded when the login fails
     */

    fun logIn(inputValue: String, downloadCashiersOnFailure: Boolean = true)
    /**
     * @param minutes minutes of inactivity before automatic logout
     */
    fun turnOnAutoInactivityLogout(minutes: Int)


    fun turnOffAutoInactivityLogout()

    /**
     * get Currently Authenticated User
     */
    val authenticatedUser: AuthenticatedUser


    /**
     * Definition of state machine closely tied to
     * [AuthenticationManager]
     */
    sealed class State {


        /**
         * States waiting for further input
         */
        sealed class Pending : State() {
            /**
             * Holds the user the password is being asked for.
             */
            data class PasswordUiComponentRequired(val forUser: User) : Pending()
        }

        object LoggedOut : State()
        object LoggingOut : State()
        object LoggingIn : State()
        object Relogging : State()
        /**
         * StateFlow drops a value equal to the current one, so setting LoggedIn with the same
         * newUser again, or setting any object state twice in a row, does not notify collectors.
         */
        data class LoggedIn(val newUser: String) : State()


        /**
         * Because State and Error are sealed, a `when` over them must cover every subclass, so
         * adding one breaks each such `when` until it is handled. An `is Error` check matches all
         * failures at once.
         */
        sealed class Error : State() {
            object General : Error()
            object CashiersDownloadFailure : Error()
            object MultipleUsersWithSamePassword : Error()
            data class UserNotFound(val userIdentifier: String) : Error()
            object WrongPassword : Error()
            object UserAlreadyLoggedIn : Error()
        }
    }
}
