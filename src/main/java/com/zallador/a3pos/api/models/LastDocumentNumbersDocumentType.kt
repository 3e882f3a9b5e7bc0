/*
 * Gives each document type an integer code; from returns the matching entry, or null when no entry
 * has that code.
 */
package com.zallador.a3pos.api.models

enum class LastDocumentNumbersDocumentType(val value: Int) {
    DAILY_CLOSURE(5), //Uzávěrka
    CASH_WITHDRAWAL(21),
    ;
    companion object {
        @JvmStatic
        fun from(value: Int): LastDocumentNumbersDocumentType? = entries.find { it.value == value }
    }
}
