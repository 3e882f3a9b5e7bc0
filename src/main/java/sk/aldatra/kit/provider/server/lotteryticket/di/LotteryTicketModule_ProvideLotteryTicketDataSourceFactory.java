/*
 * Dagger factory for LotteryTicketDataSource. get() asks the held provider for an ApiClient and
 * passes it to LotteryTicketModule's provide method. create() only wraps the provider. The static
 * provide method lets callers skip the factory instance and pass an ApiClient directly.
 */
package sk.aldatra.kit.provider.server.lotteryticket.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource;

public final class LotteryTicketModule_ProvideLotteryTicketDataSourceFactory implements Factory<LotteryTicketDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public LotteryTicketModule_ProvideLotteryTicketDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LotteryTicketDataSource get() {
    return provideLotteryTicketDataSource(apiClientProvider.get());
  }

  public static LotteryTicketModule_ProvideLotteryTicketDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new LotteryTicketModule_ProvideLotteryTicketDataSourceFactory(apiClientProvider);
  }

  public static LotteryTicketDataSource provideLotteryTicketDataSource(ApiClient apiClient) {
    // Throws if the module method returns null, because the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(LotteryTicketModule.INSTANCE.provideLotteryTicketDataSource(apiClient));
  }
}
