/*
 * Describes a serializable code list of VAT groups, each with an index, a rate value and a
 * validity window, plus an optional timestamp string that is null when absent.
 */
package sk.aldatra.kit.provider.server.codelists.vatgroups.data.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.serializers.VatGroupValidityDateSerializer

@Serializable
data class VatGroupsDto(
    val vatGroups: List<VatGroupDto>,
    @SerialName("newTimeStamp")
    val newTimestamp: String? = null
) {

    /**
     * Short wire keys map to readable property names, and both validity dates go through
     * VatGroupValidityDateSerializer instead of the default Instant format.
     */
    @Serializable
    data class VatGroupDto(
        @SerialName("id")
        val index: Int,
        @SerialName("val")
        val value: Double,
        @SerialName("vf")
        @Serializable(with = VatGroupValidityDateSerializer::class)
        val validFrom: Instant,
        @SerialName("vt")
        @Serializable(with = VatGroupValidityDateSerializer::class)
        val validTo: Instant,
    )
}
