/*
 * Labels for printed receipts that are not tax documents.
 */
package com.zallador.a3pos.xml.tickets

import com.zallador.a3pos.R

/**
 * Each entry carries the string resource printed as its heading.
 */
enum class NonTaxTicketType(val stringResourceId : Int){

    Preliminary(R.string.preliminary_receipt),
    Copy(R.string.receipt_copy),

}
