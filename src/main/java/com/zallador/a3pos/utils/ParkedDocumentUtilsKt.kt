/*
 * Numeric document type codes that the parked document import accepts.
 */
package com.zallador.a3pos.utils

const val DOCUMENT_TYPE_RECEIPT = 0
const val DOCUMENT_TYPE_INVOICE = 1
const val DOCUMENT_TYPE_PRO_FORMA = 40
const val DOCUMENT_TYPE_DELIVERY_NOTE = 11
const val DOCUMENT_TYPE_ORDER = 10
