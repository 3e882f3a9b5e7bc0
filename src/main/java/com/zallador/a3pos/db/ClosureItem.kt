/*
 * Maps one row of the closures table, with its id, date and nullable closure type, through ORMLite
 * and lets it pass between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order.
 */
package com.zallador.a3pos.db

import android.os.Parcel
import android.os.Parcelable
import com.zallador.a3pos.enums.ClosureType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * With allowGeneratedIdInsert, an id left at 0 is generated by the database on insert, while a
 * nonzero id is stored as given.
 */
@DatabaseTable(tableName = "closures")
data class ClosureItem(
    @DatabaseField(generatedId = true, columnName = ID_COLUMN_NAME, allowGeneratedIdInsert = true)
    val id: Int = 0,
    @DatabaseField
    val date: Date = Date(),
    @DatabaseField(columnName = CLOSURE_TYPE_COLUMN_NAME)
    val type: ClosureType?
) : Parcelable {

    // This constructor is used by ORMLite
    @Suppress("unused")
    private constructor() : this(id = -1, date = Date(),type = null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeSerializable(date)

        // A 0 or 1 flag tells the reader whether a name follows, so a null type writes id, date, 0
        // and nothing more.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
    }

    class Creator : Parcelable.Creator<ClosureItem> {

        override fun createFromParcel(parcel: Parcel): ClosureItem {
            return ClosureItem(
                parcel.readInt(),
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else ClosureType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(i: Int): Array<ClosureItem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        const val ID_COLUMN_NAME = "id"
        const val CLOSURE_TYPE_COLUMN_NAME = "type"

        @JvmField
        val CREATOR: Parcelable.Creator<ClosureItem> = Creator()
    }
}
