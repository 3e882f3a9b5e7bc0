/*
 * Exposes the main CoroutineDispatcher to Dagger. get() and the static
 * provideMainCoroutineDispatcher() both call CoroutineModule.INSTANCE and throw on a null return.
 * Holding no fields, the factory is shared through a single instance from create().
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideMainCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainCoroutineDispatcher();
  }

  public static CoroutineModule_ProvideMainCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainCoroutineDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideMainCoroutineDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * This instance is built once, when create() first loads the holder class.
     */
    private static final CoroutineModule_ProvideMainCoroutineDispatcherFactory INSTANCE = new CoroutineModule_ProvideMainCoroutineDispatcherFactory();
  }
}
