// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.device.UDeviceManager (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.pinpad.KAPId;
import java.util.List;

public interface UDeviceManager extends IInterface {
    DeviceInfo getDeviceInfo() throws RemoteException;
    void reboot() throws RemoteException;
    boolean updateSystemDatetime(String datetime) throws RemoteException;
    Bundle getSystemModulesVersion(List<String> moduleList) throws RemoteException;
    List<KAPId> getAppKapIdList() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceManager {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.device.UDeviceManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof UDeviceManager ? (UDeviceManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
