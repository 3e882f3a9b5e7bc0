/*
 * Carries a device's identity, mode, current version and last articles fetch date, serialized by
 * Gson under PascalCase JSON keys.
 */
package com.zallador.a3pos.api.models

import com.google.gson.annotations.SerializedName

import java.util.Date

data class UpdateStatusModel(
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
)
