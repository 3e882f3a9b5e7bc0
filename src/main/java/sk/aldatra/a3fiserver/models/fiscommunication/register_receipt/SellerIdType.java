/*
 * Lists the two values Item can write into its optional SellerIdType attribute.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

public enum SellerIdType {
    DIC, IC_DPH
}
