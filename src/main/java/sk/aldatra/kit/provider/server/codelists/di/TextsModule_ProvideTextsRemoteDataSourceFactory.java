/*
 * Supplies a TextsRemoteDataSource to the Dagger graph by passing an ApiClient to the TextsModule
 * singleton. create() wires the factory to its ApiClient provider, and get() resolves that
 * provider before delegating to the static provide method.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.texts.data.TextsRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class TextsModule_ProvideTextsRemoteDataSourceFactory implements Factory<TextsRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public TextsModule_ProvideTextsRemoteDataSourceFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TextsRemoteDataSource get() {
    return provideTextsRemoteDataSource(apiClientProvider.get());
  }

  public static TextsModule_ProvideTextsRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new TextsModule_ProvideTextsRemoteDataSourceFactory(apiClientProvider);
  }

  public static TextsRemoteDataSource provideTextsRemoteDataSource(ApiClient apiClient) {
    // Throws NullPointerException if the module method returns null, so no null binding reaches
    // injection sites.
    return Preconditions.checkNotNullFromProvides(TextsModule.INSTANCE.provideTextsRemoteDataSource(apiClient));
  }
}
