/*
 * Classifies the active network as Ethernet, Wi-Fi, mobile or none. From Marshmallow on, it reads
 * the capabilities of activeNetwork. On older releases it maps the deprecated NetworkInfo type. A
 * missing active network, capabilities or info falls back to NONE.
 */
package sk.aldatra.kit.provider.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectionType
import sk.aldatra.kit.tool.common.isAtLeastMarshmallow

internal fun ConnectivityManager.getNetworkConnectionType(): NetworkConnectionType {
    // activeNetwork and getNetworkCapabilities require API 23, so older releases take the
    // NetworkInfo branch.
    return if (isAtLeastMarshmallow()) {
        getNetworkCapabilities(activeNetwork)?.toNetworkConnectionType()
    } else {
        @Suppress("DEPRECATION")
        activeNetworkInfo?.type?.toNetworkConnectionType()
    } ?: NetworkConnectionType.NONE
}

@RequiresApi(Build.VERSION_CODES.M)
private fun NetworkCapabilities.toNetworkConnectionType(): NetworkConnectionType {
    // Checks run in order, so a network carrying several transports reports Ethernet before Wi-Fi,
    // and Wi-Fi before cellular.
    return when {
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkConnectionType.ETHERNET
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectionType.WIFI
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectionType.MOBILE
        else -> NetworkConnectionType.NONE
    }
}

/**
 * Any other legacy type, such as VPN or Bluetooth, maps to NONE.
 */
private fun Int.toNetworkConnectionType() = when (this) {
    ConnectivityManager.TYPE_WIFI -> NetworkConnectionType.WIFI
    ConnectivityManager.TYPE_MOBILE -> NetworkConnectionType.MOBILE
    ConnectivityManager.TYPE_ETHERNET -> NetworkConnectionType.ETHERNET
    else -> NetworkConnectionType.NONE
}
