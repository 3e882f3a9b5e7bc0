// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.signpanel.USignPanel (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.signpanel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.IntValue;

public interface USignPanel extends IInterface {
    boolean open() throws RemoteException;
    void close() throws RemoteException;
    boolean setParameter(int tag, int value) throws RemoteException;
    boolean getParameter(int tag, IntValue value) throws RemoteException;
    void startSign(Bundle param, OnSignListener listener) throws RemoteException;

    abstract class Stub extends Binder implements USignPanel {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.signpanel.USignPanel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USignPanel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof USignPanel ? (USignPanel) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
