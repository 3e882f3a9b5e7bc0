/*
 * Dagger factory that assembles a SerialNumbersInitializer from a Context, a
 * SerialNumberRepository and an SPManager, each pulled from its own provider, by delegating to
 * AppModule.provideSerialNumbersInitializer. The instance only stores the three providers. The
 * static provideSerialNumbersInitializer lets code with ready dependencies skip the providers.
 */
package com.zallador.a3pos.hilt.module;

import android.content.Context;

import com.zallador.a3pos.usecase.SerialNumbersInitializer;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;

public final class AppModule_ProvideSerialNumbersInitializerFactory implements Factory<SerialNumbersInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<SPManager> spManagerProvider;

  public AppModule_ProvideSerialNumbersInitializerFactory(Provider<Context> contextProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    this.contextProvider = contextProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public SerialNumbersInitializer get() {
    // All three providers are resolved on every call, in the order context, repository, SPManager,
    // and the module is called again, so each get can yield a new initializer unless scoping
    // elsewhere prevents it.
    return provideSerialNumbersInitializer(contextProvider.get(), serialNumberRepositoryProvider.get(), spManagerProvider.get());
  }

  public static AppModule_ProvideSerialNumbersInitializerFactory create(
      Provider<Context> contextProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<SPManager> spManagerProvider) {
    // create and the constructor take the providers in the same order as the module method's
    // parameters.
    return new AppModule_ProvideSerialNumbersInitializerFactory(contextProvider, serialNumberRepositoryProvider, spManagerProvider);
  }

  public static SerialNumbersInitializer provideSerialNumbersInitializer(Context context,
      SerialNumberRepository serialNumberRepository, SPManager spManager) {
    // A null from the module raises an exception here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSerialNumbersInitializer(context, serialNumberRepository, spManager));
  }
}
