/*
 * Carries device type, serial number and an optional timestamp for a printers-configuration
 * request.
 */
package com.zallador.a3pos.api.models.printersconfiguration

import java.io.Serializable

data class PrintersConfigurationRequestData(
  val deviceType: String,
  val serialNumber: String,
  val timeStamp: String?,
) : Serializable
