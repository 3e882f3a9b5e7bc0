/*
 * Shows an elapsed time as a single horizontal row: a clock icon, a small gap, then the text that
 * formatElapsedTime produces from the given ElapsedTime, with a themed preview below.
 */
package sk.aldatra.kit.feature.common.presentation.components.date

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.formatElapsedTime
import sk.aldatra.kit.feature.common.presentation.theme.DefaultPreviews
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.model.ElapsedTime

@Composable
fun DocumentElapsedTime(
    elapsedTime: ElapsedTime,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ExtendedMaterialTheme.typography.body3,
    iconSize: Dp = 20.dp,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The null content description marks the icon as decorative, so screen readers announce
        // only the time text.
        Icon(
            painter = painterResource(id = R.drawable.ic_clock),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = ExtendedMaterialTheme.colors.onSurfaceMediumEmphasis,
        )
        // The gap is the theme's extraSmall spacing, so it follows the theme rather than a fixed
        // dp value.
        Spacer(modifier = Modifier.size(ExtendedMaterialTheme.spacing.extraSmall))
        Text(
            text = formatElapsedTime(elapsedTime),
            style = textStyle,
        )
    }
}

/**
 * The preview runs inside ExtendedMaterialTheme because the default text style, icon tint and
 * spacing are all read from that theme.
 */
@DefaultPreviews
@Composable
private fun DocumentElapsedTimePreview() {
    ExtendedMaterialTheme {
        // One day, one hour and one minute shows how all three parts are formatted together.
        DocumentElapsedTime(
            elapsedTime = ElapsedTime(
                days = 1,
                hours = 1,
                minutes = 1,
            ),
        )
    }
}
