/*
 * Dagger factory that supplies a NativeCommunicator. Each get() resolves a Context from the
 * provider at that moment and passes it to the module singleton's provider method, so each call
 * asks the module again rather than caching a result here.
 */
package com.zallador.a3pos.communication.hilt;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProvideNativeCommunicatorFactory implements Factory<NativeCommunicator> {
  private final Provider<Context> contextProvider;

  public CommunicationModule_ProvideNativeCommunicatorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeCommunicator get() {
    return provideNativeCommunicator(contextProvider.get());
  }

  public static CommunicationModule_ProvideNativeCommunicatorFactory create(
      Provider<Context> contextProvider) {
    return new CommunicationModule_ProvideNativeCommunicatorFactory(contextProvider);
  }

  public static NativeCommunicator provideNativeCommunicator(Context context) {
    // checkNotNullFromProvides makes a null return from the module method fail here with a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(CommunicationModule.INSTANCE.provideNativeCommunicator(context));
  }
}
