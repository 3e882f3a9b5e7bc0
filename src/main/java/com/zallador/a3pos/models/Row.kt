/*
 * Holds a prefixed text row and renders it in two ways, both of which drop a blank prefix: one
 * with the colon right after the prefix, the other with a spaced colon.
 */
package com.zallador.a3pos.models

import sk.aldatra.a3fiserver.utilities.StringTools

data class Row(val prefix: String, val value: String, val TAG: String) {

    /**
     * Returns an empty string when the value check fails; otherwise Row("Total", "12", tag) gives
     * "Total: 12".
     */
    fun formatToStringOnlyIfValueNotEmpty(): String {
        val row = StringBuilder()
        if (StringTools.isNullOrWhiteSpace(value).not()) {
            if (StringTools.isNullOrWhiteSpace(prefix).not()) row.append("$prefix: ")
            row.append(value)
        }
        return row.toString()
    }

    /**
     * Vráti reprezentáciu riadka v tvare "prefix : value"
     */
    fun getPrintRepresentation(): String {
        val row = StringBuilder()
        if (prefix.isNotBlank()) row.append("$prefix : ")
        row.append(value)
        return row.toString()
    }
}
