/*
 * Flattens a domain UpdateStatus into an UpdateStatusRequestDto. Nested network and storage
 * details become top-level nullable fields, the connection type becomes its integer code, and each
 * version entry is copied into a VersionRequestDto. The private helpers exist only to serve the
 * public extension.
 */
package com.zallador.a3pos.manager.portal.status.data

import com.zallador.a3pos.manager.portal.status.domain.UpdateStatusRequestDto
import com.zallador.a3pos.manager.portal.status.domain.model.UpdateStatus

/**
 * A null nested object leaves every field taken from it null instead of failing; for example, a
 * status without networkConnection yields a null type, IP, mask, gateway and MAC.
 */
fun UpdateStatus.toUpdateStatusRequestDto(): UpdateStatusRequestDto {
    return UpdateStatusRequestDto(
        deviceType = deviceType,
        serialNumber = serialNumber,
        modelNumber = modelNumber,
        deviceMode = deviceMode,
        currentVersion = currentVersion,
        getArticlesDate = getArticlesDate,
        networkConnectionType = networkConnection?.type?.toNetworkConnectionTypeDto()?.value,
        networkIpAddress = networkConnection?.ipAddress,
        networkIpMask = networkConnection?.mask,
        networkGateway = networkConnection?.gateway,
        macAddress = networkConnection?.macAddress,
        internalStorageTotalSpace = internalStorage?.totalSize,
        internalStorageFreeSpace = internalStorage?.freeSpace,
        simCardNumber = simCardNumber,
        versions = versions?.toVersionRequestDto()
    )
}

/**
 * The when lists all four types, so a new domain type will not compile until it gets a DTO
 * counterpart; WIFI becomes WIFI, sent as 2.
 */
private fun UpdateStatus.NetworkConnection.Type.toNetworkConnectionTypeDto(): UpdateStatusRequestDto.NetworkConnectionTypeDto = when (this) {
    UpdateStatus.NetworkConnection.Type.NONE -> UpdateStatusRequestDto.NetworkConnectionTypeDto.NONE
    UpdateStatus.NetworkConnection.Type.ETHERNET -> UpdateStatusRequestDto.NetworkConnectionTypeDto.ETHERNET
    UpdateStatus.NetworkConnection.Type.WIFI -> UpdateStatusRequestDto.NetworkConnectionTypeDto.WIFI
    UpdateStatus.NetworkConnection.Type.MOBILE -> UpdateStatusRequestDto.NetworkConnectionTypeDto.MOBILE
}

private fun List<UpdateStatus.Version>.toVersionRequestDto() = this.map { it.toVersionRequestDto() }

private fun UpdateStatus.Version.toVersionRequestDto(): UpdateStatusRequestDto.VersionRequestDto =
    UpdateStatusRequestDto.VersionRequestDto(name = name, code = code, versionName = versionName)
