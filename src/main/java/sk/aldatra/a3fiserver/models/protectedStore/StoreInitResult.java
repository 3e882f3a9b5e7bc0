/*
 * Wraps a single StoreInitResultType outcome, which stays null until the setter is called.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public class StoreInitResult {

    private StoreInitResultType storeInitResultType;

    public StoreInitResultType getStoreInitResultType() {
        return storeInitResultType;
    }

    public void setStoreInitResultType(StoreInitResultType storeInitResultType) {
        this.storeInitResultType = storeInitResultType;
    }
}
