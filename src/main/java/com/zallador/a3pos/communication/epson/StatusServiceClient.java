/*
 * Queries a device over TCP for the status of the payment identified by uti, as an AsyncTask whose
 * background work sits between two listener callbacks on the UI thread. onPreExecute calls
 * listener.onStart, doInBackground connects, sends one query and reads a single reply byte, and
 * onPostExecute logs the outcome and hands it to listener.onFinish. Any exception in connecting,
 * writing or reading is stored in the result's Exception field rather than thrown. The sockets and
 * streams are closed in a finally block, so they are closed whether the exchange worked or not.
 */
package com.zallador.a3pos.communication.epson;

import android.os.AsyncTask;

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.peldeto.a3softlogger.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class StatusServiceClient extends
        AsyncTask<Void, Void, BNPOperationResult<String>> {

    private static final String TAG = StatusServiceClient.class.getSimpleName();
    private static final String CHARSET_NAME = "windows-1250";
    private String address;
    private int port;
    private BNPIServiceEvents listener;
    /**
     * Appended unchanged to the query after "U2", so its exact text decides which payment the
     * device reports on.
     */
    private String uti;

    public StatusServiceClient(String address, int port, BNPIServiceEvents listener, String uti) {
        this.address = address;
        this.port = port;
        this.listener = listener;
        this.uti = uti;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    @Override
    protected BNPOperationResult<String> doInBackground(Void... params) {
        BNPOperationResult<String> result = new BNPOperationResult<>();
        Socket client = null;
        OutputStream outToServer = null;
        InputStream inFromServer = null;
        try {
            Logger.e(TAG, "Connecting to " + address + " on port " + port);
            client = new Socket();
            // Connecting times out after 10000 ms; an unreachable host therefore ends in an
            // exception stored in result after about 10 seconds.
            client.connect(new InetSocketAddress(address, port), 10000);
            // Reads block for up to 90000 ms; a device that stays silent longer causes a
            // SocketTimeoutException, which ends up in result.Exception.
            client.setSoTimeout(90000);
            Logger.e(TAG, "Just connected to " + client.getRemoteSocketAddress());
            outToServer = client.getOutputStream();
            inFromServer = client.getInputStream();
            DataOutputStream out = new DataOutputStream(outToServer);
            // Layout is char 28, then "U2", the uti and CR LF, encoded as windows-1250; UsbService
            // builds the same query for its serial polling loop.
            out.write(((char) 28 + "U2" + uti + "\r\n")
                    .getBytes(CHARSET_NAME));
            out.flush();

            // readFully blocks until exactly one byte arrives; a stream closed before that throws
            // an EOFException, which is caught below.
            byte[] value = readBytes(inFromServer, 1);
            if (value != null && value.length > 0) {
                Logger.d(TAG, "char: " + value[0]);
            }
            outToServer.flush();
        } catch (Exception ex) {
            result.Exception = ex;
            Logger.e(ex);
        } finally {
            // Closing runs on both the success and the failure path.
            try {
                if (outToServer != null) outToServer.close();
                if (inFromServer != null) inFromServer.close();
                if (client != null) client.close();
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(BNPOperationResult<String> result) {
        super.onPostExecute(result);

        if (result.Result != null) {
            Logger.e(TAG, result.Result);
        } else if (result.Exception != null) {
            Logger.e(result.Exception);
        }
        listener.onFinish(result);
    }

    /**
     * Read defined number of bytes of the given input stream. Note: when not
     * enough bytes available, it will wait!
     *
     * @param stream The stream to read from.
     * @param bytes  Number of bytes to read.
     * @return Returns the bytes read from the stream.
     * @throws IOException When not enough bytes could be read.
     */
    private static byte[] readBytes(InputStream stream, int bytes)
            throws IOException {
        // A non-positive count returns null instead of an empty array, which is why the caller
        // checks for null before indexing.
        if (bytes <= 0)
            return null;

        DataInputStream dis = new DataInputStream(stream);
        byte[] buffer = new byte[bytes];
        dis.readFully(buffer, 0, buffer.length);
        return buffer;
    }
}
