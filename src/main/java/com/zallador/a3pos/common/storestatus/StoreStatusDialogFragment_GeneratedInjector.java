/*
 * Declares the hook that injects dependencies into StoreStatusDialogFragment.
 */
package com.zallador.a3pos.common.storestatus;

public interface StoreStatusDialogFragment_GeneratedInjector {
  void injectStoreStatusDialogFragment(StoreStatusDialogFragment storeStatusDialogFragment);
}
