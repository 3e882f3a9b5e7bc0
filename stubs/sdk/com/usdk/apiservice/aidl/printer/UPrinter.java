// Stand-in for the Landi uSDK AIDL interface com.usdk.apiservice.aidl.printer.UPrinter (device service app "com.usdk.apiservice", not served
// by any registry). Only the members the app calls; the Stub follows the AIDL shape so that
// Stub.asInterface(binder) hands back a local implementation such as the stand-in device service.
package com.usdk.apiservice.aidl.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

/**
 * Printer service interface; its Stub resolves only implementations in the same process.
 */
public interface UPrinter extends IInterface {
    int getStatus() throws RemoteException;
    void setPrnGray(int gray) throws RemoteException;
    void setYSpace(int pixel) throws RemoteException;
    void addText(int align, String text) throws RemoteException;
    void addMixText(int align, List<Bundle> textBlocks) throws RemoteException;
    void addBarCode(int align, int codeWidth, int codeHeight, String barcode) throws RemoteException;
    void addQrCode(int align, int imageHeight, int ecLevel, String qrCode) throws RemoteException;
    void addImage(int align, byte[] imageData) throws RemoteException;
    void addBmpImage(int offset, int scale, byte[] bmpData) throws RemoteException;
    void feedLine(int lines) throws RemoteException;
    void feedPix(int pixels) throws RemoteException;
    void cutPaper() throws RemoteException;
    void autoCutPaper() throws RemoteException;
    void setAscSize(int size) throws RemoteException;
    void setAscScale(int scale) throws RemoteException;
    void setHzSize(int size) throws RemoteException;
    void setHzScale(int scale) throws RemoteException;
    void setPrintFormat(int hzFormat, int ascFormat) throws RemoteException;
    void startPrint(OnPrintListener listener) throws RemoteException;

    abstract class Stub extends Binder implements UPrinter {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.printer.UPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, unlike AIDL-generated code,
            // which wraps it in a Proxy.
            return local instanceof UPrinter ? (UPrinter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
