/*
 * Declares the hook Hilt's component uses to fill LauncherActivity's injected fields.
 */
package com.zallador.a3pos.screens.launcher;

public interface LauncherActivity_GeneratedInjector {
  void injectLauncherActivity(LauncherActivity launcherActivity);
}
