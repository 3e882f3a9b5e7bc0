/*
 * Builds a ten-character payment variable symbol: prefix and vendor, each left-padded with zeros
 * to at least two characters, then the next stored invoice counter filling the rest. Each call
 * advances and saves that counter.
 */
package sk.aldatra.kit.provider.payments.utils;

import android.content.Context;

import java.util.Locale;

public class PAUtils {

    public static String generateVariableSymbol(String prefix, String vendor, Context context) {
        String paymentVariableSymbol = "";

        if (prefix != null) {
            while (prefix.length() < 2) {
                prefix = "0" + prefix;
            }
            paymentVariableSymbol += prefix;
        }

        if (vendor != null) {
            while (vendor.length() < 2) {
                vendor = "0" + vendor;
            }
            paymentVariableSymbol += vendor;
        }

        long invoiceNumber = PrefsUtil.getAutoIncrementInvoiceNumber(context);

        // The counter is zero-padded to ten digits and its leading characters are dropped to fit,
        // e.g. prefix "1", vendor "5", counter 37 gives "0105" + "000037" = "0105000037".
        paymentVariableSymbol +=
                String.format(Locale.getDefault(), "%010d", invoiceNumber)
                        .substring(paymentVariableSymbol.length());

        return paymentVariableSymbol;
    }
}
