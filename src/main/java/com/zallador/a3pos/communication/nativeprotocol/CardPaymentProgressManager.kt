/*
 * Turns card terminal responses into an observable CardProgressInfo state and tracks the last
 * decline message. Card-info responses map their acceptance flag to Approved or Declined, and
 * close-response strings are decoded from their first character. State changes happen only when
 * the configured device is the FiskalPro PinPad Tx, and that configuration is read again on every
 * call. Reset returns the state to Default.
 */
package com.zallador.a3pos.communication.nativeprotocol

import android.content.Context

import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.model.FtCardInfoResponse
import com.zallador.a3pos.communication.nativeprotocol.model.PaymentStatus
import com.zallador.a3pos.communication.nativeprotocol.model.PaymentStatusUtil
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class CardPaymentProgressManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Starts at Default and holds only the latest value; assigning an equal value emits nothing
     * new.
     */
    private val _progressInfo = MutableStateFlow<CardProgressInfo>(CardProgressInfo.Default)
    val progressInfo: Flow<CardProgressInfo> = _progressInfo

    var lastErrorMessage: String? = null
        private set

    fun postProgressInfo(ftCardInfoResponse: FtCardInfoResponse) {
        if (!isSupported()) return

        // Other response types leave both the state and lastErrorMessage unchanged.
        if (ftCardInfoResponse is FtCardInfoResponse.AcceptableWithMessage) {
            _progressInfo.value = if (ftCardInfoResponse.isAccepted) {
                lastErrorMessage = null
                CardProgressInfo.Approved
            } else {
                lastErrorMessage = ftCardInfoResponse.messageOrReasonNotAccepted
                CardProgressInfo.Declined(ftCardInfoResponse.messageOrReasonNotAccepted)
            }
        }
    }

    fun postProgressInfo(ftCloseResponseString: String) {
        // Cleared before the support check, so even unsupported configurations drop a stale
        // decline message.
        lastErrorMessage = null

        if (!isSupported()) return
        // Strings of two characters or fewer leave the state unchanged, so a status character plus
        // at least two more are required.
        if (ftCloseResponseString.length <= 2) return

        // The first character's code selects the status; IN_PROGRESS shows the rest of the string
        // trimmed, and DECLINED uses a fixed resource string.
        _progressInfo.value = when (PaymentStatusUtil.parsePaymentStatus(ftCloseResponseString[0].code)) {
            PaymentStatus.IN_PROGRESS -> CardProgressInfo.ProgressInfo(ftCloseResponseString.substring(1).trim())
            PaymentStatus.APPROVED -> CardProgressInfo.Approved
            PaymentStatus.DECLINED -> CardProgressInfo.Declined(context.getString(R.string.card_payment_failed))
            PaymentStatus.UNKNOWN -> CardProgressInfo.Default
        }
    }

    fun reset() {
        if (!isSupported()) return

        _progressInfo.value = CardProgressInfo.Default
    }

    fun isSupported(): Boolean = PrinterAndCommunicationUtils.getConfiguration(context) is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx
}
