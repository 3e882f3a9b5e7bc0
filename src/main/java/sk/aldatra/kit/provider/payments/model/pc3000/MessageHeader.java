/*
 * Header carried by pc3000 requests and responses, mapped to JSON keys with capitalised names.
 * Three fields start with values so that a new header is usable without setting them:
 * MessageClass, ServiceID and ProtocolVersion. The rest start as null and are filled by the caller
 * or by parsing.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageHeader {

    @SerializedName("SaleID")
    @Expose
    private String saleId;
    @SerializedName("MessageClass")
    @Expose
    private String messageClass = "Service";
    @SerializedName("POIID")
    @Expose
    private String poiId;
    /**
     * Fixed default string; every new header carries this same value until setServiceId replaces
     * it, so requests built without setting it all share one id.
     */
    @SerializedName("ServiceID")
    @Expose
    private String serviceId = "20190701153477";
    @SerializedName("MessageType")
    @Expose
    private String messageType;
    /**
     * Version sent with every header unless replaced.
     */
    @SerializedName("ProtocolVersion")
    @Expose
    private String protocolVersion = "3.1";
    @SerializedName("MessageCategory")
    @Expose
    private String messageCategory;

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
