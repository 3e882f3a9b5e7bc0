/*
 * Serializable wrapper that carries the list of open tabs as one openTabs field.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class OpenTabsDto(
    val openTabs: List<OpenTabDto>,
)
