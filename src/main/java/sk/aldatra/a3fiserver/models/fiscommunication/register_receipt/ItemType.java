/*
 * Lists the seven codes Simple can write into an Item's required ItemType attribute.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

public enum ItemType {
    K, VO, V, O, Z, OZ, VP
}
