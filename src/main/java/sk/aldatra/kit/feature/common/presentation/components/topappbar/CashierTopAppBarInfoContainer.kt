/*
 * Shows the signed-in cashier's name in a top app bar, with an optional logout button. Outside
 * tooling, the entry composable gets a Hilt view model, collects its cashier name with lifecycle
 * awareness and passes it to a stateless layout. In tooling, where Hilt cannot run, it shows the
 * themed preview instead. The logout callback goes through unchanged and decides whether the
 * button appears.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun CashierTopAppBarInfoContainer(
    onLogoutClick: (() -> Unit)? = null,
) {
    // Hilt view models are not available in inspection mode, so show the preview instead
    if (LocalInspectionMode.current) {
        CashierTopAppBarInfoContentPreview()
    } else {
        // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so it survives
        // recomposition and is not rebuilt for each frame.
        val viewModel: CashierInfoContainerViewModel = hiltViewModel()
        // Collection stops while the lifecycle is below STARTED, and each new name triggers a
        // recomposition.
        CashierTopAppBarInfoContent(
            cashierName = viewModel.cashierName.collectAsStateWithLifecycle().value,
            onLogoutClick = onLogoutClick
        )
    }
}

/**
 * Takes plain values and holds no state, so both the live container and the preview can drive it.
 */
@Composable
internal fun CashierTopAppBarInfoContent(
    cashierName: String,
    onLogoutClick: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(ExtendedMaterialTheme.spacing.medium),
        verticalAlignment = Alignment.Top
    ) {
        // This column's own CenterVertically alignment overrides the Row's Top alignment for this
        // child only.
        Column(
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.toolbar_cashier_description),
                style = ExtendedMaterialTheme.typography.caption
            )
            Text(
                text = cashierName,
                style = ExtendedMaterialTheme.typography.body2
            )
        }
        // The button is composed only for a non-null callback. With null, only the label and name
        // column remains.
        onLogoutClick?.let {
            IconButton(
                onClick = it,
                modifier = Modifier
                    .size(ExtendedMaterialTheme.dimensions.iconButtonSize)
                    .background(
                        color = ExtendedMaterialTheme.colors.neutral5,
                        shape = ExtendedMaterialTheme.shapes.small
                    )
            ) {}
        }
    }
}

/**
 * The container also shows this preview in inspection mode, so edits here change how it looks in
 * tooling.
 */
@Preview
@Composable
fun CashierTopAppBarInfoContentPreview() {
    // The theme wrapper is required because the content reads its spacing, typography, colors,
    // shapes and dimensions.
    ExtendedMaterialTheme {
        CashierTopAppBarInfoContent(
            cashierName = "Jane Doe",
            onLogoutClick = {},
        )
    }
}
