// Stand-in for the Landi uSDK AIDL callback com.usdk.apiservice.aidl.icreader.OnInsertListener (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnInsertListener extends IInterface {
    void onCardInsert() throws RemoteException;
    void onFail(int error) throws RemoteException;

    abstract class Stub extends Binder implements OnInsertListener {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.OnInsertListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnInsertListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnInsertListener ? (OnInsertListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
