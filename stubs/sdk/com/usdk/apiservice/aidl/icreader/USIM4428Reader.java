// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.icreader.USIM4428Reader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.BytesValue;

public interface USIM4428Reader extends IInterface {
    int powerUp(int voltage, BytesValue atr) throws RemoteException;
    int powerDown() throws RemoteException;

    abstract class Stub extends Binder implements USIM4428Reader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.USIM4428Reader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USIM4428Reader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof USIM4428Reader ? (USIM4428Reader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
