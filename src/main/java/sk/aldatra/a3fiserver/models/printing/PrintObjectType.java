/*
 * Tags for PrintObject, one for each of its payload fields.
 */
package sk.aldatra.a3fiserver.models.printing;

public enum PrintObjectType {

    TEXT_LINE,
    DIVISION_LINE,
    TWO_COLUMN_LINE,
    BITMAP,
    BARCODE,
    QR_CODE,
    LINE_FEED,

}
