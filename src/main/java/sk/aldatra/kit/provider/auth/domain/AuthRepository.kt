/*
 * Contract for observing the current login state, logging in by personal number with or without a
 * password, and logging out.
 */
package sk.aldatra.kit.provider.auth.domain

import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.auth.domain.model.PasswordLoginResult
import sk.aldatra.kit.provider.auth.domain.model.PersonalNumberLoginResult

interface AuthRepository {

    val state: StateFlow<LoginState>

    suspend fun login(
        personalNumber: String,
        password: String
    ): PasswordLoginResult

    /**
     * A password-free attempt can end in PasswordRequired, which sends callers on to the
     * two-argument login.
     */
    suspend fun login(personalNumber: String): PersonalNumberLoginResult

    suspend fun logout()
}
