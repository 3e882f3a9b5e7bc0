/*
 * Exposes six boolean sell-restriction settings from the remote settings repository as StateFlows
 * that the screen's bindings can read, and writes all six back when the user saves. Each flow
 * starts from its setting key's default value and keeps it until the repository emits. Saving
 * writes the values off the main thread and then shows a confirmation toast.
 */
package com.zallador.a3pos.fragments.sellRestrictions

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@HiltViewModel
class SellRestrictionsSettingsViewModel @Inject constructor(
    private val application: Application,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : ViewModel() {

    /**
     * WhileSubscribed() with no timeout stops collecting from the repository as soon as the last
     * subscriber leaves, and restarts on the next subscription. The flows below follow the same
     * pattern.
     */
    val salesRightsDisablePercentDiscountEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisablePercentDiscountEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisablePercentDiscountEnabled.default
        )

    val salesRightsDisableValueDiscountEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisableValueDiscountEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisableValueDiscountEnabled.default
        )

    val salesRightsDisableChangeUnitPriceEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisableChangeUnitPriceEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisableChangeUnitPriceEnabled.default
        )

    val salesRightsDisableReturnButtonEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisableReturnButtonEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisableReturnButtonEnabled.default
        )

    val salesRightsDisableSettlementButtonEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisableSettlementButtonEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisableSettlementButtonEnabled.default
        )

    val salesRightsDisableDocDiscountEnabled: StateFlow<Boolean> =
        remoteSettingsRepository.salesRightsDisableDocDiscountEnabledFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RemoteSettingKey.SalesRightsDisableDocDiscountEnabled.default
        )

    /**
     * All six arguments are positional booleans, so callers must pass them in this parameter
     * order, which differs from the order of the flows above. The returned Job lets a caller wait
     * for the save or cancel it; if it is cancelled before the writes finish, no toast is shown.
     */
    fun onSaveClick(
        percentageDiscountChecked: Boolean,
        cashDiscountChecked: Boolean,
        unitPriceChecked: Boolean,
        receiptDiscountChecked: Boolean,
        returnModeChecked: Boolean,
        divideReceiptChecked: Boolean
    ): Job = viewModelScope.launch {

        // The repository setters run on the IO dispatcher so their storage work stays off the main
        // thread. They are separate assignments, so if one throws, the earlier ones are already
        // stored and the coroutine ends before the toast.
        withContext(Dispatchers.IO) {
            remoteSettingsRepository.salesRightsDisablePercentDiscountEnabled =
                percentageDiscountChecked
            remoteSettingsRepository.salesRightsDisableValueDiscountEnabled = cashDiscountChecked
            remoteSettingsRepository.salesRightsDisableChangeUnitPriceEnabled = unitPriceChecked
            // receiptDiscountChecked sets the document-discount setting. Below, returnModeChecked
            // sets the return button and divideReceiptChecked sets the settlement button.
            remoteSettingsRepository.salesRightsDisableDocDiscountEnabled = receiptDiscountChecked
            remoteSettingsRepository.salesRightsDisableReturnButtonEnabled = returnModeChecked
            remoteSettingsRepository.salesRightsDisableSettlementButtonEnabled =
                divideReceiptChecked
        }

        // Once withContext returns, the code is back on viewModelScope's main dispatcher, which
        // Toast requires. The application context is used because the view model holds no
        // activity.
        Toast.makeText(application, R.string.restriction_settings_saved, Toast.LENGTH_SHORT).show()
    }
}
