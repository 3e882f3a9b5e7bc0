package sk.aldatra.kit.feature.common.presentation

/**
 * Simplified window width categories.
 */
enum class WindowWidthState {
    /**
     * MEDIUM and LARGE both fall within the expanded width class.
     */
    COMPACT, MEDIUM, LARGE
}
