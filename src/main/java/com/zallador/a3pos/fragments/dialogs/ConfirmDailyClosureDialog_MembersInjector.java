/*
 * Injects a DailyClosureManager into a ConfirmDailyClosureDialog. On each call, injectMembers
 * takes a value from the provider and assigns it to the dialog's field through
 * injectDailyClosureManager. create wraps a provider in a new injector, and the static setter can
 * be used directly when a manager is already at hand.
 */
package com.zallador.a3pos.fragments.dialogs;

import com.zallador.a3pos.manager.closures.DailyClosureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmDailyClosureDialog_MembersInjector implements MembersInjector<ConfirmDailyClosureDialog> {
  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  public ConfirmDailyClosureDialog_MembersInjector(
      Provider<DailyClosureManager> dailyClosureManagerProvider) {
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
  }

  public static MembersInjector<ConfirmDailyClosureDialog> create(
      Provider<DailyClosureManager> dailyClosureManagerProvider) {
    return new ConfirmDailyClosureDialog_MembersInjector(dailyClosureManagerProvider);
  }

  @Override
  public void injectMembers(ConfirmDailyClosureDialog instance) {
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
  }

  public static void injectDailyClosureManager(ConfirmDailyClosureDialog instance,
      DailyClosureManager dailyClosureManager) {
    instance.dailyClosureManager = dailyClosureManager;
  }
}
