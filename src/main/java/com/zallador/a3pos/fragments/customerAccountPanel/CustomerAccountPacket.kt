/*
 * Passes a customer number and an optional verification code between Android components as a
 * Parcel.
 */
package com.zallador.a3pos.fragments.customerAccountPanel

import android.os.Parcel
import android.os.Parcelable

data class CustomerAccountPacket(
    val customerNumber: Int,
    val verificationCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(customerNumber)
        parcel.writeString(verificationCode)
    }

    companion object CREATOR : Parcelable.Creator<CustomerAccountPacket> {
        override fun createFromParcel(parcel: Parcel): CustomerAccountPacket {
            // Reads must follow writeToParcel's order, int then string; readString returns null
            // when a null code was written.
            return CustomerAccountPacket(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CustomerAccountPacket?> {
            return arrayOfNulls(size)
        }
    }
}
