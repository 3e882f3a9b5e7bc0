/*
 * Lists the five codes ReceiptData may carry in its required ReceiptType attribute.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

public enum ReceiptType {
    PD,
    UF,
    ND,
    VY,
    VK
}
