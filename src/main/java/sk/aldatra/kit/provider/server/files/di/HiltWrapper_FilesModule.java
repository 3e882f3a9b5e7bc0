/*
 * Empty Dagger module class whose annotation includes FilesModule's bindings.
 */
package sk.aldatra.kit.provider.server.files.di;

@dagger.Module(
    includes = {
            FilesModule.class
    }
)
public final class HiltWrapper_FilesModule {
}
