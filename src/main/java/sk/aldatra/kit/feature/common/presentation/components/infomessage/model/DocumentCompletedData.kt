package sk.aldatra.kit.feature.common.presentation.components.infomessage.model

import kotlin.time.Duration

/**
 * Wrapper for document completed data including amount to return and return type.
 *
 * @property amountToReturn The amount to be returned or paid out.
 * @property returnType Indicates whether the amount is to be returned or paid out.
 * @property displayDuration Duration the message should be displayed (zero for manual dismissal).
 */
data class DocumentCompletedData(
    val amountToReturn: Double,
    val returnType: ReturnType,
    val displayDuration: Duration,
)
