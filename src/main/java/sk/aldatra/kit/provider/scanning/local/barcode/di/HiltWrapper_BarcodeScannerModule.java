/*
 * Pulls BarcodeScannerModule into any Dagger graph that installs this wrapper module.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.di;

@dagger.Module(includes = {
    BarcodeScannerModule.class
})
public final class HiltWrapper_BarcodeScannerModule {
}
