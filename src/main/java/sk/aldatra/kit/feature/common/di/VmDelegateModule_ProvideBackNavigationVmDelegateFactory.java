/*
 * Supplies BackNavigationVmDelegate through Dagger by holding a VmDelegateModule instance and two
 * providers, then calling the module's own provide method each time get() runs. The static create
 * and provideBackNavigationVmDelegate methods let callers build the factory or the delegate
 * without the Provider interface.
 */
package sk.aldatra.kit.feature.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager;
import sk.aldatra.kit.feature.common.presentation.viewmodel.BackNavigationVmDelegate;

public final class VmDelegateModule_ProvideBackNavigationVmDelegateFactory implements Factory<BackNavigationVmDelegate> {
  private final VmDelegateModule module;

  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public VmDelegateModule_ProvideBackNavigationVmDelegateFactory(VmDelegateModule module,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.module = module;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public BackNavigationVmDelegate get() {
    // Both providers are asked anew on every get(), so whether the scope and manager are shared or
    // fresh depends on how those providers are bound.
    return provideBackNavigationVmDelegate(module, viewModelScopeProvider.get(), navigationManagerProvider.get());
  }

  public static VmDelegateModule_ProvideBackNavigationVmDelegateFactory create(
      VmDelegateModule module, Provider<CoroutineScope> viewModelScopeProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new VmDelegateModule_ProvideBackNavigationVmDelegateFactory(module, viewModelScopeProvider, navigationManagerProvider);
  }

  public static BackNavigationVmDelegate provideBackNavigationVmDelegate(VmDelegateModule instance,
      CoroutineScope viewModelScope, NavigationManager navigationManager) {
    // If the module method returns null, checkNotNullFromProvides throws instead of handing a null
    // delegate to the view model.
    return Preconditions.checkNotNullFromProvides(instance.provideBackNavigationVmDelegate(viewModelScope, navigationManager));
  }
}
