/*
 * Holds two fixed composable lambdas that render PreActivationAppOperationCard for the same
 * INSTALL row. The first uses the default progress and the second uses Progress.Operation.Failure
 * with a reason, so the card's plain and failed looks can be compared.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

object `ComposableSingletons$PreActivationAppOperationCardKt` {
    internal val lambda_1 = @Composable {
        PreActivationAppOperationCard(
            operation = PreActivationAppOperationUiState(
                title = "Product 1 1.0 (1)",
                operationType = OperationType.INSTALL,
            )
        )
    }

    /**
     * The failure reason is wrapped in StringDesc.Raw, so the card gets literal text and not a
     * string resource.
     */
    internal val lambda_2 = @Composable {
        PreActivationAppOperationCard(
            operation = PreActivationAppOperationUiState(
                title = "Product 1 1.0 (1)",
                operationType = OperationType.INSTALL,
                progress = Progress.Operation.Failure(StringDesc.Raw("Installation failed, package is corrupted."))
            )
        )
    }
}
