/*
 * Appends each log item as one JSON line to the daily file in a fixed folder, with the day taken
 * from the item's own timestamp through FileHelper.getLogFileName.
 */
package com.peldeto.a3softlogger.file;

import com.peldeto.a3softlogger.JsonHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public final class FileLogger {

    private final File logFolder;

    public FileLogger(final File logFolder) {
        this.logFolder = logFolder;
    }

    /**
     * The file is picked from the item's date, not the current time. An item stamped just before
     * midnight lands in that day's file even if it is written after midnight.
     */
    public void log(final LogItem item) {
        final String logFileName = FileHelper.getLogFileName(item.getDateTime());
        final File logFile = new File(logFolder, logFileName);
        final String itemAsString = JsonHelper.itemToJson(item);
        appendLogToFile(itemAsString, logFile);
    }

    /**
     * A newline is prepended only when the file already exists. Each file therefore starts with a
     * record and has no trailing newline. An IOException is printed to stderr and that item is
     * dropped.
     */
    private void appendLogToFile(String log, final File file) {
        try {
            final boolean append = true;
            if (file.exists())
                log = "\n" + log;

            FileUtils.writeStringToFile(file, log, append);
        } catch (final IOException e) {
            System.err.println(e);
        }
    }
}
