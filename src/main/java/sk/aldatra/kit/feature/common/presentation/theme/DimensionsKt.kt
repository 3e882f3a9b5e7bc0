@file:JvmName("DimensionsKt")

package sk.aldatra.kit.feature.common.presentation.theme

import androidx.compose.ui.unit.dp

// Custom android keyboard button size.
internal val defaultKeyboardButtonIconSize = 32.dp

// Keyboard custom header input height.
internal val defaultKeyboardInputHeaderHeight = 36.dp

/**
 * Info message and snack bar icons are separate values though both are 30.dp, so either can change
 * without the other.
 */
internal val defaultInfoMessageIconSize = 30.dp
internal val defaultSnackBarIconSize = 30.dp
internal val defaultIconSize = 24.dp
/**
 * Twice defaultIconSize: 48.dp against 24.dp.
 */
internal val defaultIconButtonSize = 48.dp
internal val defaultDividerThickness = 2.dp
internal val defaultEmptyBillListIconSize = 52.dp
internal val defaultArticleCardHeight = 62.dp
internal val defaultArticleCardIconSize = 14.dp
internal val defaultCardExpandedItemHeight = 64.dp

/**
 * Base height for standard screen keyboard
 * Set explicitly minimal height for bottom keyboard so the difference between standard screens and other screen with input
 * keyboards has minimal difference.
 * This values is used as base height for [standardKeyboardHeight] and [numberInputKeyboardHeight]
 */
internal val defaultStandardKeyboardHeight = 238.dp
