/*
 * Serializable holder for update settings whose JSON keys differ from the property names; every
 * field is nullable and defaults to null, so a missing key decodes to null.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatesDto(

    @SerialName("SilentPackageOperationSupported")
    val silentPackageOperationSupported: String? = null,

    @SerialName("OnBoot")
    val preActivationList: List<PreActivationDto>? = null,

    @SerialName("Runtime")
    val runtimeList: List<RuntimeDto>? = null,
)
