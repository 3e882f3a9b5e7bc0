/*
 * Carries the receipt body that RegisterReceiptRequest sends: each field maps to a same-named
 * attribute, plus an optional Items child element. The required attributes are cash register code,
 * issue and create dates, amount, paragon flag, receipt type, Dic and receipt number; the rest are
 * optional and left out when null. The monetary setters round to two decimals half-up. The
 * optional ones accept null to clear the field, while setAmount needs a value.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

import java.math.BigDecimal;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class ReceiptData {
    @Attribute
    private String CashRegisterCode;
    @Attribute
    private Date IssueDate;
    @Attribute
    private BigDecimal Amount;
    /**
     * Boxed but required: it stays null until setParagon is called, and getParagon unboxes it.
     */
    @Attribute
    private Boolean Paragon;
    @Attribute(required = false)
    private BigDecimal BasicVatAmount;
    /**
     * Required alongside IssueDate; both are plain Date values, and neither setter checks their
     * order.
     */
    @Attribute
    private Date CreateDate;
    @Attribute(required = false)
    private BigDecimal ReducedVatAmount;
    @Attribute(required = false)
    private String IcDph;
    @Attribute
    private ReceiptType ReceiptType;
    @Attribute(required = false)
    private String Ico;
    @Attribute(required = false)
    private BigDecimal TaxFreeAmount;
    @Attribute(required = false)
    private BigDecimal TaxBaseBasic;
    @Attribute
    private String Dic;
    /**
     * Optional boxed Integer, where null means the attribute is omitted. Once set through the int
     * setter, it cannot go back to null.
     */
    @Attribute(required = false)
    private Integer ParagonNumber;
    /**
     * Optional, and written independently of CustomerId, since no setter checks that both or
     * neither are set.
     */
    @Attribute(required = false)
    private CustomerIdType CustomerIdType;
    @Attribute(required = false)
    private String CustomerId;
    @Attribute(required = false)
    private BigDecimal TaxBaseReduced;
    @Attribute(required = false)
    private String InvoiceNumber;
    /**
     * Optional child element, so a receipt may be sent without an Items list.
     */
    @Element(required = false)
    @Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
    private Items Items;
    /**
     * Primitive int, so it is always written and reads 0 if never set.
     */
    @Attribute
    private int ReceiptNumber;

    public String getCashRegisterCode() {
        return CashRegisterCode;
    }

    public void setCashRegisterCode(String cashRegisterCode) {
        CashRegisterCode = cashRegisterCode;
    }

    public BigDecimal getBasicVatAmount() {
        return BasicVatAmount;
    }

    public void setBasicVatAmount(BigDecimal basicVatAmount) {
        // Null clears the value so the optional attribute is dropped; any other value is rounded
        // half-up, so 3.456 becomes 3.46.
        if (basicVatAmount == null) {
            BasicVatAmount = null;
        } else {
            BasicVatAmount = basicVatAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        // Amount is required, so there is no null branch: a null argument throws
        // NullPointerException, and 12.345 is stored as 12.35.
        Amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public Date getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.IssueDate = issueDate;
    }

    /**
     * Unboxing throws NullPointerException if setParagon has not run since construction.
     */
    public boolean getParagon() {
        return Paragon;
    }

    public void setParagon(boolean paragon) {
        Paragon = paragon;
    }

    @SuppressWarnings("unused")
    public String getCustomerId() {
        return CustomerId;
    }

    @SuppressWarnings("unused")
    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    @SuppressWarnings("unused")
    public int getParagonNumber() {
        return ParagonNumber;
    }

    public void setParagonNumber(int paragonNumber) {
        ParagonNumber = paragonNumber;
    }

    @SuppressWarnings("unused")
    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        this.CreateDate = createDate;
    }

    @SuppressWarnings("unused")
    public BigDecimal getReducedVatAmount() {
        return ReducedVatAmount;
    }

    @SuppressWarnings("unused")
    public void setReducedVatAmount(BigDecimal reducedVatAmount) {
        // Same null-or-round rule as setBasicVatAmount, so the reduced VAT attribute is either
        // absent or has two decimals.
        if (reducedVatAmount == null) {
            ReducedVatAmount = null;
        } else {
            ReducedVatAmount = reducedVatAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    @SuppressWarnings("unused")
    public String getIcDph() {
        return IcDph;
    }

    public void setIcDph(String icDph) {
        this.IcDph = icDph;
    }

    @SuppressWarnings("unused")
    public ReceiptType getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(ReceiptType receiptType) {
        this.ReceiptType = receiptType;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    @SuppressWarnings("unused")
    public BigDecimal getTaxFreeAmount() {
        return TaxFreeAmount;
    }

    @SuppressWarnings("unused")
    public void setTaxFreeAmount(BigDecimal taxFreeAmount) {
        // Null leaves the tax-free attribute out; a value of 7.5 becomes 7.50.
        if (taxFreeAmount == null) {
            TaxFreeAmount = null;
        } else {
            TaxFreeAmount = taxFreeAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    @SuppressWarnings("unused")
    public BigDecimal getTaxBaseBasic() {
        return TaxBaseBasic;
    }

    @SuppressWarnings("unused")
    public void setTaxBaseBasic(BigDecimal taxBaseBasic) {
        // Null drops the basic tax base attribute; any value is kept at two decimals half-up.
        if (taxBaseBasic == null) {
            TaxBaseBasic = null;
        } else {
            TaxBaseBasic = taxBaseBasic.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    @SuppressWarnings("unused")
    public CustomerIdType getCustomerIdType() {
        return CustomerIdType;
    }

    @SuppressWarnings("unused")
    public void setCustomerIdType(CustomerIdType customerIdType) {
        CustomerIdType = customerIdType;
    }

    @SuppressWarnings("unused")
    public BigDecimal getTaxBaseReduced() {
        return TaxBaseReduced;
    }

    @SuppressWarnings("unused")
    public void setTaxBaseReduced(BigDecimal taxBaseReduced) {
        // The reduced tax base follows the same rule: null removes it, and any other value is kept
        // at two decimals.
        if (taxBaseReduced == null) {
            TaxBaseReduced = null;
        } else {
            TaxBaseReduced = taxBaseReduced.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    public String getDic() {
        return Dic;
    }

    public void setDic(String dic) {
        Dic = dic;
    }

    @SuppressWarnings("unused")
    public int getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(int receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public Items getItems() {
        return Items;
    }

    public void setItems(Items items) {
        Items = items;
    }
}
