/*
 * Holds an IPv4 host and port pair, checks the host format, and derives the address prefix. An
 * empty host with port -1 marks the invalid instance.
 */
package com.zallador.a3pos.models

import kotlin.text.RegexOption

data class IPv4Address(val ip: String, val port: Int) {

    /**
     * Only port -1 is rejected; no other port range check is made.
     */
    val isValid: Boolean get() = !ip.isBlank() && port != -1 && IP_REGEX.matches(ip)

    val subAddress: String
        get() = ip.replaceAfterLast(
            delimiter = ".",
            replacement = ""
        )

    companion object {
        // Each of the four octets must be 0–255, and leading zeros such as "001" are accepted.
        private val IP_REGEX = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])\$".toRegex(RegexOption.IGNORE_CASE)
        const val LOCALHOST = "127.0.0.1"
        val invalid: IPv4Address = IPv4Address("", -1)
    }

}
