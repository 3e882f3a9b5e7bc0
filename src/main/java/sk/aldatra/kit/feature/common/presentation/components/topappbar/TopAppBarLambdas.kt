package sk.aldatra.kit.feature.common.presentation.components.topappbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.presentation.components.button.NavigationIconButton
import sk.aldatra.kit.tool.common.doNothing

/**
 * Empty action content for the TopAppBar, composed in a [RowScope].
 */
internal val topAppBarLambda1: @Composable RowScope.() -> Unit =
    {}

/**
 * A composable lambda that creates a TopAppBar with a raw "Toolbar title" title
 * and all other parameters left at their defaults.
 */
internal val topAppBarLambda2: @Composable () -> Unit =
    @Composable {
        // Only the title is passed, so every other parameter keeps its default value.
        TopAppBar(
            title = StringDesc.Raw("Toolbar title")
        )
    }

/**
 * A composable lambda representing a navigation icon button with a no-op click action.
 */
internal val topAppBarLambda3: @Composable () -> Unit =
    @Composable { NavigationIconButton(onClick = doNothing) }

/**
 * A composable lambda that creates a TopAppBar with a raw title and the
 * navigation icon button from [topAppBarLambda3].
 */
internal val topAppBarLambda4: @Composable () -> Unit =
    @Composable {
        // onBackClick takes the composable from topAppBarLambda3, so the slot renders a navigation
        // icon button whose click does nothing.
        TopAppBar(
            title = StringDesc.Raw("Toolbar title"),
            navigationIcon = topAppBarLambda3
        )
    }

/**
 * Composable lambda that builds the small variant of the [TopAppBar].
 **/
internal val topAppBarLambda5: @Composable () -> Unit =
    @Composable {
        // Same raw title as the default bar; only the height changes, set to topAppBarSmallHeight.
        TopAppBar(
            title = StringDesc.Raw("Toolbar title"),
            height = topAppBarSmallHeight
        )
    }
