/*
 * Dagger Factory that supplies an AppManager by taking a FileSolver from its provider and passing
 * it to AppManagerModule's provideAppManager. The static create wraps a provider into this
 * factory. The static provideAppManager can also be called directly with a FileSolver already in
 * hand.
 */
package com.zallador.a3pos.manager.app.hilt;

import com.zallador.a3pos.manager.app.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class AppManagerModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final Provider<FileSolver> fileLoggingSolverProvider;

  public AppManagerModule_ProvideAppManagerFactory(
      Provider<FileSolver> fileLoggingSolverProvider) {
    // Storing only the provider means no FileSolver is resolved until get() runs.
    this.fileLoggingSolverProvider = fileLoggingSolverProvider;
  }

  @Override
  public AppManager get() {
    return provideAppManager(fileLoggingSolverProvider.get());
  }

  public static AppManagerModule_ProvideAppManagerFactory create(
      Provider<FileSolver> fileLoggingSolverProvider) {
    return new AppManagerModule_ProvideAppManagerFactory(fileLoggingSolverProvider);
  }

  public static AppManager provideAppManager(FileSolver fileLoggingSolver) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(AppManagerModule.INSTANCE.provideAppManager(fileLoggingSolver));
  }
}
