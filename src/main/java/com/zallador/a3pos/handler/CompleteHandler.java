/*
 * Callback that reports the end of an operation; the flag is true on error.
 */
package com.zallador.a3pos.handler;

public interface CompleteHandler {
    void handle(boolean error);
}
