/*
 * Loading, Failure, or Success with open tabs; sealed, so a when needs no else.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

sealed interface GetOpenTabsStatus {
    data class Success(val openTabs: List<OpenTab>) : GetOpenTabsStatus
    data object Failure : GetOpenTabsStatus
    data object Loading : GetOpenTabsStatus
}
