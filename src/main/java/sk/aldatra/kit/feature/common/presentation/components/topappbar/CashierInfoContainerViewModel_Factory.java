/*
 * Creates CashierInfoContainerViewModel objects for Dagger: get() pulls an AuthRepository from the
 * held Provider and passes it to newInstance, which calls the constructor directly; create() only
 * wraps the Provider.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;

public final class CashierInfoContainerViewModel_Factory implements Factory<CashierInfoContainerViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public CashierInfoContainerViewModel_Factory(
      Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CashierInfoContainerViewModel get() {
    // A fresh repository lookup happens per call; whether view models share one depends on the
    // provider's scope.
    return newInstance(authRepositoryProvider.get());
  }

  public static CashierInfoContainerViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new CashierInfoContainerViewModel_Factory(authRepositoryProvider);
  }

  public static CashierInfoContainerViewModel newInstance(AuthRepository authRepository) {
    return new CashierInfoContainerViewModel(authRepository);
  }
}
