/*
 * Header block carried by the PC3000 request and response messages in this package, written by
 * Gson under the capitalized keys given in each @SerializedName. Three fields start with fixed
 * defaults and the others are null until a caller sets them. Each setter simply replaces the
 * stored value.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageHeader {
    /**
     * Category and type have no default; choosing their values is left to the caller.
     */
    @SerializedName("MessageCategory")
    @Expose
    private String messageCategory;
    @SerializedName("MessageType")
    @Expose
    private String messageType;
    /**
     * Defaults to "Service", and the protocol below to "3.1"; each new header carries these unless
     * they are overwritten.
     */
    @SerializedName("MessageClass")
    @Expose
    private String messageClass = "Service";
    @SerializedName("ProtocolVersion")
    @Expose
    private String protocolVersion = "3.1";
    @SerializedName("POIID")
    @Expose
    private String poiId;
    @SerializedName("SaleID")
    @Expose
    private String saleId;

    /**
     * Every header starts with this same fixed ServiceID, so callers that need a different one
     * must call setServiceId.
     */
    @SerializedName("ServiceID")
    @Expose
    private String serviceId = "20190701153477";

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(String messageClass) {
        this.messageClass = messageClass;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }
}
