/*
 * Sealed marker interface that lets summary, item and detail row models share one list.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments.model

sealed interface ParkedDocumentAdapterItem
