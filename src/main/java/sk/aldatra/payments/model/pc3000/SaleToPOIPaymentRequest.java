/*
 * Payment message for PC3000, written by Gson as a MessageHeader plus a PaymentRequest. Every
 * nested object is created with its parent. PaymentRequest holds SaleData with SaleTransactionID,
 * PaymentTransaction with AmountsReq and ProprietaryTags, PaymentData, and the DocumentQualifier
 * list. A caller can therefore walk the getters and set leaf values without null checks, for
 * example getPaymentRequest().getPaymentTransaction().getAmountsReq().setRequestedAmount(new
 * BigDecimal("12.50")). Only the header's unset fields and the two SaleTransactionID values start
 * null.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleToPOIPaymentRequest {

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

    /**
     * Declared as a non-static inner class, like every nested type here, so a replacement object
     * for any setter needs an outer instance, as in request.new PaymentRequest().
     */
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
         * Copied into an ArrayList, so callers may add or remove entries. By default it lists both
         * the cashier and the customer receipt entries.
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

        /**
         * Stores the given list itself, not a copy, so later changes to that list alter what is
         * written.
         */
        public void setDocumentQualifier(List<String> documentQualifier) {
            this.documentQualifier = documentQualifier;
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

    public class PaymentTransaction {

        @SerializedName("AmountsReq")
        @Expose
        private AmountsReq amountsReq = new AmountsReq();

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

    }

    public class AmountsReq {
        /**
         * Defaults to the letter code "EUR", unlike the PAYA920 PaymentResponse, which holds
         * numeric currency codes.
         */
        @SerializedName("Currency")
        @Expose
        private String currency = "EUR";

        /**
         * Starts at BigDecimal.ZERO, so a request built without setting it carries 0. The value is
         * stored as given, with no rounding or scale change here.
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

    public class PaymentData {

        /**
         * Defaults to "Normal"; it is the only field of PaymentData.
         */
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


    public class ProprietaryTags {

        /**
         * Starts false; Gson writes it as a JSON boolean under PrintReceipt inside
         * ProprietaryTags.
         */
        @SerializedName("PrintReceipt")
        @Expose
        private boolean printReceipt = false;

        public boolean isPrintReceipt() {
            return printReceipt;
        }

        public void setPrintReceipt(boolean printReceipt) {
            this.printReceipt = printReceipt;
        }

    }

    /**
     * TransactionID and TimeStamp are plain strings. This class does no formatting, so the caller
     * supplies the timestamp text already formatted.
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
