/*
 * Extracts printable details from Android LinkProperties: the first non-loopback IPv4 address, the
 * interface's hardware address, the first usable IPv4 gateway and the mask of the first IPv4 link
 * address. Each function returns null when nothing matches. Private helpers turn addresses into
 * bare dotted text, bytes into colon-separated hex and a prefix length into a dotted mask.
 */
package sk.aldatra.kit.provider.connectivity

import android.net.LinkProperties
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

private const val INVALID_IP_V4_GATEWAY_ADDRESS = "/0.0.0.0"

private val log by lazy { Logging("LinkPropertiesExtensions") }

internal fun LinkProperties.getIpAddress(): String? {
    val ipV4Address = linkAddresses.map { linkAddress ->
        linkAddress.address
    }.firstOrNull { address ->
        address is Inet4Address && !address.isLoopbackAddress
    }

    // IPv6 addresses are skipped entirely, so an IPv6-only link yields null.
    return ipV4Address?.getClearFormat()
}

internal fun LinkProperties.getMacAddress(): String? {
    // Only SocketException is caught and logged. A null interface name, an unknown interface or no
    // hardware address gives null with no log.
    return try {
        interfaceName?.let { name ->
            NetworkInterface.getByName(name)?.hardwareAddress?.getFormatted()
        }
    } catch (e: SocketException) {
        log { Event.Error.Critical(e, "Failed to get MAC address.") }
        null
    }
}

internal fun LinkProperties.getGatewayIpAddress(): String? {
    // Routes are scanned in their listed order, and the first IPv4 gateway that passes every check
    // wins.
    val ipV4Address = routes.map { routeInfo ->
        routeInfo.gateway
    }.firstOrNull { address ->
        address is Inet4Address && !address.isLoopbackAddress && address.isValidGateway()
    }

    return ipV4Address?.getClearFormat()
}

internal fun LinkProperties.getSubnetMask(): String? {
    // The prefix length comes from the first IPv4 link address even when that address is loopback,
    // unlike getIpAddress.
    val prefixLength = linkAddresses.firstOrNull { address ->
        address.address is Inet4Address
    }?.prefixLength
    return prefixLength?.getSubnetMaskFromPrefixLength()
}

private fun ByteArray.getFormatted(): String {
    // Each byte becomes two upper-case hex digits, with negative bytes printed unsigned. Bytes
    // 0x0A and 0xFF give "0A:FF".
    return this.joinToString(":") { String.format("%02X", it) }
}

private fun InetAddress.getClearFormat(): String {
    return this.toString().replaceBefore("/", "").drop(1)
}

private fun Inet4Address.isValidGateway(): Boolean {
    return this.toString() != INVALID_IP_V4_GATEWAY_ADDRESS
}

private fun Int.getSubnetMaskFromPrefixLength(): String {
    val mask = (0xFFFFFFFFL shl (32 - this)) and 0xFFFFFFFFL
    val octets = listOf(
        (mask and 0xFF000000L) shr 24,
        (mask and 0xFF0000L) shr 16,
        (mask and 0xFF00L) shr 8,
        mask and 0xFFL
    )
    return octets.joinToString(".")
}
