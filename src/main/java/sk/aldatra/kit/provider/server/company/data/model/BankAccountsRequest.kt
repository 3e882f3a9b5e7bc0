/*
 * Serializable request body carrying a device type and a serial number.
 */
package sk.aldatra.kit.provider.server.company.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BankAccountsRequest(
    @SerialName("DeviceType")
    val deviceType: String,
    @SerialName("SerialNumber")
    val serialNumber: String,
)
