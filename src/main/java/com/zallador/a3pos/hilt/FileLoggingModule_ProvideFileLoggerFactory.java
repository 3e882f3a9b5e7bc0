/*
 * Dagger factory that builds a FileLogger by pulling a CoroutineScope, a FileSolver and a
 * RemoteSettingsRepository from their providers and passing them to
 * FileLoggingModule.provideFileLogger. Instances come from create or the constructor and only keep
 * the three providers. The static provideFileLogger lets code that already holds the three
 * dependencies skip the providers entirely.
 */
package com.zallador.a3pos.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.file.FileLogger;
import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class FileLoggingModule_ProvideFileLoggerFactory implements Factory<FileLogger> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<FileSolver> fileSolverProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public FileLoggingModule_ProvideFileLoggerFactory(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<FileSolver> fileSolverProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.fileSolverProvider = fileSolverProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public FileLogger get() {
    // Every call resolves all three providers again and calls the module again, so this factory
    // caches nothing itself; any single-instance behaviour must come from scoping elsewhere.
    return provideFileLogger(coroutineScopeProvider.get(), fileSolverProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static FileLoggingModule_ProvideFileLoggerFactory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<FileSolver> fileSolverProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new FileLoggingModule_ProvideFileLoggerFactory(coroutineScopeProvider, fileSolverProvider, remoteSettingsRepositoryProvider);
  }

  public static FileLogger provideFileLogger(CoroutineScope coroutineScope,
      FileSolver fileSolver, RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws when the module returns null, so a null logger fails here
    // rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(FileLoggingModule.INSTANCE.provideFileLogger(coroutineScope, fileSolver, remoteSettingsRepository));
  }
}
