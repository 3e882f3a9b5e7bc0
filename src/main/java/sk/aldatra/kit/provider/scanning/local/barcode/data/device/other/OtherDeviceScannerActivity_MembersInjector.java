/*
 * Fills the sender field of an OtherDeviceScannerActivity that already exists. injectMembers
 * fetches one OtherDeviceScannerSender from the provider and hands it to the static injectSender,
 * which assigns it directly.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherDeviceScannerActivity_MembersInjector implements MembersInjector<OtherDeviceScannerActivity> {
  private final Provider<OtherDeviceScannerSender> senderProvider;

  public OtherDeviceScannerActivity_MembersInjector(
      Provider<OtherDeviceScannerSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  public static MembersInjector<OtherDeviceScannerActivity> create(
      Provider<OtherDeviceScannerSender> senderProvider) {
    return new OtherDeviceScannerActivity_MembersInjector(senderProvider);
  }

  @Override
  public void injectMembers(OtherDeviceScannerActivity instance) {
    injectSender(instance, senderProvider.get());
  }

  /**
   * Writes straight into the field, so sender cannot be private in the activity, and any value it
   * already held is overwritten.
   */
  public static void injectSender(OtherDeviceScannerActivity instance,
      OtherDeviceScannerSender sender) {
    instance.sender = sender;
  }
}
