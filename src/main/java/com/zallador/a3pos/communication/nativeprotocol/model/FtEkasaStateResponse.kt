/*
 * Parses a backslash-separated state reply from the device into a status, certificate expiry data,
 * a VAT id, a device type and two counters. fromStringResponse maps the first field through
 * Status.fromInt. For NOT_ACTIVE, no other field is read and every other property is null;
 * otherwise fields 1 to 6 fill the properties in order. Numeric fields that fail to parse become
 * null, but a non-numeric or unlisted status code throws.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

data class FtEkasaStateResponse(
    val status: Status,
    val daysToCertificateExpiration: Int?,
    val dateTimeCertificateExpiration: String?,
    val vatId: String?,
    val type: Type?,
    val offlineDocumentCount: Int?,
    val freeChduBlockCount: Int?
) {

    companion object {
        @JvmStatic
        fun fromStringResponse(response: String): FtEkasaStateResponse {
            // An active reply needs at least seven fields, or indexing throws, while a reply of
            // just "-1" is enough for NOT_ACTIVE.
            val split = response.split('\\')

            return when(Status.fromInt(split[0].toInt())) {
                Status.NOT_ACTIVE -> FtEkasaStateResponse(
                    status = Status.fromInt(split[0].toInt()),
                    daysToCertificateExpiration = null,
                    dateTimeCertificateExpiration = null,
                    vatId = null,
                    type = null,
                    offlineDocumentCount = null,
                    freeChduBlockCount = null,
                )

                else -> FtEkasaStateResponse(
                    status = Status.fromInt(split[0].toInt()),
                    daysToCertificateExpiration = split[1].toIntOrNull(),
                    dateTimeCertificateExpiration = split[2],
                    vatId = split[3],
                    type = Type.fromString(split[4]),
                    offlineDocumentCount = split[5].toIntOrNull(),
                    freeChduBlockCount = split[6].toIntOrNull(),
                )
            }
        }
    }

    enum class Status(val value: Int) {
        NOT_ACTIVE(-1),

        OK(0),
        CERT_NOT_FOUND(2),
        IDENTITY_NOT_FOUND(3),
        WORM_NOT_READY(4),
        CERT_NOT_VALID(5),
        BLOCKING(6),
        OK_BUT_CERT_NEAR_END(7),
        CERT_END(8),
        OK_BUT_CHDU_NEAR_END(9),
        CHDU_END(10);

        companion object {
            @JvmStatic
            fun fromInt(value: Int): Status = entries.first { it.value == value }
        }
    }

    enum class Type(val value: String) {
        PORTABLE("PORTABLE"),
        STANDARD("STANDARD");

        companion object {
            @JvmStatic
            fun fromString(value: String): Type? = entries.firstOrNull { it.value == value }
        }
    }
}
