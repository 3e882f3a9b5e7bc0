/*
 * Pulls OtherDeviceScannerModule into any Dagger graph that installs this wrapper module.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.di;

@dagger.Module(includes = {
    OtherDeviceScannerModule.class
})
public final class HiltWrapper_OtherDeviceScannerModule {
}
