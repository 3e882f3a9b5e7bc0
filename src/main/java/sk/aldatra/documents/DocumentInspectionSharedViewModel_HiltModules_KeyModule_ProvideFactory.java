/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create() returns one shared
 * instance held in a nested holder class, which the JVM initializes lazily on first access. get()
 * boxes the value returned by provide().
 */
package sk.aldatra.documents;

import dagger.internal.Factory;

public final class DocumentInspectionSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentInspectionSharedViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentInspectionSharedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom creates this single instance the first time create() is called, with
     * class-initialization guaranteeing thread-safe setup.
     */
    private static final DocumentInspectionSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentInspectionSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
