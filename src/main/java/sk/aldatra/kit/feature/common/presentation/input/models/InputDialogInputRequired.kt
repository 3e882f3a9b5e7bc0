/*
 * Marks dialog input as optional, or as required with the message shown when it is empty.
 */
package sk.aldatra.kit.feature.common.presentation.input.models

import dev.icerock.moko.resources.desc.StringDesc

sealed interface InputDialogInputRequired {

    data object NotRequired : InputDialogInputRequired

    data class Required(
        val inputEmptyErrorMessage: StringDesc,
    ) : InputDialogInputRequired
}
