/*
 * Maps stored codes 10, 20 and 30 to a print choice, and any other value gives NOT_PRINT_ORDER.
 */
package com.zallador.a3pos.utils

internal enum class OldNonFiscalDocument(val value: Int) {
    NOT_PRINT_ORDER(10),
    PRINT_ONLY_ADDED_ITEMS(20),
    PRINT_ONLY_ISSUED_ITEMS(30);

    companion object {
        fun from(value: Int): OldNonFiscalDocument {
            return values().firstOrNull { it.value == value } ?: NOT_PRINT_ORDER
        }
    }
}
