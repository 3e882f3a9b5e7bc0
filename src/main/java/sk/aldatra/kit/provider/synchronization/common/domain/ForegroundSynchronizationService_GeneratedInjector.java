/*
 * Lets a Hilt component inject the dependencies of a ForegroundSynchronizationService instance.
 */
package sk.aldatra.kit.provider.synchronization.common.domain;

public interface ForegroundSynchronizationService_GeneratedInjector {
    void injectForegroundSynchronizationService(ForegroundSynchronizationService foregroundSynchronizationService);
}
