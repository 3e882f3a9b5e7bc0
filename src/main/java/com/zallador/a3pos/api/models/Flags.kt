/*
 * Maps the itemsQuantityConfirmation JSON key to an Int that defaults to 0.
 */
package com.zallador.a3pos.api.models

import com.google.gson.annotations.SerializedName

data class Flags(
    @SerializedName("itemsQuantityConfirmation")
    val itemsQuantityConfirmationFlag: Int = 0,
)
