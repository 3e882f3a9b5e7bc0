/*
 * Holds the keys, values and size of a sparse int map under fixed Gson field names, all empty by
 * default.
 */
package com.zallador.a3pos.utils

import com.google.gson.annotations.SerializedName

internal class BackwardCompatibleSparseIntArrayModel(
    @SerializedName("mKeys")
    val mKeys: IntArray = intArrayOf(),
    @SerializedName("mValues")
    val mValues: IntArray = intArrayOf(),
    @SerializedName("mSize")
    val mSize: Int = 0,
)
