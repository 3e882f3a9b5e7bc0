/*
 * Builds a connectivity snapshot from a ConnectivityManager. It returns Available only when the
 * internet is reported available and link properties are supplied. In that case it classifies the
 * connection type and reads addresses from the link, otherwise it returns Lost.
 */
package sk.aldatra.kit.provider.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectionType
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.tool.common.extension.isInternetAvailable

internal fun ConnectivityManager.getNetworkConnectivityState(
    linkProperties: LinkProperties? = null,
): NetworkConnectivityState {
    // A null linkProperties, which is the default, yields Lost even when internet access is
    // reported available.
    if (isInternetAvailable() && linkProperties != null) {
        val networkConnectionType = getNetworkConnectionType()

        // MAC, gateway and subnet are read only for Wi-Fi or Ethernet. For a MOBILE or NONE type
        // they stay null while the IP address is still read.
        val isWifiOrEthernet = networkConnectionType == NetworkConnectionType.WIFI ||
                networkConnectionType == NetworkConnectionType.ETHERNET

        return NetworkConnectivityState.Available(
            networkConnectionType = networkConnectionType,
            ipAddress = linkProperties.getIpAddress(),
            macAddress = if (isWifiOrEthernet) linkProperties.getMacAddress() else null,
            gatewayIpAddress = if (isWifiOrEthernet) linkProperties.getGatewayIpAddress() else null,
            subnetMask = if (isWifiOrEthernet) linkProperties.getSubnetMask() else null,
        )
    }
    return NetworkConnectivityState.Lost
}
