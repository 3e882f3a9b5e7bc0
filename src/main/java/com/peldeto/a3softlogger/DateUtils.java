package com.peldeto.a3softlogger;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic for the per-day log files.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A new Calendar at 00:00:00.000 of the given date's day, in the default time zone.
     */
    public static Calendar getStartDay(final Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
