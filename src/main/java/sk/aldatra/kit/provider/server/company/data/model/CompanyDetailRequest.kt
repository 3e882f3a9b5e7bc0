/*
 * Holds the company detail request fields under capitalized serial names; unless given,
 * BusinessCountryCode takes the same value as countryCode.
 */
package sk.aldatra.kit.provider.server.company.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompanyDetailRequest(
    @SerialName("CompanyId") val id: String,
    @SerialName("CountryCode") val countryCode: String,
    @SerialName("BusinessCountryCode") val businessCountryCode: String = countryCode,
    @SerialName("DeviceType") val deviceType: String,
)
