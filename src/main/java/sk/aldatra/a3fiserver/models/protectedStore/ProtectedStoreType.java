/*
 * Enumerates two protected-store kinds; the empty private constructor adds no behaviour.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public enum ProtectedStoreType {
    CHDU_WORMSD_SWISSBIT,
    CHDU_WORMSD_FLEXON;

    private ProtectedStoreType() {

    }
}
