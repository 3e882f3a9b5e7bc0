/*
 * Converts ClosureEntityStatus values to and from the Long stored in the database, using each
 * status's number.
 */
package sk.aldatra.kit.provider.codelists.closures.data

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus

internal val closureEntityStatusAdapter = object : ColumnAdapter<ClosureEntityStatus, Long> {

    override fun decode(databaseValue: Long): ClosureEntityStatus {
        // Unmatched stored numbers decode as CLOSED instead of throwing.
        return ClosureEntityStatus.entries.find { it.number.toLong() == databaseValue } ?: ClosureEntityStatus.CLOSED
    }
    override fun encode(value: ClosureEntityStatus): Long = value.number.toLong()

}
