/*
 * Pairs a URL with a file name for one resource, plus optional device type and country code
 * strings.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DeviceType and CountryCode keys may be missing and then decode as null; Url and FileName are
 * required.
 */
@Serializable
data class ResourceDto(
    @SerialName("DeviceType")
    val deviceTypes: String? = null,

    @SerialName("CountryCode")
    val countryCodes: String? = null,

    @SerialName("Url")
    val url: String,

    @SerialName("FileName")
    val fileName: String,
)
