/*
 * Outcome of a login by personal number alone; unlike the password result, success carries no user
 * id.
 */
package sk.aldatra.kit.provider.auth.domain.model

sealed interface PersonalNumberLoginResult {

    data class Success(
        val personalNumber: String,
        val name: String
    ) : PersonalNumberLoginResult

    sealed interface Failure : PersonalNumberLoginResult {
        object AlreadyLoggedIn : Failure
        object UnknownPersonalNumber : Failure

        /**
         * The number matched a user whose login needs a password; carries their number and name.
         */
        data class PasswordRequired(
            val personalNumber: String,
            val name: String
        ) : Failure
    }
}
