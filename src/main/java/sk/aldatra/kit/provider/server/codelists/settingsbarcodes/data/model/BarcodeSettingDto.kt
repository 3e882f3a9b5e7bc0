/*
 * Serializable record of one barcode setting with id, type, prefix, mask and active flag.
 */
package sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BarcodeSettingDto(
    val id: Int,
    val type: Short,
    val prefix: String,
    val mask: String,
    val active: Boolean,
)
