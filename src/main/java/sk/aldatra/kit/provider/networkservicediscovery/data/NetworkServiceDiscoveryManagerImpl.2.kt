package sk.aldatra.kit.provider.networkservicediscovery.data

import android.net.nsd.NsdServiceInfo
import sk.aldatra.kit.provider.networkservicediscovery.domain.SERVICE_PREFIX
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService
import sk.aldatra.kit.tool.common.isAtLeastUpsideDownCake

private const val SERVICE_SECURE_ATTRIBUTE_KEY = "secure"
private const val SERVICE_SECURE_ATTRIBUTE_VALUE = "1"
private const val UNKNOWN_HOST_ADDRESS = "-"

internal fun NsdServiceInfo.toNetworkDiscoveryService(): NetworkService {
    val name = serviceName.removePrefix(SERVICE_PREFIX)
    val type = NetworkService.Type.fromString(serviceType)
    val host = getHostAddress()
    val port = port
    // Only an exact "1" in the TXT record counts as secured; a missing key or any other value
    // gives false.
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
 * API 34+ takes the first of hostAddresses, older versions use the deprecated host; "-" stands in
 * when no address is known.
 */
private fun NsdServiceInfo.getHostAddress(): String {
    return if (isAtLeastUpsideDownCake()) {
        hostAddresses.firstOrNull()?.hostAddress
    } else {
        @Suppress("DEPRECATION")
        host?.hostAddress
    } ?: UNKNOWN_HOST_ADDRESS
}
