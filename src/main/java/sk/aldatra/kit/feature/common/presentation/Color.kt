/*
 * Builds a Compose color from a string with the Android parser, which throws
 * IllegalArgumentException on input it cannot parse.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.ui.graphics.Color

fun Color(color: String) = Color(android.graphics.Color.parseColor(color))
