/*
 * Dagger module that only includes PrintingModule and adds no bindings of its own.
 */
package sk.aldatra.kit.provider.printing.di;

import dagger.Module;

@Module(
        includes = PrintingModule.class
)
public final class HiltWrapper_PrintingModule {
}
