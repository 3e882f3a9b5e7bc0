/*
 * Each getter returns the latest shop number, POS number or withdrawal document reference as text
 * by taking the first value of the matching DeviceRepository flow. It suspends until that flow
 * emits or completes, and yields null when the flow is empty or emits null.
 */
package sk.aldatra.kit.provider.referencecode.data

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider

internal class ReferenceCodeConfigProviderImpl(
    private val deviceRepository: DeviceRepository
) : ReferenceCodeConfigProvider {

    /**
     * A non-string value is turned into text with toString, so a shop number of 42 becomes "42".
     */
    override suspend fun getShopNumber(): String? {
        return deviceRepository.getLastShopNumber()
            .firstOrNull()
            ?.toString()
    }

    override suspend fun getPosNumber(): String? {
        return deviceRepository.getLastPosNumber()
            .firstOrNull()
            ?.toString()
    }

    override suspend fun getLastWithdrawalDocumentReference(): String? {
        return deviceRepository.getLastWithdrawalDocumentReference()
            .firstOrNull()
            ?.toString()
    }
}
