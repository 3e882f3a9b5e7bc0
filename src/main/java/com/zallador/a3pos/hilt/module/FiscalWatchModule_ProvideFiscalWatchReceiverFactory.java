/*
 * Dagger factory without dependencies that obtains a FiscalWatchReceiver from FiscalWatchModule;
 * create always returns one shared factory instance.
 */
package com.zallador.a3pos.hilt.module;

import com.zallador.a3pos.notification.FiscalWatchReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FiscalWatchModule_ProvideFiscalWatchReceiverFactory implements Factory<FiscalWatchReceiver> {
  @Override
  public FiscalWatchReceiver get() {
    // Each call asks the module again, so receiver reuse depends on the module.
    return provideFiscalWatchReceiver();
  }

  public static FiscalWatchModule_ProvideFiscalWatchReceiverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FiscalWatchReceiver provideFiscalWatchReceiver() {
    return Preconditions.checkNotNullFromProvides(FiscalWatchModule.INSTANCE.provideFiscalWatchReceiver());
  }

  /**
   * The JVM initialises this holder on first access, creating the shared factory lazily and once.
   */
  private static final class InstanceHolder {
    private static final FiscalWatchModule_ProvideFiscalWatchReceiverFactory INSTANCE = new FiscalWatchModule_ProvideFiscalWatchReceiverFactory();
  }
}
