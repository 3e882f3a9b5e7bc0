package sk.aldatra.kit.feature.common.navigation

/**
 * Marker interface used for distinguishing serializable navigation route objects/classes.
 */
interface Route
