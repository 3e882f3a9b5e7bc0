/*
 * Pairs the app with an ESC/POS printer over the connection PairBaseThread opens. It sends a
 * serial-number query, compares the reply with the expected serial, and on a first pairing writes
 * a new random six-digit PIN to the device. The outcome goes back through operationResult.Result:
 * the PIN, "ok", or null when the serial does not match.
 */
package com.zallador.a3pos.communication.epson;

import com.zallador.a3pos.communication.base.PairBaseThread;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.utils.Utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates thread for communication with the ESC/POS printers.
 */
public class EscPairThread extends PairBaseThread {
    public static final String TAG = EscPairThread.class.getSimpleName();
    private static final String CHARSET_NAME = "windows-1250";

    /**
     * Fills fields inherited from PairBaseThread. The base thread uses them for the connection and
     * reads sn, firstPairing and listener during the exchange.
     */
    public EscPairThread(String subAddress, int port, String sn, boolean firstPairing, OnPairThreadListener listener) {
        this.subAddress = subAddress;
        this.port = port;
        this.sn = sn;
        this.firstPairing = firstPairing;
        this.listener = listener;
    }

    @Override
    protected byte[] getCommand() {
        // Three-byte serial-number query that the base thread passes to doCommunication as
        // command.
        final byte[] getSerialNumber = new byte[]{
                0x1C, 0x55, 0x53,
        };

        return getSerialNumber;
    }

    @Override
    protected void doCommunication(DataOutputStream out, BufferedReader input,
                                   BNPOperationResult<String> operationResult, byte[] command) throws Exception {
        out.write(command);
        out.flush();

        final char[] serialNumber = new char[11];

        input.read(serialNumber);

        final String translatedSerialNumber = new String(serialNumber);
        // The match ignores case. Any mismatch leads to the null result below.
        final boolean equalsSerialNumber = translatedSerialNumber.equalsIgnoreCase(sn);
        if (equalsSerialNumber) {
            if (firstPairing) {
                // A fresh random PIN is made for each first pairing and returned so the caller can
                // store it.
                String pin = String.valueOf(Utils.randInt(100000, 999999));
                final byte[] pairCommand = "\u001cUDPIN\\".concat(pin).concat("\r\n").getBytes(CHARSET_NAME);

                // Writes the PIN code into the device
                out.write(pairCommand);
                operationResult.Result = pin;
            } else {
                operationResult.Result = "ok";
            }
        } else {
            // A null Result tells the caller the device answered with a different serial.
            operationResult.Result = null;
        }
    }

    /**
     * Blocks until exactly bytesToRead bytes arrive, throwing EOFException if the stream ends
     * first. It decodes them as windows-1250 and returns "" when the count is zero or less.
     */
    private String readBytes(InputStream inputStream, int bytesToRead) throws IOException {
        //Create a byte array
        if (bytesToRead <= 0) return "";
        final DataInputStream dataInputStream = new DataInputStream(inputStream);
        final byte[] byteArray = new byte[bytesToRead];
        dataInputStream.readFully(byteArray, 0, bytesToRead);
        return new String(byteArray, CHARSET_NAME);
    }
}
