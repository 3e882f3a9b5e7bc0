/*
 * Dagger module that includes NavigationModule wherever it is installed.
 */
package sk.aldatra.kit.feature.common.di;

import dagger.Module;

@Module(includes = NavigationModule.class)
public final class HiltWrapper_NavigationModule {
}
