/*
 * Models a terminal's JSON answer to a payment as nested Gson-mapped classes. Each @SerializedName
 * gives the JSON key, and each @Expose lets a Gson built with excludeFieldsWithoutExposeAnnotation
 * read or write the field. The tree runs from MessageHeader and PaymentResponse down through
 * Response (outcome text), PaymentResult (card data, proprietary tags, amounts) and PaymentData
 * (payment type). Nothing here validates values. Callers walk the getters, and members without an
 * initializer stay null when their key is missing.
 */
package sk.aldatra.payments.model.pc3000;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SaleToPOIPaymentResponse {
    public class Response
    {
		/**
		 * Holds the outcome text exactly as received. No set of accepted values is enforced here,
		 * so callers compare the raw string.
		 */
		@Expose
		@SerializedName("Result")
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
		
		/**
		 * Extra detail that goes with Result; null when the JSON omits the key.
		 */
		@Expose
		@SerializedName("AdditionalResponse")
		private String additionalResponse;

		public String getAdditionalResponse() {
			return additionalResponse;
		}

		public void setAdditionalResponse(String additionalResponse) {
			this.additionalResponse = additionalResponse;
		}

    }

	public class CardData
    {
		/**
		 * Holds only the masked form delivered in the JSON, formatted as the terminal sent it.
		 */
		@Expose
		@SerializedName("MaskedPan")
		private String maskedPan;

		public String getMaskedPan() {
			return maskedPan;
		}

		public void setMaskedPan(String maskedPan) {
			this.maskedPan = maskedPan;
		}
    }

	/**
	 * Receipt and authorization details. Every value except SignatureRequired is kept as a string,
	 * so dates, balances and identifiers must be parsed by the caller.
	 */
	public class ProprietaryTags
    {
		@Expose
		@SerializedName("AuthorizationCode")
		private String authorizationCode;

		@Expose
		@SerializedName("Aid")
		private String aid;

		@Expose
		@SerializedName("ApplicationName")
		private String applicationName;

		@Expose
		@SerializedName("Brand")
		private String brand;
		
		/**
		 * Primitive field, so a missing SignatureRequired key leaves it false.
		 */
		@Expose
		@SerializedName("SignatureRequired")
		private boolean signatureRequired = false;
		
		@Expose
		@SerializedName("CardExpiration")
		private String cardExpiration;

		@Expose
		@SerializedName("CardPresentationMethod")
		private String cardPresentationMethod;

		@Expose
		@SerializedName("ReceiptDate")
		private String receiptDate;

		@Expose
		@SerializedName("SequenceNumber")
		private String sequenceNumber;

		@Expose
		@SerializedName("TerminalId")
		private String terminalId;
		
		@Expose
		@SerializedName("IssuerMid")
		private String issuerMid;
		
		@Expose
		@SerializedName("IssuerTid")
		private String issuerTid;

		@Expose
		@SerializedName("TextToDisplay")
		private String textToDisplay;
		
		/**
		 * Kept as text, so no rounding or locale conversion happens here, unlike AuthorizedAmount,
		 * which is parsed as a BigDecimal.
		 */
		@Expose
		@SerializedName("CardBalance")
		private String cardBalance;


		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public String getAuthorizationCode() {
			return authorizationCode;
		}

		public void setAuthorizationCode(String authorizationCode) {
			this.authorizationCode = authorizationCode;
		}

		public String getTerminalId() {
			return terminalId;
		}

		public void setTerminalId(String terminalId) {
			this.terminalId = terminalId;
		}

		public String getApplicationName() {
			return applicationName;
		}

		public void setApplicationName(String applicationName) {
			this.applicationName = applicationName;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getCardExpiration() {
			return cardExpiration;
		}

		public void setCardExpiration(String cardExpiration) {
			this.cardExpiration = cardExpiration;
		}

		public String getCardPresentationMethod() {
			return cardPresentationMethod;
		}

		public void setCardPresentationMethod(String cardPresentationMethod) {
			this.cardPresentationMethod = cardPresentationMethod;
		}

		public String getReceiptDate() {
			return receiptDate;
		}

		public void setReceiptDate(String receiptDate) {
			this.receiptDate = receiptDate;
		}

		public boolean isSignatureRequired() {
			return signatureRequired;
		}

		public void setSignatureRequired(boolean signatureRequired) {
			this.signatureRequired = signatureRequired;
		}

		public String getSequenceNumber() {
			return sequenceNumber;
		}

		public void setSequenceNumber(String sequenceNumber) {
			this.sequenceNumber = sequenceNumber;
		}

		public String getIssuerMid() {
			return issuerMid;
		}

		public void setIssuerMid(String issuerMid) {
			this.issuerMid = issuerMid;
		}

		public String getIssuerTid() {
			return issuerTid;
		}

		public void setIssuerTid(String issuerTid) {
			this.issuerTid = issuerTid;
		}

		public String getTextToDisplay() {
			return textToDisplay;
		}

		public void setTextToDisplay(String textToDisplay) {
			this.textToDisplay = textToDisplay;
		}

		public String getCardBalance() {
			return cardBalance;
		}

		public void setCardBalance(String cardBalance) {
			this.cardBalance = cardBalance;
		}
		
    }

	public class PaymentInstrumentData
    {
		/**
		 * The masked PAN sits at PaymentResult, then PaymentInstrumentData, then CardData, and any
		 * of those links can be null.
		 */
		@Expose
		@SerializedName("CardData")
		private CardData cardData;

		public CardData getCardData() {
			return cardData;
		}

		public void setCardData(CardData cardData) {
			this.cardData = cardData;
		}
    }


	public class PaymentData
    {
		@Expose
		@SerializedName("PaymentType")
		private String paymentType;

		public String getPaymentType() {
			return paymentType;
		}

		public void setPaymentType(String paymentType) {
			this.paymentType = paymentType;
		}
    }

	public class AmountsResp
    {
		/**
		 * Starts as EUR when the object is built by its constructor. A Currency key in the JSON
		 * replaces it, and an explicit JSON null overwrites it with null.
		 */
		@Expose
		@SerializedName("Currency")
		private String currency = "EUR";

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		/**
		 * Read from the JSON number as a BigDecimal, so 12.50 keeps its scale and exact value
		 * instead of passing through double rounding.
		 */
		@Expose
		@SerializedName("AuthorizedAmount")
		private BigDecimal authorizedAmount;

		public BigDecimal getAuthorizedAmount() {
			return authorizedAmount;
		}

		public void setAuthorizedAmount(BigDecimal authorizedAmount) {
			this.authorizedAmount = authorizedAmount;
		}
    }

	public class PaymentResult
    {
		@Expose
		@SerializedName("PaymentInstrumentData")
		private PaymentInstrumentData paymentInstrumentData;

		public PaymentInstrumentData getPaymentInstrumentData() {
			return paymentInstrumentData;
		}

		public void setPaymentInstrumentData(PaymentInstrumentData paymentInstrumentData) {
			this.paymentInstrumentData = paymentInstrumentData;
		}
		
		/**
		 * Set to an empty ProprietaryTags when PaymentResult is constructed, so tag getters work
		 * before any value arrives. A ProprietaryTags key in the JSON replaces the whole object.
		 */
		@Expose
		@SerializedName("ProprietaryTags")
		private ProprietaryTags proprietaryTags = new ProprietaryTags();

		public ProprietaryTags getProprietaryTags() {
			return proprietaryTags;
		}

		public void setProprietaryTags(ProprietaryTags proprietaryTags) {
			this.proprietaryTags = proprietaryTags;
		}

		@Expose
		@SerializedName("AmountsResp")
		private AmountsResp amountsResp;

		public AmountsResp getAmountsResp() {
			return amountsResp;
		}

		public void setAmountsResp(AmountsResp amountsResp) {
			this.amountsResp = amountsResp;
		}

    }

	/**
	 * Body of the answer, grouping the outcome (Response), the card, tags and amounts
	 * (PaymentResult), and the payment type (PaymentData).
	 */
	public class PaymentResponse
    {
		@Expose
		@SerializedName("Response")
		private Response response;

		public Response getResponse() {
			return response;
		}

		public void setResponse(Response response) {
			this.response = response;
		}

		@Expose
		@SerializedName("PaymentResult")
		private PaymentResult paymentResult;

		public PaymentResult getPaymentResult() {
			return paymentResult;
		}

		public void setPaymentResult(PaymentResult paymentResult) {
			this.paymentResult = paymentResult;
		}
		
		@Expose
		@SerializedName("PaymentData")
		private PaymentData paymentData;

		public PaymentData getPaymentData() {
			return paymentData;
		}

		public void setPaymentData(PaymentData paymentData) {
			this.paymentData = paymentData;
		}

    }

	/**
	 * Envelope header, using the same MessageHeader type the request classes in this package fill
	 * in.
	 */
	@Expose
    @SerializedName("MessageHeader")
    private MessageHeader messageHeader;

	public MessageHeader getMessageHeader()
	{
		return messageHeader;
	}

	public void setMessageHeader(MessageHeader messageHeader)
	{
		this.messageHeader = messageHeader;
	}

	/**
	 * Null when the JSON has no PaymentResponse key, so check it before reaching into Response or
	 * PaymentResult.
	 */
	@Expose
    @SerializedName("PaymentResponse")
    private PaymentResponse paymentResponse;

	public PaymentResponse getPaymentResponse()
	{
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse)
	{
		this.paymentResponse = paymentResponse;
	}


}
