/*
 * Maps PascalCase JSON keys onto an app package's identity, version, operation and resource list.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless all seven keys are present; Operation goes
 * through AppOperationTypeDtoSerializer.
 */
@Serializable
data class PreActivationDto(
    @SerialName("IncludeActivatedDevices")
    val includeActivatedDevices: Boolean,

    @SerialName("Operation")
    @Serializable(with = AppOperationTypeDtoSerializer::class)
    val operation: AppOperationTypeDto,

    @SerialName("PackageName")
    val packageName: String,

    @SerialName("ProductName")
    val productName: String,

    @SerialName("Resources")
    val resources: List<ResourceDto>,

    @SerialName("VersionCode")
    val versionCode: Long,

    @SerialName("VersionName")
    val versionName: String,
)
