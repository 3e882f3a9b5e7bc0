/*
 * Maps a card payment result type to a numeric operation code: Purchase gives 1001, Cancel gives
 * 1002, Return gives 1004, and any other type gives -1.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

internal object NativeCardPaymentResultUtil {
    @JvmStatic
    fun getOperationType(cardPaymentResultType: NativeCardPaymentResult.CardPaymentResultType): Int {
        return when (cardPaymentResultType) {
            NativeCardPaymentResult.CardPaymentResultType.Purchase -> 1001
            NativeCardPaymentResult.CardPaymentResultType.Return -> 1004
            NativeCardPaymentResult.CardPaymentResultType.Cancel -> 1002
            else -> -1
        }
    }
}
