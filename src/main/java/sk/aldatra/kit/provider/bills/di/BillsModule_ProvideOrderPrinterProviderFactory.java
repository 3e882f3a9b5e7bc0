/*
 * Supplies an OrderPrinterProvider to the Dagger graph by passing a NativeProtocolClient, a
 * NativeProtocolCommandsCreator, an Android Context and a ResourceProvider to
 * BillsModule.provideOrderPrinterProvider. get() resolves the four Providers in order and
 * delegates to the static provide method, which null-checks the result; create() mirrors the
 * constructor.
 */
package sk.aldatra.kit.provider.bills.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.order.OrderPrinterProvider;
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator;
import sk.aldatra.kit.provider.common.ResourceProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvideOrderPrinterProviderFactory implements Factory<OrderPrinterProvider> {
  private final BillsModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * NativeProtocolCommandsCreator is the type that
   * BillsModule_ProvideNativeProtocolCommandsCreatorFactory builds, so resolving this Provider can
   * trigger that factory's ten-dependency chain when the graph wires them together.
   */
  private final Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider;

  /**
   * An android.content.Context obtained through a Provider at each get(), and not kept by this
   * factory.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public BillsModule_ProvideOrderPrinterProviderFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider,
      Provider<Context> applicationContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.nativeProtocolCommandsCreatorProvider = nativeProtocolCommandsCreatorProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OrderPrinterProvider get() {
    // Dependencies are resolved in order: client, commands creator, context, resources; if any
    // Provider throws, the module method is skipped.
    return provideOrderPrinterProvider(module, nativeProtocolClientProvider.get(), nativeProtocolCommandsCreatorProvider.get(), applicationContextProvider.get(), resourceProvider.get());
  }

  public static BillsModule_ProvideOrderPrinterProviderFactory create(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider,
      Provider<Context> applicationContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new BillsModule_ProvideOrderPrinterProviderFactory(module, nativeProtocolClientProvider, nativeProtocolCommandsCreatorProvider, applicationContextProvider, resourceProvider);
  }

  public static OrderPrinterProvider provideOrderPrinterProvider(BillsModule instance,
      NativeProtocolClient nativeProtocolClient,
      NativeProtocolCommandsCreator nativeProtocolCommandsCreator, Context applicationContext,
      ResourceProvider resourceProvider) {
    // A null from the module method becomes a NullPointerException here, so an
    // OrderPrinterProvider is never handed out as null.
    return Preconditions.checkNotNullFromProvides(instance.provideOrderPrinterProvider(nativeProtocolClient, nativeProtocolCommandsCreator, applicationContext, resourceProvider));
  }
}
