/*
 * Empty Dagger module class whose annotation includes DocumentsModule's bindings.
 */
package sk.aldatra.kit.provider.server.documents.di;

@dagger.Module(
    includes = {
            DocumentsModule.class
    }
)
public final class HiltWrapper_DocumentsModule {
}
