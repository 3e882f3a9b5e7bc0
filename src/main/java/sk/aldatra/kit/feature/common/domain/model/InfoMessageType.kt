/*
 * Sorts info messages into error, info, warning and success, and within each kind by the actions
 * it offers.
 */
package sk.aldatra.kit.feature.common.domain.model

/**
 * Because it is sealed, a when over it can be exhaustive without an else branch.
 */
sealed interface InfoMessageType {
    sealed interface Error : InfoMessageType {
        data object Default : Error
        data object SingleActionWithProgress : Error
    }

    sealed interface Info : InfoMessageType {
        data object Default : Info
        data object SingleAction : Info
    }

    sealed interface Warning : InfoMessageType {
        data object Default : Warning
        data object SingleAction : Warning
        data object TwoActions : Warning
    }

    data object Success : InfoMessageType
}
