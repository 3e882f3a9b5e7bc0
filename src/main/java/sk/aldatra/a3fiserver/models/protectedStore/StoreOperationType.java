/*
 * Names the kinds of data a store operation persists, seven in all.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum StoreOperationType {
    PERSIST_IDENTITY_DATA,
    PERSIST_AUTH_DATA,
    PERSIST_RECEIPT_REQUEST,
    PERSIST_RECEIPT_RESPONSE,
    PERSIST_LOCATION_REQUEST,
    PERSIST_LOCATION_RESPONSE,
    PERSIST_PRINT_REQUEST;
}
