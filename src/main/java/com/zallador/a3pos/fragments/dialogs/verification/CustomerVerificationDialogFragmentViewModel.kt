/*
 * Backs the customer verification dialog. On creation it asks the native side to send a
 * verification code for the customer number, moving the animator index from 0 to 1 on success or 2
 * on failure. Whatever the outcome, it then restarts a 60-second countdown that the view reads as
 * whole seconds. The user's code is passed back through a SubmitVerification event, and a
 * withdraw-success result from the financial operation becomes a WithdrawSuccess event.
 */
package com.zallador.a3pos.fragments.dialogs.verification

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.os.CountDownTimer
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.FiscalProBackwardCompat
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket
import com.zallador.a3pos.utils.ManagerDataUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.tool.common.asMutable

/**
 * Also gives the countdown start value in seconds: 60_000 / 1000 = 60.
 */
private const val VERIFICATION_COMMAND_TIME_IN_MILLIS = 60_000L

@HiltViewModel
class CustomerVerificationDialogFragmentViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    val nativeCommunicator: NativeCommunicator
): BindingViewModel<CustomerVerificationDialogFragmentViewModel.Event>(application) {

    sealed class Event {
        object Dismiss: Event()
        object WithdrawSuccess: Event()
        data class ShowToast(val stringRes: Int, val length: Int = Toast.LENGTH_SHORT): Event()
        data class SubmitVerification(val customerAccountPacket: CustomerAccountPacket): Event()
    }

    /**
     * Construction throws IllegalStateException if the dialog was opened without this packet under
     * that key.
     */
    private val customerAccountPacket = checkNotNull(savedStateHandle.get<CustomerAccountPacket>("BUNDLE_KEY_VERIFICATION_FOR_CUSTOMER")) {
        "CustomerAccountPacket cannot be null."
    }
    val verificationCode: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Seconds left before a resend is allowed; it starts at 60 and counts down.
     */
    val verificationCommandTimer: MutableStateFlow<Long> = MutableStateFlow(VERIFICATION_COMMAND_TIME_IN_MILLIS / 1000)
    /**
     * True from the moment a request finishes until the countdown's onFinish clears it.
     */
    private val verificationCommandWasSend: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Typed read-only but written through asMutable: 0 while sending, 1 after success, 2 after an
     * exception.
     */
    val customerVerificationDialogViewAnimatorIndex: StateFlow<Int> = MutableStateFlow(0)

    private val countDownTimer = object : CountDownTimer(
        VERIFICATION_COMMAND_TIME_IN_MILLIS,
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59_400 ms left shows as 59.
            verificationCommandTimer.asMutable().value = millisUntilFinished / 1000
        }

        override fun onFinish() {
            verificationCommandWasSend.asMutable().value = false
        }
    }

    init {
        // Runs once per ViewModel; later resends call the same method.
        sendNativeVerificationRequest()
    }

    fun verify() {
        if (verificationCode.value.isEmpty()) {
            sendEventToChannel(Event.ShowToast(R.string.verification_code_can_not_be_empty))
            return
        }

        // Sends a copy carrying the typed code, then clears the input field.
        sendEventToChannel(Event.SubmitVerification(customerAccountPacket.copy(verificationCode = verificationCode.value)))
        verificationCode.asMutable().value = ""
    }

    fun sendNativeVerificationRequest() {
        // Dismiss goes out before the toast, and no countdown starts on this path.
        if (!FiscalProBackwardCompat.isCustomerAccountFeatureSupported()) {
            sendEventToChannel(Event.Dismiss)
            sendEventToChannel(Event.ShowToast(R.string.this_operation_is_not_supported_because_of_version_incompatibility))
            return
        }

        // Resets the view to its first page so a resend looks the same as the first send.
        customerVerificationDialogViewAnimatorIndex.asMutable().value = 0

        viewModelScope.launch {
            try {
                with(ManagerDataUtil) { nativeCommunicator.sendCustomerAccountVerificationRequestCommand(customerAccountPacket.customerNumber) }
                customerVerificationDialogViewAnimatorIndex.asMutable().value = 1
            } catch (ex: Exception) {
                customerVerificationDialogViewAnimatorIndex.asMutable().value = 2
            } finally {
                // Start the resend countdown regardless of the request outcome
                verificationCommandTimer.emit(VERIFICATION_COMMAND_TIME_IN_MILLIS / 1000)
                verificationCommandWasSend.emit(true)
                countDownTimer.start()
            }
        }
    }

    fun dismiss() {
        sendEventToChannel(Event.Dismiss)
    }

    override fun onCleared() {
        // Stops ticks from writing to the flows after the ViewModel is gone.
        countDownTimer.cancel()
        super.onCleared()
    }

    internal fun checkResultFromFinancialOperation(financialOperationFragmentResult: FinancialOperationFragmentResult) {
        // Every other result is ignored.
        when (financialOperationFragmentResult) {
            FinancialOperationFragmentResult.WITHDRAW_SUCCESS -> {
                sendEventToChannel(Event.WithdrawSuccess)
            }
            else -> return
        }
    }
}
