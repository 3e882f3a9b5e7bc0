/*
 * Runs a scan through the preferred scan use case and maps each emitted scan resource to a dialog
 * state, exposed read-only as state. onScan collects in viewModelScope, so collection ends when
 * the view model is cleared.
 */
package sk.aldatra.kit.feature.common.presentation.input

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.preferred.domain.usecase.PreferredScanUseCase

@HiltViewModel
class InputWithScanDialogViewModel @Inject constructor(
    private val preferredScanUseCase: PreferredScanUseCase,
) : ViewModel() {
    /**
     * Starts as empty Content, so the dialog shows the input with no scanned value before any
     * scan.
     */
    private val _state = MutableStateFlow<InputWithScanDialogState>(InputWithScanDialogState.Content())
    val state: StateFlow<InputWithScanDialogState> = _state

    fun onScan() {
        viewModelScope.launch {
            preferredScanUseCase(
                true,
                true,
            ).collect { resource ->
                _state.update {
                    // Each emission replaces the previous state outright; only Success carries a
                    // value, passing its result into Content.
                    when (resource) {
                        is ScanResource.Failure -> InputWithScanDialogState.ScanFailed
                        is ScanResource.InProgress -> InputWithScanDialogState.Loading
                        is ScanResource.Success -> InputWithScanDialogState.Content(resource.result)
                        // When the user ends the scan, any earlier scanned value is dropped by
                        // returning to empty Content, the same state resetToDefaultState sets.
                        ScanResource.EndedByUser -> InputWithScanDialogState.Content()
                    }
                }
            }
        }
    }

    fun onScanFailedCancelClick() {
        resetToDefaultState()
    }

    fun resetToDefaultState() = _state.update { InputWithScanDialogState.Content() }
}
