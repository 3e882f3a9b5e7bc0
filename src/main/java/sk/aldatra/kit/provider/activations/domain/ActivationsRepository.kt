/*
 * Contract for activation state: an observable activated flag, a nullable pairing id and the call
 * that starts activation.
 */
package sk.aldatra.kit.provider.activations.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.activations.data.model.InitActivationStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface ActivationsRepository {

    val activated: Flow<Boolean>
    val pairingId: Flow<String?>

    /**
     * Results arrive as a Flow of Resource, so callers must collect it; failures are typed as
     * FailureType.Network.
     */
    fun initActivation(
        deviceType: String,
        serialNumber: String,
        modelNumber: String,
        companyId: String,
        companyCountryCode: String,
        businessCountryCode: String,
        phoneNumber: String
    ): Flow<Resource<InitActivationStatus, FailureType.Network>>

    suspend fun setPairingId(pairingId: String?)

}
