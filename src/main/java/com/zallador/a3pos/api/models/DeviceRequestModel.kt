/*
 * Pairs a device type with its serial number, both as plain strings.
 */
package com.zallador.a3pos.api.models

data class DeviceRequestModel(
    val deviceType: String,
    val serialNumber: String
)
