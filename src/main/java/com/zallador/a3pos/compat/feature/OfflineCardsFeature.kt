/*
 * Tells whether offline cards are supported and maps a payment index to one suited to the detected
 * version; getInstance chooses the variant from isVersionSupport, given only a major minimum.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

interface OfflineCardsFeature {

    fun isOfflineCardsSupported(): Boolean
    fun getCompatPaymentIndex(paymentIndex: Int): Int

    companion object {

        fun getInstance(version: String?): OfflineCardsFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003001
                )
            ) OfflineCardsFeatureSupported
            else OfflineCardsFeatureNotSupported
        }

    }
}
