/*
 * Supplies a PortalAppUpdateManager to Dagger. Each get() takes a Context from the held provider
 * and passes it to the module's providePortalAppUpdateManager. The static helper turns a null
 * result into a NullPointerException. create() wraps a context provider in a new factory, and
 * nothing is cached between get() calls.
 */
package com.zallador.a3pos.manager.portal.update.hilt;

import android.content.Context;

import com.zallador.a3pos.manager.portal.update.PortalAppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PortalAppUpdateManagerModule_ProvidePortalAppUpdateManagerFactory implements Factory<PortalAppUpdateManager> {
  private final Provider<Context> contextProvider;

  public PortalAppUpdateManagerModule_ProvidePortalAppUpdateManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PortalAppUpdateManager get() {
    return providePortalAppUpdateManager(contextProvider.get());
  }

  public static PortalAppUpdateManagerModule_ProvidePortalAppUpdateManagerFactory create(
      Provider<Context> contextProvider) {
    return new PortalAppUpdateManagerModule_ProvidePortalAppUpdateManagerFactory(contextProvider);
  }

  public static PortalAppUpdateManager providePortalAppUpdateManager(Context context) {
    return Preconditions.checkNotNullFromProvides(PortalAppUpdateManagerModule.INSTANCE.providePortalAppUpdateManager(context));
  }
}
