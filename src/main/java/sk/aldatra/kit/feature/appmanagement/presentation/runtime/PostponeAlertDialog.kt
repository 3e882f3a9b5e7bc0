/*
 * Compose previews of PostponeDialog in the light and dark themes, with the same 15-minute
 * postpone and different remaining counts; both callbacks are no-ops, so the buttons do nothing.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("FunctionNaming")
@Preview
@Composable
private fun PostponeAlertDialogPreviewLight() {
    PreviewTheme {
        PostponeDialog(
            onConfirmRequest = {},
            onDismissRequest = {},
            postponeMinutes = 15,
            remainingPostponeCount = 12,
        )
    }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun PostponeAlertDialogPreviewDark() {
    PreviewTheme(useDarkTheme = true) {
        // Unlike the light preview, isLoading is passed explicitly as false here, while the light
        // one leaves it to the parameter's default.
        PostponeDialog(
            onConfirmRequest = {},
            onDismissRequest = {},
            isLoading = false,
            postponeMinutes = 15,
            remainingPostponeCount = 7,
        )
    }
}
