/*
 * Holds one shared object whose methods are all native, so every call hands its arguments to
 * native code through JNI and returns an int. No Java state exists apart from that single
 * instance. The methods fall into groups by name prefix: a general ioctl call, a pass-through
 * call, a 15693 group and an MFP group.
 */
package com.dorvovan.libcards;

public class CardsJni {
    /**
     * Created eagerly when the class is initialized, so getInstance never returns null and needs
     * no locking.
     */
    private static CardsJni instance = new CardsJni();

    public static CardsJni getInstance() {
        return instance;
    }

    /**
     * Private, so this static field holds the only instance made through this class.
     */
    private CardsJni() {
    }

    /**
     * inParams and outLength are arrays, so native code can read and write their elements. A plain
     * int parameter would be copied in, and any change to it would be lost.
     */
    public native int RFCmdIoctl(int command, int[] inParams, byte[] inData, int inLength, byte[] outData, int[] outLength);

    public native int sdkRF15693KeepCalm();

    public native int sdkRF15693LockAfi();

    public native int sdkRF15693LockBlock(char blockNumber);

    public native int sdkRF15693LockDsfid();

    public native int sdkRF15693Read(short option, char blockNumber, byte[] data);

    public native int sdkRF15693ReadMulti(short option, char firstBlock, char blockCount, byte[] data);

    public native int sdkRF15693ReadSafetyInfo(char firstBlock, char blockCount, byte[] data);

    public native int sdkRF15693ReadSystemInfo(byte[] info);

    public native int sdkRF15693ResetReady();

    public native int sdkRF15693Select();

    public native int sdkRF15693Write(char blockNumber, char length, byte[] data);

    public native int sdkRF15693WriteAfi(char afi);

    public native int sdkRF15693WriteDsfid(char dsfid);

    public native int sdkRF15693WriteMulti(short option, char firstBlock, char blockCount, byte[] data);

    public native int sdkRFCmdPassThrought(int command, byte[] sendData, int sendLength, byte[] receiveData, int receiveLength);

    public native int sdkRFMFPAuthFirst(short keyNumber, byte[] key, char capabilities);

    public native int sdkRFMFPAuthNonFirst(short keyNumber, byte[] key);

    public native int sdkRFMFPCommitPerso(char option);

    public native int sdkRFMFPDecValue(short blockNumber, int value, char commandMode, char responseMode);

    public native int sdkRFMFPDeselect();

    /**
     * length is an int[] for the same reason, so native code can report a size back through its
     * element.
     */
    public native int sdkRFMFPGetOriginalitySig(byte[] signature, int[] length);

    public native int sdkRFMFPGetVersion(byte[] version, int[] length);

    public native int sdkRFMFPIncValue(short blockNumber, int value, char commandMode, char responseMode);

    /**
     * length here is a plain int, so it can only carry a value into the native call, unlike the
     * int[] lengths elsewhere.
     */
    public native int sdkRFMFPRead(short blockNumber, char blockCount, char commandMode, char responseMode, char plainMode, byte[] data, int length);

    /**
     * The value read is returned through value[0], because the int return slot carries the status.
     */
    public native int sdkRFMFPReadValue(short blockNumber, int[] value);

    public native int sdkRFMFPResetAuth();

    public native int sdkRFMFPTransfer(short blockNumber, char commandMode);

    public native int sdkRFMFPVcSupportLast(byte[] installationId, byte[] encryptionKey, char option, byte[] macKey, byte[] capabilities, byte[] response);

    public native int sdkRFMFPWrite(short blockNumber, char blockCount, char commandMode, char responseMode, byte[] data, int length);

    public native int sdkRFMFPWritePerso(short blockNumber, byte[] data, int length);

    public native int sdkRFMFPWriteValue(short blockNumber, int value);
}
