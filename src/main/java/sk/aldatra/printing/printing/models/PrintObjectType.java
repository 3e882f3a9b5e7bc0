/*
 * Names the kinds of item a printout can contain, one value per kind reported by
 * PrintObject.getPrintObjectType.
 */
package sk.aldatra.printing.printing.models;

public enum PrintObjectType {
    TEXT_LINE,
    DIVISION_LINE,
    TWO_COLUMN_LINE,
    BITMAP,
    BARCODE,
    QR_CODE,
    LINE_FEED,
    PLACEHOLDER
}
