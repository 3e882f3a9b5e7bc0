/*
 * Terminal result parsed from JSON in which each receipt arrives as a list of printable lines
 * rather than one string. fromJson fills every @Expose field from the key named in its annotation,
 * including Result and RespMessage inherited from BaseResponse, and keys missing from the JSON
 * leave their fields null. When the terminal sent no receipt, the two receipt getters fall back to
 * the response message, so callers always get a non-null list to print.
 */
package sk.aldatra.kit.provider.payments.model.kompakts.response;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.provider.payments.model.kompakts.Host;
import sk.aldatra.kit.provider.payments.model.kompakts.Terminal;

public class FullResponse2 extends BaseResponse {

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
     * Parameter with tag CustomerReceipt contains lines of simple transaction data
     * and can be printed by POS terminal.
     */
    @Expose
    @SerializedName("CustomerReceipt")
    private List<String> customerReceipt;

    /**
     * Parameter with tag MerchantReceipt contains lines of simple transaction data
     * and can be printed by POS terminal.
     */
    @Expose
    @SerializedName("MerchantReceipt")
    private List<String> merchantReceipt;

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

    /**
     * The accessors are spelled Rc while the field and key keep RC. Gson reads the field directly,
     * so renaming these accessors does not change the JSON.
     */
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
     * When the JSON had the key, the stored list itself is returned, even if it is empty. An empty
     * array therefore gives no lines and does not fall back to the message.
     */
    public List<String> getCustomerReceipt() {
        if(customerReceipt != null) {
            return customerReceipt;
        }
        // This fallback list is built anew on each call, so changes a caller makes to it are not
        // kept in the response.
        List<String> lines = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike. A RespMessage of "Declined" yields
        // ["Declined"], while a missing or empty message yields an empty list.
        if (!TextUtils.isEmpty(getRespMessage())) {
            lines.add(getRespMessage());
        }
        return lines;
    }

    public void setCustomerReceipt(List<String> customerReceipt) {
        this.customerReceipt = customerReceipt;
    }

    /**
     * Follows the same rule as the customer receipt and uses the same message as its fallback.
     * When neither receipt was sent, both getters return equal lines.
     */
    public List<String> getMerchantReceipt() {
        if(merchantReceipt != null) {
            return merchantReceipt;
        }
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(getRespMessage())) {
            lines.add(getRespMessage());
        }
        return lines;
    }

    public void setMerchantReceipt(List<String> merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }

    public List<Host> getHostCounters() {
        return hostCounters;
    }

    public void setHostCounters(List<Host> hostCounters) {
        this.hostCounters = hostCounters;
    }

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

    public static FullResponse2 fromJson(String jsonString) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, FullResponse2.class);
    }
}
