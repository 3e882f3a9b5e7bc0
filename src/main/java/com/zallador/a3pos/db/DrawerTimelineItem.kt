/*
 * Maps the drawer_timeline_item table, where each row records an amount for one payment type
 * within one drawer timeline, through ORMLite and parcels it for Android. Both related entities
 * are stored as id columns and loaded back automatically on query. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, timeline, payment type, amount.
 */
package com.zallador.a3pos.db

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.math.BigDecimal

/**
 * foreignAutoRefresh makes ORMLite load the linked DrawerTimeline and PaymentType whenever an item
 * is read, nesting at most 3 levels deep. amount is stored as serialized bytes, so SQL cannot
 * compare it as a number.
 */
@DatabaseTable(tableName = "drawer_timeline_item")
data class DrawerTimelineItem(
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    val id: Long = 0,
    @DatabaseField(
        columnName = DRAWER_TIMELINE_ID,
        foreign = true,
        foreignAutoRefresh = true,
        index = true,
        foreignColumnName = DrawerTimeline.ID_COLUMN_NAME,
        maxForeignAutoRefreshLevel = 3
    )
    val drawerTimeline: DrawerTimeline,
    @DatabaseField(
        columnName = PAYMENT_TYPE_ID,
        foreign = true,
        foreignAutoRefresh = true,
        index = true,
        foreignColumnName = ID_COLUMN_NAME,
        maxForeignAutoRefreshLevel = 3
    )
    val paymentType: PaymentType,
    @DatabaseField(columnName = AMOUNT, dataType = DataType.SERIALIZABLE)
    val amount: BigDecimal
) : Parcelable {
    // This constructor is used by ORMLite
    @Suppress("unused")
    private constructor() : this(
        id = -1,
        DrawerTimeline(), PaymentType(),
        BigDecimal.ZERO
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // The timeline is written inline without a class name, so it must be read back with
        // DrawerTimeline.CREATOR and not with readParcelable.
        drawerTimeline.writeToParcel(dest, flags)
        dest.writeParcelable(paymentType, flags)
        dest.writeSerializable(amount)
    }

    class Creator : Parcelable.Creator<DrawerTimelineItem> {

        override fun createFromParcel(parcel: Parcel): DrawerTimelineItem {
            return DrawerTimelineItem(
                parcel.readLong(),
                DrawerTimeline.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(DrawerTimelineItem::class.java.classLoader)!!,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<DrawerTimelineItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val ID_COLUMN_NAME = "id"
        const val DRAWER_TIMELINE_ID = "drawerTimelineId"
        const val PAYMENT_TYPE_ID = "paymentTypeId"
        const val AMOUNT = "amount"

        @JvmField
        val CREATOR: Parcelable.Creator<DrawerTimelineItem> = Creator()
    }
}
