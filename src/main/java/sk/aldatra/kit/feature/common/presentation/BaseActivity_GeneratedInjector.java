/*
 * Lets a Hilt component inject fields into a BaseActivity.
 */
package sk.aldatra.kit.feature.common.presentation;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
