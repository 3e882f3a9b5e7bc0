/*
 * Declares the contract for advertising one local service and browsing for others over network
 * service discovery. Registration and discovery progress are exposed as state flows, so observers
 * read the current value instead of waiting for callbacks.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain

import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.DiscoveryState
import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService

interface NetworkServiceDiscoveryManager {
    val isServiceRegistered: StateFlow<Boolean>
    val discoveryState: StateFlow<DiscoveryState>

    fun registerService(port: Int, type: NetworkService.Type, isSecured: Boolean, identifier: String)
    fun unregisterService()
    suspend fun startServiceDiscovery(type: NetworkService.Type)
    fun stopServiceDiscovery()
}
