/*
 * Turns an Android Context into a UsbRs232DeviceManager through the module's
 * provideUsbRs232DeviceManager method. The Context is fetched from its provider only when get
 * runs.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager;

public final class NativeProtocolClientModule_ProvideUsbRs232DeviceManagerFactory implements Factory<UsbRs232DeviceManager> {
  private final Provider<Context> contextProvider;

  public NativeProtocolClientModule_ProvideUsbRs232DeviceManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbRs232DeviceManager get() {
    // A new lookup happens on each call; any reuse of the manager has to come from the module
    // method or the binding's scope.
    return provideUsbRs232DeviceManager(contextProvider.get());
  }

  public static NativeProtocolClientModule_ProvideUsbRs232DeviceManagerFactory create(
      Provider<Context> contextProvider) {
    return new NativeProtocolClientModule_ProvideUsbRs232DeviceManagerFactory(contextProvider);
  }

  public static UsbRs232DeviceManager provideUsbRs232DeviceManager(Context context) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NativeProtocolClientModule.INSTANCE.provideUsbRs232DeviceManager(context));
  }
}
