/*
 * Collects the receipt and location requests found by an overview, alongside the overview type and
 * filter used. The two lists start null and are created on the first add, or replaced wholesale by
 * the setters; the getters return the live list or null. getMessagesCount sums both lists,
 * treating a missing list as empty.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.a3fiserver.models.fiscommunication.register_location.RegisterLocationRequest;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.RegisterReceiptRequest;

public class StoreOverviewResult {

    private StoreOverviewType storeOverviewType;
    private StoreOverviewFilter storeOverviewFilter;
    private List<RegisterReceiptRequest> registerReceiptRequests;
    private List<RegisterLocationRequest> registerLocationRequests;
    /**
     * Static lock shared by every instance; the add methods take it in addition to the instance
     * monitor they already hold through synchronized.
     */
    private static final Object syncLock = new Object();

    public StoreOverviewType getStoreOverviewType() {
        return storeOverviewType;
    }

    public void setStoreOverviewType(StoreOverviewType storeOverviewType) {
        this.storeOverviewType = storeOverviewType;
    }

    public int getMessagesCount() {
        // Example: three receipt requests and a null location list give 3.
        int messagesCount = 0;
        if (registerReceiptRequests != null) {
            messagesCount += registerReceiptRequests.size();
        }
        if (registerLocationRequests != null) {
            messagesCount += registerLocationRequests.size();
        }

        return messagesCount;
    }

    public List<RegisterReceiptRequest> getRegisterReceiptRequests() {
        return registerReceiptRequests;
    }

    public void setRegisterReceiptRequests(List<RegisterReceiptRequest> registerReceiptRequests) {
        this.registerReceiptRequests = registerReceiptRequests;
    }

    public List<RegisterLocationRequest> getRegisterLocationRequests() {
        return registerLocationRequests;
    }

    public void setRegisterLocationRequests(List<RegisterLocationRequest> registerLocationRequests) {
        this.registerLocationRequests = registerLocationRequests;
    }

    public StoreOverviewFilter getStoreOverviewFilter() {
        return storeOverviewFilter;
    }

    public void setStoreOverviewFilter(StoreOverviewFilter storeOverviewFilter) {
        this.storeOverviewFilter = storeOverviewFilter;
    }

    /**
     * Synchronized on the instance, so concurrent adds to one result do not interleave. The list
     * is created on the first add, and the element is then appended.
     */
    public synchronized void addRegisterReceiptRequest(RegisterReceiptRequest registerReceiptRequest) {
        if (registerReceiptRequests == null) {
            synchronized (syncLock) {
                if (registerReceiptRequests == null) {
                    registerReceiptRequests = new ArrayList<>();
                }
            }
        }
        registerReceiptRequests.add(registerReceiptRequest);
    }

    /**
     * Mirrors addRegisterReceiptRequest for location requests, using the same lazy creation.
     */
    public synchronized void addRegisterLocationRequest(RegisterLocationRequest registerLocationRequest) {
        if (registerLocationRequests == null) {
            synchronized (syncLock) {
                if (registerLocationRequests == null) {
                    registerLocationRequests = new ArrayList<>();
                }
            }
        }
        registerLocationRequests.add(registerLocationRequest);
    }
}
