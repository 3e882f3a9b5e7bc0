/*
 * Converts grid layout types to and from integer codes 1 to 3; for those codes each function
 * undoes the other.
 */
package sk.aldatra.kit.provider.bills.data.model

/**
 * A type of a parked tables' grid layout.
 */
enum class ParkedTablesGridLayoutType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    ;

    companion object {

        /**
         * Unknown codes such as 0 or 4 become TYPE_1.
         */
        fun toParkedTablesGridLayoutType(value: Int) = when (value) {
            1 -> TYPE_1
            2 -> TYPE_2
            3 -> TYPE_3
            else -> TYPE_1
        }

        fun ParkedTablesGridLayoutType.toInt(): Int = when (this) {
            TYPE_1 -> 1
            TYPE_2 -> 2
            TYPE_3 -> 3
        }
    }
}
