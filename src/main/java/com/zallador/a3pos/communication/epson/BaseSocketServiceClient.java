/*
 * Runs one TCP exchange with a printer on an AsyncTask background thread and returns the outcome
 * in a BNPOperationResult. Subclasses supply the address, the port, whether to query paper first,
 * and the exchange itself through doCommunication. doInBackground connects, sets the read timeout,
 * checks socket health, optionally sends a one-byte paper query, then passes the streams to
 * doCommunication. Connection errors raised before doCommunication starts get up to three attempts
 * with a growing delay. Any other error, or any error once doCommunication has begun, ends the
 * loop with the exception stored in the result, and each attempt closes its own streams and
 * socket.
 */
package com.zallador.a3pos.communication.epson;

import android.os.AsyncTask;

import com.zallador.a3pos.communication.epson.exceptions.ConnectionHealthException;
import com.zallador.a3pos.communication.epson.exceptions.FmCannotBeReadException;
import com.zallador.a3pos.communication.epson.exceptions.InvalidFmStatusException;
import com.zallador.a3pos.communication.epson.exceptions.ServisIntervalException;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * T is the payload type of the BNPOperationResult that doCommunication fills in.
 */
@Deprecated
public abstract class BaseSocketServiceClient<T> extends AsyncTask<Void, Void, BNPOperationResult<T>> {

    protected final static String LATIN_2 = "cp852";
    protected static final String CHARSET_NAME = "windows-1250";

    private static final int DEFAULT_SOCKET_TIMEOUT = 150_000; // 2:30 min
    private static final int DEFAULT_CONNECTION_TIMEOUT = 10_000; // 10 sekúnd timeout na pripojenie
    /**
     * Counts total attempts, not extra retries: with 3 there are at most three connects and two
     * sleeps between them.
     */
    private static final int RETRY_COUNT_MAX = 3;
    /**
     * Base delay, multiplied by the number of failed attempts so far.
     */
    private static final int RETRY_DELAY_MS = 1000;

    /**
     * Status byte values read back from the printer; 1, 2, 3 and 21 are turned into exceptions by
     * throwExceptionByStatusCode.
     */
    private static final int FM_CANNOT_BE_READ = 1;
    private static final int SERVICE_INTERVAL = 2;
    private static final int INVALID_FM_STATUS = 3;
    private static final int REQUIRED_CLOSURE = 21;
    /**
     * Both checkPaperStatus and checkClosureStatus treat only this reply byte as success.
     */
    private static final int OK_STATUS = 6;
    /**
     * Value InputStream.read returns when the peer has closed the stream.
     */
    private static final int EOF = -1;

    private final Log log = Logging.create("BaseSocketServiceClient");

    /**
     * Implementujte komunikáciu s tlačiarňou - včítane spracovania výsledkov
     */
    protected abstract void doCommunication(
            DataOutputStream dos,
            InputStream inFromServer,
            BNPOperationResult<T> result
    ) throws Exception;

    /**
     * IP adresa tlačiarne
     */
    protected abstract String getAddress();

    /**
     * Port tlačiarne
     */
    protected abstract int getPort();

    /**
     * Či sa má pred komunikáciou skontrolovať stav papiera
     */
    protected abstract boolean checkPaper();

    /**
     * Timeout pre vytvorenie socket spojenia (v ms)
     * Default hodnota je 10 sekúnd
     */
    protected int getConnectTimeout() {
        // Passed to Socket.connect; if it runs out, the SocketTimeoutException is retried because
        // no communication has started.
        return DEFAULT_CONNECTION_TIMEOUT;
    }

    /**
     * Timeout pre čítanie zo socket streamu (v ms)
     * Default hodnota je 2:30 min
     */
    protected int getSoTimeout() {
        // Applied through setSoTimeout, so a read that waits longer fails with
        // SocketTimeoutException; returning 0 would make reads block with no limit.
        return DEFAULT_SOCKET_TIMEOUT;
    }

    /**
     * Kontroluje či socket je stále pripojený a zdravý
     */
    private boolean isSocketHealthy(final Socket socket) {
        // isConnected stays true after a socket is closed, so isClosed and the shutdown flags must
        // also be checked; a null socket counts as unhealthy.
        return socket != null &&
               socket.isConnected() &&
               !socket.isClosed() &&
               !socket.isInputShutdown() &&
               !socket.isOutputShutdown();
    }

