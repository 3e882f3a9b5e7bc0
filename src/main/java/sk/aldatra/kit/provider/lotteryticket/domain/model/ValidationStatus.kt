/*
 * Models validation outcomes as a closed hierarchy, so a `when` over it must cover Valid, each of
 * the three Invalid reasons, and InvalidValidationModel.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

sealed interface ValidationStatus {
    sealed interface Invalid : ValidationStatus {
        object Length : Invalid
        object Mask : Invalid
        object Prefix : Invalid
    }
    object Valid : ValidationStatus
    object InvalidValidationModel : ValidationStatus
}
