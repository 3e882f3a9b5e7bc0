package com.zallador.a3pos.communication.nativeprotocol;

import com.zallador.a3pos.communication.base.PairBaseThread;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;

/**
 * Looks for the fiscal module on hosts .1 to .254 of a subnet, like EscPairThread does for ESC
 * printers, but over the native protocol: FRINFO answers with the module's serial number first.
 * On the first pairing a new PIN is written to the module (FSPAIRPID) and returned.
 */
public class NativePairThread extends PairBaseThread {

    private static final String CHARSET_NAME = "windows-1250";

    public NativePairThread(String subAddress, int port, String sn, boolean firstPairing, OnPairThreadListener listener) {
        this.subAddress = subAddress;
        this.port = port;
        this.sn = sn;
        this.firstPairing = firstPairing;
        this.listener = listener;
    }

    @Override
    protected byte[] getCommand() {
        try {
            return NativeUtils.createCommand("FRINFO".getBytes(CHARSET_NAME));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void doCommunication(DataOutputStream out, BufferedReader input,
                                   BNPOperationResult<String> operationResult, byte[] command) throws Exception {
        out.write(command);
        out.flush();

        String answer = readFrame(input);
        operationResult.responseString = answer;

        // The answer's first line is the serial number (no status before it, as FrInfoResponse reads it).
        final boolean equalsSerialNumber = answer.split("\n")[0].trim().equalsIgnoreCase(sn);
        if (equalsSerialNumber) {
            if (firstPairing) {
                String pin = String.valueOf(Utils.randInt(100000, 999999));
                out.write(NativeUtils.createCommand("FSPAIRPID".concat(pin).getBytes(CHARSET_NAME)));
                out.flush();
                readFrame(input);
                operationResult.Result = pin;
            } else {
                operationResult.Result = "ok";
            }
        } else {
            operationResult.Result = null;
        }
    }

    /**
     * Reads one answer frame: a two-byte length, the data and the checksum; returns the data.
     */
    private static String readFrame(BufferedReader input) throws Exception {
        int high = input.read();
        int low = input.read();
        if (high < 0 || low < 0) {
            return "";
        }
        int length = (high & 0xff) * 256 + (low & 0xff);
        char[] data = new char[length];
        int read = 0;
        while (read < length) {
            int count = input.read(data, read, length - read);
            if (count < 0) {
                break;
            }
            read += count;
        }
        input.read(); // checksum
        return new String(data, 0, read);
    }
}
