package com.zallador.a3pos.communication.nativeprotocol;

import com.zallador.a3pos.communication.epson.BaseSocketServiceClient;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.model.GeneralNativeAsyncResult;
import com.zallador.a3pos.models.IPv4Address;

import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * Sends native commands that only ask for data (document info, pay info ...) and hands the
 * answer of the last one to the listener as a GeneralNativeAsyncResult. A one-byte answer is a
 * status, and a status other than OK ends the batch with the matching exception.
 */
public class GeneralNativeAsyncTask extends BaseSocketServiceClient<GeneralNativeAsyncResult> {

    private final IPv4Address ipv4address;
    private final String[] commandsData;
    private final BNPIServiceEvents listener;

    public GeneralNativeAsyncTask(IPv4Address ipv4address, String[] commandsData, BNPIServiceEvents listener) {
        this.ipv4address = ipv4address;
        this.commandsData = commandsData;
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
    protected boolean checkPaper() {
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void doCommunication(DataOutputStream dos, InputStream inFromServer, BNPOperationResult<GeneralNativeAsyncResult> result) throws Exception {
        for (String command : commandsData) {
            if (command == null) {
                continue;
            }
            dos.write(NativeUtils.createCommand(command.getBytes("windows-1250")));
            dos.flush();
            byte[] received = NativeResponseReader.readResponse(inFromServer);
            result.responseString = new String(received, "Cp1250");
            // Data queries are answered with the data itself; a one-byte answer is a status.
            int status = received.length == 1 ? received[0] : NativeConstants.OK;
            if (status != NativeConstants.OK) {
                NativeUtils.throwExceptionByStatusCode(status);
            }
            result.Result = new GeneralNativeAsyncResult(status, received.length == 1 ? new char[0] : result.responseString.toCharArray());
        }
    }

    @Override
    protected void onPostExecute(BNPOperationResult<GeneralNativeAsyncResult> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
