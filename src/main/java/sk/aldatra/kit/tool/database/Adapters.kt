package sk.aldatra.kit.tool.database

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

/**
 * Instants are stored as ISO-8601 text.
 */
val instantAdapter = object : ColumnAdapter<Instant, String> {
    override fun decode(databaseValue: String): Instant = Instant.parse(databaseValue)

    override fun encode(value: Instant): String = value.toString()
}

/**
 * A list of ints is stored as comma-separated text; the empty list as an empty string.
 */
val intListAdapter = object : ColumnAdapter<List<Int>, String> {
    override fun decode(databaseValue: String): List<Int> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",").map { it.trim().toInt() }

    override fun encode(value: List<Int>): String = value.joinToString(",")
}
