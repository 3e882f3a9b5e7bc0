/*
 * Declares a marker annotation with no members and no behavior of its own.
 */
package sk.aldatra.kit.feature.common.presentation.theme

annotation class TabletPreview
