/*
 * Four priority levels for requesting a location flow. The legacy manager ignores them.
 */
package sk.aldatra.kit.provider.location.data.model

sealed interface LocationUpdatePriority {
    object Low : LocationUpdatePriority
    object Medium : LocationUpdatePriority
    object High : LocationUpdatePriority
    object UltraHigh : LocationUpdatePriority
}
