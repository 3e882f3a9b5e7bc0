/*
 * Dagger factory that builds a new CardPaymentProgressManager on every get(), taking the Context
 * from the injected provider at the time of the call.
 */
package com.zallador.a3pos.communication.nativeprotocol;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardPaymentProgressManager_Factory implements Factory<CardPaymentProgressManager> {
  private final Provider<Context> contextProvider;

  public CardPaymentProgressManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CardPaymentProgressManager get() {
    return newInstance(contextProvider.get());
  }

  public static CardPaymentProgressManager_Factory create(Provider<Context> contextProvider) {
    return new CardPaymentProgressManager_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the manager the same way get() does, without
   * going through a provider.
   */
  public static CardPaymentProgressManager newInstance(Context context) {
    return new CardPaymentProgressManager(context);
  }
}
