/*
 * Lists four screen size classes, whose ordinal order runs from SMALL up to EXTRA_LARGE.
 */
package sk.aldatra.kit.provider.device.data.model

enum class ScreenSize {
    SMALL, MEDIUM, LARGE, EXTRA_LARGE,
}
