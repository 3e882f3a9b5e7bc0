/*
 * Maps rows of the drawer_timeline table, each an id and a date, through ORMLite and parcels them
 * for Android. DrawerTimelineItem embeds this parcel layout directly inside its own.
 */
package com.zallador.a3pos.db

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * id defaults to 0, so a new row gets a generated id when it is inserted.
 */
@DatabaseTable(tableName = "drawer_timeline")
data class DrawerTimeline(
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    val id: Long = 0,
    @DatabaseField(columnName = DATE_COLUMN_NAME)
    val date: Date = Date()
) : Parcelable {
    // This constructor is used by ORMLite
    @Suppress("unused")
    private constructor() : this(id = -1, date = Date())

    override fun describeContents(): Int = 0

    /**
     * Writes id, then date, with no class marker. Creator.createFromParcel must read in this
     * order, and DrawerTimelineItem calls both methods directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(date)
    }

    class Creator : Parcelable.Creator<DrawerTimeline> {

        override fun createFromParcel(parcel: Parcel): DrawerTimeline {
            return DrawerTimeline(
                parcel.readLong(),
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<DrawerTimeline?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val ID_COLUMN_NAME = "id"
        const val DATE_COLUMN_NAME = "date"

        @JvmField
        val CREATOR: Parcelable.Creator<DrawerTimeline> = Creator()
    }
}
