package com.peldeto.a3softlogger;

import android.content.Context;
import android.util.Log;

import com.peldeto.a3softlogger.file.FileHelper;
import com.peldeto.a3softlogger.file.LogItem;
import com.peldeto.a3softlogger.tree.FileTree;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static log facade. Every entry goes to logcat and to each planted Tree that accepts its
 * priority; init plants the FileTree that keeps one JSON-lines file a day in the app's log folder.
 * Messages with arguments are formatted with String.format, messages without are taken as they
 * are.
 */
public final class Logger {

    public enum ExportType {
        JSON,
        TEXT
    }

    private static final int DEFAULT_DAYS_TO_KEEP = 30;

    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    /**
     * Plants the day-file tree for entries of minLogLevel and above and drops files older than
     * the kept days.
     */
    public static void init(final Context context, final int minLogLevel) {
        final File logFolder = FileHelper.getLogFolder(context);
        FileHelper.removeOldFilesIfNeeded(logFolder, DEFAULT_DAYS_TO_KEEP);
        plant(new FileTree(logFolder, minLogLevel));
    }

    public static void plant(final Tree tree) {
        trees.add(tree);
    }

    public static void uprootAll() {
        trees.clear();
    }

    public static void d(final String tag, final String message, final Object... args) {
        log(Log.DEBUG, tag, format(message, args), null);
    }

    public static void d(final String message) {
        log(Log.DEBUG, null, message, null);
    }

    public static void i(final String message, final Object... args) {
        log(Log.INFO, null, format(message, args), null);
    }

    public static void w(final String message) {
        log(Log.WARN, null, message, null);
    }

    public static void w(final String tag, final String message, final Object... args) {
        log(Log.WARN, tag, format(message, args), null);
    }

    public static void e(final String message) {
        log(Log.ERROR, null, message, null);
    }

    public static void e(final String tag, final String message, final Object... args) {
        log(Log.ERROR, tag, format(message, args), null);
    }

    public static void e(final Throwable t) {
        log(Log.ERROR, null, String.valueOf(t), t);
    }

    /**
     * The logged entries of minLogLevel and above between from and until (both inclusive, a null
     * bound is open), from the day files of that range, as a JSON array or as text lines; sorted
     * by time when sortByTime is set. A file that cannot be read is left out.
     */
    public static String filter(final Context context, final int minLogLevel, final Date from, final Date until,
                                final boolean sortByTime, final ExportType exportType) {
        final List<LogItem> items = new ArrayList<>();
        for (final File file : FileHelper.getFilesInRange(FileHelper.getLogFolder(context), from, until)) {
            try {
                for (final LogItem item : JsonHelper.parseLogsFromFile(file)) {
                    if (item != null && item.isValid(from, until, minLogLevel)) {
                        items.add(item);
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.w("Logger", "Cannot read log file " + file, e);
            }
        }
        if (sortByTime) {
            Collections.sort(items, Comparator.comparing(LogItem::getDateTime, Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        if (exportType == ExportType.JSON) {
            return JsonHelper.itemsToJson(items);
        }
        final StringBuilder text = new StringBuilder();
        for (final LogItem item : items) {
            text.append(item.toLine()).append('\n');
        }
        return text.toString();
    }

    private static String format(final String message, final Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        return String.format(Locale.US, message, args);
    }

    private static void log(final int priority, final String tag, final String message, final Throwable t) {
        final String additionalInfo = t != null ? stackTrace(t) : null;
        Log.println(priority, tag != null ? tag : "Logger", additionalInfo != null ? message + "\n" + additionalInfo : String.valueOf(message));
        for (final Tree tree : trees) {
            if (tree.isLoggable(priority)) {
                tree.log(priority, tag, message, t, additionalInfo);
            }
        }
    }

    private static String stackTrace(final Throwable t) {
        final StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
