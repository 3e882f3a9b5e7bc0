/*
 * Collects the six values that toString joins with pipes into the PKP signing content. Callers set
 * each value through its setter, and toString yields that content only when none of them is null.
 */
package sk.aldatra.a3fiserver.models.fiscalization;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import sk.aldatra.a3fiserver.enums.DocumentType;
import sk.aldatra.a3fiserver.utilities.DateTimeTools;

/**
 * Tento objekt drzi vsetky datove polozky, ktore su potrebne k tvorbe <Content> PKP pre podpis pri fiskalizacii
 */
public class PkpSource {

    private String vatCode;
    private String orpCode;
    private DocumentType docType;   //nema by default hodnotu, musi sa nastavit
    private String docNumber;
    private Date docDateTime;
    private BigDecimal totalSum;


    public String getVatCode() {
        return vatCode;
    }

    public void setVatCode(String vatCode) {
        this.vatCode = vatCode;
    }

    public String getOrpCode() {
        return orpCode;
    }

    public void setOrpCode(String orpCode) {
        this.orpCode = orpCode;
    }

    public DocumentType getDocType() {
        return docType;
    }

    public void setDocType(DocumentType docType) {
        this.docType = docType;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public Date getDocDateTime() {
        return docDateTime;
    }

    public void setDocDateTime(Date docDateTime) {
        this.docDateTime = docDateTime;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    @Override
    public String toString() {
        // Any missing value yields the default identity string plus a warning, so the result is
        // then not in the pipe-joined form.
        if (vatCode == null || orpCode == null || docType == null || docNumber == null || docDateTime == null || totalSum == null) {
            return super.toString() + "Some properties are null!";
        }
        // Trims each string, formats the date through DateTimeTools and rounds the sum to two
        // places half up. For example, vat "123 ", orp "ORP", PD, number "7" and sum 12.345 give
        // "123|ORP|PD|7|<date>|12.35".
        return vatCode.trim() + '|' + orpCode.trim() + '|' + docType.toString().trim() + '|' + docNumber.trim() + '|' + DateTimeTools.adjustDateFormat(DateTimeTools.toFxDateTimeFormat(docDateTime)) +
                '|' + totalSum.setScale(2, RoundingMode.HALF_UP).toString();
    }
}
