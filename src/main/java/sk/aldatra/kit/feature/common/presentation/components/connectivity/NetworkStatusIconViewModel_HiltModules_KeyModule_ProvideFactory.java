/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean: get() boxes the same constant true,
 * and create() returns one shared instance.
 */
package sk.aldatra.kit.feature.common.presentation.components.connectivity;

import dagger.internal.Factory;

public final class NetworkStatusIconViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NetworkStatusIconViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NetworkStatusIconViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the shared factory is built
   * once, lazily.
   */
  private static final class InstanceHolder {
    private static final NetworkStatusIconViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetworkStatusIconViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
