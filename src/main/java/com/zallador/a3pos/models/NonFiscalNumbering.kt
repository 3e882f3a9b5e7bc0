/*
 * Gson-mapped holder of numbering values read from the JSON field "numbering".
 */
package com.zallador.a3pos.models

import com.google.gson.annotations.SerializedName

class NonFiscalNumbering(

    @SerializedName("numbering")
    var numbering: Map<Int?, Int?> = emptyMap()

)
