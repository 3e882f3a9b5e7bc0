/*
 * Two overloads of the kit's top bar, both forwarding to Material's TopAppBar with zero elevation,
 * onSurface content color and a fixed height: one takes free row content, the other a StringDesc
 * title resolved through getText plus an optional navigation icon.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Default height of both overloads, the usual 56 dp of a Material app bar.
 */
val TopAppBarHeight: Dp = 56.dp

/**
 * The kit's bar: Material's TopAppBar without elevation, at the given height, holding any content.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    height: Dp = TopAppBarHeight,
    backgroundColor: Color = ExtendedMaterialTheme.colors.surface,
    content: @Composable RowScope.() -> Unit,
) {
    // contentColor sets the color that children inherit, so icons and text match onSurface without
    // setting their own.
    androidx.compose.material.TopAppBar(
        modifier = modifier.height(height),
        backgroundColor = backgroundColor,
        contentColor = ExtendedMaterialTheme.colors.onSurface,
        elevation = 0.dp,
        content = content,
    )
}

/**
 * A bar with a one-line title and an optional navigation icon before it.
 */
@Composable
fun TopAppBar(
    title: StringDesc,
    modifier: Modifier = Modifier,
    height: Dp = TopAppBarHeight,
    backgroundColor: Color = ExtendedMaterialTheme.colors.surface,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    // The title is cut to one line with an ellipsis, so a long text cannot wrap inside the fixed
    // bar height.
    androidx.compose.material.TopAppBar(
        title = {
            Text(
                text = getText(title),
                style = ExtendedMaterialTheme.typography.h6,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        modifier = modifier.height(height),
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        contentColor = ExtendedMaterialTheme.colors.onSurface,
        elevation = 0.dp,
    )
}
