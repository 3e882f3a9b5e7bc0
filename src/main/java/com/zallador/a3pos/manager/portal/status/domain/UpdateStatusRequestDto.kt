/*
 * Describes the JSON body of a device status update. Gson writes each property under the
 * PascalCase key in its SerializedName, so renaming a Kotlin property leaves the wire format
 * unchanged. Identity and current-version fields are required, while the network, storage, SIM and
 * application fields default to null.
 */
package com.zallador.a3pos.manager.portal.status.domain

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateStatusRequestDto(
    @SerializedName("DeviceType")
    val deviceType: String,
    @SerializedName("SerialNumber")
    val serialNumber: String,
    @SerializedName("ModelNumber")
    val modelNumber: String,
    @SerializedName("DeviceMode")
    val deviceMode: String,
    @SerializedName("CurrentVersion")
    val currentVersion: String,
    @SerializedName("GetArticlesDate")
    val getArticlesDate: Date?,
    @SerializedName("NetworkConnectionType")
    val networkConnectionType: Int? = null,
    @SerializedName("NetworkIpAddress")
    val networkIpAddress: String? = null,
    @SerializedName("NetworkIpMask")
    val networkIpMask: String? = null,
    @SerializedName("NetworkGateway")
    val networkGateway: String? = null,
    @SerializedName("MacAddress")
    val macAddress: String? = null,
    @SerializedName("InternalStorageTotalSpace")
    val internalStorageTotalSpace: Long? = null,
    @SerializedName("InternalStorageFreeSpace")
    val internalStorageFreeSpace: Long? = null,
    @SerializedName("SimCardNumber")
    val simCardNumber: String? = null,
    @SerializedName("Applications")
    val versions: List<VersionRequestDto>? = null
) {
    /**
     * Only value reaches the request, so NONE is sent as 0 and MOBILE as 3; reordering the
     * constants is harmless, but changing a number changes the wire format.
     */
    enum class NetworkConnectionTypeDto(val value: Int) {
        NONE(0), ETHERNET(1), WIFI(2), MOBILE(3)
    }

    /**
     * Each entry is serialized inside the Applications array; code and versionName must be
     * supplied, and only name may stay null.
     */
    data class VersionRequestDto(
        @SerializedName("Name")
        val name: String? = null,
        @SerializedName("Code")
        val code: String,
        @SerializedName("Version")
        val versionName: String
    )
}
