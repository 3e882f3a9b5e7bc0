/*
 * Holds fixed composable lambdas that render Card with canned text in three cases: a titled card
 * with text and a button, a card with a long title and an empty body, and an untitled card with
 * text only. Each outer lambda passes Card a content lambda that needs a ColumnScope receiver, so
 * it can run only where Card supplies one.
 */
package sk.aldatra.kit.feature.common.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.button.CardButton
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.doNothing

/**
 * The button's horizontal padding comes from the theme's medium spacing rather than a fixed size,
 * and its click goes to doNothing.
 */
internal val lambda1: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Card content on several lines. " +
            "Card content on several lines. " +
            "Card content on several lines.",
    )

    CardButton(
        text = StringDesc.Raw("Button"),
        onClick = doNothing,
        modifier = Modifier.padding(horizontal = ExtendedMaterialTheme.spacing.medium)
    )
}

internal val lambda2: @Composable () -> Unit =
    @Composable {
        Card(
            title = StringDesc.Raw("Card title"),
            content = lambda1
        )
    }

/**
 * Empty body, so the long-titled card in lambda4 gets content that emits nothing.
 */
internal val lambda3: @Composable ColumnScope.() -> Unit = @Composable {}

internal val lambda4: @Composable () -> Unit =
    @Composable {
        Card(
            title = StringDesc.Raw(
                "Very long title for empty card on multiple lines. " +
                    "Very long title for empty card on multiple lines."
            ),
            content = lambda3
        )
    }

internal val lambda5: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Card content on several lines. " +
            "Card content on several lines. " +
            "Card content on several lines.",
    )
}

/**
 * Of the three cards, this is the only one whose title is null.
 */
internal val lambda6: @Composable () -> Unit =
    @Composable {
        Card(
            title = null,
            content = lambda5
        )
    }
