package com.zallador.logger;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.OutputStream;

/**
 * Builder for Logger settings. Every setter returns this so calls can be chained. Defaults are
 * Logcat on, Crashlytics off, level DEBUG, and no listener, file or stream.
 */
public class Config {
    private boolean logToLogcat = true;
    private boolean logToCrashlytics = false;
    private boolean flushAlways;
    private Logger.LogLevel logLevel = Logger.LogLevel.DEBUG;
    private LogListener logListener;
    private File logFile;
    private OutputStream outputStream;

    public Config() {
    }

    /**
     * Enables logging messages and exceptions to Crashlytics and initialises it.
     *
     * @param appContext App context. If null, then logging will not be enabled.
     */
    public Config enableLoggingToCrashlytics(Context appContext) {
        if (appContext != null) {
            // Fabric is started here, when the Config is built, so calling this has that side
            // effect even if the Config is never passed to Logger.init.
            Fabric.with(appContext, new Crashlytics());
            logToCrashlytics = true;
        } else {
            // A null context turns Crashlytics off again, even if an earlier call had enabled it.
            logToCrashlytics = false;
        }
        return this;
    }

    /**
     * Enables logging messages to Logcat.
     *
     * @param log Logging messages to Logcat will occur only if this parameter is set to true.
     */
    public Config enableLoggingToLogcat(boolean log) {
        logToLogcat = log;
        return this;
    }

    public Config logToFile(File logFile) {
        this.logFile = logFile;
        return this;
    }

    public Config logToStream(OutputStream outputStream) {
        this.outputStream = outputStream;
        return this;
    }

    /**
     * When false (the default), flushing is left to whatever reads isAlwaysFlush.
     */
    public Config alwaysFlush(boolean flushAlways) {
        this.flushAlways = flushAlways;
        return this;
    }

    boolean isLogToLogcat() {
        return logToLogcat;
    }

    boolean isLogToCrashlytics() {
        return logToCrashlytics;
    }

    LogListener getLogListener() {
        return logListener;
    }

    public Config setLogListener(LogListener logListener) {
        this.logListener = logListener;
        return this;
    }

    Logger.LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Sets the minimum log severity to process.
     *
     * @param logLevel Minimum log level to log messages and exceptions.
     */
    public Config setLogLevel(Logger.LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    File getLogFile() {
        return logFile;
    }

    OutputStream getOutputStream() {
        return outputStream;
    }

    boolean hasOutputStream() {
        return outputStream != null;
    }

    boolean isAlwaysFlush() {
        return flushAlways;
    }
}
