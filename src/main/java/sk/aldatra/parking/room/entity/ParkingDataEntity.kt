/*
 * Defines the Room row for one queued accounting request: an operation code with its data and
 * extension text, plus an id, an owning configuration id, a priority and a creation time set
 * outside the constructor. The foreign key ties parking_config_id to a configuration row and
 * cascades deletes and id changes, so deleting a configuration also deletes its rows. Equality and
 * hashing use only operation, data and extension. The priority getter turns any unknown value into
 * high.
 */
package sk.aldatra.parking.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Entita reprezentujúca požiadavku na spracovanie účtovného úkonu
 *
 * @param operation určuje typ operácie, ktorý sa uskutočňuje napr. operácia pri pridávaní priamo na doklad OPERATION_ARTICLES_ADD
 * @param data údaje požiadavky
 * @param extension doplňujúca informácia k operácii

 * @property dataId identifikátor požiadaviek v databáze
 * @property parkingConfigId hodnota cudzieho kľúča, ktorý sa odkazuje na jednoznačný identifikátor konfigurácie
 */
@Entity(
    tableName = "parking_data_table",
    foreignKeys = [
        ForeignKey(
            entity = ParkingConfigurationEntity::class,
            parentColumns = arrayOf("parking_config_id"),
            childColumns = arrayOf("parking_config_id"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
data class ParkingDataEntity(
    @ColumnInfo(name = "operation")
    var operation: Int,
    @ColumnInfo(name = "data")
    var data: String,
    @ColumnInfo(name = "extension")
    var extension: String
) {
    // Left at 0, Room generates the id on insert; insertData uses IGNORE, so on a conflict it
    // returns -1 and the row is not added.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "data_id")
    var dataId: Long = 0
    // Indexed because it is the child column of the foreign key; the configuration it names must
    // exist when the row is inserted.
    @ColumnInfo(name = "parking_config_id", index = true)
    var parkingConfigId: Long = ParkingConfigurationEntity.DEFAULT_PARKING_CONFIG_ID

    // Any value other than low or normal is reported as high
    @ColumnInfo(name = "priority")
    var priority: Int = PRIORITY_NORMAL
    get() = when (field) {
        // Example: if 5 is stored in the field, the getter returns PRIORITY_HIGH (2), while the
        // field itself still holds 5.
        PRIORITY_LOW, PRIORITY_NORMAL -> field
        else -> PRIORITY_HIGH
    }

    // Set from the system clock in milliseconds when the object is created.
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()

    override fun toString(): String =
        "dataId: $dataId\n" +
                "parkingConfigId: $parkingConfigId\n" +
                "operation: $operation\n" +
                "data:\n$data\n" +
                "extension: $extension\n" +
                "priority: $priority\n" +
                "timestamp: $timestamp"


    // Id, configuration, priority and timestamp are ignored, so two queued requests with the same
    // operation and text compare equal.
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ParkingDataEntity -> false
            operation != other.operation -> false
            data != other.data -> false
            extension != other.extension -> false
            else -> true
        }

    // Uses the same three fields as equals, so hashes agree for equal requests.
    override fun hashCode(): Int {
        var result = operation
        result = 31 * result + data.hashCode()
        result = 31 * result + extension.hashCode()
        return result
    }

    companion object {
        /**
         * Ordered low < normal < high, so getMaxPriorityValue returns the highest priority
         * present.
         */
        const val PRIORITY_LOW = 0
        const val PRIORITY_NORMAL = 1
        const val PRIORITY_HIGH = 2

        const val OPERATION_NULL = 0
        const val OPERATION_RECEIPT_LOCK = 100
        const val OPERATION_RECEIPT_UNLOCK = 101
        const val OPERATION_RECEIPT_LOCK_WITH_GET = 105
        const val OPERATION_RECEIPT_CREATE = 120
        const val OPERATION_RECEIPT_DELETE = 121
        const val OPERATION_RECEIPT_REMOVE = 122
        const val OPERATION_RECEIPT_MODIFY = 123
        const val OPERATION_RECEIPT_PAY = 130
        const val OPERATION_RECEIPT_GET = 140
        const val OPERATION_RECEIPT_GET_ALL = 141
        const val OPERATION_RECEIPT_MERGE_ARTICLES = 150
        const val OPERATION_ARTICLES_ADD = 200
        const val OPERATION_ARTICLE_REMOVE = 201
        const val OPERATION_ARTICLE_MODIFY = 202
    }
}
