/*
 * Maps a payment terminal's JSON reply onto Java objects through Gson, with each @SerializedName
 * giving the exact JSON key a field is read from or written to. The top object holds a message
 * header and two bodies, one for a payment and one for a reconciliation; a reply that carries only
 * one of them leaves the other null, so callers check before reading. Payment data runs from
 * PaymentResponse into PaymentResult, which splits into amounts, card data and proprietary tags.
 * Reconciliation data runs from ReconciliationResponse through a list of TransactionTotal entries,
 * each keyed by currency and instrument type, down to PaymentTotal counts and amounts, and both
 * bodies reuse Response for the outcome.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class SaleToPOIPaymentResponse {

    // fields
    @SerializedName("MessageHeader")
    @Expose private MessageHeader messageHeader;
    @SerializedName("PaymentResponse")
    @Expose private PaymentResponse paymentResponse;
    @SerializedName("ReconciliationResponse")
    @Expose private ReconciliationResponse reconciliationResponse;

    // getters
    public MessageHeader getMessageHeader() {return messageHeader;}
    public PaymentResponse getPaymentResponse() {return paymentResponse;}
    public ReconciliationResponse getReconciliationResponse() {return reconciliationResponse;}

    // setters
    public void setMessageHeader(MessageHeader messageHeader) {this.messageHeader = messageHeader;}
    public void setPaymentResponse(final PaymentResponse paymentResponse) {this.paymentResponse = paymentResponse;}
    public void setReconciliationResponse(final ReconciliationResponse reconciliationResponse) {this.reconciliationResponse = reconciliationResponse;}

    // Every nested type in this class is a non-static inner class, so building one by hand outside
    // this class needs an enclosing instance, as in response.new PaymentResponse(). This body's
    // three parts are independent of each other, and any of them is null when its key is missing
    // from the reply.
    public class PaymentResponse {

        // fields
        @SerializedName("PaymentData")
        @Expose private PaymentData paymentData;
        @SerializedName("PaymentResult")
        @Expose private PaymentResult paymentResult;
        @SerializedName("Response")
        @Expose private Response response;

        // getters
        public PaymentData getPaymentData() {return paymentData;}
        public Response getResponse() {return response;}
        public PaymentResult getPaymentResult() {return paymentResult;}

        // setters
        public void setPaymentData(PaymentData paymentData) {this.paymentData = paymentData;}
        public void setResponse(Response response) {this.response = response;}
        public void setPaymentResult(PaymentResult paymentResult) {this.paymentResult = paymentResult;}
    }

    public class ReconciliationResponse {

        // fields
        @SerializedName("POIReconciliationID")
        @Expose private int poiReconciliationId;
        @SerializedName("ReconciliationType")
        @Expose private String reconciliationType;
        @SerializedName("Response")
        @Expose private Response response;
        @SerializedName("TransactionTotals")
        @Expose private List<TransactionTotal> transactionTotals;

        // getters
        public int getPoiReconciliationId() {return poiReconciliationId;}
        public String getReconciliationType() {return reconciliationType;}
        public Response getResponse() {return response;}
        public List<TransactionTotal> getTransactionTotals() {return transactionTotals;}

        // setters
        public void setPoiReconciliationId(int poiReconciliationId) {this.poiReconciliationId = poiReconciliationId;}
        public void setReconciliationType(String reconciliationType) {this.reconciliationType = reconciliationType;}
        public void setResponse(Response response) {this.response = response;}
        public void setTransactionTotals(List<TransactionTotal> transactionTotals) {this.transactionTotals = transactionTotals;}

    }

    // Pairs a transaction type with a count and an amount; it is reached through the paymentTotals
    // list of a TransactionTotal.
    public class PaymentTotal {

        // fields
        @SerializedName("TransactionAmount")
        @Expose private BigDecimal transactionAmount;
        @SerializedName("TransactionCount")
        @Expose private int transactionCount;
        @SerializedName("TransactionType")
        @Expose private String transactionType;

        // getters
        public BigDecimal getTransactionAmount() {return transactionAmount;}
        public int getTransactionCount() {return transactionCount;}
        public String getTransactionType() {return transactionType;}

        // setters
        public void setTransactionAmount(BigDecimal transactionAmount) {this.transactionAmount = transactionAmount;}
        public void setTransactionCount(int transactionCount) {this.transactionCount = transactionCount;}
        public void setTransactionType(String transactionType) {this.transactionType = transactionType;}

    }

    // Groups PaymentTotal entries under one currency and one instrument type, and a reconciliation
    // reply may list several of these groups.
    public class TransactionTotal {

        // fields
        @SerializedName("PaymentCurrency")
        @Expose private String paymentCurrency;
        @SerializedName("PaymentInstrumentType")
        @Expose private String paymentInstrumentType;
        @SerializedName("PaymentTotals")
        @Expose private List<PaymentTotal> paymentTotals;

        // getters
        public String getPaymentCurrency() {return paymentCurrency;}
        public String getPaymentInstrumentType() {return paymentInstrumentType;}
        public List<PaymentTotal> getPaymentTotals() {return paymentTotals;}

        // setters
        public void setPaymentCurrency(String paymentCurrency) {this.paymentCurrency = paymentCurrency;}
        public void setPaymentInstrumentType(String paymentInstrumentType) {this.paymentInstrumentType = paymentInstrumentType;}
        public void setPaymentTotals(List<PaymentTotal> paymentTotals) {this.paymentTotals = paymentTotals;}

    }

    // Outcome block shared by PaymentResponse and ReconciliationResponse, so code that checks the
    // result can treat both bodies alike through getResponse(). All three values stay raw strings
    // that callers compare against the terminal's codes themselves, and errorCondition and
    // additionalResponse are null whenever the reply leaves them out.
    public class Response {

        // fields
        @SerializedName("AdditionalResponse")
        @Expose private String additionalResponse;
        @SerializedName("ErrorCondition")
        @Expose private String errorCondition;
        @SerializedName("Result")
        @Expose private String result;

        // getters
        public String getResult() {return result;}
        public String getAdditionalResponse() {return additionalResponse;}
        public String getErrorCondition() {return errorCondition;}

        // setters
        public void setResult(String result) {this.result = result;}
        public void setAdditionalResponse(String additionalResponse) {this.additionalResponse = additionalResponse;}
        public void setErrorCondition(String errorCondition) {this.errorCondition = errorCondition;}

    }

    // Holds the card number only in the masked form the reply carries; no full card number field
    // exists anywhere in this model.
    public class CardData {

        // fields
        @SerializedName("MaskedPan")
        @Expose private String maskedPan;

        // getters
        public String getMaskedPan() {return maskedPan;}

        // setters
        public void setMaskedPan(String maskedPan) {this.maskedPan = maskedPan;}
    }

    // Flat set of terminal-specific values kept as strings, including dates, balances and codes,
    // so any parsing into numbers or dates is left to the caller.
    public class ProprietaryTags {

        // fields
        @SerializedName("Aid")
        @Expose private String aid;
        @SerializedName("ApplicationName")
        @Expose private String applicationName;
        @SerializedName("AuthorizationCode")
        @Expose private String authorizationCode;
        @SerializedName("Brand")
        @Expose private String brand;
        @SerializedName("CardBalance")
        @Expose private String cardBalance;
        @SerializedName("CardExpiration")
        @Expose private String cardExpiration;
        @SerializedName("CardPresentationMethod")
        @Expose private String cardPresentationMethod;
        @SerializedName("IssuerMid")
        @Expose private String issuerMid;
        @SerializedName("IssuerTid")
        @Expose private String issuerTid;
        @SerializedName("PanHash")
        @Expose private String panHash;
        @SerializedName("ReceiptDate")
        @Expose private String receiptDate;
        @SerializedName("SequenceNumber")
        @Expose private String sequenceNumber;
        @SerializedName("SpdhResponseCode")
        @Expose private String spdhResponseCode;
        @SerializedName("TerminalId")
        @Expose private String terminalId;
        @SerializedName("TextToDisplay")
        @Expose private String textToDisplay;
        @SerializedName("VariableSymbol")
        @Expose private String variableSymbol;
        @SerializedName("SignatureRequired")
        @Expose private boolean signatureRequired = false;

        // getters
        public String getAid() {return aid;}
        public String getAuthorizationCode() {return authorizationCode;}
        public String getTerminalId() {return terminalId;}
        public String getApplicationName() {return applicationName;}
        public String getBrand() {return brand;}
        public String getCardExpiration() {return cardExpiration;}
        public String getCardPresentationMethod() {return cardPresentationMethod;}
        public String getReceiptDate() {return receiptDate;}
        public boolean isSignatureRequired() {return signatureRequired;}
        public String getSequenceNumber() {return sequenceNumber;}
        public String getIssuerMid() {return issuerMid;}
        public String getIssuerTid() {return issuerTid;}
        public String getTextToDisplay() {return textToDisplay;}
        public String getCardBalance() {return cardBalance;}
        public String getPanHash() {return panHash;}
        public String getVariableSymbol() {return variableSymbol;}
        public String getSpdhResponseCode() {return spdhResponseCode;}

        // setters
        public void setAid(final String aid) {this.aid = aid;}
        public void setAuthorizationCode(String authorizationCode) {this.authorizationCode = authorizationCode;}
        public void setTerminalId(String terminalId) {this.terminalId = terminalId;}
        public void setApplicationName(String applicationName) {this.applicationName = applicationName;}
        public void setBrand(String brand) {this.brand = brand;}
        public void setCardExpiration(String cardExpiration) {this.cardExpiration = cardExpiration;}
        public void setCardPresentationMethod(String cardPresentationMethod) {this.cardPresentationMethod = cardPresentationMethod;}
        public void setReceiptDate(String receiptDate) {this.receiptDate = receiptDate;}
        public void setSignatureRequired(boolean isSignatureRequired) {this.signatureRequired = isSignatureRequired;}
        public void setSequenceNumber(String sequenceNumber) {this.sequenceNumber = sequenceNumber;}
        public void setIssuerMid(String issuerMid) {this.issuerMid = issuerMid;}
        public void setIssuerTid(String issuerTid) {this.issuerTid = issuerTid;}
        public void setTextToDisplay(String textToDisplay) {this.textToDisplay = textToDisplay;}
        public void setCardBalance(String cardBalance) {this.cardBalance = cardBalance;}
        public void setPanHash(String panHash) {this.panHash = panHash;}
        public void setVariableSymbol(String variableSymbol) {this.variableSymbol = variableSymbol;}
        public void setSpdhResponseCode(String spdhResponseCode) {this.spdhResponseCode = spdhResponseCode;}
    }

    // Wraps CardData one level deeper to match the nesting of the JSON reply; getCardData()
    // returns null when the CardData key is missing.
    public class PaymentInstrumentData {

        // fields
        @SerializedName("CardData")
        @Expose private CardData cardData;

        // getters
        public CardData getCardData() {return cardData;}

        // setters
        public void setCardData(CardData cardData) {this.cardData = cardData;}
    }

    public class AmountsResp {

        // fields
        @SerializedName("AuthorizedAmount")
        @Expose private BigDecimal authorizedAmount;
        @SerializedName("Currency")
        @Expose private String currency = "EUR";

        // getters
        public String getCurrency() {return currency;}
        public BigDecimal getAuthorizedAmount() {return authorizedAmount;}

        // setters
        public void setCurrency(String currency) {this.currency = currency;}
        public void setAuthorizedAmount(BigDecimal authorizedAmount) {this.authorizedAmount = authorizedAmount;}
    }

    // AmountsResp carries the authorized amount and currency, PaymentInstrumentData the masked
    // card number, and ProprietaryTags the remaining terminal values; the tags object is the only
    // one of the three created in advance.
    public class PaymentResult {

        // fields
        @SerializedName("AmountsResp")
        @Expose private AmountsResp amountsResp;
        @SerializedName("PaymentInstrumentData")
        @Expose private PaymentInstrumentData paymentInstrumentData;
        @SerializedName("ProprietaryTags")
        @Expose private ProprietaryTags proprietaryTags = new ProprietaryTags();

        // getters
        public AmountsResp getAmountsResp() {return amountsResp;}
        public PaymentInstrumentData getPaymentInstrumentData() {return paymentInstrumentData;}
        public ProprietaryTags getProprietaryTags() {return proprietaryTags;}

        // setters
        public void setAmountsResp(AmountsResp amountsResp) {this.amountsResp = amountsResp;}
        public void setPaymentInstrumentData(PaymentInstrumentData paymentInstrumentData) {this.paymentInstrumentData = paymentInstrumentData;}
        public void setProprietaryTags(ProprietaryTags proprietaryTags) {this.proprietaryTags = proprietaryTags;}
    }

    // Holds the payment type as the raw string from the reply, with no check against a fixed set
    // of values.
    public class PaymentData {

        // fields
        @SerializedName("PaymentType")
        @Expose private String paymentType;

        // getters
        public String getPaymentType() {return paymentType;}

        // setters
        public void setPaymentType(String paymentType) {this.paymentType = paymentType;}
    }
}
