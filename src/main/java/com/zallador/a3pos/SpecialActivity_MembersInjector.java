/*
 * Dagger members injector that fills SpecialActivity's fileLoggingSolver field. create wraps a
 * FileSolver provider. Each injectMembers call asks that provider for an instance and assigns it
 * through the static injectFileLoggingSolver helper, which code holding a FileSolver can also call
 * on its own.
 */
package com.zallador.a3pos;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class SpecialActivity_MembersInjector implements MembersInjector<SpecialActivity> {
  private final Provider<FileSolver> fileLoggingSolverProvider;

  public SpecialActivity_MembersInjector(Provider<FileSolver> fileLoggingSolverProvider) {
    this.fileLoggingSolverProvider = fileLoggingSolverProvider;
  }

  public static MembersInjector<SpecialActivity> create(
      Provider<FileSolver> fileLoggingSolverProvider) {
    return new SpecialActivity_MembersInjector(fileLoggingSolverProvider);
  }

  @Override
  public void injectMembers(SpecialActivity instance) {
    injectFileLoggingSolver(instance, fileLoggingSolverProvider.get());
  }

  public static void injectFileLoggingSolver(SpecialActivity instance,
      FileSolver fileLoggingSolver) {
    // Writes the field directly, which works only because the field is not private.
    instance.fileLoggingSolver = fileLoggingSolver;
  }
}
