/*
 * Shows a label from a string resource at the start of a full-width row and a value at the end,
 * spaced by the theme's small spacing. The row is top-aligned, so a value that wraps lines up with
 * the label's first line.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun LabelValueRow(@StringRes label: Int, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.small),
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = stringResource(label))
        // Only the value has weight 1, so the label keeps its natural width and the value fills
        // the remaining width. End alignment pushes its text to the trailing edge, and a long
        // value wraps within that space.
        Text(
            text = value,
            modifier = Modifier.weight(weight = 1f),
            textAlign = TextAlign.End,
        )
    }
}
