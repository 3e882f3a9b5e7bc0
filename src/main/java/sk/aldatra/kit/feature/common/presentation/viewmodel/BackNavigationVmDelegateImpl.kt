/*
 * Gives a ViewModel back navigation by running navigationManager.navigateUp() inside the supplied
 * coroutine scope.
 */
package sk.aldatra.kit.feature.common.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager

internal class BackNavigationVmDelegateImpl(
    private val viewModelScope: CoroutineScope,
    private val navigationManager: NavigationManager,
) : BackNavigationVmDelegate {
    override fun navigateBack() {
        // The launch returns at once, so callers need not suspend; the navigation is not run if
        // the scope is already cancelled.
        viewModelScope.launch {
            navigationManager.navigateUp()
        }
    }
}
