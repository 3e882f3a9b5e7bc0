/*
 * Builds the payment message sent to the terminal and converts it to and from JSON. The
 * constructor fills the header, the requested amount and currency, the sale transaction id with a
 * local timestamp, and a variable symbol in the proprietary tags. toJson writes the result under
 * the key SaleToPOIRequest, keeping only fields marked @Expose.
 */
package sk.aldatra.kit.provider.payments.model.pc3000.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sk.aldatra.kit.provider.payments.model.pc3000.OperationConstants;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOIPaymentRequest;

public class PaymentRequest implements OperationConstants {

    /**
     * Maps numeric ISO 4217 currency codes to the alphabetic codes written into the request; only
     * four codes are listed, so 978 gives "EUR" and 203 gives "CZK".
     */
    private static final Map<Integer, String> CURRENCY_ISO_STRING_MAP;

    static {
        CURRENCY_ISO_STRING_MAP = new HashMap<>();
        CURRENCY_ISO_STRING_MAP.put(978, "EUR");
        CURRENCY_ISO_STRING_MAP.put(203, "CZK");
        CURRENCY_ISO_STRING_MAP.put(348, "HUF");
        CURRENCY_ISO_STRING_MAP.put(985, "PLN");
    }

    @Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOIPaymentRequest saleToPOIPaymentRequest;

    public PaymentRequest(BigDecimal price, String saleTransactionId, String saleId, String poiIdendificator, int isoCurrencyCode, String vs) {
        saleToPOIPaymentRequest = new SaleToPOIPaymentRequest();

        // Formats the current time in the JVM default zone; with SimpleDateFormat the Z letters
        // give a four-digit offset without a colon, such as +0100.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(new Date());

        getSaleToPOIPaymentRequest().getMessageHeader().setSaleId(saleId);
        getSaleToPOIPaymentRequest().getMessageHeader().setPoiId(poiIdendificator);

        // A code missing from the map yields null from get, so the currency is set to null rather
        // than rejected.
        getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().setCurrency(CURRENCY_ISO_STRING_MAP.get(isoCurrencyCode));
        getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().setRequestedAmount(price);

        getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().setTimeStamp(timestamp);
        getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().setTransactionId(saleTransactionId);

        getSaleToPOIPaymentRequest().getMessageHeader().setMessageCategory("Payment");
        getSaleToPOIPaymentRequest().getMessageHeader().setMessageType("Request");

        getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getProprietaryTags().setVariableSymbol(vs);
    }

    public SaleToPOIPaymentRequest getSaleToPOIPaymentRequest() {
        return saleToPOIPaymentRequest;
    }

    public void setSaleToPOIPaymentRequest(SaleToPOIPaymentRequest saleToPOIPaymentRequest) {
        this.saleToPOIPaymentRequest = saleToPOIPaymentRequest;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    public static PaymentRequest fromJson(String jsonString) throws JsonSyntaxException {
        // Gson fills the object from the JSON without calling the constructor, so no timestamp is
        // generated on this path.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, PaymentRequest.class);
    }
}
