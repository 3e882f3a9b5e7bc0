/*
 * Declares one method that injects dependencies into SelectionEnvironmentActivity.
 */
package com.zallador.a3pos.activation;

public interface SelectionEnvironmentActivity_GeneratedInjector {
  void injectSelectionEnvironmentActivity(SelectionEnvironmentActivity selectionEnvironmentActivity);
}
