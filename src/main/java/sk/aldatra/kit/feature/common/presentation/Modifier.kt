/*
 * Draws the modified element above its siblings by giving it the largest z-index.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

fun Modifier.onTop() = zIndex(Float.MAX_VALUE)
