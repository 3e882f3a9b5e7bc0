/*
 * Wraps KeyModule.provide() in a Dagger Factory of Boolean, so get() always returns a boxed true.
 * The factory keeps no state, so create() hands every caller the same instance.
 */
package sk.aldatra.update.viewmodel;

import dagger.internal.Factory;

public final class PostponeDataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostponeDataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostponeDataUpdateActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built on the first create() call, and class initialization makes this
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final PostponeDataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostponeDataUpdateActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
