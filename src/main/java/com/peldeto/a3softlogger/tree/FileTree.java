/*
 * Plugs file logging into the Tree logging API. Each accepted message becomes a LogItem stamped
 * with the current time and is appended through a FileLogger to that day's file in the given
 * folder.
 */
package com.peldeto.a3softlogger.tree;

import com.peldeto.a3softlogger.Tree;
import com.peldeto.a3softlogger.file.FileLogger;
import com.peldeto.a3softlogger.file.LogItem;

import java.io.File;
import java.util.Date;

public class FileTree extends Tree {

    private final FileLogger fileLogger;
    private final int minLogLevel;

    public FileTree(final File logFolder, final int minLogLevel) {
        fileLogger = new FileLogger(logFolder);
        this.minLogLevel = minLogLevel;
    }

    @Override
    protected boolean isLoggable(final int priority) {
        // Reports only priorities at or above the configured minimum as loggable.
        return priority >= minLogLevel;
    }

    @Override
    protected void log(final int priority, final String tag, final String message, final Throwable t, final String additionalInfo) {
        // The timestamp is taken here at call time, and it also decides which daily file receives
        // the item. The Throwable argument is not passed into the item.
        final LogItem item = new LogItem(new Date(), priority, tag, message, additionalInfo);
        fileLogger.log(item);
    }
}
