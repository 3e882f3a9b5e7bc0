/*
 * Prints a ticket on an Epson printer through the BaseServiceClient connection. It always sends a
 * printer reset first. On port 9100 it then selects a code table, sends the ticket encoded as
 * cp852 and cuts the paper; on any other port it sends the ticket as windows-1250 with no cut. The
 * BNPIServiceEvents listener is told at start and given the operation result at the end, both on
 * the UI thread.
 */
package com.zallador.a3pos.communication.epson;

import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.utils.EncodingUtils;
import com.peldeto.a3softlogger.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

@Deprecated
public class ServiceClient extends BaseServiceClient<String> {
    private static final String TAG = ServiceClient.class.getSimpleName();
    /**
     * ESC/POS byte sequences written as-is around the ticket on the raw printing port.
     */
    private static final byte[] RESET_PRINTER = {
            0x1b, 0x40
    };
    private static final byte[] CODE_TABLE = {
            0x1b, 0x74, 0x12
    };
    private static final byte[] CUT_PAPER = {
            0x1d, 0x56, 0x01
    };

    /**
     * Read on the background thread by checkPaper and checkClosure. The setters below must run
     * before execute to take effect.
     */
    private boolean checkPaperStatus;
    private boolean checkClosureStatus;
    private String ticket;

    private String address;
    private int port;

    private BNPIServiceEvents listener;

    public ServiceClient(String address, int port, String ticket, boolean checkPaperStatus,
                         boolean checkClosureStatus, BNPIServiceEvents listener) {
        this.address = address;
        this.port = port;
        this.ticket = ticket;
        this.checkPaperStatus = checkPaperStatus;
        this.checkClosureStatus = checkClosureStatus;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the UI thread before the socket is opened.
        listener.onStart();
    }

    @Override
    protected boolean checkPaper() {
        return checkPaperStatus;
    }

    @Override
    protected boolean checkClosure() {
        return checkClosureStatus;
    }

    @Override
    protected String getAddress() {
        return address;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    protected void doCommunication(DataOutputStream out, InputStream inputStream,
                                   BNPOperationResult<String> operationResult) throws IOException {
        byte[] byteCommand;
        byte[] byteTicket;

        // Reset the printer
        out.write(RESET_PRINTER);

        // Raw printing port: select the code table, print in cp852 and cut the paper
        if (port == 9100) {
            out.write(CODE_TABLE);
            try {
                // Falls back to EncodingUtils when the runtime has no cp852 charset. The fallback
                // starts from the ticket's bytes in the platform default charset.
                byteTicket = ticket.getBytes(LATIN_2);
            } catch (UnsupportedEncodingException e) {
                byteTicket = EncodingUtils.convertToCp852(ticket.getBytes());
            }

            // Logs the whole encoded ticket as a byte list, so long tickets produce long log
            // lines.
            Logger.d(TAG, "Document: " + Arrays.toString(byteTicket));
            out.write(byteTicket);

            byteCommand = CUT_PAPER;
            Logger.d(TAG, "Cuts the paper! ECR sequence: " + Arrays.toString(byteCommand));
            out.write(byteCommand);
            out.flush();
        }
        // Other ports: print the ticket in windows-1250
        else {
            // On this path the ticket is written as it is, with no code-table selection and no cut
            // command.
            byteCommand = ticket.getBytes(CHARSET_NAME);

            out.write(byteCommand);
            out.flush();
        }
    }

    @Override
    protected void onPostExecute(BNPOperationResult<String> operationResult) {
        super.onPostExecute(operationResult);
        if (operationResult.Result != null) {
            Logger.e(TAG, operationResult.Result);
        } else if (operationResult.Exception != null) {
            Logger.e(operationResult.Exception);
        }

        // The listener receives the result whether it holds a value or an exception.
        listener.onFinish(operationResult);
    }

    public void setCheckPaperStatus(boolean checkPaperStatus) {
        this.checkPaperStatus = checkPaperStatus;
    }

    public void setCheckClosureStatus(boolean checkClosureStatus) {
        this.checkClosureStatus = checkClosureStatus;
    }

    public void setListener(BNPIServiceEvents listener) {
        this.listener = listener;
    }

    public BNPIServiceEvents getListener() {
        return listener;
    }

    @Override
    protected int getConnectTimeout() {
        return 10 * 1000;
    }

    @Override
    protected int getSoTimeout() {
        // The 5-second read timeout bounds each status-byte reply from the optional paper and
        // closure checks.
        return 5000;
    }
}
