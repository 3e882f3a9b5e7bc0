// Stand-in for the Landi uSDK AIDL callback com.usdk.apiservice.aidl.magreader.OnSwipeListener (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.magreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnSwipeListener extends IInterface {
    void onSuccess(Bundle track) throws RemoteException;
    void onError(int error) throws RemoteException;
    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements OnSwipeListener {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.magreader.OnSwipeListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSwipeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnSwipeListener ? (OnSwipeListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
