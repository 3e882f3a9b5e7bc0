/*
 * Models a device's result for a runtime update task as JSON with capitalized keys, and decodes
 * the status through a custom serializer.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only Message may be omitted and then defaults to null; a missing required key fails decoding.
 */
@Serializable
data class RuntimeUpdateResultRequestDto(
    @SerialName("DeviceType") val deviceType: String,
    @SerialName("SerialNumber") val serialNumber: String,
    @SerialName("TaskId") val taskId: Int,
    @SerialName("VersionId") val versionId: Int,
    @SerialName("Status") @Serializable(with = RuntimeAppOperationResultStatusDtoSerializer::class) val status: RuntimeAppOperationResultStatusDto,
    @SerialName("Message") val message: String? = null,
)
