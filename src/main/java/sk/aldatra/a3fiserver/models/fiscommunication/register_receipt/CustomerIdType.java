/*
 * Lists the four values ReceiptData can write into its optional CustomerIdType attribute.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

public enum CustomerIdType {
    ICO, DIC, IC_DPH, INE
}
