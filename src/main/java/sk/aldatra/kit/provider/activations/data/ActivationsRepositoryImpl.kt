/*
 * Connects the stored pairing id to the server activation call. The activated and pairingId flows
 * both read the settings flow of the pairing id, and setPairingId writes to the same store those
 * flows observe. initActivation packs its arguments into one request, sends it through the remote
 * data source and converts each emitted network resource into domain activation types.
 */
package sk.aldatra.kit.provider.activations.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.activations.data.model.InitActivationStatus
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationRequest
import sk.aldatra.kit.provider.server.activations.data.model.InitActivationStatusDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class ActivationsRepositoryImpl(
    private val activationsDataSource: ActivationsDataSource,
    private val activationsSettingsDataSource: ActivationsSettingsDataSource,
) : ActivationsRepository {

    /**
     * Activation is true only for a non-blank id, so null, empty or whitespace-only values all map
     * to false; for example, "  " gives false.
     */
    override val activated: Flow<Boolean> = activationsSettingsDataSource
        .getPairingIdFlow()
        .map { !it.isNullOrBlank() }

    /**
     * Emits the raw stored value, including blank ids that activated reports as false.
     */
    override val pairingId: Flow<String?> = activationsSettingsDataSource.getPairingIdFlow()

    override suspend fun setPairingId(pairingId: String?) {
        activationsSettingsDataSource.setPairingId(pairingId)
    }

    override fun initActivation(
        deviceType: String,
        serialNumber: String,
        modelNumber: String,
        companyId: String,
        companyCountryCode: String,
        businessCountryCode: String,
        phoneNumber: String,
    ): Flow<Resource<InitActivationStatus, FailureType.Network>> {
        // Only success payloads are translated; failures keep their network failure type, and
        // loading passes through unchanged.
        return activationsDataSource.initActivation(
            initActivationRequest = InitActivationRequest(
                deviceType = deviceType,
                serialNumber = serialNumber,
                modelNumber = modelNumber,
                companyId = companyId,
                companyCountryCode = companyCountryCode,
                businessCountryCode = businessCountryCode,
                phoneNumber = phoneNumber,
            )
        ).map { result ->
            when (result) {
                is Resource.Success -> Resource.Success(
                    data = when (result.data.status) {
                        // The when has no else branch and is used as a value, so a new DTO status
                        // will not compile until it is mapped here.
                        InitActivationStatusDto.ALREADY_ACTIVATED -> InitActivationStatus.AlreadyActivated
                        InitActivationStatusDto.AWAITING_ACTIVATION -> InitActivationStatus.AwaitingActivation
                    }
                )
                is Resource.Failure -> Resource.Failure(type = result.type)
                // Loading is matched by equality rather than by type, so the same object is
                // returned.
                Resource.Loading -> Resource.Loading
            }
        }
    }
}
