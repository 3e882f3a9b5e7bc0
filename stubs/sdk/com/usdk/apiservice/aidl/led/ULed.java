// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.led.ULed (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ULed extends IInterface {

    abstract class Stub extends Binder implements ULed {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.led.ULed";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ULed asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ULed ? (ULed) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
