/*
 * Registers DocumentsModule through an empty module class that only includes it.
 */
package sk.aldatra.kit.provider.documents.di;

@dagger.Module(includes = DocumentsModule.class)
public final class HiltWrapper_DocumentsModule {
}
