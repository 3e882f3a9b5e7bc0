/*
 * Holds the result a PAYA920 payment returns as JSON. It is built through fromJson, which uses a
 * Gson that reads only the @Expose fields and maps each one by its @SerializedName key. The
 * accessors hand back those values unchanged, except getCurrencyString, which turns the numeric
 * currency into a three-letter code through a small static table filled when the class loads. Keys
 * missing from the JSON leave their fields at Java defaults: null for the strings and the list, 0
 * for the two ints. Callers must expect those defaults.
 */
package sk.aldatra.payments.model.paya920.response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response object from the PAYA920 payment.
 * NOTE the currency is returned as an ISO number, not a string.
 */
public class PaymentResponse {

    /**
     * Numeric ISO 4217 currency codes mapped to their letter codes. One table is shared by all
     * instances, and as a static field Gson never reads or writes it. Only the three codes put
     * below are known, so any other currency reads as an empty string.
     */
    private static Map<Integer, String> ISO_CURRENCY_MAP = new HashMap<>();

    static {
        ISO_CURRENCY_MAP.put(978, "EUR");
        ISO_CURRENCY_MAP.put(203, "CZK");
        ISO_CURRENCY_MAP.put(348, "HUF");
    }

    /**
     * Public key name for callers; nothing in this class reads it, and being static it never
     * appears in the JSON.
     */
    public static final String EXTRA_RESULT_DATA_KEY = "transaction_result";

    @Expose
    @SerializedName("responseMessage")
    private String responseMessage;

    @Expose
    @SerializedName("responseCode")
    private String responseCode;

    @Expose
    @SerializedName("sequenceNumber")
    private String sequenceNumber;

    @Expose
    @SerializedName("authCode")
    private String authCode;

    /**
     * Whole number exactly as sent in the JSON; no unit conversion is done anywhere in this class.
     */
    @Expose
    @SerializedName("amount")
    private int amount;

    /**
     * Numeric currency code, not letters; it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("currency")
    private int currency;

    @Expose
    @SerializedName("dateTimeTerminal")
    private String dateTimeTerminal;

    @Expose
    @SerializedName("aid")
    private String aid;

    @Expose
    @SerializedName("pan")
    private String pan;

    @Expose
    @SerializedName("conto")
    private String conto;

    /**
     * Stays null when the JSON has no cvmTypeList key, so readers check for null before iterating.
     */
    @Expose
    @SerializedName("cvmTypeList")
    private List<String> cvmTypeList = null;

    @Expose
    @SerializedName("merchantIdIssuer")
    private String merchantIdIssuer;

    @Expose
    @SerializedName("availableBalance")
    private String availableBalance;

    @Expose
    @SerializedName("merchantMessage")
    private String merchantMessage;

    @Expose
    @SerializedName("terminalIdIssuer")
    private String terminalIdIssuer;

    @Expose
    @SerializedName("terminalIdAcquirer")
    private String terminalIdAcquirer;

    @Expose
    @SerializedName("merchantIdAcquirer")
    private String merchantIdAcquirer;

    @Expose
    @SerializedName("cardHolderMessage")
    private String cardHolderMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Looks the code up in the table and turns a miss into "". For example, 978 gives "EUR" and
     * 840 gives "". A response without a currency key holds 0 and also gives "".
     */
    public String getCurrencyString() {
        String currencyCode = ISO_CURRENCY_MAP.get(getCurrency());
        return currencyCode == null ? "" : currencyCode;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getDateTimeTerminal() {
        return dateTimeTerminal;
    }

    public void setDateTimeTerminal(String dateTimeTerminal) {
        this.dateTimeTerminal = dateTimeTerminal;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getConto() {
        return conto;
    }

    public void setConto(String conto) {
        this.conto = conto;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this response.
     */
    public List<String> getCvmTypeList() {
        return cvmTypeList;
    }

    public void setCvmTypeList(List<String> cvmTypeList) {
        this.cvmTypeList = cvmTypeList;
    }

    public String getMerchantIdIssuer() {
        return merchantIdIssuer;
    }

    public void setMerchantIdIssuer(String merchantIdIssuer) {
        this.merchantIdIssuer = merchantIdIssuer;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getMerchantMessage() {
        return merchantMessage;
    }

    public void setMerchantMessage(String merchantMessage) {
        this.merchantMessage = merchantMessage;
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

    public String getMerchantIdAcquirer() {
        return merchantIdAcquirer;
    }

    public void setMerchantIdAcquirer(String merchantIdAcquirer) {
        this.merchantIdAcquirer = merchantIdAcquirer;
    }

    public String getCardHolderMessage() {
        return cardHolderMessage;
    }

    public void setCardHolderMessage(String cardHolderMessage) {
        this.cardHolderMessage = cardHolderMessage;
    }

    /**
     * A fresh Gson is built on each call with the same expose-only filter BaseRequest uses for
     * writing. JSON keys without a matching exposed field are skipped, and malformed or mistyped
     * JSON surfaces as JsonSyntaxException.
     */
    public static PaymentResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson(json, PaymentResponse.class);
    }
}
