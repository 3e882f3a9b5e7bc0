/*
 * Models one printer row as an immutable value. Its Adapter stores the printer number, protocol
 * and port as Long and the usage-mode list as String.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class PrinterEntity(
    val id: Long,
    val printer_number: Int,
    val name: String,
    val usage_modes: List<Int>?,
    val active: Boolean?,
    val protocol: Int?,
    val ip_address: String?,
    val port: Int?,
) {
    class Adapter(
        val printer_numberAdapter: ColumnAdapter<Int, Long>,
        val usage_modesAdapter: ColumnAdapter<List<Int>, String>,
        val protocolAdapter: ColumnAdapter<Int, Long>,
        val portAdapter: ColumnAdapter<Int, Long>,
    )
}
