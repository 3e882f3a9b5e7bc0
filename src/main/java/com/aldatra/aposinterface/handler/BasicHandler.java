/*
 * Callback with one success method and one error method that carries a message.
 */
package com.aldatra.aposinterface.handler;

public interface BasicHandler {
    void onSuccess();

    void onError(String errorMsg);
}
