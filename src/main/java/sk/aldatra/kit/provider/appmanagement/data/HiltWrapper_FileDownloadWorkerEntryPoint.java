/*
 * Marker interface inheriting every method of FileDownloadWorkerEntryPoint without adding any.
 */
package sk.aldatra.kit.provider.appmanagement.data;

public interface HiltWrapper_FileDownloadWorkerEntryPoint extends FileDownloadWorkerEntryPoint {
}
