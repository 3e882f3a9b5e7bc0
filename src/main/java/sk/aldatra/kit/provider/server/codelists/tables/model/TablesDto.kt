/*
 * Maps a serialized payload of tables and groups with kotlinx.serialization, turning short wire
 * keys into readable property names.
 */
package sk.aldatra.kit.provider.server.codelists.tables.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "newTimeStamp" key decodes as null, but missing tables or groups make decoding fail.
 */
@Serializable
data class TablesDto(
    val tables: List<TableDto>,
    val groups: List<GroupDto>,
    @SerialName("newTimeStamp")
    val newTimestamp: String? = null
) {
    /**
     * Only name and image may be absent; every other field is required.
     */
    @Serializable
    data class TableDto(
        val id: Long,
        @SerialName("grpId")
        val groupId: Long,
        @SerialName("nr")
        val number: Int,
        @SerialName("t")
        val type: Int,
        val name: String? = null,
        @SerialName("img")
        val image: String? = null,
        @SerialName("a")
        val active: Boolean,
    )

    @Serializable
    data class GroupDto(
        val id: Long,
        val name: String? = null,
        @SerialName("a")
        val active: Boolean
    )
}
