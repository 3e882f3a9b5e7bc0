/*
 * Declares the one method that injects an AppManagementActivity's members.
 */
package sk.aldatra.kit.feature.appmanagement.presentation;

public interface AppManagementActivity_GeneratedInjector {
    void injectAppManagementActivity(AppManagementActivity appManagementActivity);
}
