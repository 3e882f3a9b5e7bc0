/*
 * Lists the kinds of parked documents the screen can show.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

enum class ParkedDocumentsMode {
    ALL, SALES, RETURNS
}
