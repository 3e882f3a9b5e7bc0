/*
 * Groups serializable home, synchronization and image-synchronization navigation destinations
 * under one parent route object.
 */
package sk.aldatra.kit.feature.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data object HomeRoute : Route {

    @Serializable
    data object Home : Route

    @Serializable
    data object Synchronization : Route

    @Serializable
    data object SynchronizeImages : Route
}
