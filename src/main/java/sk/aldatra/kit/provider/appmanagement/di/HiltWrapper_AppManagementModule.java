/*
 * Declares a module with no bindings of its own; it only includes AppManagementModule.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.Module;

@Module(
    includes = {
        AppManagementModule.class
    }
)
public final class HiltWrapper_AppManagementModule {
}
