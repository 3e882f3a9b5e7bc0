/*
 * Turns the local activation flag into a stream of initialization states, and asks the server for
 * device info only while the device is not activated locally. A true flag yields Success at once.
 * A false flag starts a device-info fetch by serial number, whose Loading, Failure and
 * non-activated statuses map to Initializing, a mapped Failure and NotActivated. An Activated
 * status from the server emits nothing but stores the company country, business country, company
 * detail and pairing id through their repositories. The whole upstream runs on the injected
 * dispatcher.
 */
package sk.aldatra.kit.provider.initialization.domain.usecases

import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.tool.common.model.FailureType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.provider.device.data.model.DeviceActivationStatus
import sk.aldatra.kit.provider.device.data.model.DeviceInfo
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.initialization.domain.toCompanyDetail
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Maps a failure to the matching initialization error state.
 */
private fun FailureType.toInitializationErrorState(): InitializationState.Failure = when (this) {
    // Missing internet permission and an unavailable network both collapse into the same
    // NetworkUnavailable state.
    FailureType.Network.InternetPermissionDenied,
    FailureType.Network.NetworkUnavailable -> InitializationState.Failure.NetworkUnavailable

    // A NoContent failure is reported as the device not being activated, not as a server error.
    FailureType.Network.NoContent -> InitializationState.Failure.NotActivated

    // These request and response failures carry the failure's own toString() as the message,
    // whereas a General network or database failure carries its throwable's message.
    FailureType.Network.BadRequest,
    FailureType.Network.ClientRequest,
    FailureType.Network.NotFound,
    FailureType.Network.ServerResponse,
    FailureType.Network.Unauthorized -> InitializationState.Failure.UnableToProcessServerResponse(toString())

    is FailureType.Network.General -> InitializationState.Failure.UnableToProcessServerResponse(throwable.message)

    is FailureType.Database.General -> InitializationState.Failure.General(throwable.message)

    else -> InitializationState.Failure.General(toString())
}

class ObserveInitializationStateUseCase(
    private val deviceRepository: DeviceRepository,
    private val countryRepository: CountryRepository,
    private val activationsRepository: ActivationsRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val companyRepository: CompanyRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {

    private val log: (() -> Event) -> Unit by lazy { Logging("ObserveInitializationStateUseCase") }

    /**
     * The flow is cold, so each collector starts its own observation of the activation flag and
     * its own device-info fetches.
     */
    operator fun invoke(): Flow<InitializationState> = flow {
        log { Event.Info.Verbose("Started observing initialization state.") }
        activationsRepository
            .activated
            .collect { isActivated ->
                log { Event.Info.Verbose("Device is activated: $isActivated") }

                if (isActivated) {
                    emit(InitializationState.Success)
                    // This ends only the handling of the current flag value, and the outer collect
                    // keeps waiting for later values, so a true that follows a false still emits
                    // Success.
                    return@collect
                }

                // A new fetch runs for each false value, and because collect handles values one at
                // a time, the next flag value is not processed until this inner flow completes.
                getDeviceInfo().collect { resource ->
                    log { Event.Info.Verbose("Device info resource: $resource") }

                    when (resource) {
                        Resource.Loading -> {
                            emit(InitializationState.Initializing)
                        }

                        is Resource.Success -> {
                            log { Event.Info.Verbose("Device info: ${resource.data}") }
                            val activationStatus = resource.data.activationStatus

                            // For Activated, data is stored but this branch emits no state.
                            if (activationStatus == DeviceActivationStatus.Activated) {
                                log { Event.Info.Verbose("Device is activated - setting up company and country data.") }

                                // Whatever fromCodeOrNull returns is passed to the repository
                                // without a check.
                                val country = Country.fromCodeOrNull(resource.data.companyInfo.countryCode)
                                countryRepository.selectCompanyCountry(country)

                                val businessCountry = Country.fromCodeOrNull(resource.data.businessCountryCode)
                                countryRepository.selectBusinessCountry(businessCountry)

                                companyRepository.setCurrentCompanyDetail(resource.data.companyInfo.toCompanyDetail())

                                activationsRepository.setPairingId(resource.data.pairingId)
                            }

                            // Every status other than Activated means the device cannot be used yet.
                            if (activationStatus in listOf(
                                    DeviceActivationStatus.AwaitingAccountApproval,
                                    DeviceActivationStatus.AwaitingActivation,
                                    DeviceActivationStatus.AwaitingDeactivation,
                                    DeviceActivationStatus.Exchange,
                                    DeviceActivationStatus.Deactivated,
                                    DeviceActivationStatus.NotActivated,
                                )
                            ) {
                                log { Event.Info.Verbose("Device is not activated.") }
                                emit(InitializationState.Failure.NotActivated)
                                // This ends only the handling of the current resource, so the
                                // inner flow's later resources are still handled.
                                return@collect
                            }
                        }

                        is Resource.Failure -> {
                            // As with the not-activated case, a failure emits one state and the
                            // inner flow goes on with any further resources.
                            emit(resource.type.toInitializationErrorState())
                            return@collect
                        }
                    }
                }
            }
    }.flowOn(ioCoroutineDispatcher)

    /**
     * Reads the serial number, then hands this flow's collector and a lambda to then, and the
     * lambda looks up device info for that serial number.
     */
    private suspend fun getDeviceInfo(): Flow<Resource<DeviceInfo, FailureType>> = flow {
        serialNumberRepository
            .getSerialNumber()
            .then(this) { serialNumber ->
                log { Event.Info.Verbose("Getting device info for serial number: $serialNumber") }
                deviceRepository
                    .getDeviceInfo(serialNumber)
                    .collect {
                        // Each resource is re-emitted unchanged, so Loading, Success and Failure
                        // reach invoke exactly as the repository produced them.
                        emit(it)
                    }
            }
    }
}
