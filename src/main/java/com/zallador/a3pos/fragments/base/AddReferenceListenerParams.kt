/*
 * Wraps a single product so it can pass through a Parcel. Only that product is written and read,
 * and reading uses this class's own class loader.
 */
package com.zallador.a3pos.fragments.base

import android.os.Parcel
import android.os.Parcelable
import com.zallador.a3pos.db.Product

data class AddReferenceListenerParams(
    val product: Product,
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(product, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AddReferenceListenerParams> {
        override fun createFromParcel(parcel: Parcel): AddReferenceListenerParams {
            return AddReferenceListenerParams(
                parcel.readParcelable(AddReferenceListenerParams::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AddReferenceListenerParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddReferenceListenerParams> = Creator()
    }

}
