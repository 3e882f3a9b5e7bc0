/*
 * Optional extras attached to a request: document identifiers, a rounding amount, a password, an
 * e-mail recipient, a store overview filter, some text and three blocks of print commands. Every
 * field is a plain stored value except roundingAmount, which is normalised to two decimal places
 * with HALF_UP rounding both when it is set and when it is read.
 */
package sk.aldatra.a3fiserver.models;

import sk.aldatra.printing.printing.models.PrintCommands;

import java.math.BigDecimal;
import java.math.RoundingMode;

import sk.aldatra.a3fiserver.models.protectedStore.StoreOverviewFilter;

public class A3FiServerRequestExtension {
    private String internalDocumentUUID;
    private String internalDocumentNumber;
    /**
     * Always either null or a value with scale 2, because the setter rescales everything it
     * stores.
     */
    private BigDecimal roundingAmount;
    private String password;
    private String sendEmailTo;
    private StoreOverviewFilter storeOverviewFilter;
    /**
     * The three PrintCommands fields are independent and each stays null unless set.
     */
    private PrintCommands afterTotalSumPrintCommands;
    private String beforeQrCodeSimpleText;
    private PrintCommands optionalReceiptHeader;
    private PrintCommands optionalReceiptFooter;

    public String getInternalDocumentUUID() {
        return internalDocumentUUID;
    }

    public void setInternalDocumentUUID(String internalDocumentUUID) {
        this.internalDocumentUUID = internalDocumentUUID;
    }

    public String getInternalDocumentNumber() {
        return internalDocumentNumber;
    }

    public void setInternalDocumentNumber(String internalDocumentNumber) {
        this.internalDocumentNumber = internalDocumentNumber;
    }

    /**
     * Never returns null: an unset amount reads as 0.00. The stored value already has scale 2, so
     * rescaling it again here leaves it unchanged.
     */
    public BigDecimal getRoundingAmount() {
        if (roundingAmount != null) {
            return roundingAmount.setScale(2, RoundingMode.HALF_UP);
        } else {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
    }

    /**
     * HALF_UP rounds ties away from zero: 0.125 becomes 0.13 and -0.125 becomes -0.13, while 2.5
     * just widens to 2.50. Passing null clears the field, and the getter then reports 0.00. As a
     * result, an unset amount cannot be told apart from an explicit zero through the getter.
     */
    public void setRoundingAmount(BigDecimal roundingAmount) {
        if (roundingAmount != null) {
            this.roundingAmount = roundingAmount.setScale(2, RoundingMode.HALF_UP);
        } else {
            this.roundingAmount = null;
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSendEmailTo() {
        return sendEmailTo;
    }

    public void setSendEmailTo(String sendEmailTo) {
        this.sendEmailTo = sendEmailTo;
    }

    public StoreOverviewFilter getStoreOverviewFilter() {
        return storeOverviewFilter;
    }

    public void setStoreOverviewFilter(StoreOverviewFilter storeOverviewFilter) {
        this.storeOverviewFilter = storeOverviewFilter;
    }

    public PrintCommands getAfterTotalSumPrintCommands() {
        return afterTotalSumPrintCommands;
    }

    public void setAfterTotalSumPrintCommands(PrintCommands afterTotalSumPrintCommands) {
        this.afterTotalSumPrintCommands = afterTotalSumPrintCommands;
    }

    public String getBeforeQrCodeSimpleText() {
        return beforeQrCodeSimpleText;
    }

    public void setBeforeQrCodeSimpleText(String beforeQrCodeSimpleText) {
        this.beforeQrCodeSimpleText = beforeQrCodeSimpleText;
    }

    public PrintCommands getOptionalReceiptHeader() {
        return optionalReceiptHeader;
    }

    public void setOptionalReceiptHeader(PrintCommands optionalReceiptHeader) {
        this.optionalReceiptHeader = optionalReceiptHeader;
    }

    public PrintCommands getOptionalReceiptFooter() {
        return optionalReceiptFooter;
    }

    public void setOptionalReceiptFooter(PrintCommands optionalReceiptFooter) {
        this.optionalReceiptFooter = optionalReceiptFooter;
    }
}
