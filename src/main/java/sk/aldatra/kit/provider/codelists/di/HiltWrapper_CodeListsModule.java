/*
 * Exposes CodeListsModule's bindings to Dagger by including it, and declares no bindings of its
 * own.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.Module;

@Module(
    includes = CodeListsModule.class
)
public final class HiltWrapper_CodeListsModule {
}
