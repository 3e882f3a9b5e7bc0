/*
 * Shared theme tuning values: a grid cell count, keyboard size percentages and two scale factors.
 */
package sk.aldatra.kit.feature.common.presentation.theme

const val DEFAULT_EXPANDED_VERTICAL_CARD_LIST_GRID_CELLS = 7
const val EXPANDED_KEYBOARD_HEIGHT_PERCENTAGE = 0.60f
const val EXPANDED_KEYBOARD_WIDTH_PERCENTAGE = 0.39f
const val LARGE_SCALE_FACTOR = 1.85f
const val MEDIUM_SCALE_FACTOR = 1.3f
