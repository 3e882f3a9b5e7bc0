/*
 * Streams the status of remote open-tab fetches as a Flow of GetOpenTabsStatus.
 */
package sk.aldatra.kit.provider.codelists.bills.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus

interface OpenTabsRemoteDataSource {

    fun getOpenTabs(): Flow<GetOpenTabsStatus>
}
