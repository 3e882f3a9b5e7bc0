/*
 * Marker interface that inherits every member of PortalUpdateStatusWorkerEntryPoint and adds none.
 */
package sk.aldatra.kit.provider.synchronization.domain;

public interface HiltWrapper_PortalUpdateStatusWorkerEntryPoint extends PortalUpdateStatusWorkerEntryPoint {
}
