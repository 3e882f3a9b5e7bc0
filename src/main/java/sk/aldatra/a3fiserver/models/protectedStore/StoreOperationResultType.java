/*
 * Top-level outcome of a store operation: success, warning or exception.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum StoreOperationResultType {
    SUCCESS,
    WARNING,
    EXCEPTION
}
