/*
 * Builds LoginWithDefaultPersonalNumberUseCase for Dagger by resolving an AuthRepository from its
 * provider and passing it to the provide method on AuthModule.INSTANCE, rejecting a null result.
 * create() and the static provide method mirror the constructor and get() for callers that hold no
 * factory instance.
 */
package sk.aldatra.kit.provider.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.auth.domain.usecase.LoginWithDefaultPersonalNumberUseCase;

public final class AuthModule_ProvideLoginWithDefaultPersonalNumberUseCaseFactory implements Factory<LoginWithDefaultPersonalNumberUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideLoginWithDefaultPersonalNumberUseCaseFactory(
      Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public LoginWithDefaultPersonalNumberUseCase get() {
    // Nothing is cached here: every get() queries the provider again and calls the module method
    // again, so any sharing of instances has to come from the provider.
    return provideLoginWithDefaultPersonalNumberUseCase(authRepositoryProvider.get());
  }

  public static AuthModule_ProvideLoginWithDefaultPersonalNumberUseCaseFactory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new AuthModule_ProvideLoginWithDefaultPersonalNumberUseCaseFactory(authRepositoryProvider);
  }

  public static LoginWithDefaultPersonalNumberUseCase provideLoginWithDefaultPersonalNumberUseCase(
      AuthRepository authRepository) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideLoginWithDefaultPersonalNumberUseCase(authRepository));
  }
}
