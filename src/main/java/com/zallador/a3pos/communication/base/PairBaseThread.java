/*
 * Scans a subnet for the device that answers a pairing command. run starts one probe thread per
 * host, numbered 1 to 254 and appended to subAddress; each probe connects to port and hands its
 * streams to the subclass's doCommunication. A counter under a shared lock tracks unfinished
 * probes. The first probe whose result is a String reports onFinishSuccess, and if the count falls
 * to zero before that, onFinishFailed is reported. The finished flag lets at most one outcome
 * through. Subclasses set listener, subAddress and port before start.
 */
package com.zallador.a3pos.communication.base;

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.interfaces.OnPairThreadListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public abstract class PairBaseThread extends Thread {

    private final Log log = Logging.create("PairBaseThread");

    /**
     * Charset used to decode every reply read through doCommunication's reader.
     */
    protected static final String CHARSET_NAME = "windows-1250";

    protected OnPairThreadListener listener;
    protected String subAddress;
    protected int port;
    protected String sn;
    protected boolean firstPairing;

    /**
     * The number of probes counted as running, plus one while probes are still being started. It
     * changes only while holding the lock.
     */
    private volatile int numberOfThreads = 0;
    private volatile boolean finished = false;

    /**
     * Guards numberOfThreads and finished together, so the zero check and the outcome report
     * cannot interleave between threads.
     */
    private final Object lock = new Object();

    @Override
    public synchronized void start() {
        super.start();
        // Runs on the caller's thread after the scan thread is launched, so scanning may already
        // be under way.
        listener.onStart();
    }

    @Override
    public void run() {
        super.run();
        // Built once; the same array goes to all 254 probes.
        final byte[] command = getCommand();
        // Held while probes are being started, so the count cannot reach zero early.
        incrementThreads();
        // probe every host address of the subnet in its own thread
        for (int i = 1; i <= 254; i++) {
            final String finalIpAddress = subAddress + i;
            PairClientThread pairClientThread = new PairClientThread(finalIpAddress, command,
                    new BNPIServiceEvents() {

                        @Override
                        public void onStart() {
                            log.send(new Event.Info.Verbose("onStart fiscal web service."));
                            incrementThreads();
                        }

                        @Override
                        public void onFinish(final BNPOperationResult result) {
                            log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + result.Result));
                            if (result.Exception != null) {
                                log.send(new Event.Info.Verbose("wrong ip subAddress: " + finalIpAddress));
                            } else {
                                // Only a String result counts as a find. An exception or any other
                                // result rules this host out.
                                if (result.Result != null && result.Result instanceof String) {
                                    log.send(new Event.Info.Verbose("OK"));
                                    synchronized (lock) {
                                        // The first success wins; later replies from other hosts
                                        // are logged and dropped.
                                        if (!finished) {
                                            listener.onFinishSuccess((String) result.Result, finalIpAddress);
                                            finished = true;
                                        }
                                    }
                                } else {
                                    log.send(new Event.Info.Verbose("wrong ip subAddress: " + finalIpAddress));
                                }
                            }
                            // Reached on every probe outcome, exceptions included, because
                            // onFinish is called from a finally block.
                            decrementThreads();
                        }
                    });
            pairClientThread.start();
        }
        // Releases the hold. If all 254 probes have already finished, the count is 1 here and this
        // step takes it to 0, reporting failure unless a probe succeeded. Otherwise the last probe
        // to finish does this.
        decrementThreads();
    }

    private void incrementThreads() {
        synchronized (lock) {
            numberOfThreads++;
        }
    }

    private void decrementThreads() {
        synchronized (lock) {
            numberOfThreads--;
            if (numberOfThreads <= 0 && !finished) {
                listener.onFinishFailed();
                finished = true;
            }
            log.send(new Event.Info.Verbose("Number of threads = " + numberOfThreads));
        }
    }

    protected abstract byte[] getCommand();
    /**
     * Writes command to the host and fills result. Storing a String in result.Result marks the
     * device as found, and throwing rules the host out.
     */
    protected abstract void doCommunication(DataOutputStream outToServer,
                                            BufferedReader in,
                                            BNPOperationResult<String> result,
                                            byte[] command) throws Exception;

    private class PairClientThread extends Thread {

        final static String TAG = "PairClientThread";

        private String address;
        private byte[] command;
        /**
         * Shadows the outer listener: inside this class, listener means the per-probe events, not
         * the pairing listener.
         */
        private BNPIServiceEvents listener;

        PairClientThread(String address,
                         byte[] command,
                         BNPIServiceEvents listener) {
            this.address = address;
            this.command = command;
            this.listener = listener;
        }

        @Override
        public synchronized void start() {
            // Counted before it runs: a probe refused at once must not count down before it counts up.
            listener.onStart();
            super.start();
        }

        @Override
        public void run() {
            super.run();

            // Probes that start after an outcome skip the connection and return without calling
            // onFinish, so they never count down; finished already blocks any further report.
            synchronized (lock) {
                if (finished)
                    return;
            }

            BNPOperationResult result = new BNPOperationResult();
            Socket socket = null;
            try {
                log.send(new Event.Info.Verbose("Connecting to " + address + " on port " + port));
                socket = new Socket();
                // A silent host is given 5 s to accept the connection and then 4 s for each read.
                socket.connect(new InetSocketAddress(address, port), 5000);
                socket.setSoTimeout(4000);
                log.send(new Event.Info.Verbose("Just connected to " + socket.getRemoteSocketAddress()));
                OutputStream outToServer = socket.getOutputStream();
                InputStream inputStream = socket.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, CHARSET_NAME));
                doCommunication(new DataOutputStream(outToServer), in, result, command);
                outToServer.flush();
                outToServer.close();
                inputStream.close();
            } catch (Exception e) {
                result.Exception = e;
                log.send(new Event.Error.Verbose(e));
            } finally {
                // Runs before the socket is closed, so the count drops and success may be reported
                // while this socket is still open.
                listener.onFinish(result);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }
            }
        }
    }
}
