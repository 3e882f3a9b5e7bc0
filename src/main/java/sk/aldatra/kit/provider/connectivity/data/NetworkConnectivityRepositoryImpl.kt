/*
 * Turns ConnectivityManager's default-network callbacks into a StateFlow of
 * NetworkConnectivityState. When the first collector arrives, the flow sends the state of the
 * active network and registers the callback. After that it sends a new state on each change, with
 * Lost when the network goes away. When the last collector leaves, it unregisters.
 */
package sk.aldatra.kit.provider.connectivity.data

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState
import sk.aldatra.kit.provider.connectivity.getNetworkConnectivityState

/**
 * Follows the default network through ConnectivityManager callbacks. The state starts as Detecting
 * and is shared in coroutineScope while anyone collects it.
 */
internal class NetworkConnectivityRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val connectivityManager: ConnectivityManager,
) : NetworkConnectivityRepository {

    override val state: StateFlow<NetworkConnectivityState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend is used because callbacks cannot suspend; a state that cannot be sent is
                // dropped.
                trySend(connectivityManager.getNetworkConnectivityState(connectivityManager.getLinkProperties(network)))
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                trySend(connectivityManager.getNetworkConnectivityState(linkProperties))
            }

            override fun onLost(network: Network) {
                trySend(NetworkConnectivityState.Lost)
            }
        }
        // Sent before registering, so collectors get the current state even if no callback
        // arrives.
        trySend(connectivityManager.getNetworkConnectivityState(connectivityManager.getLinkProperties(connectivityManager.activeNetwork)))
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until collection stops, then unregisters, so the callback does not
        // outlive its collectors.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.stateIn(coroutineScope, SharingStarted.WhileSubscribed(), NetworkConnectivityState.Detecting)
}
