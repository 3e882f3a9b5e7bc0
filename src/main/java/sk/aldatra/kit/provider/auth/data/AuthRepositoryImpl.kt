/*
 * Holds the in-memory login state and exposes it as a StateFlow. Both login paths refuse while the
 * state is not LoggedOut, wait for a non-empty users list, and then look the user up by personal
 * number. On success, loginAsUser sets LoggedIn, and logout resets the state to LoggedOut. The
 * password path compares the given password with the stored one, while the personal-number path
 * succeeds only for users whose stored password is null or empty.
 */
package sk.aldatra.kit.provider.auth.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.security.MessageDigest
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.auth.domain.model.PasswordLoginResult
import sk.aldatra.kit.provider.auth.domain.model.PersonalNumberLoginResult
import sk.aldatra.kit.provider.codelists.users.domain.User
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository

class AuthRepositoryImpl(
    private val usersRepository: UsersRepository,
) : AuthRepository {

    /**
     * Starts as LoggedOut and is written only by loginAsUser and logout; state is the read-only
     * view of it.
     */
    private val _state = MutableStateFlow<LoginState>(LoginState.LoggedOut)
    override val state: StateFlow<LoginState> = _state

    override suspend fun login(personalNumber: String, password: String): PasswordLoginResult {
        // Any state other than LoggedOut, such as an existing LoggedIn, makes the call fail before
        // any user lookup.
        if (state.value != LoginState.LoggedOut) {
            return PasswordLoginResult.Failure.AlreadyLoggedIn
        }

        val user = getUserByPersonalNumber(personalNumber)
            ?: return PasswordLoginResult.Failure.UnknownPersonalNumber

        return if (passwordMatches(user.password, password)) {
            loginAsUser(user)
            PasswordLoginResult.Success(
                id = user.id,
                personalNumber = user.personalNumber,
                name = user.name
            )
        } else {
            PasswordLoginResult.Failure.WrongPassword
        }
    }

    override suspend fun login(personalNumber: String): PersonalNumberLoginResult {
        if (state.value != LoginState.LoggedOut) {
            return PersonalNumberLoginResult.Failure.AlreadyLoggedIn
        }

        val user = getUserByPersonalNumber(personalNumber)
            ?: return PersonalNumberLoginResult.Failure.UnknownPersonalNumber

        // A non-empty stored password yields PasswordRequired and leaves the state unchanged,
        // while a null or empty one, e.g. "", logs the user straight in.
        return user.password
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                PersonalNumberLoginResult.Failure.PasswordRequired(
                    personalNumber = user.personalNumber,
                    name = user.name
                )
            }
            ?: run {
                loginAsUser(user)
                return PersonalNumberLoginResult.Success(
                    personalNumber = user.personalNumber,
                    name = user.name,
                )
            }
    }

    override suspend fun logout() {
        _state.value = LoginState.LoggedOut
    }

    private suspend fun getUserByPersonalNumber(personalNumber: String): User? {
        awaitUsersDownload()
        return usersRepository.getByPersonalNumber(personalNumber)
    }

    private fun passwordMatches(expected: String?, actual: String): Boolean {
        // A user with no stored password can never pass this check, so the password path returns
        // WrongPassword for them.
        if (expected == null) return false
        return MessageDigest.isEqual(
            expected.toByteArray(Charsets.UTF_8),
            actual.toByteArray(Charsets.UTF_8)
        )
    }

    private suspend fun awaitUsersDownload() {
        // first() suspends until the flow emits a non-empty list, so each login waits here until
        // users are available.
        usersRepository.getUsersFlow()
            .filter { it.isNotEmpty() }
            .first()
    }

    private fun loginAsUser(user: User) {
        _state.value = LoginState.LoggedIn(
            id = user.id,
            personalNumber = user.personalNumber,
            name = user.name
        )
    }

}
