/*
 * Supplies OpenDrawerVmDelegate by passing a coroutine scope and an OpenDrawerUseCase from its
 * providers into the stored VmDelegateModule's provide method. create wraps the providers, and the
 * static provideOpenDrawerVmDelegate does the actual call.
 */
package sk.aldatra.kit.feature.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.feature.common.presentation.viewmodel.OpenDrawerVmDelegate;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase.OpenDrawerUseCase;

public final class VmDelegateModule_ProvideOpenDrawerVmDelegateFactory implements Factory<OpenDrawerVmDelegate> {
  private final VmDelegateModule module;

  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<OpenDrawerUseCase> openDrawerUseCaseProvider;

  public VmDelegateModule_ProvideOpenDrawerVmDelegateFactory(VmDelegateModule module,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<OpenDrawerUseCase> openDrawerUseCaseProvider) {
    this.module = module;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.openDrawerUseCaseProvider = openDrawerUseCaseProvider;
  }

  @Override
  public OpenDrawerVmDelegate get() {
    // Each get() pulls a scope and a use case from the providers again, so repeated calls may
    // build distinct delegates.
    return provideOpenDrawerVmDelegate(module, viewModelScopeProvider.get(), openDrawerUseCaseProvider.get());
  }

  public static VmDelegateModule_ProvideOpenDrawerVmDelegateFactory create(
      VmDelegateModule module, Provider<CoroutineScope> viewModelScopeProvider,
      Provider<OpenDrawerUseCase> openDrawerUseCaseProvider) {
    return new VmDelegateModule_ProvideOpenDrawerVmDelegateFactory(module, viewModelScopeProvider, openDrawerUseCaseProvider);
  }

  public static OpenDrawerVmDelegate provideOpenDrawerVmDelegate(VmDelegateModule instance,
      CoroutineScope viewModelScope, OpenDrawerUseCase openDrawerUseCase) {
    // A null result from the module is rejected here with an exception, so callers never receive a
    // null delegate.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenDrawerVmDelegate(viewModelScope, openDrawerUseCase));
  }
}
