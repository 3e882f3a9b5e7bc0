/*
 * Filter for a store overview whose getters substitute defaults for any bound left null, while the
 * setters store values as given.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import java.util.Date;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;

public class StoreOverviewFilter {

    private Integer receiptNumberFrom;
    private Integer receiptNumberTo;
    private Date dateSince;
    private Date dateTill;

    /**
     * Upper receipt bound used when receiptNumberTo is null; for example, an empty filter gives
     * the range 0 to 99999.
     */
    public static final int DEFAULTMAX = 99999;

    public StoreOverviewFilter() {

    }

    public Date getDateSince() {
        // Falls back to a fixed timestamp parsed on each call. If parsing throws, the exception is
        // swallowed and the null field is returned.
        if (this.dateSince == null) {
            try {
                return DateTimeTools.parseFx("2019-01-01T00:00:00+01:00");
            } catch (Exception e) {
            }
        }
        return dateSince;
    }

    public void setDateSince(Date dateSince) {
        this.dateSince = dateSince;
    }

    public Date getDateTill() {
        // Same fallback as getDateSince, with a later fixed timestamp as the open upper end.
        if (this.dateTill == null) {
            try {
                return DateTimeTools.parseFx("2050-01-01T00:00:00+01:00");
            } catch (Exception e) {
            }
        }
        return dateTill;
    }

    public void setDateTill(Date dateTill) {
        this.dateTill = dateTill;
    }

    public Integer getReceiptNumberFrom() {
        // A null lower bound reads as 0.
        return this.receiptNumberFrom == null ? 0 : this.receiptNumberFrom;
    }

    public void setReceiptNumberFrom(Integer receiptNumber) {
        this.receiptNumberFrom = receiptNumber;
    }

    public Integer getReceiptNumberTo() {
        return this.receiptNumberTo == null ? DEFAULTMAX : this.receiptNumberTo;
    }

    public void setReceiptNumberTo(Integer receiptNumberTo) {
        this.receiptNumberTo = receiptNumberTo;
    }
}
