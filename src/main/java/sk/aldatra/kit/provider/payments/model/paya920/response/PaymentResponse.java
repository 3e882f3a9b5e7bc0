/*
 * Holds the result of a card payment as a flat set of JSON fields, read in one step by fromJson
 * and then exposed through plain getters and setters. Two getters derive values instead of
 * returning a field: getCurrencyString turns the numeric currency into a letter code through a
 * fixed static table, and getCardType picks between brand and conto according to the EcrType
 * passed in. A key absent from the JSON leaves object fields null and leaves amount and currency
 * at zero.
 */
package sk.aldatra.kit.provider.payments.model.paya920.response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.aldatra.kit.provider.payments.model.paya920.request.EcrType;

public class PaymentResponse {

    public static final String EXTRA_RESULT_DATA_KEY = "transaction_result";

    /**
     * Lookup from numeric currency code to letter code, filled once by the static block below and
     * only read afterwards; getCurrencyString depends on it, so a code missing here shows up as an
     * empty string rather than an error.
     */
    private static final Map<Integer, String> ISO_CURRENCY_MAP = new HashMap<>();

    static {
        ISO_CURRENCY_MAP.put(978, "EUR");
        ISO_CURRENCY_MAP.put(203, "CZK");
        ISO_CURRENCY_MAP.put(348, "HUF");
        ISO_CURRENCY_MAP.put(985, "PLN");
    }

    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("sequenceNumber")
    @Expose
    private String sequenceNumber;
    @SerializedName("authCode")
    @Expose
    private String authCode;
    /**
     * Read as a JSON number into a long; a fractional or out-of-range value makes fromJson fail
     * with JsonSyntaxException, and a missing key leaves zero.
     */
    @SerializedName("amount")
    @Expose
    private long amount;
    /**
     * Numeric code that getCurrencyString translates; stays zero when the key is absent, and zero
     * has no entry in the table.
     */
    @SerializedName("currency")
    @Expose
    private int currency;
    @SerializedName("dateTimeTerminal")
    @Expose
    private String dateTimeTerminal;
    @SerializedName("aid")
    @Expose
    private String aid;
    @SerializedName("pan")
    @Expose
    private String pan;
    @SerializedName("conto")
    @Expose
    private String conto;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Holds whatever list Gson builds, or null when the key is absent or JSON null, so callers
     * must check it before iterating.
     */
    @SerializedName("cvmTypeList")
    @Expose
    private List<String> cvmTypeList;
    @SerializedName("merchantIdIssuer")
    @Expose
    private String merchantIdIssuer;
    @SerializedName("availableBalance")
    @Expose
    private String availableBalance;
    @SerializedName("merchantMessage")
    @Expose
    private String merchantMessage;
    @SerializedName("terminalIdIssuer")
    @Expose
    private String terminalIdIssuer;
    @SerializedName("terminalIdAcquirer")
    @Expose
    private String terminalIdAcquirer;
    @SerializedName("merchantIdAcquirer")
    @Expose
    private String merchantIdAcquirer;
    @SerializedName("cardHolderMessage")
    @Expose
    private String cardHolderMessage;
    @SerializedName("monetToken")
    @Expose
    private String monetToken;
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber;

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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * Iso currency code
     *
     * @return currency
     * @see PaymentResponse#getCurrencyString()
     */
    public int getCurrency() {
        return currency;
    }

    public String getCurrencyString() {
        // Example: currency 978 maps to "EUR"; a code outside the four table entries, such as the
        // default zero, gets null from the map, which the next line turns into an empty string so
        // callers never receive null.
        String currencyString = ISO_CURRENCY_MAP.get(getCurrency());
        return currencyString == null ? "" : currencyString;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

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

    public String getMonetToken() {
        return monetToken;
    }

    public void setMonetToken(String monetToken) {
        this.monetToken = monetToken;
    }

    /**
     * Builds a new Gson instance on each call, configured to read only Expose-annotated fields,
     * and maps the whole JSON object onto a fresh PaymentResponse; malformed JSON raises
     * JsonSyntaxException, and a null argument yields null rather than an object.
     */
    public static PaymentResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, PaymentResponse.class);
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * ECR_V5 reports the card type in brand, other versions in conto.
     *
     * @return card type
     */
    public String getCardType(EcrType ecrType) {
        // Only ECR_V5 selects brand; every other value, including null, falls through to conto, so
        // a further version that reports the type in brand must be added to this test.
        if (ecrType == EcrType.ECR_V5)
            return brand;
        else {
            return conto;
        }
    }

}
