/*
 * Models a host device as one of three nested data classes, IP, USB and TEST, each passing its own
 * fixed communication type plus id, name, ordinal number, usage modes and protocol to the shared
 * base constructor. Three enums turn stored integer codes into values through from(), falling back
 * to a default for unknown codes. Only IP carries an address and adds validity, localhost and
 * content-comparison helpers.
 */
package sk.aldatra.hostdevice.model

import com.zallador.a3pos.models.IPv4Address

/**
 * The constructor is private, so only the nested classes can extend it, and each sets its
 * communication type itself.
 */
abstract class HostDevice private constructor(
    val communicationType: CommunicationType,
    open val id: Long,
    open val name: String,
    open val ordinalNumber: Long,
    open val usageModes: Set<UsageMode>,
    open val protocol: Protocol,
) {

    enum class Protocol(val value: Int) {
        EPSON(0),
        FISKAL_PRO(1);

        companion object {
            @JvmStatic
            fun from(value: Int): Protocol {
                // An unknown code such as 5 yields EPSON instead of throwing.
                return Protocol.values().find { it.value == value } ?: EPSON
            }
        }
    }

    enum class CommunicationType(val value: Int) {
            IP(0),
            USB(1),
            TEST(2);

            companion object {
                @JvmStatic
                fun from(value: Int): CommunicationType {
                    // Unknown codes resolve to IP.
                    return CommunicationType.values().find { it.value == value } ?: IP
                }
            }
    }

    enum class UsageMode(val value: Int) {
        ALL(-1),
        BON(1);

        companion object {
            @JvmStatic
            fun from(value: Int): UsageMode {
                // Unknown codes resolve to ALL, whose code is -1 while BON is 1.
                return UsageMode.values().find { it.value == value } ?: ALL
            }
        }
    }

    data class IP(
        override val id: Long,
        override val name: String,
        override val ordinalNumber: Long,
        override val usageModes: Set<UsageMode>,
        override val protocol: Protocol,
        val ipv4address: IPv4Address = IPv4Address.invalid,
    ): HostDevice(
        communicationType = CommunicationType.IP,
        id = id,
        name = name,
        ordinalNumber = ordinalNumber,
        usageModes = usageModes,
        protocol = protocol
    )  {

        /**
         * Computed once at construction from ipv4address; copy() builds a new instance, so it
         * recomputes.
         */
        val isValid = ipv4address.isValid

        val isNotValid = !isValid

        val isLocalHost = ipv4address.ip == "127.0.0.1"

        /**
         * Ignores id, name, ordinalNumber and usageModes, unlike data class equals; both sides are
         * IP, so the communicationType check always passes.
         */
        fun isContentSame(ipHostDevice: IP): Boolean =
            this.ipv4address == ipHostDevice.ipv4address &&
                this.protocol == ipHostDevice.protocol &&
                this.communicationType ==  ipHostDevice.communicationType
    }

    data class USB(
        override val id: Long,
        override val name: String,
        override val ordinalNumber: Long,
        override val usageModes: Set<UsageMode>,
        override val protocol: Protocol
    ): HostDevice(
        communicationType = CommunicationType.USB,
        id = id,
        name = name,
        ordinalNumber = ordinalNumber,
        usageModes = usageModes,
        protocol = protocol
    )

    /**
     * Same shape as USB but reports CommunicationType.TEST.
     */
    data class TEST(
        override val id: Long,
        override val name: String,
        override val ordinalNumber: Long,
        override val usageModes: Set<UsageMode>,
        override val protocol: Protocol
    ): HostDevice(
        communicationType = CommunicationType.TEST,
        id = id,
        name = name,
        ordinalNumber = ordinalNumber,
        usageModes = usageModes,
        protocol = protocol
    )
}
