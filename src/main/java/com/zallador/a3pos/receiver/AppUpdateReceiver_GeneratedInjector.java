/*
 * Declares the hook Dagger calls to fill an AppUpdateReceiver's injected fields.
 */
package com.zallador.a3pos.receiver;

public interface AppUpdateReceiver_GeneratedInjector {
  void injectAppUpdateReceiver(AppUpdateReceiver appUpdateReceiver);
}
