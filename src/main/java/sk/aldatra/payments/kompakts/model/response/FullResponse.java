/*
 * Detailed terminal result that adds transaction, card, authorization and receipt data plus host
 * and terminal counter lists to the base result code and message. Gson fills every field from the
 * JSON key in its @SerializedName. The receipt getters fall back to the base response message when
 * no receipt was sent, so a caller always gets some text to show when either is present.
 */
package sk.aldatra.payments.kompakts.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.aldatra.payments.kompakts.model.Host;
import sk.aldatra.payments.kompakts.model.Terminal;
import sk.aldatra.payments.model.response.GenericCardOperationResponse;

public class FullResponse extends BaseResponse {

        @SerializedName("TransactionID")
        @Expose
        private String transactionId;
        @SerializedName("AuthCode")
        @Expose
        private String authCode;
        @SerializedName("CardBrand")
        @Expose
        private String cardBrand;
        @SerializedName("BIN")
        @Expose
        private String bin;
        @SerializedName("HostRC")
        @Expose
        private String hostRc;
        @SerializedName("PINindicator")
        @Expose
        private String pinIndicator;
        @SerializedName("Signature")
        @Expose
        private String signature;
        @SerializedName("CustomerReceipt")
        @Expose
        private String customerReceipt;
        @SerializedName("MerchantReceipt")
        @Expose
        private String merchantReceipt;
        /**
         * Both counter lists stay null when the JSON has no such key, so callers must check for
         * null before iterating.
         */
        @SerializedName("hostCounters")
        @Expose
        private List<Host> hostCounters = null;
        @SerializedName("terminalCounters")
        @Expose
        private List<Terminal> terminalCounters = null;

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
            return hostRc;
        }

        public void setHostRc(String hostRc) {
            this.hostRc = hostRc;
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
         * Falls back to the response message, so JSON with RespMessage "Declined" and no
         * CustomerReceipt returns "Declined". An empty string counts as present and is returned
         * unchanged.
         */
        public String getCustomerReceipt() {
            return customerReceipt == null ? getRespMessage() : customerReceipt;
        }

        public void setCustomerReceipt(String customerReceipt) {
            this.customerReceipt = customerReceipt;
        }

        /**
         * Same fallback as the customer receipt: the response message is used only when
         * MerchantReceipt is null.
         */
        public String getMerchantReceipt() {
            return merchantReceipt == null ? getRespMessage() : merchantReceipt;
        }

        public void setMerchantReceipt(String merchantReceipt) {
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

        /**
         * Returns a new GenericCardOperationResponse on every call; none of this response's fields
         * are copied into it.
         */
        public GenericCardOperationResponse getValue() {
            return new GenericCardOperationResponse();
        }
}
