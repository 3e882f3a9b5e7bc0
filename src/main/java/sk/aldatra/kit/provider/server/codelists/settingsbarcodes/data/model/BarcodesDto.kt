/*
 * Serializable barcode-settings payload whose optional timestamp is read from the JSON key
 * newTimeStamp and stays null when absent.
 */
package sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BarcodesDto(
    val barcodeSettings: List<BarcodeSettingDto>,
    @SerialName("newTimeStamp") val newTimestamp: String? = null
)
