/*
 * Cuts a bill string down to an invoice number by keeping the text before the first '@' and
 * capping it at ten characters.
 */
package sk.aldatra.payments.utils;

import android.text.TextUtils;

public class PAUtils {

    public static String getInvoiceNumber(String bill) {
        if (TextUtils.isEmpty(bill)) {
            return bill;
        }

        if (bill.indexOf('@') > -1) {
            String split[] = bill.split("@");
            bill = split[0];
        }

        // For example, "ABC123456789@x" becomes "ABC123456789" after the split and "ABC1234567"
        // after this cut.
        if (bill.length() > 10) {
            bill = bill.substring(0, 10);
        }

        return bill;
    }
}
