/*
 * Single-method callback, usable as a lambda, that is invoked with the Vat of a tapped row.
 */
package com.zallador.a3pos.fragments.adapter

import sk.aldatra.database.receipt.domain.model.Vat

fun interface VatAdapterHandler {
    fun onClickVat(vat: Vat)
}
