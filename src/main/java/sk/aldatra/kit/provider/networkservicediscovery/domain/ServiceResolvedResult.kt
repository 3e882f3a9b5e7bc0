/*
 * Models the outcome of resolving a discovered service, which is either the full service details
 * or an integer error code.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain

import sk.aldatra.kit.provider.networkservicediscovery.domain.model.NetworkService

sealed interface ServiceResolvedResult {
    data class Success(val networkService: NetworkService) : ServiceResolvedResult
    data class Failure(val errorCode: Int) : ServiceResolvedResult
}
