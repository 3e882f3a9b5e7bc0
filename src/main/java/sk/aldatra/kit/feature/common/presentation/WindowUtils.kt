/*
 * Classifies the current window width for adaptive layouts. In preview or inspection mode,
 * isWindowWidthExpanded compares screenWidthDp with 840 instead of using the adaptive size class.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.window.core.layout.WindowWidthSizeClass

@Composable
fun isWindowWidthExpanded(): Boolean {
    return if (LocalInspectionMode.current) {
        LocalConfiguration.current.screenWidthDp > 840
    } else {
        currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED
    }
}

@Composable
fun getWindowWidthState(): WindowWidthState {
    return if (currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED) {
        // An expanded window splits at 1400 dp, so 1200 dp gives MEDIUM and 1600 dp gives LARGE.
        if (LocalConfiguration.current.screenWidthDp > 1400) WindowWidthState.LARGE else WindowWidthState.MEDIUM
    } else {
        WindowWidthState.COMPACT
    }
}
