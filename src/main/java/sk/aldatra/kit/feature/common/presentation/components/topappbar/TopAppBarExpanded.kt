/*
 * Builds a top bar whose height comes from theme dimensions. Its single row lays out, from start
 * to end, a cancel button, a title, cashier info, a spacer, caller-supplied content and a fixed
 * end panel. The end panel shows network status, the current date-time and a logo. The height
 * formula is a separate function, so the bar's height can be read elsewhere. The end panel is a
 * RowScope extension, so its items join the Row that calls it and take that row's spacing.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.CurrentLocalDateTime
import sk.aldatra.kit.feature.common.presentation.components.FillSpacer
import sk.aldatra.kit.feature.common.presentation.components.button.CancelButton
import sk.aldatra.kit.feature.common.presentation.components.connectivity.NetworkStatusIcon
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.feature.common.presentation.theme.TabletPreview
import sk.aldatra.kit.tool.common.doNothing

@Composable
fun topAppBarExpandedHeight(): Dp {
    val dimensions = ExtendedMaterialTheme.dimensions
    val spacing = ExtendedMaterialTheme.spacing
    // Adds extra-small spacing above and below the icon button; for example, a 48 dp button with 4
    // dp spacing gives 56 dp.
    return dimensions.iconButtonSize + 2 * spacing.extraSmall
}

@Composable
fun TopAppBarExpanded(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ExtendedMaterialTheme.colors.neutral5,
    cancelButtonText: String = stringResource(R.string.cancel),
    onCancelClick: () -> Unit = doNothing,
    onLogoutClick: (() -> Unit)? = null,
    customContent: @Composable RowScope.() -> Unit = {}
) {
    val spacing = ExtendedMaterialTheme.spacing

    // The height comes from topAppBarExpandedHeight, so anything reading that function gets this
    // bar's height.
    TopAppBar(
        height = topAppBarExpandedHeight(),
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CancelButton(
                text = cancelButtonText,
                onClick = onCancelClick
            )

            // The background colour is handed only to the title, the one child that takes it.
            TopAppBarTitle(title, backgroundColor)
            CashierTopAppBarInfoContainer(
                onLogoutClick = onLogoutClick,
            )
            // Separates the leading items from the custom content and end panel after it.
            FillSpacer()
            // The nested row keeps the custom items top-aligned among themselves, while the outer
            // row centres the whole group vertically.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.medium),
                verticalAlignment = Alignment.Top
            ) {
                customContent()
            }
            // The panel's items become direct children of the outer row, so they too are spaced by
            // spacing.medium.
            TopAppBarExpandedEndPanel()
        }
    }
}

@Composable
fun RowScope.TopAppBarExpandedEndPanel() {
    NetworkStatusIcon()
    CurrentLocalDateTime()
    Icon(
        painter = painterResource(R.drawable.ic_logo),
        tint = Color.Unspecified,
        contentDescription = ""
    )
}

@TabletPreview
@Composable
fun TopAppBarExpandedEndPanelPreview() {
    ExtendedMaterialTheme {
        // A Row is required because the panel is a RowScope extension.
        Row {
            TopAppBarExpandedEndPanel()
        }
    }
}

@TabletPreview
@Composable
fun TopAppBarExpandedPreview() {
    ExtendedMaterialTheme {
        // Only the title and colour are set, so cancel falls back to doNothing and logout stays
        // null.
        TopAppBarExpanded(
            title = R.string.cancel,
            backgroundColor = ExtendedMaterialTheme.colors.neutral5
        )
    }
}
