/*
 * A snapshot of discovery. The defaults mean idle with no services found, and because services is
 * a Set, equal entries collapse.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.model

data class DiscoveryState(
    val isRunning: Boolean = false,
    val services: Set<NetworkService> = emptySet()
)
