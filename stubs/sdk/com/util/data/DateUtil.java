// Stand-in for com.util.data.DateUtil of the helper jar that ships with the Landi terminal demo code (not
// served by any registry): date formatting and checking, written for real.
package com.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private DateUtil() {
    }

    /** The date in the given pattern, e.g. getDate(date, "yyMMdd"). */
    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    /** Whether the text is a real date in the pattern (strict: "1313" is no yyMM date). */
    public static boolean isValidDate(String text, String pattern) {
        if (text == null || text.length() != pattern.length()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
