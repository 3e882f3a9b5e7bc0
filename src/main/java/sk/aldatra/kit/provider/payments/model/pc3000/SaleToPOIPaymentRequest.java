/*
 * Builds the JSON body of a pc3000 payment request as a tree of inner classes: a header plus
 * PaymentRequest, which holds sale data, transaction amounts and tags, payment type and the
 * receipts asked for. Nearly every node is created together with its parent and carries defaults
 * (currency EUR, amount zero, payment type Normal, no printing, both receipts), so a caller mostly
 * fetches nodes through getters and sets only the values that differ. The one node left null is
 * OriginalPOITransaction, filled by a helper that formats a timestamp with the pattern from
 * OperationConstants. All nested classes are inner, so creating one by hand needs an enclosing
 * instance.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SaleToPOIPaymentRequest implements OperationConstants {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader = new MessageHeader();
    @SerializedName("PaymentRequest")
    @Expose
    private PaymentRequest paymentRequest = new PaymentRequest();

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    public class PaymentRequest {

        @SerializedName("SaleData")
        @Expose
        private SaleData saleData = new SaleData();
        @SerializedName("PaymentTransaction")
        @Expose
        private PaymentTransaction paymentTransaction = new PaymentTransaction();
        @SerializedName("PaymentData")
        @Expose
        private PaymentData paymentData = new PaymentData();
        /**
         * Wrapped in an ArrayList so the list can grow or shrink; the list from Arrays.asList
         * alone is fixed in size and would reject add and remove.
         */
        @SerializedName("DocumentQualifier")
        @Expose
        private List<String> documentQualifier = new ArrayList<>(Arrays.asList("CashierReceipt", "CustomerReceipt"));

        public SaleData getSaleData() {
            return saleData;
        }

        public void setSaleData(SaleData saleData) {
            this.saleData = saleData;
        }

        public PaymentTransaction getPaymentTransaction() {
            return paymentTransaction;
        }

        public void setPaymentTransaction(PaymentTransaction paymentTransaction) {
            this.paymentTransaction = paymentTransaction;
        }

        public PaymentData getPaymentData() {
            return paymentData;
        }

        public void setPaymentData(PaymentData paymentData) {
            this.paymentData = paymentData;
        }

        public List<String> getDocumentQualifier() {
            return documentQualifier;
        }

        public void setDocumentQualifier(List<String> documentQualifier) {
            this.documentQualifier = documentQualifier;
        }

    }

    public class ProprietaryTags {

        /**
         * False unless set; with Gson's default settings a false boolean is still written, unlike
         * null strings such as variableSymbol, which are left out.
         */
        @SerializedName("PrintReceipt")
        @Expose
        private boolean printReceipt = false;
        @SerializedName("VariableSymbol")
        @Expose
        private String variableSymbol;

        public boolean isPrintReceipt() {
            return printReceipt;
        }

        public void setPrintReceipt(boolean printReceipt) {
            this.printReceipt = printReceipt;
        }

        public String getVariableSymbol() {
            return variableSymbol;
        }

        public void setVariableSymbol(String variableSymbol) {
            this.variableSymbol = variableSymbol;
        }
    }

    public class PaymentData {

        @SerializedName("PaymentType")
        @Expose
        private String paymentType = "Normal";

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }
    }

    public class PaymentTransaction {

        @SerializedName("AmountsReq")
        @Expose
        private AmountsReq amountsReq = new AmountsReq();
        /**
         * Stays null unless one of the two setters fills it; the String and Date overload builds
         * it from an id and a time.
         */
        @SerializedName("OriginalPOITransaction")
        @Expose
        private OriginalPOITransaction originalPOITransaction;
        @SerializedName("ProprietaryTags")
        @Expose
        private ProprietaryTags proprietaryTags = new ProprietaryTags();

        public AmountsReq getAmountsReq() {
            return amountsReq;
        }

        public void setAmountsReq(AmountsReq amountsReq) {
            this.amountsReq = amountsReq;
        }

        public ProprietaryTags getProprietaryTags() {
            return proprietaryTags;
        }

        public void setProprietaryTags(ProprietaryTags proprietaryTags) {
            this.proprietaryTags = proprietaryTags;
        }

        public OriginalPOITransaction getOriginalPOITransaction() {
            return originalPOITransaction;
        }

        public void setOriginalPOITransaction(OriginalPOITransaction originalPOITransaction) {
            this.originalPOITransaction = originalPOITransaction;
        }

        /**
         * Builds the whole OriginalPOITransaction from an id and a time. A null or empty id does
         * nothing at all, so any transaction set before stays in place rather than being cleared,
         * and a null date falls back to the current time. Example: ("abc", null) gives
         * TransactionID "abc" and a TimeStamp of now formatted with TIMESTAMP_PATTERN.
         */
        public void setOriginalPOITransaction(String transactionUID, Date date) {
            if (!TextUtils.isEmpty(transactionUID)) {
                // A fresh formatter per call, since SimpleDateFormat holds mutable state and is
                // not thread-safe; it formats in the default time zone and locale.
                SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_PATTERN);
                originalPOITransaction = new OriginalPOITransaction();
                POITransactionID poiTransactionID = new POITransactionID();
                poiTransactionID.setTimeStamp(sdf.format(date == null ? new Date() : date));
                poiTransactionID.setTransactionID(transactionUID);
                originalPOITransaction.setPoiTransactionID(poiTransactionID);
            }
        }

    }

    /**
     * Wrapper that nests the transaction id under POITransactionID, matching the JSON shape.
     */
    public class OriginalPOITransaction {

        @SerializedName("POITransactionID")
        @Expose
        private POITransactionID poiTransactionID;

        public POITransactionID getPoiTransactionID() {
            return poiTransactionID;
        }

        public void setPoiTransactionID(POITransactionID poiTransactionID) {
            this.poiTransactionID = poiTransactionID;
        }
    }

    /**
     * Distinct from the class of the same name in SaleToPOICancelResponse;
     * setOriginalPOITransaction fills both of its fields.
     */
    public class POITransactionID {

        @SerializedName("TransactionID")
        @Expose
        private String transactionID;
        @SerializedName("TimeStamp")
        @Expose
        private String timeStamp;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTransactionID() {
            return transactionID;
        }

        public void setTransactionID(String transactionID) {
            this.transactionID = transactionID;
        }
    }

    /**
     * Amount and currency, with currency given as a letter code (default "EUR"), unlike the
     * numeric code in the paya920 PaymentResponse.
     */
    public class AmountsReq {

        @SerializedName("Currency")
        @Expose
        private String currency = "EUR";
        /**
         * Starts at BigDecimal.ZERO rather than null, so an untouched request still carries an
         * amount; Gson writes the value as a JSON number keeping its scale, so new
         * BigDecimal("12.50") is sent as 12.50.
         */
        @SerializedName("RequestedAmount")
        @Expose
        private BigDecimal requestedAmount = BigDecimal.ZERO;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public BigDecimal getRequestedAmount() {
            return requestedAmount;
        }

        public void setRequestedAmount(BigDecimal requestedAmount) {
            this.requestedAmount = requestedAmount;
        }
    }

    public class SaleData {

        @SerializedName("SaleTransactionID")
        @Expose
        private SaleTransactionId saleTransactionId = new SaleTransactionId();

        public SaleTransactionId getSaleTransactionId() {
            return saleTransactionId;
        }

        public void setSaleTransactionId(SaleTransactionId saleTransactionId) {
            this.saleTransactionId = saleTransactionId;
        }

    }

    /**
     * Both fields start null and nothing here fills them; the caller must set the id and the
     * timestamp string, which is not formatted from TIMESTAMP_PATTERN automatically.
     */
    public class SaleTransactionId {

        @SerializedName("TransactionID")
        @Expose
        private String transactionId;
        @SerializedName("TimeStamp")
        @Expose
        private String timeStamp;

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }

}
