/*
 * Dagger factory that supplies a PlatformManager built by PlatformModule.INSTANCE from an Android
 * Context. The graph wraps the context provider with create, and get resolves it and delegates.
 */
package sk.aldatra.kit.provider.platform.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.config.domain.PlatformManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvidePlatformManagerFactory implements Factory<PlatformManager> {
  private final Provider<Context> contextProvider;

  public PlatformModule_ProvidePlatformManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformManager get() {
    // The context is resolved from the provider each time and no manager is cached here.
    return providePlatformManager(contextProvider.get());
  }

  public static PlatformModule_ProvidePlatformManagerFactory create(
      Provider<Context> contextProvider) {
    return new PlatformModule_ProvidePlatformManagerFactory(contextProvider);
  }

  public static PlatformManager providePlatformManager(Context context) {
    // Fails with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.providePlatformManager(context));
  }
}
