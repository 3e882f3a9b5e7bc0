package sk.aldatra.kit.feature.common.navigation

/**
 * Placeholder route for previews.
 */
internal data object EmptyPreviewRoute : Route
