/*
 * Supplies the IO CoroutineDispatcher to Dagger by delegating to CoroutineModule.INSTANCE, and
 * rejects a null result through checkNotNullFromProvides. The factory is stateless, so create()
 * always returns the same lazily built instance.
 */
package sk.aldatra.kit.tool.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideIOCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIOCoroutineDispatcher();
  }

  public static CoroutineModule_ProvideIOCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIOCoroutineDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideIOCoroutineDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * This instance is created when the holder class is first touched, which happens inside
     * create().
     */
    private static final CoroutineModule_ProvideIOCoroutineDispatcherFactory INSTANCE = new CoroutineModule_ProvideIOCoroutineDispatcherFactory();
  }
}
