/*
 * Pairs the requested overview kind with an optional filter. Both start null, and the request does
 * no defaulting itself; defaults come from StoreOverviewFilter's getters once a filter is present.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public class StoreOverviewRequest {

    private StoreOverviewType storeOverviewType;
    private StoreOverviewFilter storeOverviewFilter;
    public StoreOverviewRequest() {

    }

    public StoreOverviewType getStoreOverviewType() {
        return storeOverviewType;
    }

    public void setStoreOverviewType(StoreOverviewType storeOverviewType) {
        this.storeOverviewType = storeOverviewType;
    }

    public StoreOverviewFilter getStoreOverviewFilter() {
        return storeOverviewFilter;
    }

    public void setStoreOverviewFilter(StoreOverviewFilter storeOverviewFilter) {
        this.storeOverviewFilter = storeOverviewFilter;
    }
}
