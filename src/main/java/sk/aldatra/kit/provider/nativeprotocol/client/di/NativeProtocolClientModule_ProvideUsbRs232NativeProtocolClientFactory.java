/*
 * Assembles a UsbRs232NativeProtocolClient from a CoroutineDispatcher and a UsbRs232DeviceManager,
 * each taken from its own provider and passed in that order to the module's
 * provideUsbRs232NativeProtocolClient. Both providers are held without being resolved until get is
 * called. The module method's result passes through a null check, so a null client never reaches
 * callers.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager;
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient;

public final class NativeProtocolClientModule_ProvideUsbRs232NativeProtocolClientFactory implements Factory<UsbRs232NativeProtocolClient> {
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  /**
   * The device manager comes from this provider, so whatever binding serves UsbRs232DeviceManager
   * decides which manager instance the client receives.
   */
  private final Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider;

  public NativeProtocolClientModule_ProvideUsbRs232NativeProtocolClientFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.usbRs232DeviceManagerProvider = usbRs232DeviceManagerProvider;
  }

  @Override
  public UsbRs232NativeProtocolClient get() {
    // The dispatcher is resolved first and then the device manager, on every call; swapping the
    // argument order in the delegate call would not compile, because the parameter types differ.
    return provideUsbRs232NativeProtocolClient(ioCoroutineDispatcherProvider.get(), usbRs232DeviceManagerProvider.get());
  }

  public static NativeProtocolClientModule_ProvideUsbRs232NativeProtocolClientFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<UsbRs232DeviceManager> usbRs232DeviceManagerProvider) {
    return new NativeProtocolClientModule_ProvideUsbRs232NativeProtocolClientFactory(ioCoroutineDispatcherProvider, usbRs232DeviceManagerProvider);
  }

  public static UsbRs232NativeProtocolClient provideUsbRs232NativeProtocolClient(
      CoroutineDispatcher ioCoroutineDispatcher, UsbRs232DeviceManager usbRs232DeviceManager) {
    // Throws NullPointerException when the module method yields null.
    return Preconditions.checkNotNullFromProvides(NativeProtocolClientModule.INSTANCE.provideUsbRs232NativeProtocolClient(ioCoroutineDispatcher, usbRs232DeviceManager));
  }
}
