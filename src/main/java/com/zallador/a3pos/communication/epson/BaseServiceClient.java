/*
 * Base background task for one TCP exchange with an Epson printer. doInBackground connects using
 * the address, port and timeouts the subclass supplies, optionally asks the printer for its paper
 * and fiscal-closure status, then hands the open streams to doCommunication. Any exception along
 * the way is caught and stored in the returned BNPOperationResult instead of being thrown, and the
 * streams and socket are closed in every case.
 */
package com.zallador.a3pos.communication.epson;

import android.os.AsyncTask;

import com.zallador.a3pos.communication.epson.exceptions.FmCannotBeReadException;
import com.zallador.a3pos.communication.epson.exceptions.InvalidFmStatusException;
import com.zallador.a3pos.communication.epson.exceptions.ServisIntervalException;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.peldeto.a3softlogger.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

@Deprecated
public abstract class BaseServiceClient<T> extends AsyncTask<Void, Void, BNPOperationResult<T>> {

    private final static String TAG = BaseServiceClient.class.getSimpleName();

    /**
     * Status variables for handling with printer status.
     */
    private final static int FM_CANNOT_BE_READ = 1;
    /**
     * Status byte values the printer returns to the paper and closure queries. Only OK_STATUS lets
     * the exchange continue.
     */
    private final static int SERVICE_INTERVAL = 2;
    private final static int INVALID_FM_STATUS = 3;
    private final static int OK_STATUS = 6;
    private final static int REQUIRED_CLOSURE = 0x15;

    /**
     * Charsets used for the communication with the printer.
     */
    protected final static String CHARSET_NAME = "windows-1250";
    /**
     * Code-page names used to encode ticket text sent to the printer. Subclasses choose which one
     * to use.
     */
    protected final static String LATIN_2 = "cp852";


    @Override
    protected BNPOperationResult<T> doInBackground(Void... params) {
        // Always returned. Subclasses fill Result, and this method fills Exception when anything
        // fails.
        BNPOperationResult<T> operationResult = new BNPOperationResult<>();

        OutputStream outputStream = null;
        InputStream inputStream = null;
        Socket socket = null;
        try {
            Logger.e(TAG, "Connecting to " + getAddress() + " on port " + getPort());
            socket = new Socket();
            // The connect timeout bounds only the TCP handshake. setSoTimeout then bounds each
            // blocking read, including the reads made in doCommunication.
            socket.connect(new InetSocketAddress(getAddress(), getPort()), getConnectTimeout());
            socket.setSoTimeout(getSoTimeout());
            Logger.e(TAG, "Just connected to " + socket.getRemoteSocketAddress());
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            final DataOutputStream out = new DataOutputStream(outputStream);

            // The status checks run before doCommunication, and a failed check throws. That skips
            // the printing exchange and ends in the catch below.
            if (checkPaper())
                checkPaperStatus(out, inputStream);
            if (checkClosure())
                checkClosureStatus(out, inputStream);

            doCommunication(out, inputStream, operationResult);

        } catch (Exception e) {
            // Every failure, including the typed status exceptions, ends up here. A Result already
            // set by a subclass is kept next to the exception.
            operationResult.Exception = e;
            Logger.e(e);

        } finally {
            // Closing happens whether or not the exchange succeeded. An IOException while closing
            // is only logged and does not change the returned result.
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.e(e);
            }
        }

        return operationResult;
    }

    protected abstract void doCommunication(DataOutputStream out, InputStream inputStream,
                                            BNPOperationResult<T> operationResult) throws Exception;

    /**
     * Sends a three-byte query and reads one status byte. Anything but 6, including -1 at end of
     * stream, throws OutOfPaperException. A reply slower than the read timeout throws
     * SocketTimeoutException instead.
     */
    private void checkPaperStatus(DataOutputStream out, InputStream inputStream) throws OutOfPaperException, IOException {
        byte[] paperCommand = {
                0x1C, 0x55, 0x50,
        };

        out.write(paperCommand);
        out.flush();

        final int status = inputStream.read();
        if (status != OK_STATUS) {
            throw new OutOfPaperException();
        }
    }

    /**
     * Same query and reply pattern as the paper check. A non-OK byte is turned into a typed
     * exception by throwExceptionByStatusCode.
     */
    private void checkClosureStatus(DataOutputStream out, InputStream inputStream) throws IOException, RequiredClosureException, InvalidFmStatusException, FmCannotBeReadException, ServisIntervalException, InvalidStatusException {
        byte[] requiredClosureCommand = {
                0x1C, 0x55, 0x5A,
        };

        out.write(requiredClosureCommand);
        out.flush();

        final int status = inputStream.read();
        if (status != OK_STATUS)
            throwExceptionByStatusCode(status);
    }

    /**
     * Maps a status byte to an exception. For example, 2 throws ServisIntervalException, and any
     * value not listed, such as -1, throws InvalidStatusException.
     */
    private static void throwExceptionByStatusCode(int status) throws RequiredClosureException, FmCannotBeReadException, ServisIntervalException, InvalidFmStatusException, InvalidStatusException {
        if (status == FM_CANNOT_BE_READ)
            throw new FmCannotBeReadException();
        else if (status == SERVICE_INTERVAL)
            throw new ServisIntervalException();
        else if (status == INVALID_FM_STATUS)
            throw new InvalidFmStatusException();
        else if (status == REQUIRED_CLOSURE)
            throw new RequiredClosureException();
        else throw new InvalidStatusException("Unexpected result!");
    }

    /**
     * Hooks that let each subclass decide which checks run and where and how long to connect. They
     * are read on the background thread.
     */
    protected abstract boolean checkPaper();

    protected abstract boolean checkClosure();

    protected abstract String getAddress();

    protected abstract int getPort();

    protected abstract int getConnectTimeout();

    protected abstract int getSoTimeout();
}
