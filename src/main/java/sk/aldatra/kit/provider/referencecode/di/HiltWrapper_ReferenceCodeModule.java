/*
 * Dagger module that only includes ReferenceCodeModule and adds no bindings of its own.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.Module;

@Module(includes = ReferenceCodeModule.class)
public final class HiltWrapper_ReferenceCodeModule {
}
