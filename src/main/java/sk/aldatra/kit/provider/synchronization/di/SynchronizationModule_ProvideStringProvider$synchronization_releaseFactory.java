/*
 * Supplies the synchronization StringProvider to Dagger by passing an Android Context from its
 * provider to SynchronizationModule.INSTANCE. It fails with an exception if the module returns
 * null.
 */
package sk.aldatra.kit.provider.synchronization.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.synchronization.documents.data.StringProvider;

public final class SynchronizationModule_ProvideStringProvider$synchronization_releaseFactory implements Factory<StringProvider> {
  private final Provider<Context> contextProvider;

  public SynchronizationModule_ProvideStringProvider$synchronization_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringProvider get() {
    // A Context is fetched on every call and the module is asked again. No StringProvider is kept
    // here.
    return provideStringProvider$synchronization_release(contextProvider.get());
  }

  public static SynchronizationModule_ProvideStringProvider$synchronization_releaseFactory create(
      Provider<Context> contextProvider) {
    return new SynchronizationModule_ProvideStringProvider$synchronization_releaseFactory(contextProvider);
  }

  /**
   * Can be called directly with a Context already at hand, skipping the Provider.
   */
  public static StringProvider provideStringProvider$synchronization_release(Context context) {
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideStringProvider$synchronization_release(context));
  }
}
