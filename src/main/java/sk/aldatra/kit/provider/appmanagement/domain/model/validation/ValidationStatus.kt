/*
 * Models a validation outcome as either Valid or one of a closed set of Invalid cases, each a
 * singleton carrying a fixed human-readable message.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.validation

sealed interface ValidationStatus {

    data object Valid : ValidationStatus

    /**
     * Sealed, so a when over its subtypes can be exhaustive; each case supplies its own message.
     */
    sealed class Invalid(val message: String) : ValidationStatus {

        data object AppAlreadyUninstalled :
            Invalid(message = "App is already uninstalled.")

        data object AppNotInstalled :
            Invalid(message = "App is not installed.")

        data object AppRemoteFileIsNotAvailable :
            Invalid(message = "App remote file is not available.")

        data object NewerVersionAlreadyInstalled :
            Invalid(message = "Newer version of app is already installed.")

        data object SameVersionAlreadyInstalled :
            Invalid(message = "Same version of app is already installed.")
    }
}
