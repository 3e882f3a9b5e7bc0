/*
 * Contract exposing network connectivity as a Flow of NetworkConnectivityState values.
 */
package sk.aldatra.kit.provider.connectivity.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState

interface NetworkConnectivityRepository {
    val state: Flow<NetworkConnectivityState>
}
