/*
 * Makes AppManagementModule's bindings available wherever this module is installed.
 */
package sk.aldatra.kit.feature.appmanagement.di;

@dagger.Module(includes = AppManagementModule.class)
public final class HiltWrapper_AppManagementModule {
}
