package com.peldeto.a3softlogger;

/**
 * One destination of the Logger. The Logger asks isLoggable first and hands over only the entries
 * the tree accepts.
 */
public abstract class Tree {

    protected abstract boolean isLoggable(final int priority);

    protected abstract void log(final int priority, final String tag, final String message, final Throwable t, final String additionalInfo);
}
