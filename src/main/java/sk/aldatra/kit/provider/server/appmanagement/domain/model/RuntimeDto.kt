/*
 * Describes one runtime app entry as a serializable record: its names, version data, validity
 * start, priority, operation type, task and version ids, and resources.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is serialized under the capitalized name in its SerialName annotation rather than
 * under its Kotlin property name.
 */
@Serializable
class RuntimeDto(
    @SerialName("ProductName")
    val productName: String,

    @SerialName("PackageName")
    val packageName: String,

    @SerialName("VersionName")
    val versionName: String,

    @SerialName("VersionCode")
    val versionCode: Long,

    @SerialName("ValidFrom")
    val validFrom: Long,

    @SerialName("Priority")
    val priority: AppOperationPriorityDto,

    @SerialName("Operation")
    val operation: AppOperationTypeDto,

    @SerialName("TaskId")
    val taskId: Int,

    @SerialName("VersionId")
    val versionId: Int,

    @SerialName("Resources")
    val resources: List<ResourceDto>,
)
