package sk.aldatra.kit.provider.networkservicediscovery.domain.usecase

import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class RegisterNetworkServiceUseCase(
    private val networkServiceDiscoveryManager: NetworkServiceDiscoveryManager,
    private val serialNumberRepository: SerialNumberRepository,
) {

    /**
     * Created on first use, so an instance that never logs never builds a logger.
     */
    private val log by lazy {
        Logging("StartNetworkServiceDiscoveryRegistrationUseCase")
    }

    /**
     * Register service on the network.
     *
     * @param port the port number on which the service is running.
     * @param type the type of the service.
     * @param name the name of the service. If null, the device serial number is used as the name;
     * if that is not available, nothing is registered.
     */
    suspend operator fun invoke(
        port: Int,
        type: NetworkService.Type,
        name: String? = null
    ) {
        // An explicit name wins, and the serial number is read only when name is null. Both paths
        // pass isSecured = false.
        name?.let {
            networkServiceDiscoveryManager.registerService(
                port = port,
                type = type,
                isSecured = false,
                identifier = name
            )
        } ?: // Use the serial number as the default name
        serialNumberRepository.getSerialNumber().successOrNull()?.let {
            // If the serial number lookup has no success value, nothing is registered and only a
            // critical event is logged.
            networkServiceDiscoveryManager.registerService(
                port = port,
                type = type,
                isSecured = false,
                identifier = it
            )
        } ?: log { Event.Info.Critical("Serial number not found.") }
    }
}
