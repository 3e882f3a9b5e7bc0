/*
 * Creates ReceiptProcessingDialogViewModel instances from providers of the application, a
 * SavedStateHandle and a ReceiptProcessingManager. get() reads each provider at call time, so
 * every call builds a new view model around whatever handle and manager the providers return.
 * create bundles the providers into a factory, and newInstance is the direct constructor path for
 * values already in hand.
 */
package sk.aldatra.receiptprocessing.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.receiptprocessing.ReceiptProcessingManager;

public final class ReceiptProcessingDialogViewModel_Factory implements Factory<ReceiptProcessingDialogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReceiptProcessingManager> receiptProcessingManagerProvider;

  public ReceiptProcessingDialogViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReceiptProcessingManager> receiptProcessingManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.receiptProcessingManagerProvider = receiptProcessingManagerProvider;
  }

  @Override
  public ReceiptProcessingDialogViewModel get() {
    // Providers are read in constructor parameter order: application, saved state handle, manager.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), receiptProcessingManagerProvider.get());
  }

  public static ReceiptProcessingDialogViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReceiptProcessingManager> receiptProcessingManagerProvider) {
    return new ReceiptProcessingDialogViewModel_Factory(applicationProvider, savedStateHandleProvider, receiptProcessingManagerProvider);
  }

  public static ReceiptProcessingDialogViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, ReceiptProcessingManager receiptProcessingManager) {
    return new ReceiptProcessingDialogViewModel(application, savedStateHandle, receiptProcessingManager);
  }
}
