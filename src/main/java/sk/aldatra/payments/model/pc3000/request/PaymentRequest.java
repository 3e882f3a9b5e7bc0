/*
 * Builds a card payment request in the SaleToPOIRequest envelope and converts it to and from JSON
 * with Gson, limited to @Expose fields. The constructor fills the header (sale id, POI id,
 * category Payment, type Request) and the transaction part. That part holds the amount, the
 * currency text looked up from a numeric ISO 4217 code, and the sale transaction id with a
 * timestamp taken at construction.
 */
package sk.aldatra.payments.model.pc3000.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sk.aldatra.payments.model.pc3000.OperationConstants;
import sk.aldatra.payments.model.pc3000.SaleToPOIPaymentRequest;

public class PaymentRequest implements OperationConstants {

	/**
	 * Maps numeric currency codes to alphabetic ones. Only 978, 203 and 348 are present.
	 */
	private static Map<Integer, String> CURRENCY_ISO_STRING_MAP = new HashMap<Integer, String>();
	
	static {
		CURRENCY_ISO_STRING_MAP.put(978, "EUR"); // EUR CURRENCY CODE IN ISO4217
		CURRENCY_ISO_STRING_MAP.put(203, "CZK"); // CZK CURRENCY CODE IN ISO4217
		CURRENCY_ISO_STRING_MAP.put(348, "HUF"); // HUF CURRENCY CODE IN ISO4217
    }

	@Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOIPaymentRequest saleToPOIPaymentRequest = new SaleToPOIPaymentRequest();

	
	
	
	
	public SaleToPOIPaymentRequest getSaleToPOIPaymentRequest() {
		return saleToPOIPaymentRequest;
	}

	public void setSaleToPOIPaymentRequest(SaleToPOIPaymentRequest saleToPOIPaymentRequest) {
		this.saleToPOIPaymentRequest = saleToPOIPaymentRequest;
	}

	public PaymentRequest(BigDecimal amount, String transactionId, String saleId, String poiId, int currencyIsoCode)
	{
		// A new formatter is created on each call and uses the JVM default time zone. The text
		// records when the object is built, not when it is sent.
		String sTimestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(new Date());

		getSaleToPOIPaymentRequest().getMessageHeader().setSaleId(saleId);
		getSaleToPOIPaymentRequest().getMessageHeader().setPoiId(poiId);
		// An unmapped currencyIsoCode makes get return null, which is passed on unchanged: 978
		// yields EUR, while 840 yields null.
		getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().setCurrency(CURRENCY_ISO_STRING_MAP.get(currencyIsoCode));
		getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().setRequestedAmount(amount);
		getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().setTimeStamp(sTimestamp);
		getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().setTransactionId(transactionId);
		getSaleToPOIPaymentRequest().getMessageHeader().setMessageCategory("Payment");
		getSaleToPOIPaymentRequest().getMessageHeader().setMessageType("Request");
	}
	
	
	public String toJson()
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
    public static PaymentRequest fromJson(String jsonRepresentation) throws JsonSyntaxException
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonRepresentation, PaymentRequest.class);
    }
    
    
	
}
