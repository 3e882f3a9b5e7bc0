/*
 * Request body built by the caller: it sets the device type and serial number, then adds one
 * DocumentStatus per parked document to the list. Gson writes it under the capitalised keys from
 * @SerializedName, with each DocumentStatus becoming an object in the Documents array.
 */
package com.zallador.a3pos.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of documents/v1.0/updateparkedstatus: the state of each parked document taken over from
 * the portal.
 */
public class PostUpdateParkedStatusModel {

    @SerializedName("DeviceType")
    private String deviceType;

    @SerializedName("SerialNumber")
    private String serialNumber;

    /**
     * Starts as an empty list, so callers can add entries through getDocuments() without setting a
     * list first; setDocuments replaces it and may put null back.
     */
    @SerializedName("Documents")
    private List<DocumentStatus> documents = new ArrayList<>();

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<DocumentStatus> getDocuments() {
        // Returns the held list itself, so adding to it changes this body.
        return documents;
    }

    public void setDocuments(List<DocumentStatus> documents) {
        this.documents = documents;
    }

    /**
     * One document's outcome, keyed by its UId; status is an int, so one that is never set
     * serialises as 0.
     */
    public static class DocumentStatus {

        @SerializedName("UId")
        private String uid;

        @SerializedName("Status")
        private int status;

        @SerializedName("Message")
        private String message;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
