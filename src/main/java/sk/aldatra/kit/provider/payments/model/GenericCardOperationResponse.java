/*
 * Carries the outcome of one card operation as a mutable bean that round-trips through JSON with
 * Gson. Only fields marked @Expose are read or written, each under its capitalized @SerializedName
 * key, so fromJson and toJson always work on the same field set. Implementing OperationType and
 * OperationResult brings their int constants into scope, which is how the operationResult default
 * is written. Batch figures travel as a nested BatchTotals object, which initBatchTotals builds
 * and fills in one call.
 */
package sk.aldatra.kit.provider.payments.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import sk.aldatra.kit.provider.payments.OperationResult;
import sk.aldatra.kit.provider.payments.OperationType;

/**
 * OPERATION_TYPE_PAYMENT and OPERATION_RESULT_NONE are both 1001 here, so only the field a value
 * sits in shows which code set it belongs to.
 */
public class GenericCardOperationResponse implements OperationType, OperationResult {
    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, so 12.50 stays 12.50 instead of
     * passing through a double.
     */
    @Expose
    @SerializedName("Amount")
    private BigDecimal amount;

    @Expose
    @SerializedName("TipAmount")
    private BigDecimal tipAmount;

    @Expose
    @SerializedName("AID")
    private String aid;

    /**
     * The JSON key TID maps to terminalIdIssuer and Terminal maps to terminalIdAcquirer. Renaming
     * these Java fields leaves the JSON unchanged, while editing an annotation value changes the
     * wire key.
     */
    @Expose
    @SerializedName("TID")
    private String terminalIdIssuer;

    @Expose
    @SerializedName("Terminal")
    private String terminalIdAcquirer;

    @Expose
    @SerializedName("CardType")
    private String cardType;

    /**
     * Gson creates the object through the no-arg constructor, so this initializer runs first. A
     * payload without OperationResult therefore reads as UNKNOWN_ERROR (5), never as APPROVED (0).
     */
    @Expose
    @SerializedName("OperationResult")
    private int operationResult = OPERATION_RESULT_UNKNOWN_ERROR;

    /**
     * There is no initializer, so a missing key leaves 0, which matches no OperationType constant.
     */
    @Expose
    @SerializedName("OperationType")
    private int operationType;

    @Expose
    @SerializedName("PAN")
    private String pan;

    @Expose
    @SerializedName("VS")
    private String vs;

    @Expose
    @SerializedName("AuthCode")
    private String authCode;

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * As a primitive, this reads false when the key is absent and is always written by toJson.
     */
    @Expose
    @SerializedName("Signature")
    private boolean signature;

    @Expose
    @SerializedName("CustomerReceipt")
    private String customerReceipt;

    @Expose
    @SerializedName("MerchantReceipt")
    private String merchantReceipt;

    /**
     * This stays null unless the JSON has BatchTotals or setBatchTotals or initBatchTotals is
     * called.
     */
    @Expose
    @SerializedName("BatchTotals")
    private BatchTotals batchTotals;

    @Expose
    @SerializedName("CardHash")
    private String cardHash;

    @Expose
    @SerializedName("TransactionID")
    private String transactionId;

    @Expose
    @SerializedName("SequenceNumber")
    private String sequenceNumber;

    @Expose
    @SerializedName("DateTime")
    private String dateTime;

    /**
     * fromJson relies on this constructor existing, so that the field initializers above apply to
     * parsed objects.
     */
    public GenericCardOperationResponse() {
    }

    public int getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTerminalIdIssuer() {
        return terminalIdIssuer;
    }

    public void setTerminalIdIssuer(String terminalIdIssuer) {
        this.terminalIdIssuer = terminalIdIssuer;
    }

    public String getTerminalIdAcquirer() {
        return terminalIdAcquirer;
    }

