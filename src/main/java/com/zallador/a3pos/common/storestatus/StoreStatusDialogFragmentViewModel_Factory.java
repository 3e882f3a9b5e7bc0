/*
 * Builds StoreStatusDialogFragmentViewModel instances for the dependency injection framework from
 * three providers: the application, the saved-state handle and the SPManager.
 */
package com.zallador.a3pos.common.storestatus;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreStatusDialogFragmentViewModel_Factory implements Factory<StoreStatusDialogFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SPManager> spManagerProvider;

  public StoreStatusDialogFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SPManager> spManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public StoreStatusDialogFragmentViewModel get() {
    // Asks each provider for a value on every call, so each get builds a new view model from
    // whatever those providers now return.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), spManagerProvider.get());
  }

  public static StoreStatusDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SPManager> spManagerProvider) {
    // Static entry point that returns a new factory holding the given providers without calling
    // them.
    return new StoreStatusDialogFragmentViewModel_Factory(applicationProvider, savedStateHandleProvider, spManagerProvider);
  }

  public static StoreStatusDialogFragmentViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, SPManager spManager) {
    // Plain constructor call, usable when the three dependencies are already at hand rather than
    // behind providers.
    return new StoreStatusDialogFragmentViewModel(application, savedStateHandle, spManager);
  }
}
