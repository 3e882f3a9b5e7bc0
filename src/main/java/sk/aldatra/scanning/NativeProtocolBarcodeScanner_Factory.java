/*
 * Constructs NativeProtocolBarcodeScanner objects around a NativeCommunicator. get() resolves the
 * communicator from its provider on every call and forwards it to newInstance, which invokes the
 * constructor. The static create() wraps a provider for use in the dependency graph, while
 * newInstance() serves callers that already hold a communicator.
 */
package sk.aldatra.scanning;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeProtocolBarcodeScanner_Factory implements Factory<NativeProtocolBarcodeScanner> {
  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  public NativeProtocolBarcodeScanner_Factory(
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
  }

  @Override
  public NativeProtocolBarcodeScanner get() {
    return newInstance(nativeCommunicatorProvider.get());
  }

  public static NativeProtocolBarcodeScanner_Factory create(
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    return new NativeProtocolBarcodeScanner_Factory(nativeCommunicatorProvider);
  }

  public static NativeProtocolBarcodeScanner newInstance(NativeCommunicator nativeCommunicator) {
    return new NativeProtocolBarcodeScanner(nativeCommunicator);
  }
}
