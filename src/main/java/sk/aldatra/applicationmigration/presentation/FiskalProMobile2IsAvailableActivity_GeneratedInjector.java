/*
 * Declares the single method that injects dependencies into a FiskalProMobile2IsAvailableActivity.
 */
package sk.aldatra.applicationmigration.presentation;

public interface FiskalProMobile2IsAvailableActivity_GeneratedInjector {
  void injectFiskalProMobile2IsAvailableActivity(
      FiskalProMobile2IsAvailableActivity fiskalProMobile2IsAvailableActivity);
}
