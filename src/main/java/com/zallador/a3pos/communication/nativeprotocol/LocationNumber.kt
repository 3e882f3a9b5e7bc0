/*
 * Source-retained IntDef, so lint accepts only the four LocationNumbers constants where this
 * annotation marks an Int. Nothing is kept at runtime.
 */
package com.zallador.a3pos.communication.nativeprotocol

import androidx.annotation.IntDef

import kotlin.annotation.AnnotationRetention

@IntDef(
    LocationNumbers.ARE_CARD_PAYMENTS_ACTIVATED,
    LocationNumbers.AUTOMATIC_CLOSURE,
    LocationNumbers.EXPORTING_DOCUMENTS_TO_PORTAL,
    LocationNumbers.IS_EXTERNAL_PRINTER_CONNECTED,
)
@Retention(AnnotationRetention.SOURCE)
annotation class LocationNumber
