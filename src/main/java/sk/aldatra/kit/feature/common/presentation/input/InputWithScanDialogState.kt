/*
 * Models the scan dialog's three states: loading, content holding an optional scanned value, and
 * scan failure.
 */
package sk.aldatra.kit.feature.common.presentation.input

sealed class InputWithScanDialogState {
    data object Loading : InputWithScanDialogState()

    data class Content(
        val scanResult: String? = null
    ) : InputWithScanDialogState()

    data object ScanFailed : InputWithScanDialogState()
}
