/*
 * Dagger module that only includes PlatformModule and adds no bindings.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.Module;

@Module(includes = { PlatformModule.class })
public final class HiltWrapper_PlatformModule {
}
