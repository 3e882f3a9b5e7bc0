/*
 * Supplies a PaymentTypesRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to PaymentTypesModule's provide method; get() and the static entry point share that
 * call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.PaymentTypesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class PaymentTypesModule_ProvidePaymentTypesRemoteDataSourceFactory implements Factory<PaymentTypesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public PaymentTypesModule_ProvidePaymentTypesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PaymentTypesRemoteDataSource get() {
    // Nothing is kept between calls, so each get() fetches the client and asks the module again.
    return providePaymentTypesRemoteDataSource(apiClientProvider.get());
  }

  public static PaymentTypesModule_ProvidePaymentTypesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new PaymentTypesModule_ProvidePaymentTypesRemoteDataSourceFactory(apiClientProvider);
  }

  public static PaymentTypesRemoteDataSource providePaymentTypesRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PaymentTypesModule.INSTANCE.providePaymentTypesRemoteDataSource(apiClient));
  }
}
