package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Built once at object initialization; the theme background color is read each time the lambda
 * runs, not when it is created.
 */
@Suppress("ktlint")
public object `ComposableSingletons$PercentageCircularProgressIndicatorKt` {
    // ===========================
    // ComposableSingletons Code
    // ===========================

    // Indicator at 30 percent on the theme background, remaining parameters left at their defaults
    internal var lambda_1: @Composable () -> Unit = {
        PercentageCircularProgressIndicator(
            Modifier.background(ExtendedMaterialTheme.colors.background),
            30
        )
    }
}
