/*
 * Asks a network scale for its weight over a socket, as a BaseSocketServiceClient subclass that
 * supplies the address, the port and the exchange. It notifies the listener on start, sends a
 * framed FTWEIGH command built by NativeUtils.createCommand, and reads a reply decoded as
 * windows-1250 text. The first line of the reply is parsed as a status and the second as a weight.
 * onPostExecute logs the parsed result or the exception and passes the result to the listener.
 */
package com.zallador.a3pos.communication.nativeprotocol;

import com.zallador.a3pos.communication.epson.BaseSocketServiceClient;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.model.ScaleWeightResult;
import com.zallador.a3pos.models.IPv4Address;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class NativeScaleWeightAsyncTask extends BaseSocketServiceClient<ScaleWeightResult> {

    private final Log log = Logging.create("NativeScaleWeightAsyncTask");

    private final IPv4Address ipv4address;
    private final BNPIServiceEvents listener;

    public NativeScaleWeightAsyncTask(IPv4Address ipv4address, BNPIServiceEvents listener) {
        this.ipv4address = ipv4address;
        this.listener = listener;
    }

    @Override
    protected String getAddress() {
        return ipv4address.getIp();
    }

    @Override
    protected int getPort() {
        return ipv4address.getPort();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.onStart();
    }

    @Override
    protected boolean checkPaper() {
        return false;
    }

    @Override
    protected void doCommunication(DataOutputStream outToServer, InputStream inFromServer, BNPOperationResult<ScaleWeightResult> result) throws Exception {
        // The reader decodes windows-1250, so the reads below count characters, which match bytes
        // one to one because the charset is single-byte.
        BufferedReader inFromClient = new BufferedReader(new InputStreamReader(inFromServer, "windows-1250"));

        sendCommand(outToServer, NativeUtils.createCommand("FTWEIGH".getBytes("windows-1250")));

        String dataStr = String.valueOf(readData(inFromClient));
        // Drops the last character read before splitting on newlines. For received text "A\n1.25"
        // plus one trailing character, the lines are "A" and "1.25".
        String[] lines = dataStr.substring(0, dataStr.length() - 1).split("\n");

        // Weight stays null when the reply has only a status line or when the second line is not a
        // number. Double.parseDouble ignores surrounding whitespace.
        Double weight = null;
        if (lines.length > 1) {
            try {
                weight = Double.parseDouble(lines[1]);
            } catch (NumberFormatException ignored) {
                // weight stays null when it is not a number
            }
        }
        // lines[0] always exists because split returns at least one element.
        result.Result = new ScaleWeightResult(ScaleWeightResult.Status.fromString(lines[0]), weight);
    }

    @Override
    protected void onPostExecute(BNPOperationResult<ScaleWeightResult> result) {
        super.onPostExecute(result);

        // The result takes priority, and the exception is logged only when no result was set. The
        // listener receives the result object in every case.
        if (result.Result != null) {
            log.send(new Event.Info.Verbose(result.Result.toString()));
        } else if (result.Exception != null){
            log.send(new Event.Error.Verbose(result.Exception));
        }

        listener.onFinish(result);
    }

    /**
     * Reads two leading values, but only the second, l2, sizes the buffer, and l1 is only logged.
     * The buffer holds l2 + 1 chars, so for l2 = 10 it reads up to 11 chars. The loop repeats
     * because one read may return fewer chars than requested. At end of stream it stops early and
     * leaves the remaining slots as '\0'.
     */
    private char[] readData(BufferedReader inFromClient) throws IOException {
        int l1 = inFromClient.read();
        log.send(new Event.Info.Verbose("Length 1: " + l1));
        int l2 = inFromClient.read();
        log.send(new Event.Info.Verbose("Length 2: " + l2));

        // If the stream ended at the second read, l2 is -1 and the buffer is empty, so the
        // substring in doCommunication throws StringIndexOutOfBoundsException.
        char[] data = new char[l2 + 1];
        int off = 0;
        while (off < data.length) {
            int n = inFromClient.read(data, off, data.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }

        return data;
    }

    private void sendCommand(DataOutputStream outToServer, byte[] command) throws IOException {
        // Flushing pushes the whole command out before the reply is awaited.
        outToServer.write(command);
        outToServer.flush();
    }
}
