// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.serialport.USerialPort (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface USerialPort extends IInterface {
    int open() throws RemoteException;
    int init(int baudRate, int dataBits, int parity) throws RemoteException;
    int close() throws RemoteException;
    int read(byte[] buffer, int timeout) throws RemoteException;
    int write(byte[] data, int timeout) throws RemoteException;
    void clearInputBuffer() throws RemoteException;
    boolean isBufferEmpty(boolean dataReady) throws RemoteException;

    abstract class Stub extends Binder implements USerialPort {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.serialport.USerialPort";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USerialPort asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof USerialPort ? (USerialPort) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
