/*
 * Fills the hostDeviceConfigurationDatabase field of an AppUpdateReceiver for Dagger when the
 * receiver was constructed elsewhere. injectMembers reads the provider once per call and hands the
 * value to the static setter.
 */
package com.zallador.a3pos.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.hostdevice.room.HostDeviceConfigurationDatabase;

public final class AppUpdateReceiver_MembersInjector implements MembersInjector<AppUpdateReceiver> {
  private final Provider<HostDeviceConfigurationDatabase> hostDeviceConfigurationDatabaseProvider;

  public AppUpdateReceiver_MembersInjector(
      Provider<HostDeviceConfigurationDatabase> hostDeviceConfigurationDatabaseProvider) {
    this.hostDeviceConfigurationDatabaseProvider = hostDeviceConfigurationDatabaseProvider;
  }

  public static MembersInjector<AppUpdateReceiver> create(
      Provider<HostDeviceConfigurationDatabase> hostDeviceConfigurationDatabaseProvider) {
    return new AppUpdateReceiver_MembersInjector(hostDeviceConfigurationDatabaseProvider);
  }

  @Override
  public void injectMembers(AppUpdateReceiver instance) {
    injectHostDeviceConfigurationDatabase(instance, hostDeviceConfigurationDatabaseProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package. Calling it again
   * replaces the earlier value, and a null argument is stored unchanged.
   */
  public static void injectHostDeviceConfigurationDatabase(AppUpdateReceiver instance,
      HostDeviceConfigurationDatabase hostDeviceConfigurationDatabase) {
    instance.hostDeviceConfigurationDatabase = hostDeviceConfigurationDatabase;
  }
}
