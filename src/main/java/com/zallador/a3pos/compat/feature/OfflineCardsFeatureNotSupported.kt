/*
 * Reports no support and remaps payment index 99 to 2; any other index, for example 5, passes
 * through unchanged.
 */
package com.zallador.a3pos.compat.feature

internal object OfflineCardsFeatureNotSupported : OfflineCardsFeature {
    override fun isOfflineCardsSupported(): Boolean = false
    override fun getCompatPaymentIndex(paymentIndex: Int): Int = run {
        if (paymentIndex == 99) 2 else paymentIndex
    }
}
