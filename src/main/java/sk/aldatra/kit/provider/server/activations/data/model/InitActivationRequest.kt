/*
 * Serializable device and company details sent to start an activation, with each property bound to
 * a capitalized JSON key through SerialName.
 */
package sk.aldatra.kit.provider.server.activations.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitActivationRequest(
    @SerialName("DeviceType")
    val deviceType: String?,
    @SerialName("SerialNumber")
    val serialNumber: String?,
    @SerialName("ModelNumber")
    val modelNumber: String?,
    @SerialName("CompanyId")
    val companyId: String?,
    @SerialName("CountryCode")
    val companyCountryCode: String?,
    @SerialName("BusinessCountryCode")
    val businessCountryCode: String?,
    @SerialName("PhoneNumber")
    val phoneNumber: String?,
    @SerialName("TerminalId")
    val terminalId: String? = null,
)
