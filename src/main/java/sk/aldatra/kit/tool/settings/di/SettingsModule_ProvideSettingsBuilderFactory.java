/*
 * Supplies a SettingsBuilder to Dagger by taking a Context from its provider and passing it to
 * SettingsModule.INSTANCE.provideSettingsBuilder. The static method lets a component skip the
 * Provider and pass a Context directly.
 */
package sk.aldatra.kit.tool.settings.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.tool.settings.SettingsBuilder;

public final class SettingsModule_ProvideSettingsBuilderFactory implements Factory<SettingsBuilder> {
  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideSettingsBuilderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsBuilder get() {
    // The Context is fetched on each call rather than saved in the constructor, so the provider
    // decides which instance is used.
    return provideSettingsBuilder(contextProvider.get());
  }

  public static SettingsModule_ProvideSettingsBuilderFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingsBuilderFactory(contextProvider);
  }

  public static SettingsBuilder provideSettingsBuilder(Context context) {
    // A null builder from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSettingsBuilder(context));
  }
}
