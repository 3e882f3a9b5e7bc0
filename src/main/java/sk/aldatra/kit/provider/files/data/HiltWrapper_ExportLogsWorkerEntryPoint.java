/*
 * Extends ExportLogsWorkerEntryPoint without adding members, exposing it under a wrapper type.
 */
package sk.aldatra.kit.provider.files.data;

public interface HiltWrapper_ExportLogsWorkerEntryPoint extends ExportLogsWorkerEntryPoint {
}
