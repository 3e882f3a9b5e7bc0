/*
 * Supplies a Material card with an optional title and optional click handling, plus previews. Card
 * adds small padding to the caller's modifier and makes the card clickable only when onClick is
 * given. Inside, it stacks the title, a small spacer and the caller's content from the top,
 * aligned to the start.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun Card(
    modifier: Modifier = Modifier,
    title: StringDesc? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The fully qualified name is needed because this function is itself named Card. An
    // unqualified call would resolve to it and recurse.
    androidx.compose.material.Card(
        modifier = modifier.padding(ExtendedMaterialTheme.spacing.small).run {
            // With no onClick the padded modifier is returned unchanged, so the card gets no
            // button role or click handling. Padding comes before clickable, so the outer small
            // spacing is not part of the touch area.
            onClick?.let { clickable(role = Role.Button, onClick = it) } ?: this
        },
    ) {
        // Medium padding sits inside the card surface, while the small padding from the modifier
        // sits outside it.
        Column(
            modifier = Modifier.padding(ExtendedMaterialTheme.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title skips both the text and the spacer, so content starts right at the top.
            title?.let {
                Text(
                    text = it.getText(),
                    style = ExtendedMaterialTheme.typography.h6,
                )
                SmallSpacer()
            }
            content()
        }
    }
}

@Preview
@Composable
private fun CardWithTitleAndContentPreview() {
    // Each preview wraps Card in ExtendedMaterialTheme, the theme whose spacing and typography
    // Card reads.
    ExtendedMaterialTheme {
        Card(
            modifier = Modifier.fillMaxWidth(),
            title = "Title".desc(),
            content = { Text(text = "Hello World") }
        )
    }
}

@Preview
@Composable
private fun CardWithLongTitlePreview() {
    ExtendedMaterialTheme {
        Card(
            modifier = Modifier.fillMaxWidth(),
            title = "Very long title that should be truncated to 2 lines".desc(),
            content = { Text(text = "Hello World") }
        )
    }
}

@Preview
@Composable
private fun CardWithContentPreview() {
    ExtendedMaterialTheme {
        Card(
            modifier = Modifier.fillMaxWidth(),
            content = { Text(text = "Hello World") }
        )
    }
}
