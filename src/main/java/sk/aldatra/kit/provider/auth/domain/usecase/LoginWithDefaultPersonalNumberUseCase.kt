/*
 * Ensures the repository ends up logged in with the default personal number and reports whether
 * that worked. A session already using that number is kept, a session with any other number is
 * logged out first, and then login runs.
 */
package sk.aldatra.kit.provider.auth.domain.usecase

import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.auth.domain.model.PersonalNumberLoginResult

private const val DEFAULT_PERSONAL_NUMBER = "100"

class LoginWithDefaultPersonalNumberUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(): Boolean {
        // The state is read once here and is not checked again after logout.
        val currentState = authRepository.state.value
        if (currentState is LoginState.LoggedIn) {
            if (currentState.personalNumber == DEFAULT_PERSONAL_NUMBER) {
                return true
            }
            authRepository.logout()
        }
        val result = authRepository.login(personalNumber = DEFAULT_PERSONAL_NUMBER)

        return result is PersonalNumberLoginResult.Success
    }

}
