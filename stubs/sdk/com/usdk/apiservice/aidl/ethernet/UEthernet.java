// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.ethernet.UEthernet (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.ethernet;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UEthernet extends IInterface {
    boolean open() throws RemoteException;
    boolean close() throws RemoteException;
    Bundle getInfo() throws RemoteException;
    Bundle getConfigInfo() throws RemoteException;
    boolean config(Bundle config) throws RemoteException;
    int getEthernetState() throws RemoteException;
    boolean isEthernetEnabled() throws RemoteException;
    boolean getEthernetEnabledState() throws RemoteException;
    boolean isEthernetExist(String name) throws RemoteException;

    abstract class Stub extends Binder implements UEthernet {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.ethernet.UEthernet";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UEthernet asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UEthernet ? (UEthernet) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
