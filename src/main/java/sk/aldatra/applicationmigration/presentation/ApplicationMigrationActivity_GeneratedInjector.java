/*
 * Declares the single method that injects dependencies into an ApplicationMigrationActivity.
 */
package sk.aldatra.applicationmigration.presentation;

public interface ApplicationMigrationActivity_GeneratedInjector {
  void injectApplicationMigrationActivity(
      ApplicationMigrationActivity applicationMigrationActivity);
}
