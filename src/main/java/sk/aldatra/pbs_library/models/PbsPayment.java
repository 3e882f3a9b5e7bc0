/*
 * Holds payment data read from a tab-separated condensed record. The constructor is private, so
 * fromString is the only way to create an instance. It fills the invoice id, amount, due date and
 * variable symbol from fixed columns. A value that fails to parse falls back to zero or to the
 * current time instead of rejecting the record.
 */
package sk.aldatra.pbs_library.models;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Payment information
 */

public class PbsPayment {

    private static final String condensedDatePattern = "yyyyMMdd";
    /**
     * Shared by every fromString call; the pattern expects eight digits: year, then month, then
     * day.
     */
    private static SimpleDateFormat condensedDateFormat = new SimpleDateFormat(condensedDatePattern, Locale.getDefault());

    private String invoiceId;
    private BigDecimal amount;
    private Date dueDate;
    private String variableSymbol;
    private String constantSymbol;
    private String specificSymbol;
    private String currencyCode;
    private int paymentCount;
    private int paymentOptions;
    private String note;
    private String refInfo;


    private PbsPayment() {
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getVariableSymbol() { return variableSymbol; }

    /**
     * Parse condensed format PbsPayment information
     * @param condensed Condensed format
     * @return PbsPayment instance
     */
    public static PbsPayment fromString(String condensed) {
        if (condensed == null) return null;

        // String.split drops trailing empty strings, so a record whose last columns are empty can
        // come back with fewer than seven fields and be rejected below.
        String[] fields = condensed.split("\t");
        // Only columns 0 (invoice id), 3 (amount), 5 (due date) and 6 (variable symbol) are read;
        // extra columns are ignored.
        if (fields.length < 7) return null;

        PbsPayment payment = new PbsPayment();
        payment.invoiceId = fields[0];
        try {
            // For example "12.50" gives 12.50, while text such as "abc" throws and the amount
            // becomes zero.
            payment.amount = new BigDecimal(fields[3]);
        }
        catch (Exception e) {
            payment.amount = BigDecimal.ZERO;
        }

        try {
            payment.dueDate = condensedDateFormat.parse(fields[5]);
        }
        catch (Exception e) {
            // An unparseable date becomes the moment of parsing, so callers cannot tell it from a
            // real due date.
            payment.dueDate = new Date();
        }

        payment.variableSymbol = fields[6];

        return payment;
    }

}