    /**
     * Skontroluje či je výjimka recoverable (stojí za to občerstviť connection)
     */
    private boolean isRecoverableException(Exception e) {
        // SocketTimeoutException is not a SocketException, so it is listed separately;
        // ConnectException is a SocketException and is therefore retried, while
        // UnknownHostException is not.
        return e instanceof SocketTimeoutException ||
                e instanceof SocketException || e
                instanceof ConnectionHealthException;
    }

    @Override
    protected BNPOperationResult<T> doInBackground(Void... voids) {

        // One result object is shared by every attempt, so its Exception field holds whatever the
        // latest failed attempt stored.
        BNPOperationResult<T> result = new BNPOperationResult<>();

        int retryCount = 0;
        boolean shouldRetry = true;

        // The loop ends on success, on a non-recoverable error, on an interrupt during the sleep,
        // or once RETRY_COUNT_MAX attempts have failed.
        while (shouldRetry && retryCount < RETRY_COUNT_MAX) {

            Socket clientSocket = null;
            OutputStream outToServer = null;
            InputStream inFromServer = null;
            // Set just before doCommunication; once it is true no error is retried, because the
            // printer may already have received commands that would otherwise be sent twice.
            boolean communicationStarted = false;

            try {

                log.send(new Event.Info.Verbose("Connecting to " + getAddress() + " on port " + getPort()));

                // A fresh socket for every attempt; the previous one was closed in finally.
                clientSocket = new Socket();
                clientSocket.connect(
                        new InetSocketAddress(getAddress(), getPort()),
                        getConnectTimeout()
                );

                // This must come before any read. It governs every blocking read, including those
                // in doCommunication, and the SocketTimeoutException is retried only before
                // doCommunication starts.
                clientSocket.setSoTimeout(getSoTimeout());
                clientSocket.setKeepAlive(true); // Pomáha detekovať broken connections
                clientSocket.setTcpNoDelay(true); // Redukuje latenciu

                log.send(new Event.Info.Verbose("Just connected to " + clientSocket.getRemoteSocketAddress()));

                // This check and the later ones throw ConnectionHealthException, which
                // isRecoverableException accepts, so a bad socket before doCommunication leads to
                // a new attempt.
                if (!isSocketHealthy(clientSocket)) {
                    throw new ConnectionHealthException("Socket connection is not healthy after establishing connection.");
                }

                outToServer = clientSocket.getOutputStream();
                inFromServer = clientSocket.getInputStream();
                // Only outToServer is closed in finally; the DataOutputStream wrapper is not
                // closed separately.
                DataOutputStream dos = new DataOutputStream(outToServer);

                // Kontrola papiera, nejde vždy.
                if (checkPaper()) {
                    if (!isSocketHealthy(clientSocket)) {
                        throw new ConnectionHealthException("Socket connection became unhealthy before paper status check.");
                    }
                    // An OutOfPaperException from here is not recoverable, so it ends the loop at
                    // once and is left in result.Exception.
                    checkPaperStatus(dos, inFromServer);
                }

                if (!isSocketHealthy(clientSocket)) {
                    throw new ConnectionHealthException("Socket connection became unhealthy before main communication.");
                }
                // Clears an exception stored by an earlier failed attempt, so a successful run
                // does not report a stale error.
                result.Exception = null;
                communicationStarted = true;
                doCommunication(dos, inFromServer, result);

                shouldRetry = false;
            } catch (Exception e) {
                // Stored before the retry decision, so when attempts run out the result keeps the
                // last attempt's exception.
                result.Exception = e;

                if (!communicationStarted && isRecoverableException(e)) {
                    log.send(new Event.Error.Verbose(e, "Recoverable connection error (attempt " + (retryCount + 1) + " of " + RETRY_COUNT_MAX + ")"));
                    retryCount++;

                    if (retryCount < RETRY_COUNT_MAX) {
                        try {
                            // With delay 1000: after the first failure it sleeps 1000 ms, after
                            // the second 2000 ms; a third failure skips the sleep and the loop
                            // stops.
                            Thread.sleep(RETRY_DELAY_MS * retryCount); // Linear backoff
                        } catch (InterruptedException ie) {
                            // Restores the interrupt flag that Thread.sleep cleared, then gives up
                            // and keeps the current exception in the result.
                            Thread.currentThread().interrupt();
                            shouldRetry = false;
                        }
                    } else {
                        shouldRetry = false;
                    }
                } else {
                    log.send(new Event.Error.Verbose(e, "Non-recoverable error occurred."));
                    shouldRetry = false;
                }
            } finally {
                // Flush first so any buffered bytes are sent; IOExceptions here are only logged,
                // so a cleanup failure never replaces the result.
                if (outToServer != null) {
                    try {
                        outToServer.flush();
                        outToServer.close();
                    } catch (IOException ex) {
                        log.send(new Event.Error.Verbose(ex, "Error closing output stream."));
                    }
                }
                if (inFromServer != null) {
                    try {
                        inFromServer.close();
                    } catch (IOException ex) {
                        log.send(new Event.Error.Verbose(ex, "Error closing input stream."));
                    }
                }
                if (clientSocket != null) {
                    try {
                        clientSocket.close();
                    } catch (IOException ex) {
                        log.send(new Event.Error.Verbose(ex, "Error closing socket."));
                    }
                }
            }
        }

        // AsyncTask hands this value to onPostExecute on the main thread.
        return result;
    }

