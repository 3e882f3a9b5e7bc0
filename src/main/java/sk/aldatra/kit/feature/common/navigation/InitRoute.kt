/*
 * Serializable parent route nesting a single Init destination.
 */
package sk.aldatra.kit.feature.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data object InitRoute : Route {

    @Serializable
    data object Init : Route
}
