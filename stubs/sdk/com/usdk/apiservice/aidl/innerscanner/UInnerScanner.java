// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.innerscanner.UInnerScanner (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.innerscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UInnerScanner extends IInterface {
    void setOnScanListener(OnInnerScanListener listener) throws RemoteException;
    void startScan(int timeout) throws RemoteException;
    void stopScan() throws RemoteException;
    void stopListener() throws RemoteException;

    abstract class Stub extends Binder implements UInnerScanner {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.innerscanner.UInnerScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UInnerScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UInnerScanner ? (UInnerScanner) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
