// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.icreader.UAT24CxxReader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.BytesValue;

public interface UAT24CxxReader extends IInterface {
    int powerUp(int voltage) throws RemoteException;
    int powerDown() throws RemoteException;
    int read(int address, int length, BytesValue data) throws RemoteException;
    int write(int address, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements UAT24CxxReader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.UAT24CxxReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UAT24CxxReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UAT24CxxReader ? (UAT24CxxReader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
