/*
 * Converts between Date and text in several fixed patterns, such as an ISO-like form with a zone
 * offset, digit-only compact forms and dotted day.month.year forms, and offers a few day-based
 * checks. Each pattern has one shared SimpleDateFormat, and each method here that formats or
 * parses with one locks that instance while using it, because SimpleDateFormat keeps mutable state
 * between calls. The formats use the default locale captured when the class loads, and the default
 * time zone. The fx pattern is also given, as a clone, to the XML date transformer through
 * registerMatcher.
 */
package sk.aldatra.a3fiserver.utilities;

import android.text.format.DateFormat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.transform.RegistryMatcher;

import sk.aldatra.a3fiserver.utilities.transformers.DateFormatTransformer;

public class DateTimeTools {

    public static final String fxDateFormatPattern = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    public static final String qrDateFormatPattern = "yyMMddHHmmss";
    public static final String formalDateFormatPattern = "dd.MM.yyyy";
    public static final String formalTimeFormatPattern = "HH:mm";
    public static final String formalDateTimePattern = "dd.MM.yyyy HH:mm:ss";
    public static final String formalDateShortTimePattern = "dd.MM.yyyy HH:mm";
    public static final String condensedDatePattern = "yyyyMMdd";
    public static final String condensedDateTimePattern = "yyyyMMddHHmmss";

    private static final String dayFormatPattern = "dd";
    private static final String monthFormatPattern = "MM";
    private static final String yearFormatPattern = "yyyy";
    public static final String simpleDateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * These four formatters are public, and the methods here synchronize on each instance, so any
     * other code that uses one must lock the same object to keep calls from interleaving.
     */
    public static SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat(simpleDateTimePattern, Locale.getDefault());
    public static SimpleDateFormat fxDateFormat = new SimpleDateFormat(fxDateFormatPattern, Locale.getDefault());

    private static SimpleDateFormat qrDateFormat = new SimpleDateFormat(qrDateFormatPattern, Locale.getDefault());

    private static SimpleDateFormat formalDateFormat = new SimpleDateFormat(formalDateFormatPattern, Locale.getDefault());

    private static SimpleDateFormat formalTimeFormat = new SimpleDateFormat(formalTimeFormatPattern, Locale.getDefault());

    public static SimpleDateFormat formalDateTimeFormat = new SimpleDateFormat(formalDateTimePattern, Locale.getDefault());

    public static SimpleDateFormat condensedDateFormat = new SimpleDateFormat(condensedDatePattern, Locale.getDefault());

    private static SimpleDateFormat condensedDateTimeFormat = new SimpleDateFormat(condensedDateTimePattern, Locale.getDefault());

    private static SimpleDateFormat formalDateShortTimeFormat = new SimpleDateFormat(formalDateShortTimePattern, Locale.getDefault());

    private static SimpleDateFormat dayFormat = new SimpleDateFormat(dayFormatPattern, Locale.getDefault());
    private static SimpleDateFormat monthFormat = new SimpleDateFormat(monthFormatPattern, Locale.getDefault());
    private static SimpleDateFormat yearFormat = new SimpleDateFormat(yearFormatPattern, Locale.getDefault());


    // Turns a trailing "+HHmm" zone offset into "+HH:mm"
    public static String adjustDateFormat(String text) {
        // Null passes through as null, and strings shorter than three characters come back
        // unchanged.
        if (text == null) {
            return null;
        } else if (text.length() >= 3) {
            // Text already ending in a colon and two digits is left alone; otherwise a colon goes
            // before the last two characters, so "+0100" becomes "+01:00", and any other ending is
            // split the same way, so "1234" gives "12:34".
            if (!text.matches(".*:[0-9]{2}$")) {
                text = text.substring(0, text.length() - 2) + ":" + text.substring(text.length() - 2);
            }
        }
        return text;
    }


    public static RegistryMatcher registerMatcher() {
        RegistryMatcher registryMatcher = new RegistryMatcher();
        // A clone is bound so the transformer formats without taking the lock on the shared
        // fxDateFormat and without touching its state.
        registryMatcher.bind(Date.class, new DateFormatTransformer((SimpleDateFormat) fxDateFormat.clone()));
        return registryMatcher;
    }


    public static Date parseFx(String dateTime) throws Exception {
        // A ParseException from unreadable text propagates to the caller, unlike the other parse
        // methods here, which return null.
        synchronized (fxDateFormat) { return fxDateFormat.parse(dateTime); }
    }


