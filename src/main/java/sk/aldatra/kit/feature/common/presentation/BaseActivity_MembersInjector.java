package sk.aldatra.kit.feature.common.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * Fills BaseActivity's injected fields after the activity object already exists, drawing one value
 * from each provider. The activity's own code must not use these fields before injectMembers has
 * run.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.usbRs232DeviceManagerProvider = usbRs232DeviceManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BaseActivity_MembersInjector(usbRs232DeviceManagerProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The USB RS232 manager is assigned before the repository; each provider is called once per
    // injection.
    injectUsbRs232DeviceManager(instance, usbRs232DeviceManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectUsbRs232DeviceManager(BaseActivity instance,
      UsbRs232DeviceManager usbRs232DeviceManager) {
    // The field is written directly, so it must stay non-private in BaseActivity for this
    // assignment to compile.
    instance.usbRs232DeviceManager = usbRs232DeviceManager;
  }

  public static void injectRemoteSettingsRepository(BaseActivity instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Injecting a second time replaces any earlier repository with a fresh value from the
    // provider.
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
