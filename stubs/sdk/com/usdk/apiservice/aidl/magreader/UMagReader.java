// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.magreader.UMagReader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.magreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UMagReader extends IInterface {
    void searchCard(int timeout, OnSwipeListener listener) throws RemoteException;
    void stopSearch() throws RemoteException;
    void enableTrack(int trackType) throws RemoteException;
    void disableTrack(int trackType) throws RemoteException;
    void setLRCCheckEnabled(boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements UMagReader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.magreader.UMagReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UMagReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UMagReader ? (UMagReader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
