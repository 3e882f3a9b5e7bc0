/*
 * Dagger factory that produces a PlatformInformationRepository from an Android Context and a
 * SerialNumberRepository via PlatformModule.INSTANCE. The two providers are stored by the
 * constructor, which create calls. Each get resolves both and passes them, context first, to the
 * static provide method, which rejects a null result.
 */
package sk.aldatra.kit.provider.platform.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvidePlatformInformationRepositoryFactory implements Factory<PlatformInformationRepository> {
  // Context comes through a provider, so the factory itself keeps no Context reference beyond the
  // provider object.
  private final Provider<Context> contextProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  public PlatformModule_ProvidePlatformInformationRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
  }

  @Override
  public PlatformInformationRepository get() {
    // Both dependencies are resolved on every get and nothing is cached here, so the repository's
    // lifetime depends on how the graph scopes this binding.
    return providePlatformInformationRepository(contextProvider.get(), serialNumberRepositoryProvider.get());
  }

  public static PlatformModule_ProvidePlatformInformationRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider) {
    return new PlatformModule_ProvidePlatformInformationRepositoryFactory(contextProvider, serialNumberRepositoryProvider);
  }

  public static PlatformInformationRepository providePlatformInformationRepository(Context context,
      SerialNumberRepository serialNumberRepository) {
    // Throws if the module hands back null.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.providePlatformInformationRepository(context, serialNumberRepository));
  }
}
