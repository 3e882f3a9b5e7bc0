/*
 * Dagger factory that turns the application Context into a FileSolver by passing it to
 * FileLoggingModule.provideFileLoggingSolver. The instance keeps only the Context provider. The
 * static method serves callers that already hold a Context.
 */
package com.zallador.a3pos.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class FileLoggingModule_ProvideFileLoggingSolverFactory implements Factory<FileSolver> {
  private final Provider<Context> applicationContextProvider;

  public FileLoggingModule_ProvideFileLoggingSolverFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public FileSolver get() {
    // The Context is fetched from its provider on each call, and the module is invoked again each
    // time.
    return provideFileLoggingSolver(applicationContextProvider.get());
  }

  public static FileLoggingModule_ProvideFileLoggingSolverFactory create(
      Provider<Context> applicationContextProvider) {
    return new FileLoggingModule_ProvideFileLoggingSolverFactory(applicationContextProvider);
  }

  public static FileSolver provideFileLoggingSolver(Context applicationContext) {
    // A null result from the module is rejected here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(FileLoggingModule.INSTANCE.provideFileLoggingSolver(applicationContext));
  }
}
