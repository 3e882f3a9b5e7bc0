/*
 * Tracks countdown seconds; finished only when remainingTime equals zero.
 */
package sk.aldatra.kit.feature.appmanagement.presentation

data class CountDownUiState(
    val totalTime: Int = 0,
    val remainingTime: Int = 0,
) {
    fun isCountDownFinished() = remainingTime == 0
}
