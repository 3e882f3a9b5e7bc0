/*
 * Builds an OtherDeviceScannerMediator from an Android Context. Each get() takes a Context from
 * its provider and forwards it to the companion object's provideOtherDeviceScannerMediator. The
 * static create builds the factory, and the static provide method can be called directly with a
 * Context.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerMediator;

public final class OtherDeviceScannerModule_Companion_ProvideOtherDeviceScannerMediatorFactory implements Factory<OtherDeviceScannerMediator> {
  private final Provider<Context> contextProvider;

  public OtherDeviceScannerModule_Companion_ProvideOtherDeviceScannerMediatorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OtherDeviceScannerMediator get() {
    return provideOtherDeviceScannerMediator(contextProvider.get());
  }

  public static OtherDeviceScannerModule_Companion_ProvideOtherDeviceScannerMediatorFactory create(
      Provider<Context> contextProvider) {
    return new OtherDeviceScannerModule_Companion_ProvideOtherDeviceScannerMediatorFactory(contextProvider);
  }

  /**
   * If the companion method returns null, checkNotNullFromProvides throws instead of passing null
   * on.
   */
  public static OtherDeviceScannerMediator provideOtherDeviceScannerMediator(Context context) {
    return Preconditions.checkNotNullFromProvides(OtherDeviceScannerModule.Companion.provideOtherDeviceScannerMediator(context));
  }
}
