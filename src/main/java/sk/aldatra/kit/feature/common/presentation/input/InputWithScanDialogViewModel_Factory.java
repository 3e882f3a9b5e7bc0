/*
 * Produces InputWithScanDialogViewModel objects for Dagger by pulling a PreferredScanUseCase from
 * the stored Provider in get() and passing it to newInstance, which calls the constructor.
 * create() builds a factory around a Provider; newInstance can be used when a use case is already
 * available.
 */
package sk.aldatra.kit.feature.common.presentation.input;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.scanning.preferred.domain.usecase.PreferredScanUseCase;

public final class InputWithScanDialogViewModel_Factory implements Factory<InputWithScanDialogViewModel> {
  private final Provider<PreferredScanUseCase> preferredScanUseCaseProvider;

  public InputWithScanDialogViewModel_Factory(
      Provider<PreferredScanUseCase> preferredScanUseCaseProvider) {
    this.preferredScanUseCaseProvider = preferredScanUseCaseProvider;
  }

  @Override
  public InputWithScanDialogViewModel get() {
    // Each view model triggers a new get() on the provider; how many use case instances exist
    // depends on that provider.
    return newInstance(preferredScanUseCaseProvider.get());
  }

  public static InputWithScanDialogViewModel_Factory create(
      Provider<PreferredScanUseCase> preferredScanUseCaseProvider) {
    return new InputWithScanDialogViewModel_Factory(preferredScanUseCaseProvider);
  }

  public static InputWithScanDialogViewModel newInstance(
      PreferredScanUseCase preferredScanUseCase) {
    return new InputWithScanDialogViewModel(preferredScanUseCase);
  }
}
