package sk.aldatra.kit.feature.common.presentation.components.infomessage.model

/**
 * Enum indicating the type of return amount for document completed messages.
 */
enum class ReturnType {
    /** Amount to be returned */
    TO_BE_RETURNED,

    /** Amount to be paid out */
    TO_BE_PAID_OUT,
}
