// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.scanner.UScanner (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.scanner;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UScanner extends IInterface {
    void startScan(Bundle param, OnScanListener listener) throws RemoteException;
    void stopScan() throws RemoteException;

    abstract class Stub extends Binder implements UScanner {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.scanner.UScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UScanner ? (UScanner) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
