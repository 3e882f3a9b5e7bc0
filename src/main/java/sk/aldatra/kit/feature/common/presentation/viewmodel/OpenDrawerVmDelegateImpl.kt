/*
 * Opens the drawer for a ViewModel by invoking OpenDrawerUseCase inside the given coroutine scope,
 * so openDrawer works from non-suspending code.
 */
package sk.aldatra.kit.feature.common.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase.OpenDrawerUseCase

internal class OpenDrawerVmDelegateImpl(
    private val viewModelScope: CoroutineScope,
    private val openDrawerUseCase: OpenDrawerUseCase,
) : OpenDrawerVmDelegate {
    override fun openDrawer() {
        viewModelScope.launch {
            openDrawerUseCase()
        }
    }
}
