package com.zallador.logger;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Logging class which uses {@link Config} class to set it up.
 */
public class Logger {

    /**
     * Default tag to use in messages.
     */
    private static final String TAG = Logger.class.getSimpleName();

    /**
     * Splits messages that are too long for Logcat into parts; recreated in init().
     */
    private static MessageSplitter splitter = new MessageSplitter(4000, "Part ", "/", ": ");

    /**
     * Flag that is set to 'true' if Logger has been properly initialised using init()
     */
    private static boolean initialized;

    /**
     * Config with default values.
     */
    private static Config config = new Config()
            .enableLoggingToLogcat(true)
            .setLogLevel(LogLevel.DEBUG);

    /**
     * Initialisation of this class. Must be executed before using any other methods.
     *
     * @param config Config parameter
     */
    public static void init(Config config) {
        // The whole Config is replaced, so the static defaults no longer apply after this call.
        Logger.config = config;
        // Chunk size matches the 4000-character check in the log methods. A default splitter with
        // the same settings is used before init.
        splitter = new MessageSplitter(4000, "Part ", "/", ": ");
        FileLogger.configure(config);
        // Set last. Crashlytics is only called once this is true.
        initialized = true;
    }

    /**
     * Initialises this class with given config.
     *
     * @param appContext       App context.
     * @param logLevel         Minimum log severity. Messages and exceptions with lower severity will be discarded.
     * @param logToLogcat      Decides if messages and exceptions will be logged to Logcat.
     * @param logToCrashlytics Decides if messages and exceptions will be logged to Crashlytics
     */
    @Deprecated
    public static void init(Context appContext, LogLevel logLevel, boolean logToLogcat, boolean logToCrashlytics) {
        // If logToCrashlytics is false, a null context is passed, which makes Config turn
        // Crashlytics off.
        init(new Config()
                .setLogLevel(logLevel)
                .enableLoggingToLogcat(logToLogcat)
                .enableLoggingToCrashlytics(logToCrashlytics ? appContext : null));
    }

    /**
     * Log exception to Crashlytics and optionally to Logcat.
     *
     * @param throwable Throwable.
     * @param forceLogToCrashlytics The exception is sent to Crashlytics only if this is 'true'
     * and logging to Crashlytics is enabled.
     */
    public static void logException(Exception throwable, boolean forceLogToCrashlytics) {
        if (throwable == null) {
            Log.e(TAG, "Exception to log is null!");
        } else {
            // Goes through logWarning, so the level filter and the listener apply. A null
            // exception message becomes the "Message passed to Logger is null." notice.
            logWarning(TAG, throwable.getMessage());

            // Log to Logcat (if enabled)
            if (config.isLogToLogcat()) {
                // Writes to standard error, not through android.util.Log.
                throwable.printStackTrace();
            }

            // Log to Crashlytics
            if (config.isLogToCrashlytics() && forceLogToCrashlytics) {
                if (initialized) {
                    Crashlytics.logException(throwable);
                } else {
                    Log.e(TAG, "AHEAD Logger has not been initialized! Use 'Logger.init()' with Config first.");
                }
            }

            // The exception is written to the file even when Crashlytics is off or init has not run.
            FileLogger.writeException(throwable);
        }
    }

    /**
     * Logs verbose message to Logcat (if enabled), to Crashlytics (if logging to Crashlytics is enabled and this library is initialized).
     *
     * @param tag          Tag that will be used for log.
     * @param message      Message that will be logged.
     */
    public static void logVerbose(String tag, String message) {
        if (message == null) {
            Log.v(tag, "Message passed to Logger is null.");
        } else {

            // The listener is called before the level check, so it gets messages the level would
            // drop.
            if (config.getLogListener() != null) {
                config.getLogListener().logV(tag, message);
            }

            // Drops the message when the configured level is strictly higher. For example, at
            // WARNING both verbose and debug return here. At OFF every level returns, including
            // ERROR.
            if (config.getLogLevel().isAbove(LogLevel.VERBOSE)) {
                return;
            }

            if (config.isLogToLogcat()) {
                // Longer messages are written as several Logcat entries, one per split part.
                if (message.length() > 4000) {
                    logVerboseLines(tag, splitter.split(message));
                } else {
                    Log.v(tag, message);
                }
            }

            sendToCrashlytics(tag, message, LogLevel.VERBOSE);
            FileLogger.write(tag, message, LogLevel.VERBOSE);
        }
    }

    private static void logVerboseLines(String tag, String[] lines) {
        for (String line : lines) {
            Log.v(tag, line);
        }
    }

