/*
 * Emits a caption-styled operation type, then a bold subtitle2 title, with no layout of its own,
 * so the caller's container decides how the two texts are arranged.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

@Composable
fun AppOperationCardHeader(
    operationTypeCaption: String,
    title: String
) {
    Text(operationTypeCaption, style = ExtendedMaterialTheme.typography.caption)
    Text(
        title,
        fontWeight = FontWeight.Bold,
        style = ExtendedMaterialTheme.typography.subtitle2
    )
}
