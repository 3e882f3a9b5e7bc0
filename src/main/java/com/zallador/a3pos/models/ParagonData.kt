/*
 * Serializable value holding a paragon number together with its date.
 */
package com.zallador.a3pos.models

import java.io.Serializable
import java.util.Date

data class ParagonData(
    val paragonNumber: Int,
    val paragonDate: Date,
) : Serializable
