/*
 * Dagger factory with no dependencies that obtains the file-logging CoroutineScope from
 * FileLoggingModule; because it holds no state, create always hands back one shared instance.
 */
package com.zallador.a3pos.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class FileLoggingModule_ProvideFileLoggingCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    // Each get calls the module again; whether the same scope comes back depends on the module.
    return provideFileLoggingCoroutineScope();
  }

  public static FileLoggingModule_ProvideFileLoggingCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideFileLoggingCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(FileLoggingModule.INSTANCE.provideFileLoggingCoroutineScope());
  }

  /**
   * The nested holder class is initialised by the JVM on first use, so the shared instance is
   * created lazily and only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final FileLoggingModule_ProvideFileLoggingCoroutineScopeFactory INSTANCE = new FileLoggingModule_ProvideFileLoggingCoroutineScopeFactory();
  }
}
