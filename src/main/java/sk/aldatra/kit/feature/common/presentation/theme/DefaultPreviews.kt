/*
 * Annotation itself annotated with TabletPreview, so previews can carry this single name.
 */
package sk.aldatra.kit.feature.common.presentation.theme

@TabletPreview
annotation class DefaultPreviews
