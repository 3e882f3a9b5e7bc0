/*
 * Pulls ScanningNativeProtocolModule into any Dagger graph that installs this wrapper module.
 */
package sk.aldatra.kit.provider.scanning.nativeprotocol.di;

@dagger.Module(includes = {
    ScanningNativeProtocolModule.class
})
public final class HiltWrapper_ScanningNativeProtocolModule {
}
