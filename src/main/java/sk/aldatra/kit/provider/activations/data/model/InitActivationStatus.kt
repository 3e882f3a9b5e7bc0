/*
 * Closed set of outcomes for starting activation: awaiting activation, or already activated.
 */
package sk.aldatra.kit.provider.activations.data.model

sealed interface InitActivationStatus {
    object AwaitingActivation : InitActivationStatus
    object AlreadyActivated : InitActivationStatus
}
