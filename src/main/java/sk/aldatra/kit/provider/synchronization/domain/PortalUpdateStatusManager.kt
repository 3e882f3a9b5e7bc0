/*
 * Contract for scheduling the recurring portal status report where the device allows it.
 */
package sk.aldatra.kit.provider.synchronization.domain

interface PortalUpdateStatusManager {
    fun checkAndRunPeriodicUpdateStatus()
}
