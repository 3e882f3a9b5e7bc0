/*
 * Gson-mapped holder whose single nullable field uses the JSON key numbering.
 */
package com.zallador.a3pos.utils

import com.google.gson.annotations.SerializedName

internal data class OldNonFiscalNumbering(
    @SerializedName("numbering")
    var numbering: BackwardCompatibleSparseIntArrayModel? = null
)
