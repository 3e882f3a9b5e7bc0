/*
 * Holds a fixed value with a count and their sum, and can be written to and restored from a
 * Parcel.
 */
package com.zallador.a3pos.fragments.model

import android.os.Parcel
import android.os.Parcelable

data class CoinageItem(
    val value: Double,
    private var count: Double,
    private var sum: Double
) : Parcelable {

    /**
     * Reads value, count and sum in the order writeToParcel writes them, and changing one order
     * without the other corrupts restored items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    /**
     * Keeps sum in step with count: value 0.5 and count 4 give sum 2.0.
     */
    fun setCountAndRecomputeSum(count: Double) {
        this.count = count
        this.sum = value * count
    }

    fun getCount(): Double {
        return count
    }

    fun getSum(): Double {
        return sum
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeDouble(count)
        parcel.writeDouble(sum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CoinageItem> {
        override fun createFromParcel(parcel: Parcel): CoinageItem {
            return CoinageItem(parcel)
        }

        override fun newArray(size: Int): Array<CoinageItem?> {
            return arrayOfNulls(size)
        }
    }

}
