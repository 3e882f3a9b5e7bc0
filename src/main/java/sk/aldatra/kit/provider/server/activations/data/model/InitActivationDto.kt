/*
 * Serializable holder for a single init-activation status value.
 */
package sk.aldatra.kit.provider.server.activations.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InitActivationDto(
    val status: InitActivationStatusDto
)
