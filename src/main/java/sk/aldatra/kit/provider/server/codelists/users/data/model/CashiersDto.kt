/*
 * Holds a serializable cashier list plus an optional new timestamp, mapping the short wire keys to
 * readable property names.
 */
package sk.aldatra.kit.provider.server.codelists.users.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Suppress("PropertyName")
data class CashiersDto(
    val cashiers: List<CashierDto>,

    @SerialName("newTimeStamp")
    val newTimestamp: String? = null,
) {
    /**
     * When the "a" key is absent, the cashier is treated as active.
     */
    @Serializable
    @Suppress("PropertyName")
    data class CashierDto(
        val id: Long,
        val name: String,
        @SerialName("pwd")
        val password: String?,
        @SerialName("a")
        val active: Boolean = true,
    )
}
