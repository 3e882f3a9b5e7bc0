/*
 * Includes FilesModule via an empty module class that declares no bindings itself.
 */
package sk.aldatra.kit.provider.files.di;

@dagger.Module(includes = FilesModule.class)
public final class HiltWrapper_FilesModule {
}
