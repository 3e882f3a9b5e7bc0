/*
 * Hilt wrapper that inherits the initializer entry point unchanged and adds no members.
 */
package sk.aldatra.kit.provider.synchronization.common.data;

public interface HiltWrapper_ForegroundSynchronizationServiceInitializerEntryPoint extends ForegroundSynchronizationServiceInitializerEntryPoint {
}
