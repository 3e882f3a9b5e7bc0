/*
 * Models a location as one of three timestamped kinds: coordinates with accuracy, a postal
 * address, or free text. Each kind defaults its time to the moment it is created and prints itself
 * in square brackets.
 */
package sk.aldatra.kit.provider.location.data.model

import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

sealed interface Location {

    val time: Instant

    data class Gps(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float = 0f,
        override val time: Instant = Clock.System.now(),
    ) : Location {

        /**
         * Accuracy 49.9 with a time ten minutes ago passes. Accuracy 50, or a time sixteen minutes
         * ago, fails.
         */
        fun isValid(): Boolean =
            accuracy < 50 && time >= Clock.System.now().minus(15.minutes)

        override fun toString(): String = "[$latitude, $longitude]"

    }

    data class Address(
        val street: String,
        val city: String,
        val houseNumber: String = "",
        val buildingNumber: String = "",
        val zipNumber: String = "",
        override val time: Instant = Clock.System.now(),
    ) : Location {

        /**
         * Blank parts and their separators are skipped, but the comma stays. Street "Main", house
         * "5", building "2", zip "12345" and city "Town" give "[Main 5 / 2, 12345 Town]".
         */
        override fun toString(): String =
            StringBuilder().apply {
                append("[")
                append(street)
                if (houseNumber.isNotBlank()) append(" $houseNumber")
                if (buildingNumber.isNotBlank()) append(" / $buildingNumber")
                append(", ")
                if (zipNumber.isNotBlank()) append("$zipNumber ")
                append(city)
                append("]")
            }.toString()
    }

    data class Other(
        val value: String,
        override val time: Instant = Clock.System.now(),
    ) : Location {

        override fun toString(): String = "[$value]"

    }

}
