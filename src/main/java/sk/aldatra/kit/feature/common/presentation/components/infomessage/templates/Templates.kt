package sk.aldatra.kit.feature.common.presentation.components.infomessage.templates

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.ResourceFormatted
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import kotlin.time.Duration.Companion.seconds

import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.components.infomessage.model.DocumentCompletedData
import sk.aldatra.kit.feature.common.presentation.components.infomessage.model.ReturnType
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter

/**
 * Common InfoMessage templates that can be reused across features.
 */

// ================================================
// CONSTANT TEMPLATES (No parameters)
// ================================================

/**
 * Success message when document was successfully completed (without amount to return).
 */
val documentSuccessfullyCompletedInfoMessageUiState = InfoMessageUiState(
    type = InfoMessageType.Success,
    message = StringDesc.Resource(FeatureCommonMR.strings.document_was_successfully_completed),
)

/**
 * Error message when scanning fails.
 */
val scanningFailedInfoMessageUiState = InfoMessageUiState(
    type = InfoMessageType.Error.Default,
    message = FeatureCommonMR.strings.scan_failed.desc(),
)

/**
 * Error message when EAN parsing fails.
 */
val parsingEanFailedInfoMessageUiState = InfoMessageUiState(
    type = InfoMessageType.Error.Default,
    message = FeatureCommonMR.strings.ean_parsing_failed.desc(),
)

// ================================================
// FUNCTION TEMPLATES (With parameters)
// ================================================

/**
 * Function template for document completed message with amount to return.
 *
 * Supports two message formats based on return type:
 * - TO_BE_RETURNED: amount to be returned
 * - TO_BE_PAID_OUT: amount to be paid out
 *
 * @param data Optional [DocumentCompletedData] containing amount and return type.
 * @return InfoMessageUiState with formatted message and configured display duration, or the plain
 * success message when [data] is null or its display duration is negative.
 */
fun documentSuccessfullyCompletedInfoMessageUiState(
    data: DocumentCompletedData?,
): InfoMessageUiState {
    // A null payload or a negative duration falls back to the plain success text, which has no
    // amount to show. A zero duration means manual dismissal, so the amount message below keeps
    // the constant's own display duration and only marks it dismissible.
    if (data == null || data.displayDuration < 0.seconds) {
        // Copying leaves the shared top-level constant unchanged, so other users of it keep their
        // own dismissOnClickOutside value.
        return documentSuccessfullyCompletedInfoMessageUiState.copy(
            dismissOnClickOutside = true,
        )
    }

    // Reached with a zero or positive duration; a positive one is passed through as the display
    // duration, and the message is still dismissible before it runs out.
    return InfoMessageUiState(
        type = InfoMessageType.Success,
        message = StringDesc.ResourceFormatted(
            when (data.returnType) {
                // The exhaustive when makes any new ReturnType choose its own string here. Either
                // string receives the amount formatted by MonetaryFormatter.
                ReturnType.TO_BE_RETURNED ->
                    FeatureCommonMR.strings.document_was_successfully_completed_amount_to_be_returned

                ReturnType.TO_BE_PAID_OUT ->
                    FeatureCommonMR.strings.document_was_successfully_completed_amount_to_be_paid_out
            },
            MonetaryFormatter.format(data.amountToReturn),
        ),
        customDisplayDuration = if (data.displayDuration > 0.seconds) {
            data.displayDuration
        } else {
            documentSuccessfullyCompletedInfoMessageUiState.customDisplayDuration
        },
        dismissOnClickOutside = true,
    )
}
