/*
 * Declares the request body for an external document search, mapping each property to a PascalCase
 * JSON key and encoding the start date as an ISO-8601 string.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reference has no default value, so decoding with default Json settings needs the key present,
 * though its value may be null.
 */
@Serializable
data class SearchExternalRequestDto(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
    @SerialName("CompanyId")
    val companyId: String,
    @SerialName("DateFrom")
    @Serializable(InstantIso8601Serializer::class)
    val dateFrom: Instant,
    @SerialName("Reference")
    val reference: String?,
)
