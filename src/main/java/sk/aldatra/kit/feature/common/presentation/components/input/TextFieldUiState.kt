/*
 * Models a text field's three display states; only Error carries data, the message to show.
 */
package sk.aldatra.kit.feature.common.presentation.components.input

import sk.aldatra.kit.feature.common.data.model.ErrorMessage

sealed interface TextFieldUiState {
    object Default : TextFieldUiState
    data class Error(val errorMessage: ErrorMessage) : TextFieldUiState
    object Loading : TextFieldUiState
}
