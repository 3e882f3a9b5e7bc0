// Stand-in for the Landi uSDK AIDL callback com.usdk.apiservice.aidl.signpanel.OnSignListener (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.signpanel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnSignListener extends IInterface {
    void onSuccess(byte[] signature) throws RemoteException;
    void onCancel() throws RemoteException;
    void onTimeout() throws RemoteException;
    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder implements OnSignListener {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.signpanel.OnSignListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSignListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnSignListener ? (OnSignListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