    public static String toQrDateFormat(Date date) {
        synchronized (qrDateFormat) { return qrDateFormat.format(date); }
    }


    public static String toFxDateTimeFormat(Date date) {
        synchronized (fxDateFormat) { return fxDateFormat.format(date); }
    }


    public static String toFormalDateFormat(Date date) {
        synchronized (formalDateFormat) { return formalDateFormat.format(date); }
    }


    public static String toFormalTimeFormat(Date date) {
        synchronized (formalTimeFormat) { return formalTimeFormat.format(date); }
    }


    public static String toFormalDateTimeFormat(Date date) {
        synchronized (formalDateTimeFormat) { return formalDateTimeFormat.format(date); }
    }


    public static String toCondensedDatePattern(Date date) {
        synchronized (condensedDateFormat) { return condensedDateFormat.format(date); }
    }


    public static String toDayFormat(Date date) {
        synchronized (dayFormat) { return dayFormat.format(date); }
    }


    public static String toMonthFormat(Date date) {
        synchronized (monthFormat) { return monthFormat.format(date); }
    }


    public static String toYearFormat(Date date) {
        synchronized (yearFormat) { return yearFormat.format(date); }
    }


    public static Date parseSimpleDateTime(String dateTimeString) {
        Date date;
        try {
            // Both null input and text not matching yyyy-MM-dd'T'HH:mm:ss give null instead of an
            // exception.
            if (dateTimeString == null)
                date = null;
            else
                synchronized (simpleDateTimeFormat) { date = simpleDateTimeFormat.parse(dateTimeString); }
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }


    /**
     * @return Difference between now and this date in days.
     * If date is same as now, return 0, if date is one day later, return 1
     */
    public static int getDaysSinceNowTillDate(Date date) {
        // Null yields -1 rather than an exception.
        if (date == null)
            return -1;
        BigDecimal nowMillis = BigDecimal.valueOf(new Date().getTime());
        BigDecimal dateMillis = BigDecimal.valueOf(date.getTime());
        BigDecimal oneDayMillis = BigDecimal.valueOf(86_400_000);
        // The millisecond difference is divided by one day and rounded half-up to a whole number,
        // away from zero at .5: 36 hours ahead gives 1.5 and so 2, 11 hours ahead gives about 0.46
        // and so 0, and 36 hours behind gives -2. The time of day counts, so this is not a count
        // of calendar days.
        return Integer.parseInt(dateMillis.subtract(nowMillis).divide(oneDayMillis, 0, BigDecimal.ROUND_HALF_UP).toPlainString());
    }


    public static boolean isToday(Date date) {
        final Date today = new Date();
        // Compares day, month and year as text in the default time zone, and all three must match,
        // so the same day number in another month or year is not today.
        return DateFormat.format(dayFormatPattern, date).toString().compareTo(DateFormat.format(dayFormatPattern, today).toString()) == 0
                && DateFormat.format(monthFormatPattern, date).toString().compareTo(DateFormat.format(monthFormatPattern, today).toString()) == 0
                && DateFormat.format(yearFormatPattern, date).toString().compareTo(DateFormat.format(yearFormatPattern, today).toString()) == 0;
    }


    public static Date parseCondensedDateTime(String stateDateTimeString) {
        try {
            // Text not matching yyyyMMddHHmmss yields null.
            synchronized (condensedDateTimeFormat) { return condensedDateTimeFormat.parse(stateDateTimeString); }
        } catch (ParseException e) {
            return null;
        }
    }


    public static String toCondensedDateTime(Date d) {
        synchronized (condensedDateTimeFormat) { return condensedDateTimeFormat.format(d); }
    }


    public static String toFormalDateShortTime(Date d) {
        synchronized (formalDateShortTimeFormat) { return formalDateShortTimeFormat.format(d); }
    }


    public static Date parseeKasaDateTime(String eKasaStateDateTimeString) {
        try {
            // Parses with the dd.MM.yyyy HH:mm formatter shared with toFormalDateShortTime, under
            // the same lock; text that does not match yields null.
            synchronized (formalDateShortTimeFormat) { return formalDateShortTimeFormat.parse(eKasaStateDateTimeString); }
        } catch (ParseException e) {
            return null;
        }
    }


    public static int getDayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, taken in the default time zone.
        return c.get(Calendar.DAY_OF_WEEK);
    }


}
