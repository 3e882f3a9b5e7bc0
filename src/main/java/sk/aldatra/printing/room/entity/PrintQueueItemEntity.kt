package sk.aldatra.printing.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "printQueue")
data class PrintQueueItemEntity(
    private val data: String,
    private val hint: String,
    // A reference to another HostDevice-table row
    private val hostDeviceId: Long,
    // A timestamp of the item being added
    @PrimaryKey
    private val timestamp: Long = System.currentTimeMillis(),
    private val documentId: Long = 0L
) {

    /**
     * Not a constructor property, so data-class equals, hashCode and toString ignore it.
     */
    private var priority: Int = PRIORITY_NORMAL

    fun getData(): String = data

    fun getHint(): String = hint

    fun getHostDeviceId(): Long = hostDeviceId

    /**
     * No range check is made here. For example, setPriority(-1) later reads back as PRIORITY_HIGH.
     */
    fun setPriority(priority: Int) {
        this.priority = priority
    }

    // Any value other than LOW or NORMAL is treated as HIGH
    fun getPriority(): Int = priority.let {
        when(it) {
            PRIORITY_LOW -> PRIORITY_LOW
            PRIORITY_NORMAL -> PRIORITY_NORMAL
            else -> PRIORITY_HIGH
        }
    }

    fun getTimestamp(): Long = timestamp

    fun getDocumentId(): Long = documentId

    companion object {
        const val  PRIORITY_LOW = 0
        const val PRIORITY_NORMAL = 1
        const val PRIORITY_HIGH = 2
    }
}
