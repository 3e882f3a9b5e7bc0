/*
 * Holds one log record that Gson turns into JSON with the short keys dt, lvl, tag, msg and ext,
 * and that toLine renders as readable text. isValid tests a record against a minimum level and an
 * inclusive time window.
 */
package com.peldeto.a3softlogger.file;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("FieldCanBeLocal")
public class LogItem {

    /**
     * SimpleDateFormat keeps internal state between calls, so toLine formats only while holding a
     * lock on this shared instance.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final String LOG_SEPARATOR = " | ";

    /**
     * The JSON key comes from the annotation, not the field name, so a field can be renamed
     * without changing the output.
     */
    @SerializedName("dt")
    private final Date dateTime;
    @SerializedName("lvl")
    private final int logLevel;
    @SerializedName("tag")
    private final String tag;
    @SerializedName("msg")
    private final String message;
    @SerializedName("ext")
    private final String additionalInfo;

    public LogItem(final Date dateTime, final int logLevel, final String tag, final String message, final String additionalInfo) {
        this.dateTime = dateTime;
        this.logLevel = logLevel;
        this.tag = tag;
        this.message = message;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Builds "time LEVEL/tag: message | extra". For example, an INFO item with tag "Net", message
     * "up" and no extra renders as the timestamp followed by " I/Net: up". The "/tag" part and the
     * separator with extra text appear only when they are non-null, while a null message is
     * appended as "null".
     */
    public String toLine() {
        final StringBuilder sb = new StringBuilder();
        synchronized (DATE_FORMAT) {
            sb.append(DATE_FORMAT.format(dateTime));
        }
        sb.append(" ");
        sb.append(logLevelToString(logLevel));
        if (tag != null) {
            sb.append("/");
            sb.append(tag);
        }
        sb.append(": ");
        sb.append(message);

        if (additionalInfo != null) {
            sb.append(LOG_SEPARATOR);
            sb.append(additionalInfo);
        }

        return sb.toString();
    }

    public Date getDateTime() {
        return dateTime;
    }

    /**
     * An item passes when its level is at least minLogLevel and its time lies within startDate to
     * endDate, with both ends inclusive. A startDate equal to dateTime is not after it, so the
     * item passes. A null bound leaves that side unbounded.
     */
    public boolean isValid(final Date startDate, final Date endDate, final int minLogLevel) {
        if (logLevel < minLogLevel)
            return false;
        if (startDate != null && startDate.after(dateTime))
            return false;
        if (endDate != null && endDate.before(dateTime))
            return false;
        return true;
    }

    /**
     * Maps the android.util.Log priority constants to one-letter codes. Any other value prints as
     * "N/A".
     */
    private static String logLevelToString(final int logLevel) {
        switch (logLevel) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return "N/A";
        }
    }
}
