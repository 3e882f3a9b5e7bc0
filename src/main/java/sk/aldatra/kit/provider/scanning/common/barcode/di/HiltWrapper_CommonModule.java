/*
 * Pulls CommonModule into any Dagger graph that installs this wrapper module.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.di;

@dagger.Module(includes = {
    CommonModule.class
})
public final class HiltWrapper_CommonModule {
}
