// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.icreader.UPSamReader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.ApduResponse;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;

public interface UPSamReader extends IInterface {
    int initModule(int slot, int cardType) throws RemoteException;
    int powerUp(BytesValue atr, IntValue atrLength) throws RemoteException;
    int powerDown() throws RemoteException;
    ApduResponse exchangeApdu(byte[] command) throws RemoteException;

    abstract class Stub extends Binder implements UPSamReader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.UPSamReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPSamReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UPSamReader ? (UPSamReader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
