/*
 * Binds the SDK service for a given Android context and turns the outcome of that binding into a
 * SUCCESS or ERROR result passed to an InitializeHandler callback.
 */
package com.aldatra.aposinterface;

import android.content.Context;

import com.aldatra.aposinterface.handler.InitializeHandler;
import com.welsatix.NymphSdkService;

public class IApos {

    //initialize method with callback handler
    public static void initialize (Context context, InitializeHandler handler) {
        // Each event emitted by the binding calls the handler with SUCCESS, and an error calls it
        // with ERROR.
        NymphSdkService.getInstance()
                .bindSdkService(context)
                .subscribe(
                        sdkEvent -> handler.handleResult(InitializeHandler.INIT_RESULT.SUCCESS),
                        throwable -> handler.handleResult(InitializeHandler.INIT_RESULT.ERROR)
                );

    }

}
