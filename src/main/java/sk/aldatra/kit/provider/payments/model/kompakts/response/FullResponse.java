package sk.aldatra.kit.provider.payments.model.kompakts.response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.aldatra.kit.provider.payments.model.kompakts.Host;
import sk.aldatra.kit.provider.payments.model.kompakts.Terminal;

/**
 * Payment provider Kompakts is able to process a transaction on a POS terminal - {@link BaseRequest#EXTRA_REQUEST_DATA_KEY}
 * and returns transaction related data - {@link #EXTRA_RESULT_DATA_KEY}.
 */
public class FullResponse extends BaseResponse {

    /**
     * Read from "TransactionID", the same key the request is sent with.
     */
    @Expose
    @SerializedName("TransactionID")
    private String transactionId;

    /**
     * Payment card authorization code.
     */
    @Expose
    @SerializedName("AuthCode")
    private String authCode;

    /**
     * Payment card brand.
     */
    @Expose
    @SerializedName("CardBrand")
    private String cardBrand;

    /**
     * Bank Identification Number of the card.
     */
    @Expose
    @SerializedName("BIN")
    private String bin;

    /**
     * Payment card holder verification indicator (signature, PIN, NoCVM).
     */
    @Expose
    @SerializedName("PINindicator")
    private String pinIndicator;

    /**
     * Signature presence indicator (true/false)
     */
    @Expose
    @SerializedName("Signature")
    private String signature;

    /**
     * Result code of processors response
     */
    @Expose
    @SerializedName("HostRC")
    private String hostRC;

    /**
     * Parameter with tag CustomerReceipt contains simple transaction data
     * and can be printed by POS terminal.
     */
    @Expose
    @SerializedName("CustomerReceipt")
    private String customerReceipt;

    /**
     * Parameter with tag MerchantReceipt contains simple transaction data
     * and can be printed by POS terminal.
     */
    @Expose
    @SerializedName("MerchantReceipt")
    private String merchantReceipt;

    /**
     * List of parameters of Acquirers.
     */
    @Expose
    @SerializedName("hostCounters")
    private List<Host> hostCounters;

    /**
     * Terminal parameters.
     */
    @Expose
    @SerializedName("terminalCounters")
    private List<Terminal> terminalCounters;

    /**
     * Last transaction ID from Host.
     */
    @Expose
    @SerializedName("HostTransID")
    private String hostTransID;


    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getHostRc() {
        return hostRC;
    }

    public void setHostRc(String hostRC) {
        this.hostRC = hostRC;
    }

    public String getPinIndicator() {
        return pinIndicator;
    }

    public void setPinIndicator(String pinIndicator) {
        this.pinIndicator = pinIndicator;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * When the terminal sent no "CustomerReceipt", this falls back to the response message so
     * there is still text to print. It returns null only if both are absent. An empty receipt
     * string is returned as is, not replaced.
     */
    public String getCustomerReceipt() {
        return customerReceipt == null ? getRespMessage() : customerReceipt;
    }

    public void setCustomerReceipt(String customerReceipt) {
        this.customerReceipt = customerReceipt;
    }

    /**
     * Uses the same fallback as getCustomerReceipt: the response message stands in only when
     * "MerchantReceipt" is null, not when it is empty.
     */
    public String getMerchantReceipt() {
        return merchantReceipt == null ? getRespMessage() : merchantReceipt;
    }

    public void setMerchantReceipt(String merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }

    /**
     * Returns null, not an empty list, when the JSON has no "hostCounters", so callers must check
     * before iterating.
     */
    public List<Host> getHostCounters() {
        return hostCounters;
    }

    public void setHostCounters(List<Host> hostCounters) {
        this.hostCounters = hostCounters;
    }

    /**
     * Returns null when "terminalCounters" is missing from the JSON.
     */
    public List<Terminal> getTerminalCounters() {
        return terminalCounters;
    }

    public void setTerminalCounters(List<Terminal> terminalCounters) {
        this.terminalCounters = terminalCounters;
    }

    public String getHostTransID() {
        return hostTransID;
    }

    public void setHostTransID(String hostTransID) {
        this.hostTransID = hostTransID;
    }

    /**
     * Expects "CustomerReceipt" and "MerchantReceipt" as single strings. Receipts sent as JSON
     * arrays make Gson throw JsonSyntaxException; FullResponse2 reads that form. A null or empty
     * input returns null.
     */
    public static FullResponse fromJson(String jsonString) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, FullResponse.class);
    }
}
