/*
 * Callback that receives an initialization outcome as either SUCCESS or ERROR.
 */
package com.aldatra.aposinterface.handler;

public interface InitializeHandler {

    void handleResult(INIT_RESULT result);

    enum INIT_RESULT {
        SUCCESS,
        ERROR
    }
}
