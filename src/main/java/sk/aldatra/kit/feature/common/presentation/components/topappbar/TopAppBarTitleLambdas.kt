package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.compose.runtime.Composable
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.paragonBackgroundColor

/**
 * Represents a lambda that builds a [TopAppBarTitle] with the select time title.
 **/
internal val topAppBarTitleLambda1 : @Composable () -> Unit =
    @Composable {
        // The title comes from a string resource rather than raw text, and the container color is
        // paragonBackgroundColor.
        TopAppBarTitle(
            title = R.string.select_time,
            backgroundColor = paragonBackgroundColor
        )
    }
