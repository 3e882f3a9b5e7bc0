/*
 * Holds editable copies of the access restriction flags for a settings screen and writes all
 * fourteen back to the remote settings repository on save. Each flag starts as false and is then
 * replaced by the first value its repository flow emits. The financial operations master switch
 * and its five sub-operations are kept consistent only through the two click handlers, which must
 * run after the view has already changed the flag that was clicked. Saving does the repository
 * writes on the IO dispatcher and then shows a toast.
 */
package com.zallador.a3pos.fragments.accessRestrictions

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * Hilt supplies the constructor arguments. The repository is used both to seed the flags and as
 * the target of the save.
 */
@HiltViewModel
class AccessRestrictionsSettingsViewModel @Inject constructor(
    spManager: SPManager,
    private val application: Application,
    private val remoteSettingsRepository: RemoteSettingsRepository
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so later changes to the stored environment are not
     * seen here.
     */
    val isSKEnvironment = spManager.isSKEnvironment()

    val accessSalesEnabled =
        remoteSettingsRepository.accessSalesEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessReturnsEnabled =
        remoteSettingsRepository.accessReturnsEnabledFlow.toMutableStateFlowWithFirstValue()

    /**
     * Master switch for the five sub-operations in financialOperationsSet. Nothing derives its
     * value automatically, so only the click handlers keep it in step with them.
     */
    val accessFinancialOperationsEnabled =
        remoteSettingsRepository.accessFinancialOperationsEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessInCashEnabled =
        remoteSettingsRepository.accessInCashEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessInvoicePaymentsEnabled =
        remoteSettingsRepository.accessInvoicePaymentsEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessStornoOfInvoicePaymentEnabled =
        remoteSettingsRepository.accessStornoOfInvoicePaymentEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessOutCashEnabled =
        remoteSettingsRepository.accessOutCashEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessClosuresEnabled =
        remoteSettingsRepository.accessClosuresEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessRegisterTheReceiptEnabled =
        remoteSettingsRepository.accessRegisterTheReceiptEnabledFlow.toMutableStateFlowWithFirstValue()

    val accessReviewOfReceiptsEnabled =
        remoteSettingsRepository.accessReviewOfReceiptsEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessAdminOfReceiptsParkingEnabled =
        remoteSettingsRepository.accessAdminOfReceiptsParkingEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessAdministrationOfProductsEnabled =
        remoteSettingsRepository.accessAdministrationOfProductsEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessAdministrationOfCategoriesEnabled =
        remoteSettingsRepository.accessAdministrationOfCategoriesEnabledFlow.toMutableStateFlowWithFirstValue()
    val accessAdministrationOfAccountsEnabled =
        remoteSettingsRepository.accessAdministrationOfAccountsEnabledFlow.toMutableStateFlowWithFirstValue()

    // Sub-operations that follow the financial operations master switch
    private val financialOperationsSet = setOf(
        accessInvoicePaymentsEnabled,
        accessOutCashEnabled,
        accessInCashEnabled,
        accessStornoOfInvoicePaymentEnabled,
        accessRegisterTheReceiptEnabled
    )

    fun onFinancialOperationClick() {
        // Reads the value the view has just set. For example, if the master switch is turned on
        // while all five sub-operations are false, all five become true. If out cash was already
        // true, nothing changes.
        when (accessFinancialOperationsEnabled.value) {
            true -> {
                // Enabling the master switch turns all sub-operations on only if none is on yet
                if (financialOperationsSet.none { it.value }) {
                    financialOperationsSet.forEach { it.value = true }
                }
            }

            false -> {
                // Turning the master switch off clears every sub-operation, whatever their earlier
                // state.
                financialOperationsSet.forEach { it.value = false }
            }
        }
    }

    fun onSubFinancialOperationClick() {
        when {
            // If any sub-operation is true, the master switch becomes true. The next branch is the
            // exact complement, so exactly one branch runs. For example, clearing the last true
            // sub-operation leaves none true and switches the master off.
            financialOperationsSet.any { it.value } -> {
                accessFinancialOperationsEnabled.value = true
            }

            financialOperationsSet.none { it.value } -> {
                accessFinancialOperationsEnabled.value = false
            }
        }
    }

    /**
     * Returns the launched Job. Each flag's current value is read as its assignment runs, so edits
     * made during the save can appear in a partially written set.
     */
    fun onSaveClick() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            remoteSettingsRepository.accessSalesEnabled = accessSalesEnabled.value
            remoteSettingsRepository.accessReturnsEnabled = accessReturnsEnabled.value
            remoteSettingsRepository.accessFinancialOperationsEnabled = accessFinancialOperationsEnabled.value
            remoteSettingsRepository.accessInCashEnabled = accessInCashEnabled.value
            remoteSettingsRepository.accessOutCashEnabled = accessOutCashEnabled.value
            remoteSettingsRepository.accessInvoicePaymentsEnabled = accessInvoicePaymentsEnabled.value
            remoteSettingsRepository.accessStornoOfInvoicePaymentEnabled = accessStornoOfInvoicePaymentEnabled.value
            remoteSettingsRepository.accessClosuresEnabled = accessClosuresEnabled.value
            remoteSettingsRepository.accessRegisterTheReceiptEnabled = accessRegisterTheReceiptEnabled.value
            remoteSettingsRepository.accessReviewOfReceiptsEnabled = accessReviewOfReceiptsEnabled.value
            remoteSettingsRepository.accessAdminOfReceiptsParkingEnabled = accessAdminOfReceiptsParkingEnabled.value
            remoteSettingsRepository.accessAdministrationOfProductsEnabled = accessAdministrationOfProductsEnabled.value
            remoteSettingsRepository.accessAdministrationOfCategoriesEnabled = accessAdministrationOfCategoriesEnabled.value
            remoteSettingsRepository.accessAdministrationOfAccountsEnabled = accessAdministrationOfAccountsEnabled.value
        }
        // Runs only after every repository assignment has returned, back on the viewModelScope
        // dispatcher. The application context is used because the ViewModel holds no activity.
        Toast.makeText(
            application,
            R.string.settings_access_restrictions_saved,
            Toast.LENGTH_SHORT
        ).show()
    }

    // Starts with initialValue and then takes the first value emitted by the flow
    private fun Flow<Boolean>.toMutableStateFlowWithFirstValue(initialValue: Boolean = false) =
        MutableStateFlow(initialValue).apply {
            // The collection is tied to viewModelScope, so it is cancelled when the ViewModel is
            // cleared. If the flow never emits, the flag keeps initialValue. If the flow completes
            // empty, first() throws. Any value set before the first emission is overwritten by it.
            viewModelScope.launch {
                value = this@toMutableStateFlowWithFirstValue.first()
            }
        }

}
