/*
 * Models a device's activation state as a closed set of seven singleton states, so a `when` over
 * it can be exhaustive without an else branch.
 */
package sk.aldatra.kit.provider.device.data.model

sealed interface DeviceActivationStatus {
    data object NotActivated : DeviceActivationStatus

    data object AwaitingActivation : DeviceActivationStatus

    data object AwaitingAccountApproval : DeviceActivationStatus

    data object Activated : DeviceActivationStatus

    data object AwaitingDeactivation : DeviceActivationStatus

    data object Deactivated : DeviceActivationStatus

    data object Exchange : DeviceActivationStatus
}
