/*
 * Checks that the cash drawer holds enough cash before a withdrawal goes ahead. checkCashDrawer
 * skips the check when the remote setting allows cash to go negative. Otherwise it reads the
 * drawer amount through loadCashDrawerStatusWithProgress and compares it with the requested
 * amount. The loader runs in the fragment's view lifecycle scope and shows a progress dialog while
 * it reads. It passes the amount to the listener, or null if reading failed.
 */
package com.zallador.a3pos.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.extensions.tryShowErrorAlertDialog
import com.zallador.a3pos.payment.Payment
import java.math.BigDecimal
import kotlinx.coroutines.delay
import sk.aldatra.utils.RemoteSettingsRepositoryProvider

object CheckDrawerUtil {
    @JvmStatic
    fun List<Payment>.getSumOfCashPayment() = filter {
        // payment type 1 is cash
        it.type == 1
    }.fold(BigDecimal.valueOf(0)) { acc, payment ->
        acc + payment.value
    }

    @JvmStatic
    fun checkCashDrawer(
        nativeCommunicator: NativeCommunicator,
        cashAmount: BigDecimal,
        fragment: Fragment,
        onFailed: Runnable,
        onSuccess: Runnable
    ) {
        // Returns without calling either callback when the fragment has no context.
        val context = fragment.context?.applicationContext ?: return
        val remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context)
        if (!remoteSettingsRepository.outCashToMinusEnabled) {
            // if we want to do a check - we need to check the cash drawer status (how much cash is in)
            loadCashDrawerStatusWithProgress(nativeCommunicator, fragment) { cashAmountInDrawer ->
                // we check if we can withdraw the amount
                val messageRes = if (cashAmountInDrawer == null) {
                    R.string.something_went_wrong_please_try_again
                } else if (cashAmount.abs() <= cashAmountInDrawer) {
                    null
                } else {
                    R.string.not_enough_cash_in_drawer
                }
                if (messageRes == null) {
                    onSuccess.run()
                } else {
                    // The error dialog is skipped if the fragment has lost its context, but
                    // onFailed still runs.
                    fragment.context?.tryShowErrorAlertDialog(messageRes = messageRes)
                    onFailed.run()
                }
            }
        } else {
            onSuccess.run()
        }
    }

    @JvmStatic
    fun loadCashDrawerStatusWithProgress(
        nativeCommunicator: NativeCommunicator,
        fragment: Fragment,
        cashDrawerResponseListener: CashDrawerResponseListener
    ) {
        // launchWhenStarted suspends the block while the view is below STARTED, and the lifecycle
        // scope cancels it when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val applicationContext = fragment.requireContext().applicationContext
            val startTime = System.currentTimeMillis()
            val dialog = fragment.activity.tryShowProgressDialog(R.string.i_am_checking_the_drawer_status)
            var cashAmount: BigDecimal? = null
            try {
                cashAmount = FinanceStatusUtil.getCashDrawerAmount(applicationContext!!)
            } catch (e: Exception) {
                // An error is shown only if the view still exists; cashAmount stays null in either
                // case.
                fragment.view?.context?.let {
                    NativeExceptionUtils.handleCommunicationStatusException(e, it)
                }
            } finally {
                if (dialog != null) {
                    // keep the progress dialog visible for at least 500 ms
                    val elapsed = System.currentTimeMillis() - startTime
                    // For example, if the read took 200 ms, the code waits the constant minus 200
                    // ms. A slower read skips the delay.
                    if (elapsed < Constants.DIALOG_DISMISS_DELAY_MS) {
                        delay(Constants.DIALOG_DISMISS_DELAY_MS - elapsed)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
            // This runs after the finally block, so the listener is called only once any dialog
            // has been dismissed.
            cashDrawerResponseListener.onCashDrawerResponse(cashAmount)
        }
    }
}
