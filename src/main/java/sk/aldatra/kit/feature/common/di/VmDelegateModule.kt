/*
 * Builds the back-navigation and open-drawer view-model delegates inside Hilt's ViewModel
 * component, giving each implementation the CoroutineScope qualified with @VM and one
 * collaborator. Neither provider carries a scope annotation, so each injection gets a new
 * delegate.
 */
package sk.aldatra.kit.feature.common.di

import sk.aldatra.kit.tool.common.di.VM

import dagger.hilt.android.components.ViewModelComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager
import sk.aldatra.kit.feature.common.presentation.viewmodel.BackNavigationVmDelegate
import sk.aldatra.kit.feature.common.presentation.viewmodel.BackNavigationVmDelegateImpl
import sk.aldatra.kit.feature.common.presentation.viewmodel.OpenDrawerVmDelegate
import sk.aldatra.kit.feature.common.presentation.viewmodel.OpenDrawerVmDelegateImpl
import sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase.OpenDrawerUseCase

@InstallIn(ViewModelComponent::class)
@Module
class VmDelegateModule {
    @Provides
    fun provideBackNavigationVmDelegate(
        @VM viewModelScope: CoroutineScope,
        navigationManager: NavigationManager,
    ): BackNavigationVmDelegate {
        return BackNavigationVmDelegateImpl(
            viewModelScope = viewModelScope,
            navigationManager = navigationManager,
        )
    }

    /**
     * Works like the provider above, passing OpenDrawerUseCase instead of the navigation manager.
     */
    @Provides
    fun provideOpenDrawerVmDelegate(
        @VM viewModelScope: CoroutineScope,
        openDrawerUseCase: OpenDrawerUseCase,
    ): OpenDrawerVmDelegate {
        return OpenDrawerVmDelegateImpl(
            viewModelScope = viewModelScope,
            openDrawerUseCase = openDrawerUseCase,
        )
    }
}
