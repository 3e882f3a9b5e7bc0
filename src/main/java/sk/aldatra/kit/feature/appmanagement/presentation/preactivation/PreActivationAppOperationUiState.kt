/*
 * One UI row for a pre-activation operation. A row matches a domain operation when its title
 * equals buildTitle() and the operation types match, so same-titled operations share a row.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType

data class PreActivationAppOperationUiState(
    val title: String,
    val operationType: OperationType,
    val progress: Progress = Progress.Idle
) {
    fun isSameAsAppOperation(other: AppOperation): Boolean {
        val applicationName = other.buildTitle()

        return title == applicationName && operationType == other.operationType
    }
}
