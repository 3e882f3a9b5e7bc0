// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.paramfile.UParamFile (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.paramfile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UParamFile extends IInterface {
    boolean isExists() throws RemoteException;
    boolean isFirstRun() throws RemoteException;
    boolean getBoolean(String name, boolean defaultValue) throws RemoteException;
    String getString(String name, String defaultValue) throws RemoteException;

    abstract class Stub extends Binder implements UParamFile {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.paramfile.UParamFile";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UParamFile asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UParamFile ? (UParamFile) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