    public void setTerminalIdAcquirer(String terminalIdAcquirer) {
        this.terminalIdAcquirer = terminalIdAcquirer;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public static GenericCardOperationResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, GenericCardOperationResponse.class);
    }

    /**
     * With default Gson settings, null fields are left out, so unset strings and a null
     * batchTotals disappear from the output. The int and boolean fields always appear.
     */
    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSignature() {
        return signature;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public void setCustomerReceipt(String customerReceipt) {
        this.customerReceipt = customerReceipt;
    }

    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    public void setMerchantReceipt(String merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }

    public BatchTotals getBatchTotals() {
        return batchTotals;
    }

    public void setBatchTotals(BatchTotals batchTotals) {
        this.batchTotals = batchTotals;
    }

    /**
     * Replaces any existing batchTotals with a new instance tied to this response and sets all
     * eight values. The boxed parameters accept null, and a null value is then omitted by toJson.
     */
    public void initBatchTotals(BigDecimal adjsAmount, Integer adjsCount, Integer batchNumber, BigDecimal creditsAmount, Integer creditsCount, BigDecimal debitsAmount, Integer debitsCount, Integer shiftNumber) {
        this.batchTotals = new BatchTotals();
        batchTotals.setAdjsAmount(adjsAmount);
        batchTotals.setAdjsCount(adjsCount);
        batchTotals.setBatchNumber(batchNumber);
        batchTotals.setCreditsAmount(creditsAmount);
        batchTotals.setCreditsCount(creditsCount);
        batchTotals.setDebitsAmount(debitsAmount);
        batchTotals.setDebitsCount(debitsCount);
        batchTotals.setShiftNumber(shiftNumber);
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing response, as in
     * initBatchTotals. Counts are Integer rather than int, so an absent key stays null instead of
     * becoming 0.
     */
    public class BatchTotals {

        @Expose
        @SerializedName("AdjsAmount")
        private BigDecimal adjsAmount;

        @Expose
        @SerializedName("AdjsCount")
        private Integer adjsCount;

        @Expose
        @SerializedName("BatchNumber")
        private Integer batchNumber;

        @Expose
        @SerializedName("CreditsAmount")
        private BigDecimal creditsAmount;

        @Expose
        @SerializedName("CreditsCount")
        private Integer creditsCount;

        @Expose
        @SerializedName("DebitsAmount")
        private BigDecimal debitsAmount;

        @Expose
        @SerializedName("DebitsCount")
        private Integer debitsCount;

        @Expose
        @SerializedName("ShiftNumber")
        private Integer shiftNumber;

        public BigDecimal getAdjsAmount() {
            return adjsAmount;
        }

        public void setAdjsAmount(BigDecimal adjsAmount) {
            this.adjsAmount = adjsAmount;
        }

        public Integer getAdjsCount() {
            return adjsCount;
        }

        public void setAdjsCount(Integer adjsCount) {
            this.adjsCount = adjsCount;
        }

        public Integer getBatchNumber() {
            return batchNumber;
        }

        public void setBatchNumber(Integer batchNumber) {
            this.batchNumber = batchNumber;
        }

        public BigDecimal getCreditsAmount() {
            return creditsAmount;
        }

        public void setCreditsAmount(BigDecimal creditsAmount) {
            this.creditsAmount = creditsAmount;
        }

        public Integer getCreditsCount() {
            return creditsCount;
        }

        public void setCreditsCount(Integer creditsCount) {
            this.creditsCount = creditsCount;
        }

        public BigDecimal getDebitsAmount() {
            return debitsAmount;
        }

        public void setDebitsAmount(BigDecimal debitsAmount) {
            this.debitsAmount = debitsAmount;
        }

        public Integer getDebitsCount() {
            return debitsCount;
        }

        public void setDebitsCount(Integer debitsCount) {
            this.debitsCount = debitsCount;
        }

        public Integer getShiftNumber() {
            return shiftNumber;
        }

        public void setShiftNumber(Integer shiftNumber) {
            this.shiftNumber = shiftNumber;
        }
    }
}
