/*
 * Dagger MembersInjector that fills the appManagementManager field of
 * SelectionEnvironmentActivity. create wraps the given provider; each injectMembers call takes one
 * instance from the provider and hands it to the static injectAppManagementManager, which writes
 * the field directly. This direct write needs the field to be reachable from this package, so it
 * cannot be private.
 */
package com.zallador.a3pos.activation;

import com.zallador.a3pos.manager.portal.update.AppManagementManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectionEnvironmentActivity_MembersInjector implements MembersInjector<SelectionEnvironmentActivity> {
  private final Provider<AppManagementManager> appManagementManagerProvider;

  public SelectionEnvironmentActivity_MembersInjector(
      Provider<AppManagementManager> appManagementManagerProvider) {
    this.appManagementManagerProvider = appManagementManagerProvider;
  }

  public static MembersInjector<SelectionEnvironmentActivity> create(
      Provider<AppManagementManager> appManagementManagerProvider) {
    return new SelectionEnvironmentActivity_MembersInjector(appManagementManagerProvider);
  }

  @Override
  public void injectMembers(SelectionEnvironmentActivity instance) {
    // Calls the provider once per injection, so whether instances are shared depends on the
    // provider's binding scope.
    injectAppManagementManager(instance, appManagementManagerProvider.get());
  }

  public static void injectAppManagementManager(SelectionEnvironmentActivity instance,
      AppManagementManager appManagementManager) {
    instance.appManagementManager = appManagementManager;
  }
}
