/*
 * Turns the mobile waiter repository's open tabs into a status flow: Loading, then Failure and end
 * if the one-shot fetch returns null, else a Success snapshot followed by one Success per
 * subscription update.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.bills.domain.OpenTabsRemoteDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository

internal class OpenTabsRemoteDataSourceImpl(
    private val mobileWaiterClientRepository: MobileWaiterClientRepository
) : OpenTabsRemoteDataSource {

    override fun getOpenTabs(): Flow<GetOpenTabsStatus> = flow {
        emit(GetOpenTabsStatus.Loading)
        val openTabsResponse = mobileWaiterClientRepository.getOpenTabs()
        if (openTabsResponse == null) {
            emit(GetOpenTabsStatus.Failure)
            // Returning here ends the flow, so no subscription is opened after a failed fetch.
            return@flow
        }
        emit(GetOpenTabsStatus.Success(openTabsResponse.openTabs.toOpenTabList()))
        val updateFlow = mobileWaiterClientRepository.subscribeToOpenTabs()
        val openTabsUpdateFlow = updateFlow.map {
            GetOpenTabsStatus.Success(it.openTabs.toOpenTabList())
        }
        // emitAll suspends until the update flow completes, and each update replaces the whole
        // open tab list.
        emitAll(openTabsUpdateFlow)
    }
}
