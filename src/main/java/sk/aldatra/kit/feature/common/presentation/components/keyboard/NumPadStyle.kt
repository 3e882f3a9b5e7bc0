/*
 * Bundles one text style with two button color sets, a basic one and a confirm one, for styling
 * numpad keys.
 */
package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.material.ButtonColors
import androidx.compose.ui.text.TextStyle

internal data class NumPadStyle(
    val numPadTextStyle: TextStyle,
    val basicButtonColors: ButtonColors,
    val confirmButtonColors: ButtonColors,
)
