// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.algorithm.UAlgorithm (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.algorithm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.BytesValue;

public interface UAlgorithm extends IInterface {
    int TDES(long mode, byte[] data, byte[] key, BytesValue out) throws RemoteException;

    abstract class Stub extends Binder implements UAlgorithm {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.algorithm.UAlgorithm";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UAlgorithm asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UAlgorithm ? (UAlgorithm) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
