/*
 * Carries the arguments of an add-product request across a Parcel: the product, an optional
 * product list and three flags. writeToParcel and Creator.createFromParcel must handle fields in
 * the same order, since a Parcel holds no field names. CREATOR exposes the Creator under the
 * static name that Android's Parcelable lookup expects.
 */
package com.zallador.a3pos.fragments.base

import android.os.Parcel
import android.os.Parcelable
import com.zallador.a3pos.db.Product

data class AddProductListenerParams(
    val product: Product,
    val items: List<Product>?,
    val useDefaultAmount: Boolean,
    val newlyAdded: Boolean,
    val autoAcceptPrice: Boolean,
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(product, flags)
        // A leading flag marks whether the item list is present, followed by its size and elements
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Booleans are written as the ints 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (useDefaultAmount) 1 else 0)
        parcel.writeInt(if (newlyAdded) 1 else 0)
        parcel.writeInt(if (autoAcceptPrice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AddProductListenerParams> {
        override fun createFromParcel(parcel: Parcel): AddProductListenerParams {
            return AddProductListenerParams(
                parcel.readParcelable(AddProductListenerParams::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.let {
                    val size = it.readInt()
                    val list = ArrayList<Product>(size)
                    for (i in 0 until size) {
                        list.add(it.readParcelable(AddProductListenerParams::class.java.classLoader)!!)
                    }
                    list
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddProductListenerParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddProductListenerParams> = Creator()
    }
}
