/*
 * Provides the ActivationsSettingsDataSource by combining a SettingsBuilder with the coroutine
 * dispatcher bound for I/O work and passing both to ActivationsModule. Its output type is the one
 * requested by the pid resolver and repository factories in this package.
 */
package sk.aldatra.kit.provider.activations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.activations.data.ActivationsSettingsDataSource;
import sk.aldatra.kit.tool.settings.SettingsBuilder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivationsModule_ProvideActivationsSettingsDataSourceFactory implements Factory<ActivationsSettingsDataSource> {
  private final Provider<SettingsBuilder> settingsBuilderProvider;

  // Whichever CoroutineDispatcher the graph binds is passed on unchanged; this class does not
  // check that it is an I/O dispatcher.
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public ActivationsModule_ProvideActivationsSettingsDataSourceFactory(
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.settingsBuilderProvider = settingsBuilderProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public ActivationsSettingsDataSource get() {
    // Each call builds a fresh settings source.
    return provideActivationsSettingsDataSource(settingsBuilderProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static ActivationsModule_ProvideActivationsSettingsDataSourceFactory create(
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new ActivationsModule_ProvideActivationsSettingsDataSourceFactory(settingsBuilderProvider, ioCoroutineDispatcherProvider);
  }

  public static ActivationsSettingsDataSource provideActivationsSettingsDataSource(
      SettingsBuilder settingsBuilder, CoroutineDispatcher ioCoroutineDispatcher) {
    // A null from the module method becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(ActivationsModule.INSTANCE.provideActivationsSettingsDataSource(settingsBuilder, ioCoroutineDispatcher));
  }
}