    /**
     * Writes the file separator byte and two command bytes, then blocks for a single reply byte
     * under the socket read timeout. A reply of 6 returns normally. End of stream throws
     * ConnectionHealthException, which doInBackground retries. Any other byte, for example 0,
     * throws OutOfPaperException.
     */
    private void checkPaperStatus(DataOutputStream dos, InputStream inFromServer)
            throws OutOfPaperException, IOException {
        log.send(new Event.Info.All("checkPaperStatus()"));

        byte FS = 0x1C; // file separator

        dos.write(new byte[]{FS, 0x55, 0x50});
        dos.flush();

        // Read paper status with timeout obsluhu
        int paperMessage = inFromServer.read();

        // Kontroluj či sme nenarazili na EOF (socket closed)
        if (paperMessage == EOF) {
            throw new ConnectionHealthException("Connection closed while reading paper status.");
        }

        log.send(new Event.Info.All("checkPaperStatus() - paperMessage = " + paperMessage));

        if (paperMessage != OK_STATUS) {
            throw new OutOfPaperException();
        }
    }

    /**
     * Sends the same separator with a different second command byte and reads one reply byte. Any
     * value other than 6 goes to throwExceptionByStatusCode; an end-of-stream reply of -1 is not
     * checked separately and ends up as InvalidStatusException.
     */
    @SuppressWarnings("unused")
    private void checkClosureStatus(
            DataOutputStream dos,
            InputStream inFromServer
    ) throws IOException, RequiredClosureException, InvalidFmStatusException, FmCannotBeReadException, ServisIntervalException, InvalidStatusException {
        byte FS = 0x1C; // file separator
        dos.write(new byte[]{FS, 0x55, 0x5A});
        dos.flush();

        int statusIsReady = inFromServer.read();
        if (statusIsReady != OK_STATUS) {
            throwExceptionByStatusCode(statusIsReady);
        }
    }

    /**
     * Never returns normally: 1, 2, 3 and 21 each throw their own exception, and every other
     * value, for example 7, throws InvalidStatusException. The caller must screen out 6 first.
     */
    private static void throwExceptionByStatusCode(final int statusNumber) throws RequiredClosureException, FmCannotBeReadException, ServisIntervalException, InvalidFmStatusException, InvalidStatusException {
        if (statusNumber == FM_CANNOT_BE_READ) {
            throw new FmCannotBeReadException();
        } else if (statusNumber == SERVICE_INTERVAL) {
            throw new ServisIntervalException();
        } else if (statusNumber == INVALID_FM_STATUS) {
            throw new InvalidFmStatusException();
        } else if (statusNumber == REQUIRED_CLOSURE) {
            throw new RequiredClosureException();
        } else {
            throw new InvalidStatusException("Unexpected result!");
        }
    }

}
