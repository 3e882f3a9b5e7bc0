/*
 * The app management types without their data, each keyed by an integer value.
 */
package sk.aldatra.kit.feature.appmanagement.domain

enum class SimpleAppManagementType(val value: Int) {
    RUNTIME(0),
    PRE_ACTIVATION(1);

    companion object {
        /**
         * Reads a type back from its integer. An unknown value throws instead of returning null.
         */
        fun from(value: Int): SimpleAppManagementType {
            return entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown value: $value")
        }
    }
}
