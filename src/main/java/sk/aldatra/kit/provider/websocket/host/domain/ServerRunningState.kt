/*
 * Server state snapshot; defaults mean not running, no port, empty identifier.
 */
package sk.aldatra.kit.provider.websocket.host.domain

data class ServerRunningState(
    val identifier: String = "",
    val isRunning: Boolean = false,
    val port: Int? = null,
)
