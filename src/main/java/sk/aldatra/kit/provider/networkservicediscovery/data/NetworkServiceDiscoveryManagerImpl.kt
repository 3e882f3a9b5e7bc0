/*
 * Wraps Android's NsdManager to advertise one DNS-SD service and to discover and resolve other
 * services whose names start with SERVICE_PREFIX, publishing the results as StateFlows.
 * Registration and discovery status are never set by the public methods themselves; they change
 * only when registrationListener and discoveryListener report back. Each found service is resolved
 * either through a per-service ServiceInfoCallback (API 34+), tracked in
 * activeServiceInfoCallbacks, or through a one-shot ResolveListener on older versions. Resolved
 * services are added to discoveryState.services, and they are removed again when discovery reports
 * them lost.
 */
package sk.aldatra.kit.provider.networkservicediscovery.data

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import sk.aldatra.kit.provider.networkservicediscovery.domain.NetworkServiceDiscoveryManager
import sk.aldatra.kit.provider.networkservicediscovery.domain.ServiceResolvedResult
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.DiscoveryState
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService
import sk.aldatra.kit.tool.common.isAtLeastUpsideDownCake
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.provider.networkservicediscovery.domain.SERVICE_PREFIX

class NetworkServiceDiscoveryManagerImpl(
    private val nsdManager: NsdManager
) : NetworkServiceDiscoveryManager {

    private val log by lazy { Logging("DiscoveryRepositoryImpl") }

    /**
     * Holds isRunning and the set of resolved services; the listeners and startServiceDiscovery
     * all write to it.
     */
    private val _discoveryState: MutableStateFlow<DiscoveryState> = MutableStateFlow(DiscoveryState())
    override val discoveryState: StateFlow<DiscoveryState> = _discoveryState

    private val _isServiceRegistered = MutableStateFlow(false)
    override val isServiceRegistered: StateFlow<Boolean> = _isServiceRegistered

    /**
     * Keyed by "serviceName_serviceType", and it holds at most one pending ServiceInfoCallback per
     * service. An entry is removed when its registration fails or when NsdManager confirms the
     * callback was unregistered.
     */
    private val activeServiceInfoCallbacks = ConcurrentHashMap<String, NsdManager.ServiceInfoCallback>()

    private val serviceInfoExecutor = Executors.newSingleThreadExecutor()

    /**
     * Flips _isServiceRegistered as NsdManager reports registration outcomes, so the guards in
     * registerService and unregisterService follow the real platform state.
     */
    private val registrationListener = object : NsdManager.RegistrationListener {
        override fun onServiceRegistered(
            nsdServiceInfo: NsdServiceInfo
        ) {
            log { Event.Info.Verbose("onServiceRegistered: $nsdServiceInfo") }
            _isServiceRegistered.value = true
        }

        override fun onRegistrationFailed(
            serviceInfo: NsdServiceInfo,
            errorCode: Int
        ) {
            log { Event.Info.Critical("onRegistrationFailed: $errorCode") }
            _isServiceRegistered.value = false
        }

        override fun onServiceUnregistered(
            serviceInfo: NsdServiceInfo
        ) {
            log { Event.Info.Verbose("onServiceUnregistered: $serviceInfo") }
            _isServiceRegistered.value = false
        }

        override fun onUnregistrationFailed(
            serviceInfo: NsdServiceInfo,
            errorCode: Int
        ) {
            log { Event.Info.Critical("onUnregistrationFailed: $errorCode") }
            // A failed unregistration means the service is still advertised, so the flag goes back
            // to true and unregisterService can try again.
            _isServiceRegistered.value = true
        }
    }

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onStartDiscoveryFailed(
            serviceType: String,
            errorCode: Int
        ) {
            log { Event.Info.Critical("onStartDiscoveryFailed: $errorCode") }
            _discoveryState.value = _discoveryState.value.copy(
                isRunning = false
            )
        }

        override fun onStopDiscoveryFailed(
            serviceType: String,
            errorCode: Int
        ) {
            log { Event.Info.Critical("onStopDiscoveryFailed: $errorCode") }
            // Stopping failed, so discovery is still active; keeping isRunning true lets a later
            // stopServiceDiscovery call pass its guard and retry.
            _discoveryState.value = _discoveryState.value.copy(
                isRunning = true
            )
        }

        override fun onDiscoveryStarted(
            serviceType: String
        ) {
            log { Event.Info.Verbose("onDiscoveryStarted: $serviceType") }
            _discoveryState.value = _discoveryState.value.copy(
                isRunning = true
            )
        }

        override fun onDiscoveryStopped(
            serviceType: String
        ) {
            log { Event.Info.Verbose("onDiscoveryStopped: $serviceType") }
            _discoveryState.value = _discoveryState.value.copy(
                isRunning = false
            )
        }

        override fun onServiceFound(
            serviceInfo: NsdServiceInfo
        ) {
            log { Event.Info.Verbose("onServiceFound: $serviceInfo") }
            val serviceName = serviceInfo.serviceName
            // Only names carrying the prefix are resolved. This includes this app's own
            // advertisement, because registerService builds its name the same way.
            if (serviceName.startsWith(SERVICE_PREFIX)) {
                resolveService(serviceInfo) { serviceResolvedResult ->
                    when(serviceResolvedResult) {
                        is ServiceResolvedResult.Failure -> {
                            // NOOP
                        }
                        is ServiceResolvedResult.Success -> {
                            // Uses atomic update because, on API 34+, this lambda runs on
                            // serviceInfoExecutor while other callbacks may write the state from
                            // elsewhere. Since services is a Set, adding an equal NetworkService
                            // again changes nothing.
                            _discoveryState.update { state ->
                                state.copy(
                                    services = state.services + serviceResolvedResult.networkService
                                )
                            }
                        }
                    }
                }
            }
        }

        override fun onServiceLost(
            serviceInfo: NsdServiceInfo
        ) {
            log { Event.Info.Verbose("onServiceLost: $serviceInfo") }
            // Built in the same format as in resolveService, so a lost service maps to its
            // still-pending resolution callback.
            val uniqueKey = "${serviceInfo.serviceName}_${serviceInfo.serviceType}"
            _discoveryState.value = _discoveryState.value.let { state ->
                val filteredServices = state.services.filterNot {
                    // Matches the stripped name and the raw type string, mirroring how
                    // toNetworkDiscoveryService built the entry. Host and port are not compared,
                    // so every entry with that name and type is removed.
                    it.name == serviceInfo.serviceName.removePrefix(SERVICE_PREFIX) &&
                            it.type.value == serviceInfo.serviceType
                }
                state.copy(services = filteredServices.toSet())
            }

            if (isAtLeastUpsideDownCake()) {
                // An entry exists here only if resolution had not finished yet. The map entry
                // itself is dropped later, in onServiceInfoCallbackUnregistered.
                activeServiceInfoCallbacks[uniqueKey]?.let { callback ->
                    log { Event.Info.All("Unregistering ServiceInfoCallback for lost service: $uniqueKey") }
                    unregisterServiceInfoCallback(uniqueKey, callback)
                }
            }
        }
    }

    override fun registerService(
        port: Int,
        type: NetworkService.Type,
        isSecured: Boolean,
        identifier: String
    ) {
        val isRegistered = _isServiceRegistered.value
        // Returns early only after the listener has confirmed a registration; a registration that
        // is still in flight does not set the flag.
        if (isRegistered) return

        log { Event.Info.All("registerService(port=$port, identifier=$identifier)") }

        val nsdServiceInfo = NsdServiceInfo().apply {
            // For example, identifier "tv1" is advertised as the prefix followed by "tv1", and
            // toNetworkDiscoveryService strips it back to "tv1" on the discovering side.
            this.serviceName = "$SERVICE_PREFIX$identifier"
            this.serviceType = type.value
            this.port = port
            if (isSecured) {
                // Published as a TXT attribute, which toNetworkDiscoveryService reads back to set
                // isSecured.
                this.setAttribute(SERVICE_SECURE_ATTRIBUTE_KEY, SERVICE_SECURE_ATTRIBUTE_VALUE)
            }
        }
        log { Event.Info.Verbose("registerService: $nsdServiceInfo") }
        // Exceptions thrown by NsdManager (for example, IllegalArgumentException for bad
        // arguments) are logged and swallowed. _isServiceRegistered then stays false.
        try {
            nsdManager.registerService(
                nsdServiceInfo,
                NsdManager.PROTOCOL_DNS_SD,
                registrationListener
            )
        } catch (exception: Exception) {
            log { Event.Error.Verbose("registerService(port=$port, identifier=$identifier) failed.", exception) }
        }
    }

    override fun unregisterService() {
        val isRegistered = _isServiceRegistered.value
        if (!isRegistered) return

        // The result arrives through registrationListener, which clears the flag in
        // onServiceUnregistered.
        nsdManager.unregisterService(registrationListener)
    }

    override suspend fun startServiceDiscovery(
        type: NetworkService.Type
    ) {
        val isRunning = _discoveryState.value.isRunning
        // isRunning is set only by discoveryListener, so a second call made before
        // onDiscoveryStarted is not blocked by this check.
        if (isRunning) return

        // Clear services before starting the new discovery.
        _discoveryState.value = _discoveryState.value.copy(services = emptySet())
        try {
            nsdManager.discoverServices(
                type.value,
                NsdManager.PROTOCOL_DNS_SD,
                discoveryListener
            )
        } catch (exception: Exception) {
            // If discoverServices throws, no listener callback follows and isRunning stays false.
            log { Event.Error.Verbose("startServiceDiscovery(type=$type) failed.", exception) }
        }
    }

    override fun stopServiceDiscovery() {
        val isRunning = _discoveryState.value.isRunning
        if (!isRunning) return

        if (isAtLeastUpsideDownCake()) {
            log { Event.Info.All("Unregistering all active ServiceInfoCallbacks during stopServiceDiscovery.") }
            // Iterates over a snapshot because onServiceInfoCallbackUnregistered may remove
            // entries concurrently from the executor thread. clear() then drops entries whose
            // unregistered callback has not arrived yet.
            activeServiceInfoCallbacks.toMap().forEach { (key, callback) ->
                unregisterServiceInfoCallback(key, callback)
            }
            activeServiceInfoCallbacks.clear()
        }

        // isRunning becomes false only when onDiscoveryStopped fires.
        nsdManager.stopServiceDiscovery(discoveryListener)
    }

    private fun resolveService(
        serviceInfo: NsdServiceInfo,
        onServiceResolvedResult: (ServiceResolvedResult) -> Unit
    ) {
        // On API 34+ a callback keeps receiving updates until it is unregistered. Older versions
        // use a ResolveListener, which reports once and is not tracked in the map.
        if (isAtLeastUpsideDownCake()) {
            val uniqueKey = "${serviceInfo.serviceName}_${serviceInfo.serviceType}"

            // A repeated found event for the same name and type is dropped while the first
            // resolution is pending, and its onServiceResolvedResult is never invoked.
            if (activeServiceInfoCallbacks.containsKey(uniqueKey)) {
                log { Event.Error.All("Callback already registered for $uniqueKey. Skipping new registration.") }
                return
            }

            val callbackInstance = createServiceInfoCallback(uniqueKey, onServiceResolvedResult)
            // Stored before registering, so a synchronous or early failure callback still finds
            // the entry to remove.
            activeServiceInfoCallbacks[uniqueKey] = callbackInstance

            // All callbacks share one single-thread executor, so their results and the state
            // updates they trigger run off the caller's thread.
            nsdManager.registerServiceInfoCallback(serviceInfo, serviceInfoExecutor, callbackInstance)
        } else {
            nsdManager.resolveService(serviceInfo, createResolveListener(onServiceResolvedResult))
        }
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun createServiceInfoCallback(
        serviceKey: String,
        onServiceResolvedResult: (ServiceResolvedResult) -> Unit
    ): NsdManager.ServiceInfoCallback {
        return object : NsdManager.ServiceInfoCallback {
            /**
             * Per-callback flag that lets at most one Success through, even though updates keep
             * arriving until the unregistration takes effect.
             */
            private var resolvedSuccessfully = false

            override fun onServiceInfoCallbackRegistrationFailed(errorCode: Int) {
                log { Event.Info.Critical("onServiceInfoCallbackRegistrationFailed for $serviceKey: $errorCode") }
                onServiceResolvedResult(ServiceResolvedResult.Failure(errorCode = errorCode))
                activeServiceInfoCallbacks.remove(serviceKey)
            }

            override fun onServiceUpdated(updatedServiceInfo: NsdServiceInfo) {
                log { Event.Info.Verbose("onServiceUpdated for $serviceKey: $updatedServiceInfo") }
                if (!resolvedSuccessfully) {
                    // getHostAddress returns the "-" sentinel when the update has no address yet,
                    // so such updates are skipped until one carries a host.
                    if (updatedServiceInfo.getHostAddress() != UNKNOWN_HOST_ADDRESS) {
                        log { Event.Info.Verbose("First valid update for $serviceKey. Treating as resolved.") }
                        resolvedSuccessfully = true
                        onServiceResolvedResult(ServiceResolvedResult.Success(networkService = updatedServiceInfo.toNetworkDiscoveryService()))
                        log { Event.Info.Verbose("Unregistering callback for $serviceKey.") }
                        // The service counts as resolved after its first good update, so the
                        // callback is released. Its map entry goes away in
                        // onServiceInfoCallbackUnregistered.
                        unregisterServiceInfoCallback(serviceKey, this)
                    } else {
                        log { Event.Info.Verbose("onServiceUpdated for $serviceKey received, host not yet available.") }
                    }
                } else {
                    log { Event.Info.Verbose("Ignoring subsequent onServiceUpdated for $serviceKey.") }
                }
            }

            override fun onServiceLost() {
                log { Event.Info.Verbose("onServiceLost callback received for $serviceKey.") }
                if (!resolvedSuccessfully) {
                    // Error code 0 marks a loss before resolution, as opposed to a platform error
                    // code. The only caller shown ignores Failure results.
                    onServiceResolvedResult(ServiceResolvedResult.Failure(errorCode = 0))
                }
            }

            override fun onServiceInfoCallbackUnregistered() {
                log { Event.Info.Verbose("onServiceInfoCallbackUnregistered for $serviceKey") }
                activeServiceInfoCallbacks.remove(serviceKey)
            }
        }
    }

    private fun unregisterServiceInfoCallback(
        key: String,
        callback: NsdManager.ServiceInfoCallback
    ) {
        try {
            // Exceptions from NsdManager, such as for a callback it no longer tracks, are logged
            // so that callers in listener paths keep running.
            nsdManager.unregisterServiceInfoCallback(callback)
        } catch (exception: Exception) {
            log { Event.Error.Verbose("Unregistering callback for $key failed:", exception) }
        }
    }

    /**
     * Used below API 34; each listener handles a single resolution of one service.
     */
    private fun createResolveListener(
        onServiceResolvedResult: (ServiceResolvedResult) -> Unit
    ): NsdManager.ResolveListener {
        return object : NsdManager.ResolveListener {
            override fun onResolveFailed(
                serviceInfo: NsdServiceInfo,
                errorCode: Int
            ) {
                log { Event.Error.Verbose("onResolveFailed: $errorCode") }
                onServiceResolvedResult(ServiceResolvedResult.Failure(errorCode = errorCode))
            }

            override fun onServiceResolved(
                serviceInfo: NsdServiceInfo
            ) {
                log { Event.Info.Verbose("onServiceResolved: $serviceInfo") }
                onServiceResolvedResult(ServiceResolvedResult.Success(networkService = serviceInfo.toNetworkDiscoveryService()))
            }
        }
    }
}

