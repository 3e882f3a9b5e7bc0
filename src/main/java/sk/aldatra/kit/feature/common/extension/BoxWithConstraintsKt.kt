/*
 * Computes the diagonal of the box's maximum constraints by Pythagoras, so a 300 by 400 dp box
 * yields 500 dp.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.sqrt

val BoxWithConstraintsScope.diagonalSize: Dp
    get() = sqrt(maxHeight.value.toDouble().pow(2) + maxWidth.value.toDouble().pow(2)).dp
