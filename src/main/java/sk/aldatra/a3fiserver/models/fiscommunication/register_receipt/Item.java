/*
 * Describes one receipt line written as an Item element: the annotated fields become attributes,
 * five of them required and the rest optional. The setters for Price, Quantity and VatRate round
 * their input half-up to a fixed scale, so values set through them are normalised. A second group
 * of plain fields (unit name, unit price, scale and two text notes) carries no annotations, so
 * Simple neither writes nor reads them. getUnitPrice combines these fields with Price and
 * Quantity.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Item")
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Item {
    @Attribute
    private ItemType ItemType;
    @Attribute(required = false)
    private String VoucherNumber;
    @Attribute
    private BigDecimal Quantity;
    @Attribute(required = false)
    private String SellerId;
    @Attribute(required = false)
    private SellerIdType SellerIdType;
    @Attribute(required = false)
    private String ReferenceReceiptId;
    @Attribute
    private BigDecimal VatRate;
    @Attribute(required = false)
    private SpecialRegulation SpecialRegulation;
    @Attribute
    private String Name;
    @Attribute
    private BigDecimal Price;

    /**
     * The fields from here on are not annotated, so they stay outside the XML and live only in
     * memory.
     */
    private String unitName;
    /**
     * When non-null, this overrides the unit price that getUnitPrice would otherwise derive.
     */
    private BigDecimal unitPrice;
    /**
     * Decimal places used when getUnitPrice divides Price by Quantity; defaults to 2.
     */
    private int unitPriceScale = 2;

    private String textNote1;
    private String textNote2;

    public Item() {
    }

    @SuppressWarnings("unused")
    public SpecialRegulation getSpecialRegulation() {
        return SpecialRegulation;
    }

    @SuppressWarnings("unused")
    public void setSpecialRegulation(SpecialRegulation specialRegulation) {
        this.SpecialRegulation = specialRegulation;
    }

    @SuppressWarnings("unused")
    public SellerIdType getSellerIdType() {
        return SellerIdType;
    }

    @SuppressWarnings("unused")
    public void setSellerIdType(SellerIdType sellerIdType) {
        SellerIdType = sellerIdType;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getUnitPrice() {
        // The derived path needs Price and Quantity to be set. A zero quantity returns Price
        // itself, so there is no division by zero. Otherwise, for example, Price 10.00 and
        // Quantity 3.0000 at scale 2 give 3.33.
        if (unitPrice != null) {
            return unitPrice;
        }
        if (Quantity.compareTo(BigDecimal.ZERO) == 0) {
            return Price;
        } else {
            return Price.divide(Quantity, unitPriceScale, RoundingMode.HALF_UP);
        }
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUnitPriceScale() {
        return unitPriceScale;
    }

    public void setUnitPriceScale(int unitPriceScale) {
        this.unitPriceScale = unitPriceScale;
    }

    public String getTextNote1() {
        return textNote1;
    }

    public void setTextNote1(String textNote1) {
        this.textNote1 = textNote1;
    }

    public String getTextNote2() {
        return textNote2;
    }

    public void setTextNote2(String textNote2) {
        this.textNote2 = textNote2;
    }

    public void setPrice(BigDecimal price) {
        // Rounds to two decimals half-up, so 10.005 becomes 10.01; a null price throws
        // NullPointerException.
        this.Price = price.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public ItemType getItemType() {
        return ItemType;
    }

    public void setItemType(ItemType itemType) {
        this.ItemType = itemType;
    }

    @SuppressWarnings("unused")
    public String getVoucherNumber() {
        return VoucherNumber;
    }

    @SuppressWarnings("unused")
    public void setVoucherNumber(String voucherNumber) {
        VoucherNumber = voucherNumber;
    }

    public BigDecimal getQuantity() {
        return Quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        // Keeps four decimals half-up, so 1.23456 becomes 1.2346; getUnitPrice later divides by
        // this value.
        this.Quantity = quantity.setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    @SuppressWarnings("unused")
    public String getSellerId() {
        return SellerId;
    }

    @SuppressWarnings("unused")
    public void setSellerId(String sellerId) {
        SellerId = sellerId;
    }

    @SuppressWarnings("unused")
    public String getReferenceReceiptId() {
        return ReferenceReceiptId;
    }

    @SuppressWarnings("unused")
    public void setReferenceReceiptId(String referenceReceiptId) {
        ReferenceReceiptId = referenceReceiptId;
    }

    public BigDecimal getVatRate() {
        return VatRate;
    }

    public void setVatRate(BigDecimal vatRate) {
        // Stored with two decimals, so 20 becomes 20.00; a null input throws.
        this.VatRate = vatRate.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
