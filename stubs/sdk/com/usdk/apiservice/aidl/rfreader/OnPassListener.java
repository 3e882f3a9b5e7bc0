// Stand-in for the Landi uSDK AIDL callback com.usdk.apiservice.aidl.rfreader.OnPassListener (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnPassListener extends IInterface {
    void onCardPass(int cardType) throws RemoteException;
    void onFail(int error) throws RemoteException;

    abstract class Stub extends Binder implements OnPassListener {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.rfreader.OnPassListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPassListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnPassListener ? (OnPassListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
