/*
 * Supplies an ExportLogsScheduler built by FilesModule.INSTANCE from an Android Context. get()
 * resolves the context from its provider on every call and passes it to the static provide method,
 * which rejects a null scheduler.
 */
package sk.aldatra.kit.provider.files.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler;

public final class FilesModule_ProvideExportLogsSchedulerFactory implements Factory<ExportLogsScheduler> {
  /**
   * The Context is taken from the provider at get() time rather than when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public FilesModule_ProvideExportLogsSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExportLogsScheduler get() {
    return provideExportLogsScheduler(contextProvider.get());
  }

  public static FilesModule_ProvideExportLogsSchedulerFactory create(
      Provider<Context> contextProvider) {
    return new FilesModule_ProvideExportLogsSchedulerFactory(contextProvider);
  }

  public static ExportLogsScheduler provideExportLogsScheduler(Context context) {
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideExportLogsScheduler(context));
  }
}
