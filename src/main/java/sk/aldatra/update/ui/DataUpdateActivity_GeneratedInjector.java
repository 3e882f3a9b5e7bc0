/*
 * Declares the method through which the dependency graph injects fields into a DataUpdateActivity.
 */
package sk.aldatra.update.ui;

public interface DataUpdateActivity_GeneratedInjector {
  void injectDataUpdateActivity(DataUpdateActivity dataUpdateActivity);
}
