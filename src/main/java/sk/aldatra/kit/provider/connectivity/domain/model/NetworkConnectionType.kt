/*
 * Network connection kinds, each carrying an interfaceName string, for example wlan for WIFI.
 */
package sk.aldatra.kit.provider.connectivity.domain.model

enum class NetworkConnectionType(val interfaceName: String) {
    ETHERNET("eth"),
    WIFI("wlan"),
    MOBILE("rmnet"),
    NONE("none")
}
