// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.digled.UDigled (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.digled;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UDigled extends IInterface {
    boolean display(int line, int position, String text, float fontSize) throws RemoteException;
    boolean displaySeg(int line, int position, int[] lightsStatus) throws RemoteException;
    boolean clearLine(int line) throws RemoteException;
    int getLightNumber() throws RemoteException;
    int[] getLightType() throws RemoteException;
    int getLineMax(int line) throws RemoteException;
    int getLineNumber() throws RemoteException;
    int getLightStatus(int light) throws RemoteException;
    boolean setLightStatus(int light, int status) throws RemoteException;

    abstract class Stub extends Binder implements UDigled {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.digled.UDigled";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDigled asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UDigled ? (UDigled) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
