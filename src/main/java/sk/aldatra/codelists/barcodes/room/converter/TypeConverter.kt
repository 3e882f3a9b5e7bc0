/*
 * Lets Room store Barcode.Type as its short code; reading an unknown code throws.
 */
package sk.aldatra.codelists.barcodes.room.converter

import sk.aldatra.codelists.barcodes.model.Barcode

class TypeConverter {

    @androidx.room.TypeConverter
    fun toBarcodeType(value: Short) = Barcode.Type.from(value)

    @androidx.room.TypeConverter
    fun fromBarcodeType(value: Barcode.Type) = value.value
}
