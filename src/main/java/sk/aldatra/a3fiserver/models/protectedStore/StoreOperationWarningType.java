/*
 * Classifies a store warning as storage nearly full or some other kind.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum StoreOperationWarningType {
    STORAGE_NEAR_NO_FREE_SPACE,
    OTHER
}
