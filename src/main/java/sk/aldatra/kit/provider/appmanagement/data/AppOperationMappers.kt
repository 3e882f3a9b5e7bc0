/*
 * Converts the server's update configuration into domain app operations, and converts a runtime
 * operation result back into the request body sent to the server. Pre-activation entries are
 * filtered by country, device label and activation state. Runtime entries are filtered by their
 * start time and take their first resource. Entries whose operation type has no domain counterpart
 * are logged as critical errors and dropped, so each output list can be shorter than its input.
 */
package sk.aldatra.kit.provider.appmanagement.data

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperationResult
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.server.appmanagement.domain.model.AppOperationPriorityDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.AppOperationTypeDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.ResourceDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.RuntimeAppOperationResultStatusDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.RuntimeUpdateResultRequestDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.UpdateConfigDto
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Built lazily on first use, so no logger exists until a mapping has to report an unsupported
 * operation type.
 */
private val log by lazy { Logging("AppOperationMappers") }

/**
 * Separator inside a resource's country and device fields, applied by String.toList at the end of
 * this file.
 */
private const val UPDATE_CONFIG_DELIMITER = "|"
/**
 * Label matched against a resource's device types for every OtherAndroid device except EF60.
 */
private const val OTHER_ANDROID_DEVICE_LABEL = "GENERAL_ANDROID"

fun UpdateConfigDto.toPreActivationAppOperationList(
    countryCode: String,
    device: Device,
    isActivated: Boolean,
): List<PreActivationAppOperation> {
    // A missing pre-activation list is handled the same as an empty one.
    val preActivationList = updates.preActivationList.orEmpty()
    if (preActivationList.isEmpty()) {
        return emptyList()
    }
    // An entry is skipped first if no resource matches both the country and the device label,
    // before activation is even checked.
    return preActivationList
        .mapNotNull { preActivationAppDto ->
            val fileRemoteSource = preActivationAppDto.resources.filterByCountryAndDevice(
                countryCode = countryCode,
                device = device,
            ) ?: return@mapNotNull null

            // Non-activated devices always get the entry, and activated devices get it only when
            // includeActivatedDevices is set; for example, isActivated=true with
            // includeActivatedDevices=false yields null.
            if (!isActivated || (isActivated && preActivationAppDto.includeActivatedDevices)) {
                // BLOCK has no domain type, so such an entry is logged and dropped instead of
                // failing the whole list.
                val operationType =
                    preActivationAppDto.operation.toOperationType() ?: run {
                        log {
                            Event.Error.Critical(
                                "Unsupported operation type: ${preActivationAppDto.operation} for package: ${preActivationAppDto.packageName}, version: ${preActivationAppDto.versionName}"
                            )
                        }
                        return@mapNotNull null
                    }

                PreActivationAppOperation(
                    productName = preActivationAppDto.productName,
                    packageName = preActivationAppDto.packageName,
                    versionName = preActivationAppDto.versionName,
                    versionCode = preActivationAppDto.versionCode,
                    operationType = operationType,
                    fileRemoteSource = fileRemoteSource,
                )
            } else {
                null
            }
        }
}

fun UpdateConfigDto.toRuntimeAppOperationList(): List<RuntimeAppOperation> {
    val runtimeList = updates.runtimeList.orEmpty()
    if (runtimeList.isEmpty()) {
        return emptyList()
    }
    // Unlike the pre-activation path, no country or device filter applies here: the first resource
    // is used, and an entry with no resources is dropped.
    return runtimeList.mapNotNull { runtimeAppDto ->
        val fileRemoteSource = runtimeAppDto.resources.map { it.toFileRemoteSource() }
            .firstOrNull()
            ?: return@mapNotNull null
        val validFromMs = runtimeAppDto.validFrom
        // Future operations are skipped: a validFrom one minute after now yields null, while a
        // value equal to now passes because the comparison is strict.
        if (Instant.fromEpochMilliseconds(validFromMs) > Clock.System.now()) {
            return@mapNotNull null
        }
        val operationType =
            runtimeAppDto.operation.toOperationType() ?: run {
                log {
                    Event.Error.Critical(
                        "Unsupported operation type: ${runtimeAppDto.operation} for package: ${runtimeAppDto.packageName}, version: ${runtimeAppDto.versionName}"
                    )
                }
                return@mapNotNull null
            }
        // taskId and versionId pass through unchanged, and the result request built below carries
        // the same two fields.
        RuntimeAppOperation(
            productName = runtimeAppDto.productName,
            packageName = runtimeAppDto.packageName,
            versionName = runtimeAppDto.versionName,
            versionCode = runtimeAppDto.versionCode,
            operationType = operationType,
            fileRemoteSource = fileRemoteSource,
            priority = runtimeAppDto.priority.toOperationPriority(),
            taskId = runtimeAppDto.taskId,
            versionId = runtimeAppDto.versionId,
        )
    }
}

