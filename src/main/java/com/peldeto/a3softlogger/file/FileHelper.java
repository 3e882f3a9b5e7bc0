/*
 * Keeps one log file per day in an app-private "logs" folder, naming each file by its day as
 * yyyy-MM-dd followed by ".log" and parsing that day back out of the name. Retention and range
 * selection both list the folder, turn each file name back into a midnight date through
 * createDateFromFileName, and compare it with day-start boundaries from DateUtils.getStartDay. A
 * name whose date part does not match the pattern parses to null rather than to a date.
 */
package com.peldeto.a3softlogger.file;

import android.content.Context;

import com.peldeto.a3softlogger.DateUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileHelper {

    private static final String DEFAULT_LOG_FOLDER = "logs";
    private static final String FILE_TYPE = ".log";

    /**
     * One formatter is shared by the name builder and the name parser, so both use the same
     * pattern. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Resolves the folder under the app's internal files directory and creates it, with any
     * parents, when absent. The path is returned whether or not the folder already existed.
     */
    public static File getLogFolder(final Context context) {
        final File logDir = new File(context.getFilesDir(), DEFAULT_LOG_FOLDER);
        logDir.mkdirs();
        return logDir;
    }

    /**
     * Deletes files whose day is strictly earlier than today's midnight minus daysToKeep days. For
     * example, with daysToKeep 7 the cutoff is midnight seven days ago. That day's file parses to
     * exactly the cutoff, is not before it and is kept, while the file one day older is deleted.
     * Today plus seven earlier days survive.
     */
    public static void removeOldFilesIfNeeded(final File logsDir, final int daysToKeep) {
        final File[] files = logsDir.listFiles();
        final Calendar cal = DateUtils.getStartDay(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -daysToKeep);

        for (final File file : files) {
            final Date fileDate = createDateFromFileName(file.getName());
            if (fileDate.before(cal.getTime())) {
                file.delete();
            }
        }
    }

    /**
     * Returns the files whose day lies from the start of from's day up to, but not including, the
     * start of the day after until. A null bound leaves that side open. Pushing until forward one
     * day and testing with a strict before keeps the whole until day. So from and until on the
     * same day select exactly that day's file.
     */
    public static List<File> getFilesInRange(final File logFolder, final Date from, final Date until) {
        Calendar fromCal = null;
        Calendar untilCal = null;
        if (from != null) {
            fromCal = DateUtils.getStartDay(from);
        }
        if (until != null) {
            untilCal = DateUtils.getStartDay(until);
            untilCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        final File[] files = logFolder.listFiles();

        final List<File> filesList = new ArrayList<>();
        for (final File file : files) {
            final Date fileDate = createDateFromFileName(file.getName());
            if ((fromCal == null || !fileDate.before(fromCal.getTime())) &&
                    (untilCal == null || fileDate.before(untilCal.getTime())))
                filesList.add(file);
        }
        return filesList;
    }

    /**
     * Names the file for the calendar day containing date, in the formatter's default time zone.
     */
    static String getLogFileName(final Date date) {
        return fileNameFormat.format(date) + FILE_TYPE;
    }

    /**
     * Cuts the ".log" length off the end by position and parses the rest as a day at midnight. A
     * remainder that does not parse prints a stack trace and yields null. A name shorter than the
     * suffix makes substring throw.
     */
    static Date createDateFromFileName(final String fileName) {
        final String logFileDateStr = fileName.substring(0, fileName.length() - FILE_TYPE.length());
        Date logFileDate = null;
        try {
            logFileDate = fileNameFormat.parse(logFileDateStr);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return logFileDate;
    }
}
