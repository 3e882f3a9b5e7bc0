// Stand-in for the Landi uSDK AIDL callback com.usdk.apiservice.aidl.tms.OnResultListener (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.tms;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface OnResultListener extends IInterface {
    void onSuccess() throws RemoteException;
    void onError(List<Bundle> errorList) throws RemoteException;

    abstract class Stub extends Binder implements OnResultListener {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.tms.OnResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnResultListener ? (OnResultListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