/**
 * Copies taskId, versionId and message, maps the status, and takes the device type and serial
 * number from the caller.
 */
fun RuntimeAppOperationResult.toRuntimeAppOperationResultDto(
    deviceType: String,
    serialNumber: String,
) = RuntimeUpdateResultRequestDto(
    deviceType = deviceType,
    serialNumber = serialNumber,
    taskId = taskId,
    versionId = versionId,
    status = status.toRuntimeAppOperationResultStatusDto(),
    message = message,
)

private fun RuntimeAppOperationResult.Status.toRuntimeAppOperationResultStatusDto() = when (this) {
    RuntimeAppOperationResult.Status.OK -> RuntimeAppOperationResultStatusDto.OK
    RuntimeAppOperationResult.Status.WAITING_FOR_UPDATE -> RuntimeAppOperationResultStatusDto.WAITING_FOR_UPDATE
    RuntimeAppOperationResult.Status.FAILED -> RuntimeAppOperationResultStatusDto.FAILED
}

/**
 * Returns null for BLOCK, which both list mappers treat as unsupported.
 */
private fun AppOperationTypeDto.toOperationType(): OperationType? = when (this) {
    AppOperationTypeDto.INSTALL -> OperationType.INSTALL
    AppOperationTypeDto.UPDATE -> OperationType.UPDATE
    AppOperationTypeDto.UNINSTALL -> OperationType.UNINSTALL
    AppOperationTypeDto.BLOCK -> null
}

private fun List<ResourceDto>.filterByCountryAndDevice(
    countryCode: String,
    device: Device,
): FileRemoteSource? {
    // Matching is exact after trimming, so countryCodes "SK | CZ" becomes [SK, CZ] and matches
    // "CZ" but not "cz". A null countryCodes or deviceTypes never matches.
    val fileRemoteSource = firstOrNull { resource ->
        resource.countryCodes?.toList()?.contains(countryCode) == true &&
                resource.deviceTypes?.toList()?.contains(device.getDeviceLabelName()) == true
    }
    return fileRemoteSource?.toFileRemoteSource()
}

private fun Device.getDeviceLabelName(): String {
    // An EF60 device keeps its own class name, such as "EF60". Other OtherAndroid devices share
    // the generic label, and every other device uses its class's simple name.
    return when (this) {
        is Device.OtherAndroid -> when (this) {
            is Device.OtherAndroid.RockChip.EF60 -> this::class.java.simpleName
            else -> OTHER_ANDROID_DEVICE_LABEL
        }

        else -> this::class.java.simpleName
    }
}

/**
 * The URL and file name are joined with exactly one slash: "base/" with "a.apk" and "base" with
 * "a.apk" both give "base/a.apk".
 */
private fun ResourceDto.toFileRemoteSource() =
    FileRemoteSource(
        fileName = fileName,
        url = if (url.last() == '/') {
            url + fileName
        } else {
            "$url/$fileName"
        },
        // the size is looked up later (GetValidatedRuntimeAppOperationsUseCase)
        expectedSize = null,
    )

/**
 * One-to-one mapping; the when is exhaustive, so a new DTO priority will not compile until it is
 * mapped here.
 */
private fun AppOperationPriorityDto.toOperationPriority() = when (this) {
    AppOperationPriorityDto.LOW -> OperationPriority.LOW
    AppOperationPriorityDto.NORMAL -> OperationPriority.NORMAL
    AppOperationPriorityDto.HIGH -> OperationPriority.HIGH
    AppOperationPriorityDto.FORCE -> OperationPriority.FORCE
}

/**
 * Because it is declared in this file, this overrides the standard library's character-list toList
 * for calls here. A string without the delimiter yields a single trimmed element.
 */
private fun String.toList(): List<String> =
    split(UPDATE_CONFIG_DELIMITER).map { it.trim() }
