/*
 * Runs cashier login and logout and reports each step through a StateFlow of
 * AuthenticationManager.State. Login input is checked against the local User table as a personal
 * number or as a password (plain or MD5), and remote settings decide which comes first. Either
 * lookup can fall through to the other, or start one cashier download and retry. A match ends in
 * completeLoggingIn, which stores the authenticated user, updates the cashier document designation
 * in shared preferences and emits LoggedIn. An inactivity coroutine calls logOut, and a finishing
 * MainActivity calls clearState.
 */
package com.zallador.a3pos.manager.authentication

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.User
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.Utils
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.wrapper.ActivityLifecycleCallbacksWrapper
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.update.task.DataUpdateAsyncTasks

/**
 * Turns the minutes given to turnOnAutoInactivityLogout into a delay, e.g. 5 minutes gives 300000
 * ms.
 */
private const val ONE_MINUTE_IN_MILLIS = 60 * 1000L

class AuthenticationManagerImpl @Inject constructor(
    val application: Application,
    val remoteSettingsRepository: RemoteSettingsRepository,
    private val dataUpdateAsyncTasks: DataUpdateAsyncTasks
) : AuthenticationManager {

    private val log by lazy { Logging(AuthenticationManagerImpl::class.java.simpleName) }

    /**
     * Starts as an empty AuthenticatedUser. completeLoggingIn replaces it, and logOut and
     * clearState reset it to empty.
     */
    override var authenticatedUser: AuthenticatedUser = AuthenticatedUser()

    /**
     * Read-only to callers, but backed by a MutableStateFlow that setState writes through
     * asMutable. Its initial value reads authenticatedUser, so that property must stay declared
     * above this one, because property initializers run top to bottom.
     */
    override val state: StateFlow<AuthenticationManager.State> =
        MutableStateFlow(
            if (authenticatedUser.isNotValid()) AuthenticationManager.State.LoggedOut
            else AuthenticationManager.State.LoggedIn(authenticatedUser.cashierName)
        )

    /**
     * Pending auto-logout coroutine. It is null until first turned on, and clearState sets it back
     * to null.
     */
    private var automaticLogoutTaskJob: Job? = null

    /**
     * Only a finishing MainActivity resets state. A destroy with isFinishing false, such as on a
     * configuration change, keeps the session.
     */
    private val activityLifecycleCallbacks = object : ActivityLifecycleCallbacksWrapper() {
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is MainActivity && activity.isFinishing) {
                clearState()
            }
        }
    }

    init {
        // Registered in init so the callback is active from construction onward.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * True only when password login is enabled and passwords are tried first. usePasswordForLogin
     * reads it to decide whether a miss falls back to number lookup.
     */
    private val isLoginByPasswordAllowedWithPasswordPriority: Boolean
        get() {
            return with(remoteSettingsRepository) {
                loginAllowLoginByPassword &&
                        loginPriority == RemoteSettingKey.LoginPriority.Option.USER_PASSWORD
            }
        }

    /**
     * Counterpart for number-first priority. useNumberForLogin reads it to decide whether a miss
     * is retried as a password.
     */
    private val isLoginByPasswordAllowedWithUserPriority: Boolean
        get() {
            return with(remoteSettingsRepository) {
                loginAllowLoginByPassword &&
                        loginPriority == RemoteSettingKey.LoginPriority.Option.USER_NUMBER
            }
        }

    override fun logIn(
        inputValue: String,
        downloadCashiersOnFailure: Boolean
    ) {
        // Ignores new attempts while a login runs or a user is logged in. Relogging is not checked
        // here, so reLogIn gets through.
        if (state.value is AuthenticationManager.State.LoggedIn ||
            state.value is AuthenticationManager.State.LoggingIn
        ) {
            return
        }

        log { Event.Info.Verbose("Logging in") }

        setState(AuthenticationManager.State.LoggingIn)

        try {
            // One DAO per attempt. It is passed into the lookup helpers and captured by the
            // download callbacks for their retries.
            val usersDao: Dao<User, Long> = DBHelper.getInstance(application).getDao(User::class.java)

            // When password login is off, input is always treated as a personal number.
            if (remoteSettingsRepository.loginAllowLoginByPassword) {
                when (remoteSettingsRepository.loginPriority) {
                    RemoteSettingKey.LoginPriority.Option.USER_NUMBER ->
                        useNumberForLogin(usersDao, inputValue, downloadCashiersOnFailure)

                    RemoteSettingKey.LoginPriority.Option.USER_PASSWORD ->
                        usePasswordForLogin(usersDao, inputValue, downloadCashiersOnFailure)
                }
            } else {
                useNumberForLogin(usersDao, inputValue, downloadCashiersOnFailure)
            }
        } catch (e: Exception) {
            // Errors thrown during the synchronous lookups, such as query failures, end in
            // Error.General.
            log { Event.Error.Critical(e) }
            setState(AuthenticationManager.State.Error.General)
        }
    }

    /**
     * Second step after PasswordUiComponentRequired. The stored password may be plain or an MD5
     * hash, so input is compared against both. There is no state guard here, unlike the other
     * logIn.
     */
    override fun logIn(user: User, password: String) {
        setState(AuthenticationManager.State.LoggingIn)

        if (user.password != password && user.password != Utils.md5(password)) {
            setState(AuthenticationManager.State.Error.WrongPassword)
        } else {
            completeLoggingIn(user)
        }
    }

    override fun reLogIn(inputValue: String) {
        // Replacing LoggedIn with Relogging lets the guard in logIn pass. Passing false means a
        // miss gives an error without downloading cashiers.
        setState(AuthenticationManager.State.Relogging)
        logIn(inputValue, false)
    }

    override fun logOut() {
        // A repeated logout emits nothing. LoggingOut and LoggedOut are set back to back, and
        // since StateFlow is conflated, a collector may see only LoggedOut.
        if (state.value == AuthenticationManager.State.LoggedOut) return

        setState(AuthenticationManager.State.LoggingOut)

        authenticatedUser = AuthenticatedUser()

        setState(AuthenticationManager.State.LoggedOut)
    }

    /**
     * @param minutes Minutes of inactivity which triggers automatic logout.
     */
    override fun turnOnAutoInactivityLogout(minutes: Int) {
        // Cancels any earlier timer, so at most one is pending and each call restarts the
        // countdown.
        turnOffAutoInactivityLogout()

        // Each call creates a new IO scope, so logOut, and its state writes, run off the main
        // thread.
        automaticLogoutTaskJob = CoroutineScope(Dispatchers.IO).launch {
            delay(minutes * ONE_MINUTE_IN_MILLIS)
            logOut()
        }
    }

    override fun turnOffAutoInactivityLogout() {
        // Keeps the job reference. Cancelling a finished job has no effect.
        automaticLogoutTaskJob?.cancel()
    }

    /**
     * Logs in with [inputValue] as a user personal number.
     * If user is not found and login by password is set with user priority, then "use password for
     * login" functionality is called - it's like chain of command pattern. Otherwise cashiers are
     * downloaded and the lookup is retried once, or an error state is set.
     *
     * Sets [AuthenticationManager.State.Error.UserNotFound] if no user in local DB is found with
     * personal number being [inputValue].
     */
    private fun useNumberForLogin(
        usersDao: Dao<User, Long>,
        inputValue: String,
        downloadCashiersOnFailure: Boolean = true
    ) {
        // Input equal to the current cashier number is rejected before any query runs.
        if (authenticatedUser.cashierNumber == inputValue) {
            setState(AuthenticationManager.State.Error.UserAlreadyLoggedIn)
            return
        }

        // Takes the first row with this personal number. Duplicate numbers are not detected here.
        when (
            val user = usersDao.queryBuilder()
                .where()
                .eq(User::personalNumber.name, inputValue)
                .queryForFirst()
        ) {
            null -> {
                // With USER_NUMBER priority, a number miss is retried as a password and the
                // download flag is passed along. The password path then downloads rather than
                // coming back here, because its password-priority check is false.
                if (isLoginByPasswordAllowedWithUserPriority) {
                    // If no matching personal number is found, try using password.
                    usePasswordForLogin(usersDao, inputValue, downloadCashiersOnFailure)
                } else {
                    if (downloadCashiersOnFailure) {
                        // Downloads cashiers, then retries once with false, so a second miss gives
                        // UserNotFound instead of another download.
                        dataUpdateAsyncTasks.startDownloadCashiersAsyncTask { isSuccess ->
                            if (isSuccess) {
                                useNumberForLogin(usersDao, inputValue, false)
                            } else {
                                setState(AuthenticationManager.State.Error.CashiersDownloadFailure)
                            }
                        }
                    } else {
                        log { Event.Info.Verbose("User not found with personal number: $inputValue") }
                        setState(AuthenticationManager.State.Error.UserNotFound(inputValue))
                    }
                }
            }
            else -> {
                // A user with a password needs a second step. The state carries the user so the UI
                // can call logIn(user, password).
                if (user.password.isNotEmpty()) {
                    setState(
                        AuthenticationManager.State.Pending.PasswordUiComponentRequired(user)
                    )
                } else {
                    completeLoggingIn(user)
                }
            }
        }
    }

    /**
     * Logs in with [inputValue] as a user password.
     * If simple just [inputValue] query and hashed [inputValue] query return none (not one) record and
     * login by password is set with password priority, then "use number for login" functionality is
     * called - it's like chain of command pattern. Otherwise cashiers are downloaded and the lookup is
     * retried once, or an error state is set.
     *
     * Sets [AuthenticationManager.State.Error.MultipleUsersWithSamePassword] if multiple records have
     * the same [inputValue] as password.
     * Sets [AuthenticationManager.State.Error.UserNotFound] if no user in local DB is found with
     * password being [inputValue].
     */
    private fun usePasswordForLogin(
        usersDao: Dao<User, Long>,
        inputValue: String,
        downloadCashiersOnFailure: Boolean = true
    ) {
        // plain text password
        val usersWithSamePassword = usersDao.queryBuilder()
            .where()
            .eq(User::password.name, inputValue)
            .or()
            // password encoded in MD5 algorithm
            .eq(User::password.name, Utils.md5(inputValue))
            .query()

        // The match count decides the outcome: one logs in, two or more is ambiguous, and zero
        // continues below. For example, two cashiers sharing a password produce
        // MultipleUsersWithSamePassword.
        when (usersWithSamePassword.size) {
            1 -> completeLoggingIn(usersWithSamePassword.first())
            in 2..Int.MAX_VALUE ->
                setState(AuthenticationManager.State.Error.MultipleUsersWithSamePassword)
            else -> {
                // Without password priority (reached from a number miss, or number-first
                // settings), a miss downloads and retries. With password priority it falls to
                // number lookup, which will not come back here because the user-priority check is
                // false there. So the chain makes at most one hop each way.
                if (isLoginByPasswordAllowedWithPasswordPriority.not()) {
                    if (downloadCashiersOnFailure) {
                        dataUpdateAsyncTasks.startDownloadCashiersAsyncTask { isSuccess ->
                            if (isSuccess) {
                                usePasswordForLogin(usersDao, inputValue, false)
                            } else {
                                setState(AuthenticationManager.State.Error.CashiersDownloadFailure)
                            }
                        }
                    } else {
                        log { Event.Info.Verbose("User not found with password") }
                        setState(AuthenticationManager.State.Error.UserNotFound(inputValue))
                    }
                } else {
                    useNumberForLogin(usersDao, inputValue, downloadCashiersOnFailure)
                }
            }
        }
    }

    private fun completeLoggingIn(user: User) {
        // The LoggedIn state emitted below reads cashierName from this new value.
        authenticatedUser = AuthenticatedUser(user.name, user.personalNumber)

        val sharedPreferences =
            application.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)

        val extDocsDesignationConfiguration =
            ExtDocsDesignationConfiguration.from(sharedPreferences, remoteSettingsRepository)

        // Only cashier-based automatic designation is rewritten, to the logging-in user's number.
        // Changed is true when the number differs from the stored one, e.g. stored 12 and user 15
        // gives true.
        if (extDocsDesignationConfiguration is ExtDocsDesignationConfiguration.Automatically.Cashier) {
            ExtDocsDesignationConfiguration.Automatically.Cashier(
                number = user.personalNumber,
                changed = extDocsDesignationConfiguration.number != user.personalNumber
            ).saveTo(sharedPreferences, remoteSettingsRepository)
        }

        setState(AuthenticationManager.State.LoggedIn(authenticatedUser.cashierName))
    }

    private fun setState(newState: AuthenticationManager.State) {
        // The only place the state flow is written.
        state.asMutable().value = newState
    }

    /**
     * Unlike logOut, this also cancels and drops the inactivity timer, and goes straight to
     * LoggedOut without LoggingOut.
     */
    private fun clearState() {
        authenticatedUser = AuthenticatedUser()
        automaticLogoutTaskJob?.cancel()
        automaticLogoutTaskJob = null
        setState(AuthenticationManager.State.LoggedOut)
    }

}
