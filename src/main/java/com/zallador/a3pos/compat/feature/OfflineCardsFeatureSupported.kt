/*
 * Reports support and returns every payment index unchanged, including 99.
 */
package com.zallador.a3pos.compat.feature

internal object OfflineCardsFeatureSupported : OfflineCardsFeature {
    override fun isOfflineCardsSupported(): Boolean = true
    override fun getCompatPaymentIndex(paymentIndex: Int): Int = paymentIndex
}
