/*
 * Gson fills this from the printers-configuration reply: the codeListPrintersEnabled flag, the
 * printer list and an optional newTimeStamp.
 */
package com.zallador.a3pos.api.models.printersconfiguration

import com.google.gson.annotations.SerializedName

data class PrintersConfigurationResponse(
  @SerializedName("codeListPrintersEnabled")
  val printersManagementEnabled: Boolean,
  @SerializedName("printers")
  val printers: List<PrinterConfigurationModel>,
  @SerializedName("newTimeStamp")
  val timestamp: String?
)
