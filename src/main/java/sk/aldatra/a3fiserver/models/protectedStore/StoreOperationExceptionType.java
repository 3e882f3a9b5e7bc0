/*
 * Classifies a failed store operation as out of free space or other.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum StoreOperationExceptionType {
    NO_FREE_SPACE,
    OTHER
}
