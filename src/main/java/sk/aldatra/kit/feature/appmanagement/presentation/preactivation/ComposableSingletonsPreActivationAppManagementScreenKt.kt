/*
 * Holds four fixed composable lambdas. Each one renders PreActivationAppManagementScreen with a
 * hand-built PreActivationAppManagementScreenUiState, so the screen can be shown in four separate
 * states: mixed download outcomes, loading with no rows, a critical error over failed rows, and a
 * reboot countdown. The lambdas share no state and need no call order. Any state field left out
 * takes its default value, so each lambda sets only what its case needs.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import androidx.compose.runtime.Composable
import sk.aldatra.kit.feature.appmanagement.presentation.CountDownUiState
import sk.aldatra.kit.feature.appmanagement.presentation.RebootDialogUiState
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

object `ComposableSingletons$PreActivationAppManagementScreenKt` {
    /**
     * Three rows show the download outcomes side by side: success, failure, and in progress at 73
     * percent. The rows cover both the INSTALL and UPDATE operation types.
     */
    internal val lambda_1 = @Composable {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                appOperationList = listOf(
                    PreActivationAppOperationUiState(
                        title = "FiskalPRO Mobile 1.10.2",
                        operationType = OperationType.INSTALL,
                        progress = Progress.Download.Success,
                    ),
                    PreActivationAppOperationUiState(
                        title = "FiskalPRO Manager 2.4.1",
                        operationType = OperationType.INSTALL,
                        progress = Progress.Download.Failure,
                    ),
                    PreActivationAppOperationUiState(
                        title = "FiskalPRO eKasa 1.3.2",
                        operationType = OperationType.UPDATE,
                        progress = Progress.Download.Downloading(percentage = 73),
                    ),
                ),
            ),
        )
    }

    /**
     * Sets isLoading together with an empty list, to show the screen before any operation rows
     * exist.
     */
    internal val lambda_2 = @Composable {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                isLoading = true,
                appOperationList = emptyList(),
            ),
        )
    }

    /**
     * Critical error while every row has failed, once at download and once at clean.
     */
    internal val lambda_3 = @Composable {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                criticalError = true,
                appOperationList = listOf(
                    PreActivationAppOperationUiState(
                        title = "FiskalPRO Mobile 1.10.2",
                        operationType = OperationType.INSTALL,
                        progress = Progress.Download.Failure,
                    ),
                    PreActivationAppOperationUiState(
                        title = "FiskalPRO Manager 2.4.1",
                        operationType = OperationType.INSTALL,
                        progress = Progress.Clean.Failure,
                    ),
                ),
            ),
        )
    }

    /**
     * Only the reboot dialog is set, and the operation list keeps its default. The countdown has
     * 10 of 60 seconds left, so 50 have passed and the dialog is one sixth from its end.
     */
    internal val lambda_4 = @Composable {
        PreActivationAppManagementScreen(
            state = PreActivationAppManagementScreenUiState(
                rebootDialogUiState = RebootDialogUiState.Shown.CountDown(
                    state = CountDownUiState(
                        totalTime = 60,
                        remainingTime = 10,
                    )
                ),
            ),
        )
    }
}
