// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.UDeviceService (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.pinpad.KAPId;

/**
 * Lists the device service's module getters, each returning a raw IBinder, plus a Stub that
 * attaches itself under DESCRIPTOR.
 */
public interface UDeviceService extends IInterface {
    void register(Bundle param, IBinder clientBinder) throws RemoteException;
    void unregister(Bundle param) throws RemoteException;
    void setLogLevel(int moduleBit, int typeBit) throws RemoteException;
    String getVersion() throws RemoteException;
    IBinder getAlgorithm() throws RemoteException;
    IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) throws RemoteException;
    IBinder getLKITool() throws RemoteException;
    IBinder getEMV() throws RemoteException;
    IBinder getPrinter() throws RemoteException;
    IBinder getBeeper() throws RemoteException;
    IBinder getLed(Bundle param) throws RemoteException;
    IBinder getDeviceManager() throws RemoteException;
    IBinder getRFReader(Bundle param) throws RemoteException;
    IBinder getICReader(int deviceId, Bundle param) throws RemoteException;
    IBinder getMagReader() throws RemoteException;
    IBinder getSerialPort(String portName) throws RemoteException;
    IBinder getDockPort(String portName) throws RemoteException;
    IBinder getEthernet() throws RemoteException;
    IBinder getScanner(int cameraId) throws RemoteException;
    IBinder getInnerScanner() throws RemoteException;
    IBinder getExScanner(int scannerId, Bundle param) throws RemoteException;
    IBinder getParamFile(String fileType, String deviceName) throws RemoteException;
    IBinder getTMS() throws RemoteException;
    IBinder getCashBox() throws RemoteException;
    IBinder getDigled() throws RemoteException;
    IBinder getSignPanel(Bundle param) throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, this one has no onTransact, so calls from other processes
     * never reach these methods.
     */
    abstract class Stub extends Binder implements UDeviceService {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.UDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder with no local interface gives null here, where generated AIDL code would
            // wrap it in a proxy.
            return local instanceof UDeviceService ? (UDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
