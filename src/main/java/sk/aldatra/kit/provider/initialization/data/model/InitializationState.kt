/*
 * Models initialization as initializing, success, or one of several failures; the failures that
 * carry text hold an optional message that defaults to null.
 */
package sk.aldatra.kit.provider.initialization.data.model

sealed interface InitializationState {
    object Initializing : InitializationState
    object Success : InitializationState
    sealed interface Failure : InitializationState {
        data class General(val message: String? = null) : Failure
        data class UnableToProcessServerResponse(val message: String? = null) : Failure
        object NotActivated : Failure
        object NetworkUnavailable : Failure
    }
}
