/*
 * Exposes the SDK service binding as an RxJava Observable of SdkEvent.
 */
package com.aldatra.aposinterface;

import android.content.Context;

import com.welsatix.NymphSdkService;
import com.welsatix.sdkevent.SdkEvent;

import io.reactivex.Observable;

//initialize method with rx java
public class IRxApos {

    public static Observable<SdkEvent> initialize (Context context)  {
        // Returns the binding stream unchanged, so subscribing and handling errors is left to the
        // caller.
        return NymphSdkService.getInstance().bindSdkService(context);

    }
}
