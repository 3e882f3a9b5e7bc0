// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.icreader.USIM4442Reader (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;

public interface USIM4442Reader extends IInterface {
    int powerUp(int voltage, BytesValue atr) throws RemoteException;
    int powerDown() throws RemoteException;
    int verify(byte[] code, IntValue retry) throws RemoteException;
    int changeKey(byte[] newCode) throws RemoteException;
    int lockCard() throws RemoteException;
    int checkData(int address, byte data) throws RemoteException;
    int readError(IntValue count) throws RemoteException;
    int readStatus(int retry, IntValue status) throws RemoteException;
    int read(int address, int length, BytesValue data) throws RemoteException;
    int write(int address, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements USIM4442Reader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.USIM4442Reader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USIM4442Reader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof USIM4442Reader ? (USIM4442Reader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
