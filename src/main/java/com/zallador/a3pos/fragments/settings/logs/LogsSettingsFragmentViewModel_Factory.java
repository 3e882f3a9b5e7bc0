/*
 * Builds LogsSettingsFragmentViewModel instances for Dagger. The factory keeps one Provider per
 * constructor argument, and each get() call asks every provider for a value before passing the
 * values to newInstance, which runs the constructor. create() only wraps the three providers. The
 * factory caches no view model, so whether two get() calls share arguments depends on how the
 * providers are scoped.
 */
package com.zallador.a3pos.fragments.settings.logs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class LogsSettingsFragmentViewModel_Factory implements Factory<LogsSettingsFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<FileSolver> fileLoggingSolverProvider;

  public LogsSettingsFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<FileSolver> fileLoggingSolverProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.fileLoggingSolverProvider = fileLoggingSolverProvider;
  }

  @Override
  public LogsSettingsFragmentViewModel get() {
    // The providers are read in the constructor's parameter order: application, remote settings
    // repository, then file solver.
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get(), fileLoggingSolverProvider.get());
  }

  public static LogsSettingsFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<FileSolver> fileLoggingSolverProvider) {
    return new LogsSettingsFragmentViewModel_Factory(applicationProvider, remoteSettingsRepositoryProvider, fileLoggingSolverProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three dependencies build the view
   * model without creating a factory.
   */
  public static LogsSettingsFragmentViewModel newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository, FileSolver fileLoggingSolver) {
    return new LogsSettingsFragmentViewModel(application, remoteSettingsRepository, fileLoggingSolver);
  }
}
