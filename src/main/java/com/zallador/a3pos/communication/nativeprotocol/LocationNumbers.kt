/*
 * Named Int constants for the location numbers that the LocationNumber annotation accepts.
 */
package com.zallador.a3pos.communication.nativeprotocol

object LocationNumbers {
    const val ARE_CARD_PAYMENTS_ACTIVATED = 6380
    const val AUTOMATIC_CLOSURE = 6346
    const val EXPORTING_DOCUMENTS_TO_PORTAL = 6217
    const val IS_EXTERNAL_PRINTER_CONNECTED = 6284
}
