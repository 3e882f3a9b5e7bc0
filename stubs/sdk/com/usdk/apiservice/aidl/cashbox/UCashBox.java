// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.cashbox.UCashBox (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.cashbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UCashBox extends IInterface {
    void open(OnBoxListener listener) throws RemoteException;

    abstract class Stub extends Binder implements UCashBox {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.cashbox.UCashBox";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UCashBox asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UCashBox ? (UCashBox) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
