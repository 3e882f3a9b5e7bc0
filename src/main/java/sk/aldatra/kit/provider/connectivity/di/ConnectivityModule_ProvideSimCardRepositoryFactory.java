/*
 * Supplies a SimCardRepository built from an Android Context alone, resolved from its provider on
 * each get and passed to ConnectivityModule.INSTANCE.provideSimCardRepository.
 */
package sk.aldatra.kit.provider.connectivity.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.connectivity.domain.SimCardRepository;

public final class ConnectivityModule_ProvideSimCardRepositoryFactory implements Factory<SimCardRepository> {
  private final Provider<Context> contextProvider;

  public ConnectivityModule_ProvideSimCardRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SimCardRepository get() {
    return provideSimCardRepository(contextProvider.get());
  }

  public static ConnectivityModule_ProvideSimCardRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new ConnectivityModule_ProvideSimCardRepositoryFactory(contextProvider);
  }

  public static SimCardRepository provideSimCardRepository(Context context) {
    // A null from the module method makes checkNotNullFromProvides throw, so neither get nor this
    // method hands back null.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideSimCardRepository(context));
  }
}
