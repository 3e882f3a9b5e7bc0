/*
 * Distinguishes the default flow of a store operation from the offline one.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum StoreOperationSubType {
    DEFAULT,
    OFFLINE,
}
