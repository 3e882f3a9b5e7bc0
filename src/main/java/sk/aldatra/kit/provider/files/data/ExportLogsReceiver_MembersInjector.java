/*
 * Fills the exportLogsScheduler field of an ExportLogsReceiver. injectMembers resolves the
 * scheduler from the provider and delegates to the static injectExportLogsScheduler, which writes
 * the field directly, so that field must stay accessible from this package.
 */
package sk.aldatra.kit.provider.files.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler;

public final class ExportLogsReceiver_MembersInjector implements MembersInjector<ExportLogsReceiver> {
  private final Provider<ExportLogsScheduler> exportLogsSchedulerProvider;

  public ExportLogsReceiver_MembersInjector(
      Provider<ExportLogsScheduler> exportLogsSchedulerProvider) {
    this.exportLogsSchedulerProvider = exportLogsSchedulerProvider;
  }

  public static MembersInjector<ExportLogsReceiver> create(
      Provider<ExportLogsScheduler> exportLogsSchedulerProvider) {
    return new ExportLogsReceiver_MembersInjector(exportLogsSchedulerProvider);
  }

  @Override
  public void injectMembers(ExportLogsReceiver instance) {
    injectExportLogsScheduler(instance, exportLogsSchedulerProvider.get());
  }

  public static void injectExportLogsScheduler(ExportLogsReceiver instance,
      ExportLogsScheduler exportLogsScheduler) {
    // Overwrites any existing value; the receiver should not read this field before injection has
    // run.
    instance.exportLogsScheduler = exportLogsScheduler;
  }
}
