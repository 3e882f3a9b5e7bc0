/*
 * Supplies the default CoroutineDispatcher to Dagger: both get() and the static
 * provideDefaultCoroutineDispatcher() delegate to the CoroutineModule singleton, and
 * checkNotNullFromProvides throws if it returns null. create() hands out one shared instance
 * because the factory holds no state.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideDefaultCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultCoroutineDispatcher();
  }

  public static CoroutineModule_ProvideDefaultCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultCoroutineDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideDefaultCoroutineDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class on the first create() call, so that is when the single
     * instance is built.
     */
    private static final CoroutineModule_ProvideDefaultCoroutineDispatcherFactory INSTANCE = new CoroutineModule_ProvideDefaultCoroutineDispatcherFactory();
  }
}
