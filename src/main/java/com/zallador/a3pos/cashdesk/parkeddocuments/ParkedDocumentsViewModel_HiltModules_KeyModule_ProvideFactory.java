/*
 * Exposes KeyModule's constant true as a Dagger Factory. Both get() and the static provide()
 * delegate to KeyModule.provide, and create() always returns one shared instance held lazily in
 * InstanceHolder.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments;

import dagger.internal.Factory;

public final class ParkedDocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParkedDocumentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParkedDocumentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ParkedDocumentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParkedDocumentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
