/*
 * Holds one printer entry from the printers-configuration JSON, mapping its short keys to readable
 * properties; being Parcelable lets it travel between Android components.
 */
package com.zallador.a3pos.api.models.printersconfiguration

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrinterConfigurationModel(
  @SerializedName("id")
  val id: Long,
  @SerializedName("nr")
  val ordinalNumber: Long,
  @SerializedName("name")
  val name: String,
  @SerializedName("um")
  val usageModes: List<Int>?,
  @SerializedName("a")
  val isActive: Boolean
) : Parcelable
