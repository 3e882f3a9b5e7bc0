/*
 * Declares the suspend contract for storing a drawer snapshot and loading the most recent drawer
 * items.
 */
package sk.aldatra.kit.provider.codelists.drawers.domain.repository

import sk.aldatra.kit.provider.codelists.drawers.domain.model.DrawerItem

interface DrawerRepository {
    suspend fun recordDrawerStateForTrackedPaymentTypes(items: List<DrawerItem>)
    suspend fun getLatestDrawerItems(): List<DrawerItem>
}
