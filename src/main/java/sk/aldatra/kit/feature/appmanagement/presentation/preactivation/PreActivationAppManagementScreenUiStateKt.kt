/*
 * Maps domain app operations to screen rows, keeping each operation type and deriving a display
 * title.
 */
@file:JvmName("PreActivationAppManagementScreenUiStateKt")

package sk.aldatra.kit.feature.appmanagement.presentation.preactivation

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperation

fun AppOperation.toAppOperationUiState() = PreActivationAppOperationUiState(
    title = this.buildTitle(),
    operationType = this.operationType
)

internal fun AppOperation.buildTitle(): String {
    // For example, product name "Foo" and version "1.2" give "Foo 1.2".
    return "$productName $versionName"
}
