/*
 * Holds a parked document read from JSON: header fields, payment details, a list of line items in
 * the nested ParkedDocumentItemModel, and flags. Gson fills the fields by their @SerializedName
 * keys, and the getters shape the text on the way out. Most string getters replace every carriage
 * return and line feed with a space so the value stays on one line, while getTextLong1 only strips
 * carriage returns. Amounts are BigDecimal set to zero by the constructors and lists start empty,
 * but JSON that carries an explicit null for either replaces that default with null.
 */
package com.zallador.a3pos.api.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParkedDocumentResponse {

    /**
     * Primitive int, so a document whose JSON lacks this key reads as 0, which is the value of
     * DocumentType.SALE.
     */
    @SerializedName("documentType")
    private int documentType;

    @SerializedName("documentNumber")
    private String documentNumber;

    @SerializedName("uId")
    private String uId;

    /**
     * Kept as the raw string from JSON; getDateObj parses it again on each call.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("reference")
    private String reference;

    /**
     * Set to zero by the constructor, so JSON without this key yields 0 instead of null.
     */
    @SerializedName("priceTotalInclVat")
    private BigDecimal priceTotalInclVat;

    /**
     * Starts as an empty list, so a missing key gives an empty list rather than null.
     */
    @SerializedName("allowedPaymentTypes")
    private List<Integer> allowedPaymentTypes = new ArrayList<>();

    @SerializedName("text1")
    private String text1;
    @SerializedName("text2")
    private String text2;
    @SerializedName("text3")
    private String text3;
    @SerializedName("textLong1")
    private String textLong1;
    /**
     * Boxed like paymentDocumentType, so an absent key stays null instead of becoming 0.
     */
    @SerializedName("implementationPartnerId")
    private Integer implementationPartnerId;

    @SerializedName("paymentDocumentType")
    private Integer paymentDocumentType;

    @SerializedName("items")
    private List<ParkedDocumentItemModel> items = new ArrayList<>();

    @SerializedName("flags")
    private Flags flags;

    public ParkedDocumentResponse() {
        priceTotalInclVat = BigDecimal.ZERO;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        // Each \r and each \n becomes its own space, so a CRLF pair turns into two spaces:
        // "A1\r\nB" returns "A1  B". The stored field keeps the original text, and null passes
        // through as null.
        return documentNumber == null ? null : documentNumber.replaceAll("[\\r\\n]", " ");
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getuId() {
        return uId == null ? null : uId.replaceAll("[\\r\\n]", " ");
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns null in two cases: when the date is null or empty, and when parsing fails after the
     * stack trace is printed. Callers therefore cannot tell a missing date from a malformed one.
     * The pattern carries no zone, so the text is read in the device's default time zone, and
     * parse ignores any text after the seconds, such as a fraction.
     */
    public Date getDateObj() {
        if (TextUtils.isEmpty(date))
            return null;

        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parsedDate = null;
        try {
            parsedDate = simpleDateFormat.parse(getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBarcode() {
        return barcode == null ? null : barcode.replaceAll("[\\r\\n]", " ");
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getReference() {
        return reference == null ? null : reference.replaceAll("[\\r\\n]", " ");
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public BigDecimal getPriceTotalInclVat() {
        return priceTotalInclVat;
    }

    public void setPriceTotalInclVat(BigDecimal priceTotalInclVat) {
        this.priceTotalInclVat = priceTotalInclVat;
    }

    public String getText1() {
        return text1 == null ? null : text1.replaceAll("[\\r\\n]", " ");
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2 == null ? null : text2.replaceAll("[\\r\\n]", " ");
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3 == null ? null : text3.replaceAll("[\\r\\n]", " ");
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public Integer getImplementationPartnerId() {
        return implementationPartnerId;
    }

    public void setImplementationPartnerId(Integer implementationPartnerId) {
        this.implementationPartnerId = implementationPartnerId;
    }

    /**
     * Returns the list held by this object, not a copy, so adding or removing items through it
     * changes this document.
     */
    public List<ParkedDocumentItemModel> getItems() {
        return items;
    }

    public void setItems(List<ParkedDocumentItemModel> items) {
        this.items = items;
    }

    /**
     * Unlike the other text getters this one keeps line breaks: it deletes only carriage returns,
     * so "a\r\nb" returns "a\nb" and a lone "\r" between two words joins them.
     */
    public String getTextLong1() {
        return textLong1 == null ? null : textLong1.replaceAll("[\\r]", "");
    }

    public void setTextLong1(String textLong1) {
        this.textLong1 = textLong1;
    }

    public List<Integer> getAllowedPaymentTypes() {
        return allowedPaymentTypes;
    }

    public void setAllowedPaymentTypes(List<Integer> allowedPaymentTypes) {
        this.allowedPaymentTypes = allowedPaymentTypes;
    }

    public Flags getFlags() {
        return flags;
    }

    public void setFlags(final Flags flags) {
        this.flags = flags;
    }

    public Integer getPaymentDocumentType() {
        return paymentDocumentType;
    }

    public void setPaymentDocumentType(Integer paymentDocumentType) {
        this.paymentDocumentType = paymentDocumentType;
    }

    /**
     * Source-retention annotation that serves as a namespace of int constants for documentType.
     * The codes are not contiguous (0, 1, 10, 11, 40), and documentType itself accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DocumentType {
        int SALE = 0;
        int INVOICE_PAYMENT = 10;
        int INVOICE_PAYMENT_CANCELLATION = 11;
        int SALE_CANCELLATION_OR_RETURN = 1;
        int DELIVERY_NOTE = 40;
    }

    /**
     * One line of a parked document. Its string getters flatten line breaks like the outer class,
     * and quantity and both prices start at zero, so an item missing those keys gives zero rather
     * than null.
     */
    public static class ParkedDocumentItemModel {
        @SerializedName("article")
        private String article;

        @SerializedName("ean")
        private String ean;

        @SerializedName("name")
        private String name;

        /**
         * vatId and measureUnitId are primitives, so items without these keys read as 0.
         */
        @SerializedName("vatId")
        private int vatId;

        @SerializedName("measureUnitId")
        private int measureUnitId;

        @SerializedName("quantity")
        private BigDecimal quantity;

        @SerializedName("priceInclVat")
        private BigDecimal priceInclVat;

        @SerializedName("priceTotalInclVat")
        private BigDecimal priceTotalInclVat;

        @SerializedName("documentStornoReference")
        private String documentStornoReference;

        @SerializedName("behavior")
        private int behavior;

        @SerializedName("externalUId")
        private String externalUId;

        public ParkedDocumentItemModel() {
            quantity = BigDecimal.ZERO;
            priceInclVat = BigDecimal.ZERO;
            priceTotalInclVat = BigDecimal.ZERO;
        }

        public String getArticle() {
            return article == null ? null : article.replaceAll("[\\r\\n]", " ");
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getEan() {
            return ean == null ? null : ean.replaceAll("[\\r\\n]", " ");
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public String getName() {
            return name == null ? null : name.replaceAll("[\\r\\n]", " ");
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVatId() {
            return vatId;
        }

        public void setVatId(int vatId) {
            this.vatId = vatId;
        }

        public int getMeasureUnitId() {
            return measureUnitId;
        }

        public void setMeasureUnitId(int measureUnitId) {
            this.measureUnitId = measureUnitId;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public void setQuantity(BigDecimal quantity) {
            this.quantity = quantity;
        }

        public BigDecimal getPriceInclVat() {
            return priceInclVat;
        }

        public void setPriceInclVat(BigDecimal priceInclVat) {
            this.priceInclVat = priceInclVat;
        }

        public BigDecimal getPriceTotalInclVat() {
            return priceTotalInclVat;
        }

        public void setPriceTotalInclVat(BigDecimal priceTotalInclVat) {
            this.priceTotalInclVat = priceTotalInclVat;
        }

        public String getDocumentStornoReference() {
            return documentStornoReference == null ? null : documentStornoReference.replaceAll("[\\r\\n]", " ");
        }

        public void setDocumentStornoReference(String documentStornoReference) {
            this.documentStornoReference = documentStornoReference;
        }

        public int getBehavior() {
            return behavior;
        }

        public void setBehavior(int behavior) {
            this.behavior = behavior;
        }

        /**
         * Only a behavior of exactly 1 marks a return line. Any other value counts as not a
         * return, including 0, which is what an item without the key reads as.
         */
        public boolean isReturn() {
            return getBehavior() == 1;
        }

        public String getExternalUId() {
            return externalUId == null ? null : externalUId.replaceAll("[\\r\\n]", " ");
        }

        public void setExternalUId(String externalUId) {
            this.externalUId = externalUId;
        }
    }
}
