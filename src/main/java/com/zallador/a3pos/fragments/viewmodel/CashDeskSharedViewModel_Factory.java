/*
 * Builds CashDeskSharedViewModel instances for the dependency graph. create hands out one shared
 * factory, which the holder class builds lazily on first use, while get returns a new view model
 * on each call.
 */
package com.zallador.a3pos.fragments.viewmodel;

import dagger.internal.Factory;

public final class CashDeskSharedViewModel_Factory implements Factory<CashDeskSharedViewModel> {
  @Override
  public CashDeskSharedViewModel get() {
    return newInstance();
  }

  public static CashDeskSharedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CashDeskSharedViewModel newInstance() {
    return new CashDeskSharedViewModel();
  }

  private static final class InstanceHolder {
    private static final CashDeskSharedViewModel_Factory INSTANCE = new CashDeskSharedViewModel_Factory();
  }
}
