/*
 * Closed set of connectivity states: two stateless singletons, Lost and Detecting, and Available,
 * which carries the connection type plus optional address details.
 */
package sk.aldatra.kit.provider.connectivity.domain.model

sealed interface NetworkConnectivityState {

    object Lost : NetworkConnectivityState

    object Detecting : NetworkConnectivityState

    data class Available(
        val networkConnectionType: NetworkConnectionType,
        val ipAddress: String? = null,
        val macAddress: String? = null,
        val gatewayIpAddress: String? = null,
        val subnetMask: String? = null,
    ) : NetworkConnectivityState
}
