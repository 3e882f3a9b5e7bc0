/*
 * Fills five fields of an already created MainActivity from providers. injectMembers() resolves
 * each provider once per call, in a fixed order, and hands each result to a static setter. The
 * setters write the activity's fields directly, so those fields cannot be private and stay unset
 * until injection runs. The setters can also be called one at a time with ready objects.
 */
package com.zallador.a3pos.screens.main;

import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.portal.update.AppManagementManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppManagementManager> appManagementManagerProvider;

  private final Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider;

  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<SPManager> spManagerProvider;

  /**
   * Only stores the providers; none is resolved until injectMembers() is called.
   */
  public MainActivity_MembersInjector(Provider<AppManagementManager> appManagementManagerProvider,
      Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SPManager> spManagerProvider) {
    this.appManagementManagerProvider = appManagementManagerProvider;
    this.cardPaymentProgressManagerProvider = cardPaymentProgressManagerProvider;
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.spManagerProvider = spManagerProvider;
  }

  /**
   * Returns a new injector on each call with the providers in constructor order; it is typed as
   * MembersInjector so callers depend only on injectMembers().
   */
  public static MembersInjector<MainActivity> create(
      Provider<AppManagementManager> appManagementManagerProvider,
      Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SPManager> spManagerProvider) {
    return new MainActivity_MembersInjector(appManagementManagerProvider, cardPaymentProgressManagerProvider, dailyClosureManagerProvider, authenticationManagerProvider, spManagerProvider);
  }

  /**
   * Calling this again on the same activity overwrites all five fields with whatever the providers
   * return at that time.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Order runs app management, card payment progress, daily closure, authentication, then SP
    // manager; if a provider throws, the fields before it are already set and the ones after it
    // keep their previous values.
    injectAppManagementManager(instance, appManagementManagerProvider.get());
    injectCardPaymentProgressManager(instance, cardPaymentProgressManagerProvider.get());
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectSpManager(instance, spManagerProvider.get());
  }

  public static void injectAppManagementManager(MainActivity instance,
      AppManagementManager appManagementManager) {
    // Assigns as given with no null check, so a null argument leaves the field null.
    instance.appManagementManager = appManagementManager;
  }

  public static void injectCardPaymentProgressManager(MainActivity instance,
      CardPaymentProgressManager cardPaymentProgressManager) {
    instance.cardPaymentProgressManager = cardPaymentProgressManager;
  }

  public static void injectDailyClosureManager(MainActivity instance,
      DailyClosureManager dailyClosureManager) {
    instance.dailyClosureManager = dailyClosureManager;
  }

  public static void injectAuthenticationManager(MainActivity instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectSpManager(MainActivity instance, SPManager spManager) {
    instance.spManager = spManager;
  }
}
