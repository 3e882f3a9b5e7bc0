/*
 * Declares the hook through which an ExportLogsReceiver receives its injected fields.
 */
package sk.aldatra.kit.provider.files.data;

public interface ExportLogsReceiver_GeneratedInjector {
  void injectExportLogsReceiver(ExportLogsReceiver exportLogsReceiver);
}
