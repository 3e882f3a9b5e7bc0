/*
 * Shows the app management screen's header as children of the enclosing column: a full-width
 * progress bar and small spacer while loading, otherwise a medium-small spacer, then a centered
 * title in h5 style. The preview stacks both states inside the theme.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import sk.aldatra.kit.feature.appmanagement.R
import sk.aldatra.kit.feature.common.presentation.components.MediumSmallSpacer
import sk.aldatra.kit.feature.common.presentation.components.SmallSpacer
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun ColumnScope.AppManagementScreenHeader(isLoading: Boolean) {
    // Either branch adds space above the title.
    if (isLoading) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        SmallSpacer()
    } else {
        MediumSmallSpacer()
    }
    // Because this function extends ColumnScope, it can use align here, so callers must invoke it
    // inside a Column.
    Text(
        stringResource(R.string.app_management_label_fiskalpro_updater),
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        style = ExtendedMaterialTheme.typography.h5
    )
}

@Preview
@Composable
private fun AppManagementScreenHeaderPreview() {
    ExtendedMaterialTheme {
        Column {
            AppManagementScreenHeader(isLoading = true)
            AppManagementScreenHeader(isLoading = false)
        }
    }
}
