/*
 * Marker interface inheriting every method of AutomaticApplicationOperationCheckWorkerEntryPoint,
 * declaring none itself.
 */
package sk.aldatra.kit.provider.appmanagement.data;

public interface HiltWrapper_AutomaticApplicationOperationCheckWorkerEntryPoint extends AutomaticApplicationOperationCheckWorkerEntryPoint {
}
