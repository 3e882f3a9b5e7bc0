/*
 * Receives each tag and message per level, before Logger's level filter applies.
 */
package com.zallador.logger;

public interface LogListener {
    void logV(String TAG, String message);

    void logD(String TAG, String message);

    void logW(String TAG, String message);

    void logE(String TAG, String message);
}
