// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.rfreader.URFReader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.ApduResponse;
import com.usdk.apiservice.aidl.data.BytesValue;

public interface URFReader extends IInterface {
    void searchCard(OnPassListener listener) throws RemoteException;
    void stopSearch() throws RemoteException;
    int activate(int timeout, BytesValue atr) throws RemoteException;
    void halt() throws RemoteException;
    boolean isExist() throws RemoteException;
    byte[] getCardSerialNo(byte[] option) throws RemoteException;
    int authBlock(int block, int keyType, byte[] key) throws RemoteException;
    int authSector(int sector, int keyType, byte[] key) throws RemoteException;
    int readBlock(int block, BytesValue data) throws RemoteException;
    int writeBlock(int block, byte[] data) throws RemoteException;
    int increaseValue(int block, int value) throws RemoteException;
    int decreaseValue(int block, int value) throws RemoteException;
    int transferRAM(int block) throws RemoteException;
    int restoreRAM(int block) throws RemoteException;
    ApduResponse exchangeApdu(byte[] command) throws RemoteException;
    boolean setParameter(int tag, int value) throws RemoteException;

    abstract class Stub extends Binder implements URFReader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.rfreader.URFReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static URFReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof URFReader ? (URFReader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