private const val SERVICE_SECURE_ATTRIBUTE_KEY = "secure"
private const val SERVICE_SECURE_ATTRIBUTE_VALUE = "1"
/**
 * Sentinel host meaning "no address known"; it is also what NetworkService.host holds when
 * resolution produced no address.
 */
private const val UNKNOWN_HOST_ADDRESS = "-"

/**
 * For example, a service named prefix+"tv1" with a "secure" attribute of "1" becomes
 * NetworkService(name = "tv1", isSecured = true). A missing attribute, or any other value, gives
 * isSecured = false.
 */
internal fun NsdServiceInfo.toNetworkDiscoveryService(): NetworkService {
    val name = serviceName.removePrefix(SERVICE_PREFIX)
    val type = NetworkService.Type.fromString(serviceType)
    val host = getHostAddress()
    val port = port
    val isSecured = attributes[SERVICE_SECURE_ATTRIBUTE_KEY]?.decodeToString() == SERVICE_SECURE_ATTRIBUTE_VALUE

    return NetworkService(
        name = name,
        type = type,
        host = host,
        port = port,
        isSecured = isSecured
    )
}

/**
 * On API 34+, takes the first of possibly several addresses; older versions use the deprecated
 * single host. Either way, it falls back to "-" when there is no address.
 */
private fun NsdServiceInfo.getHostAddress(): String {
    return if (isAtLeastUpsideDownCake()) {
        hostAddresses.firstOrNull()?.hostAddress
    } else {
        @Suppress("DEPRECATION")
        host?.hostAddress
    } ?: UNKNOWN_HOST_ADDRESS
}