    /**
     * Logs debug message to Logcat (if enabled), to Crashlytics (if logging to Crashlytics is enabled and this library is initialized).
     *
     * @param tag     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void logDebug(String tag, String message) {
        if (message == null) {
            Log.d(tag, "Message passed to Logger is null.");
        } else {
            // Same flow as logVerbose, at DEBUG.
            if (config.getLogListener() != null) {
                config.getLogListener().logD(tag, message);
            }

            if (config.getLogLevel().isAbove(LogLevel.DEBUG)) {
                return;
            }

            if (config.isLogToLogcat()) {
                if (message.length() > 4000) {
                    logDebugLines(tag, splitter.split(message));
                } else {
                    Log.d(tag, message);
                }
            }

            sendToCrashlytics(tag, message, LogLevel.DEBUG);
            FileLogger.write(tag, message, LogLevel.DEBUG);
        }
    }

    private static void logDebugLines(String tag, String[] lines) {
        for (String line : lines) {
            Log.d(tag, line);
        }
    }

    /**
     * Logs warning message to Logcat (if enabled), to Crashlytics (if logging to Crashlytics is enabled and this library is initialized).
     *
     * @param tag     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void logWarning(String tag, String message) {
        if (message == null) {
            Log.w(tag, "Message passed to Logger is null.");
        } else {
            // Same flow as logVerbose, at WARNING.
            if (config.getLogListener() != null) {
                config.getLogListener().logW(tag, message);
            }

            if (config.getLogLevel().isAbove(LogLevel.WARNING)) {
                return;
            }

            if (config.isLogToLogcat()) {
                if (message.length() > 4000) {
                    logWarningLines(tag, splitter.split(message));
                } else {
                    Log.w(tag, message);
                }
            }

            sendToCrashlytics(tag, message, LogLevel.WARNING);
            FileLogger.write(tag, message, LogLevel.WARNING);
        }
    }

    private static void logWarningLines(String tag, String[] lines) {
        for (String line : lines) {
            Log.w(tag, line);
        }
    }

    /**
     * Logs error message to Logcat (if enabled), to Crashlytics (if logging to Crashlytics is enabled and this library is initialized).
     *
     * @param tag     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void logError(String tag, String message) {
        if (message == null) {
            Log.e(tag, "Message passed to Logger is null.");
        } else {
            // Same flow as logVerbose, at ERROR.
            if (config.getLogListener() != null) {
                config.getLogListener().logE(tag, message);
            }

            if (config.getLogLevel().isAbove(LogLevel.ERROR)) {
                return;
            }

            if (config.isLogToLogcat()) {
                if (message.length() > 4000) {
                    logErrorLines(tag, splitter.split(message));
                } else {
                    Log.e(tag, message);
                }
            }

            sendToCrashlytics(tag, message, LogLevel.ERROR);
            FileLogger.write(tag, message, LogLevel.ERROR);
        }
    }

    private static void logErrorLines(String tag, String[] lines) {
        for (String line : lines) {
            Log.e(tag, line);
        }
    }

    /**
     * Shorthand for {@link Logger#logException(Exception, boolean)}.
     *
     * @param throwable Throwable.
     * @param forceLogToCrashlytics The exception is sent to Crashlytics only if this is 'true'
     * and logging to Crashlytics is enabled.
     */
    public static void x(Exception throwable, boolean forceLogToCrashlytics) {
        logException(throwable, forceLogToCrashlytics);
    }

    /**
     * Shorthand for {@link Logger#logError(String, String)}.
     *
     * @param TAG     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void e(String TAG, String message) {
        logError(TAG, message);
    }

    /**
     * Shorthand for {@link Logger#logDebug(String, String)}.
     *
     * @param TAG     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void d(String TAG, String message) {
        logDebug(TAG, message);
    }

    /**
     * Shorthand for {@link Logger#logVerbose(String, String)}.
     *
     * @param TAG     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void v(String TAG, String message) {
        logVerbose(TAG, message);
    }

    /**
     * Shorthand for {@link Logger#logWarning(String, String)}.
     *
     * @param TAG     Tag that will be used for log.
     * @param message Message that will be logged.
     */
    public static void w(String TAG, String message) {
        logWarning(TAG, message);
    }

    private static void sendToCrashlytics(String tag, String message, LogLevel logLevel) {
        // Log to Crashlytics
        if (config.isLogToCrashlytics()) {
            if (initialized) {
                // The message's own level is used as the prefix, e.g. "DEBUG : MyTag : hello".
                Crashlytics.log(logLevel + " : " + tag + " : " + message);
            } else {
                Log.e(TAG, "AHEAD Logger has not been initialized! Use 'Logger.init()' with Config first.");
            }
        }
    }

    /**
     * Declaration order defines severity, because isAbove uses compareTo. Reordering the constants
     * changes which messages are filtered.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        WARNING,
        ERROR,
        OFF;

        boolean isAbove(LogLevel logLevel) {
            // Strict comparison. ERROR.isAbove(WARNING) is true and WARNING.isAbove(WARNING) is
            // false, so messages at the configured level itself are kept.
            return this.compareTo(logLevel) > 0;
        }
    }
}
