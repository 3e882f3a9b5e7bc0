/*
 * Declares the method through which the dependency graph injects fields into a
 * PostponeDataUpdateActivity.
 */
package sk.aldatra.update.ui;

public interface PostponeDataUpdateActivity_GeneratedInjector {
  void injectPostponeDataUpdateActivity(PostponeDataUpdateActivity postponeDataUpdateActivity);
}
