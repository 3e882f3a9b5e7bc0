package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Modifier for number keyboard previews.
 * */
val numberKeyboardPreviewModifier = Modifier.height(440.dp)
