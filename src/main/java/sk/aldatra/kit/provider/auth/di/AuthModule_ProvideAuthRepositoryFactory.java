/*
 * Supplies AuthRepository instances to Dagger: get() pulls a UsersRepository from the injected
 * provider and hands it to AuthModule.INSTANCE.provideAuthRepository, whose result is checked for
 * null before being returned. The static create and provideAuthRepository methods let callers
 * build the factory or call the binding directly, without an instance.
 */
package sk.aldatra.kit.provider.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;

public final class AuthModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<UsersRepository> usersRepositoryProvider;

  public AuthModule_ProvideAuthRepositoryFactory(Provider<UsersRepository> usersRepositoryProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public AuthRepository get() {
    return provideAuthRepository(usersRepositoryProvider.get());
  }

  public static AuthModule_ProvideAuthRepositoryFactory create(
      Provider<UsersRepository> usersRepositoryProvider) {
    return new AuthModule_ProvideAuthRepositoryFactory(usersRepositoryProvider);
  }

  public static AuthRepository provideAuthRepository(UsersRepository usersRepository) {
    // Throws rather than returning null, so a null from the module method fails here and not at
    // the injection site.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthRepository(usersRepository));
  }
}
