/*
 * Holds a scale reading as a status plus an optional weight, which defaults to null. Status codes
 * are the strings "0" to "8".
 */
package com.zallador.a3pos.communication.nativeprotocol.model

data class ScaleWeightResult(
    val status: Status,
    val weight: Double? = null
) {

    enum class Status(val value: String) {
        SUCCESS("0"),
        NOT_CONNECTED_DIFFERENT_DEVICE_ON_PORT("1"),
        NOT_READY("2"),
        NO_RESPONSE("3"),
        RESPONSE_ERROR("4"),
        NOT_STABLE("5"),
        OVERLOADED("6"),
        NOT_CONNECTED_UNABLE_TO_OPEN_PORT("7"),
        READY("8");

        companion object {
            @JvmStatic
            fun fromString(value: String): ScaleWeightResult.Status = values().first { it.value == value }
        }
    }
}
