/*
 * Sends a batch of text commands to the fiscal printer service over a socket and turns the
 * one-character status at the start of each reply into results or exceptions. The socket streams
 * come from the base client through getAddress and getPort. Each command is encoded in
 * windows-1250, framed by NativeUtils and sent, and its reply is read back before the next command
 * goes out. The FTCLOSE command drives a card payment: the task polls while the payment is in
 * progress, posts progress and card info to the CardPaymentProgressManager, and reads a tip amount
 * once the payment is accepted. All tasks share one static serial executor, so batches never
 * overlap. The listener hears onStart before the batch and onFinish after it.
 */
package com.zallador.a3pos.communication.nativeprotocol;

import android.os.AsyncTask;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.communication.epson.BaseSocketServiceClient;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.model.FtCardInfoResponse;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.models.IPv4Address;
import com.zallador.a3pos.utils.DeviceUtils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Executor;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Fills BNPOperationResult.Result with a NativeCommandPaymentResult and reports failures by
 * throwing through NativeUtils.throwExceptionByStatusCode.
 */
public class NativeAsyncTask extends BaseSocketServiceClient<NativeCommandPaymentResult> {

    /**
     * An {@link Executor} that runs the native command tasks one after another.
     */
    public final static Executor NATIVE_SERIAL_EXECUTOR = new NativeAsyncTaskSerialExecutor();

    /**
     * Optional listener; every use is guarded by a null check.
     */
    private final BNPIServiceEvents listener;
    /**
     * Commands are sent in array order and null entries are skipped; with an empty array,
     * doCommunication returns before any I/O.
     */
    private final String[] commandsData;
    /**
     * Supplies the host and port that the base client connects to.
     */
    private final IPv4Address ipv4address;
    /**
     * Receives the FTCLOSE polling progress and card info, and is reset after each non-empty
     * batch, even when the batch throws.
     */
    private final CardPaymentProgressManager cardPaymentProgressManager;

    private final Log log = Logging.create("NativeAsyncTask");

    /**
     * @param ipv4address  of fiscal printer service
     * @param commandsData data to be processed
     * @param listener     can be null
     */
    private NativeAsyncTask(IPv4Address ipv4address, String[] commandsData, BNPIServiceEvents listener) {
        this.ipv4address = ipv4address;
        this.commandsData = commandsData;
        this.listener = listener;
        // The task is not built by Hilt, so the manager is pulled from the application's singleton
        // component through the entry point.
        this.cardPaymentProgressManager = EntryPointAccessors.fromApplication(
                AldaTraApplication.getContext(),
                EntryPointInterface.class).cardPaymentProgressManager();
    }


    /**
     * Same as the three-argument overload, with no listener.
     */
    public static void sendNativeCommands(IPv4Address ipv4address, String[] data) {
        sendNativeCommands(ipv4address, data, null);
    }

    /**
     * @param ipv4address  of fiscal printer service
     * @param commandsData data to be processed
     * @param listener     can be null
     */
    public static void sendNativeCommands(IPv4Address ipv4address, String[] commandsData, BNPIServiceEvents listener) {
        // A new task per call, because an AsyncTask runs only once; the serial executor queues it
        // behind any batch still running.
        new NativeAsyncTask(
                ipv4address,
                commandsData,
                listener
        ).executeOnExecutor(NATIVE_SERIAL_EXECUTOR, new Void[0]);
    }


    @Override
    protected String getAddress() {
        return ipv4address.getIp();
    }

    @Override
    protected int getPort() {
        return ipv4address.getPort();
    }

    /**
     * Answers the base client's paper-check hook with false for every batch.
     */
    @Override
    protected boolean checkPaper() {
        return false;
    }

    /**
     * Runs before the background work, so the listener hears onStart before any command is sent.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * The finally block resets the progress manager even when a command throws, so no stale
     * progress from this payment remains afterwards.
     */
    @Override
    protected void doCommunication(DataOutputStream outToServer, InputStream inFromServer, BNPOperationResult<NativeCommandPaymentResult> response) throws Exception {
        if (commandsData.length == 0) {
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(inFromServer, "windows-1250"));
        try {
            processData(outToServer, inFromServer, response, in);
        } finally {
            log.send(new Event.Info.Verbose("doCommunication() call cardPaymentProgressManager.reset()"));
            cardPaymentProgressManager.reset();
        }
    }

    /**
     * The status byte is read as the first char of the Cp1250-decoded reply. Most error statuses
     * end the whole batch by throwing, so later commands are not sent.
     */
    private void processData(DataOutputStream dos,
                             InputStream inFromServer,
                             BNPOperationResult<NativeCommandPaymentResult> response,
                             BufferedReader in) throws Exception {
        log.send(new Event.Info.All(" ================ new set of data =================== "));
        for (String commandStringData : commandsData) {
            log.send(new Event.Info.Verbose("is processing: '" + commandStringData + "'"));
            if (commandStringData != null) {
                byte[] filledCommand;
                byte[] receivedBuffer;

                // The command text is encoded before framing, so characters outside ASCII reach
                // the printer as windows-1250 bytes.
                filledCommand = NativeUtils.createCommand(commandStringData.getBytes("windows-1250"));
                sendCommand(dos, filledCommand);
                receivedBuffer = NativeResponseReader.readResponse(inFromServer);
                // responseString is overwritten for each command, so after the loop it holds only
                // the last reply read.
                response.responseString = new String(receivedBuffer, "Cp1250");


                char[] receivedData = response.responseString.toCharArray();

                // For ignored commands the status is not checked at all and Result becomes
                // STATUS_UNKNOWN.
                if (NativeAsyncTaskHelper.isIgnoredResponseOf(commandStringData)) {
                    response.Result = new NativeCommandPaymentResult(PaymentStatus.STATUS_UNKNOWN);
                    log.send(new Event.Info.Verbose("Response is ignored"));
                } else {

                    // Both blocking codes are reported with the same code: a reply status of 42
                    // throws with BLOCKING_SITUATION, 37.
                    if (receivedData[0] == NativeConstants.BLOCKING_SITUATION
                            || receivedData[0] == NativeConstants.BLOCKING_SITUATION_BY_OTHER) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.BLOCKING_SITUATION);
                    }

                    // "command not permitted" answer to a styled text command is skipped
                    if (commandStringData.startsWith("FSTYLETEXT") && receivedData[0] == NativeConstants.COMMAND_NOT_PERMITTED) {
                        // The continue also skips every later check for this command and leaves
                        // Result as it was.
                        continue;
                    }

                    // Statuses PAPER_OUT, PAPER_ERROR and ERROR_FM (1 to 3) are all reported as
                    // PAPER_OUT_FT_OPEN.
                    if (commandStringData.startsWith("FTOPEN") && (
                            receivedData[0] == NativeConstants.PAPER_OUT ||
                                    receivedData[0] == NativeConstants.PAPER_ERROR ||
                                    receivedData[0] == NativeConstants.ERROR_FM
                    )
                    ) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT_FT_OPEN);
                    }

                    // Only on EF60 tablets does FTSIGNAL2 with status 3 open the drawer through
                    // DrawerManager.
                    if (DeviceUtils.isEF60Tablet()) {
                        if (commandStringData.equals("FTSIGNAL2")) {
                            // on EF60 the drawer is opened by a broadcast instead
                            if (receivedData[0] == 3) {
                                EntryPointAccessors
                                        .fromApplication(AldaTraApplication.getContext(), EntryPointInterface.class)
                                        .drawerManager()
                                        .openDrawerBroadcastForEF60();

                                // Rewriting status 3 to OK (6) lets FTSIGNAL2 reach the final else
                                // branch without throwing code 3.
                                receivedData[0] = NativeConstants.OK; // force OK receivedData
                            }
                        }
                    }

                    if (commandStringData.equals("FTCLOSE")) {
                        log.send(new Event.Info.Verbose("checkBlocking for FT_CLOSE: " + receivedData[0]));
                        if (receivedData[0] == NativeConstants.BLOCKING_SITUATION
                                || receivedData[0] == NativeConstants.BLOCKING_SITUATION_BY_OTHER) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.BLOCKING_SITUATION);
                        }
                    }

                    // isEquals decodes the byte constant through Cp1250 like the reply, because a
                    // byte above 0x7F can decode to a char whose value is not the byte value, so
                    // comparing with 192 directly could miss it.
                    if ((commandStringData.equals("FTCLOSE") || commandStringData.startsWith("FPAY"))
                            && NativeConstants.isEquals(receivedData[0], NativeConstants.ERROR_ROUNDING_LICENCE_MISSING)) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.ERROR_ROUNDING_LICENCE_MISSING);
                    }

                    // Every reply is posted to the progress manager, and the same FTCLOSE frame is
                    // resent until the status is no longer 16. For example, statuses 16, 16, 17
                    // mean two resends and an accepted Result.
                    if (commandStringData.equals("FTCLOSE") && receivedData[0] == NativeConstants.PAYMENT_PROGRESS) {
                        String received = new String(receivedData);
                        cardPaymentProgressManager.postProgressInfo(received);
                        do {
                            // Resending the unchanged FTCLOSE frame is the polling request itself.
                            sendCommand(dos, filledCommand);
                            receivedBuffer = NativeResponseReader.readResponse((inFromServer));
                            receivedData = new String(receivedBuffer, "Cp1250").toCharArray();
                            log.send(new Event.Info.All("Response " + new String(receivedData)));
                            String response2 = new String(receivedData);
                            cardPaymentProgressManager.postProgressInfo(response2);

                            // A parse failure of the card info is only logged, so polling and the
                            // payment result continue.
                            if (receivedData[0] == NativeConstants.PAYMENT_NOT_ACCEPTED && cardPaymentProgressManager.isSupported()) {
                                // Here FTCARDINFO is sent without a card UID, unlike the accepted
                                // branch below. Its reply goes into received, so receivedData
                                // keeps status 18 and the loop then ends.
                                sendCommand(dos, NativeUtils.createCommand("FTCARDINFO".getBytes("windows-1250")));
                                receivedBuffer = NativeResponseReader.readResponse(inFromServer);
                                received = new String(receivedBuffer, "Cp1250");
                                try {
                                    FtCardInfoResponse ftCardInfoResponse = FtCardInfoResponse.fromStringResponse(received);
                                    cardPaymentProgressManager.postProgressInfo(ftCardInfoResponse);
                                } catch (Exception e) {
                                    log.send(new Event.Error.Verbose(e, "Failed get FtCardInfoResponse"));
                                }
                            }

                            log.send(new Event.Info.Verbose("Payment status: " + (int) receivedData[0]));
                            // Result is set inside the loop only for 17 (accepted) and 1 (paper
                            // out); 1 then throws with PAPER_OUT.
                            if (receivedData[0] == NativeConstants.PAYMENT_ACCEPTED) {
                                response.Result = new NativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_ACCEPTED);
                            } else if (receivedData[0] == NativeConstants.PAPER_OUT) {
                                response.Result = new NativeCommandPaymentResult(PaymentStatus.PAYMENT_PAPER_OUT);
                                // Result is set before the throw.
                                NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                            }
                        } while (receivedData[0] == NativeConstants.PAYMENT_PROGRESS);
                        // Status 18 or any other code that ends the polling leaves the payment as
                        // PAYMENT_IS_NOT_ACCEPTED.
                        if (receivedData[0] != NativeConstants.PAYMENT_ACCEPTED
                                && receivedData[0] != NativeConstants.PAPER_OUT) {
                            response.Result = new NativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_NOT_ACCEPTED);
                        }
                    } else if (commandStringData.equals("FTCLOSE") && receivedData[0] == NativeConstants.PAYMENT_ACCEPTED) {
                        // The card UID is looked up in the whole command list. Without a UID, or
                        // when the FTCARDINFO reply fails to parse or is not a Purchase, the tip
                        // stays zero.
                        String cardUID = NativeAsyncTaskHelper.getUidFromStringArrayCommands(commandsData);
                        BigDecimal tipAmount = BigDecimal.ZERO;
                        if (cardUID != null) {
                            String cardInfoCommand = "FTCARDINFO" + cardUID;
                            sendCommand(dos, NativeUtils.createCommand(cardInfoCommand.getBytes("windows-1250")));
                            byte[] bytes = NativeResponseReader.readResponse(inFromServer);
                            FtCardInfoResponse ftCardInfoResponse = null;
                            try {
                                ftCardInfoResponse = FtCardInfoResponse.fromStringResponse(new String(bytes, "Cp1250"));
                            } catch (Exception e) {
                                log.send(new Event.Error.Verbose(e, "Failed get FtCardInfoResponse"));
                            }
                            if (ftCardInfoResponse instanceof FtCardInfoResponse.Purchase) {
                                Double tipAmountDouble = ((FtCardInfoResponse.Purchase) ftCardInfoResponse).getTipAmount();
                                if (tipAmountDouble != null) {
                                    // BigDecimal.valueOf uses the double's decimal string form,
                                    // so 1.1 stays 1.1.
                                    tipAmount = BigDecimal.valueOf(tipAmountDouble);
                                }
                            }
                        }
                        // For example, a Purchase reply with a tip of 2.5 gives an accepted Result
                        // with a tip of 2.5; otherwise the tip is BigDecimal.ZERO.
                        response.Result = new NativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_ACCEPTED, tipAmount);
                    } else if (commandStringData.equals("FTCLOSE") && receivedData[0] == NativeConstants.PAYMENT_NOT_ACCEPTED) {
                        response.Result = new NativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_NOT_ACCEPTED);
                    } else if (commandStringData.equals("FTCLOSE") && (receivedData[0] == NativeConstants.PAPER_OUT)) {
                        // Each remaining FTCLOSE status maps to a throw with its own code. An
                        // FTCLOSE status that none of these branches match falls through to the
                        // final else branch.
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                    } else if (commandStringData.equals("FTCLOSE") && (receivedData[0] == NativeConstants.INVALID_OR_MISSING_DOCUMENT_AMOUNT)) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.INVALID_OR_MISSING_DOCUMENT_AMOUNT);
                    } else if (commandStringData.equals("FTCLOSE") && (receivedData[0] == NativeConstants.COMMAND_NOT_PERMITTED)) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.COMMAND_NOT_PERMITTED);
                    } else if (commandStringData.equals("FTCLOSE") && (receivedData[0] == NativeConstants.COMMUNICATION_ERROR)) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.COMMUNICATION_ERROR);
                    } else if (commandStringData.equals("FRSTAT")) {   // fetch status - if one of status flag is set
                        // The flags are '1' chars at fixed positions: index 2 throws
                        // REQUIRED_Z_REPORT (7) and takes precedence over index 6, which throws
                        // PAPER_OUT (1). Any other reply passes without changing Result.
                        if (receivedData[2] == '1') {
                            /** trba poslat sucasne dolezity report (Z-Report) */
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.REQUIRED_Z_REPORT);
                        } else if (receivedData[6] == '1') {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                        }
                    } else if (commandStringData.equals("FTWEIGH")) {   // We wont to return hardcoded status commands for weight
                        // The FTWEIGH status is never checked, and Result is always
                        // STATUS_UNKNOWN.
                        response.Result = new NativeCommandPaymentResult(PaymentStatus.STATUS_UNKNOWN);
                    } else {
                        // This check comes before the OK test because passing the raw char would
                        // throw with its decoded char value, not with the 0xB1 code.
                        if (NativeConstants.isEquals(receivedData[0], NativeConstants.ERROR_E_KASA_UNEXPECTED_RESULT)) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.ERROR_E_KASA_UNEXPECTED_RESULT);
                        }
                        if (receivedData[0] != NativeConstants.OK) // if result != ok (6)
                        {
                            log.send(new Event.Info.Verbose("throwExceptionByStatusCode: " + Arrays.toString(receivedData)));
                            // The char widens to int: for example, status 27 throws with
                            // INVALID_VAT_INDEX. Commands that succeed here leave Result unchanged
                            // from earlier commands, or null.
                            NativeUtils.throwExceptionByStatusCode(receivedData[0]);
                        }
                        String received = new String(receivedData);
                        log.send(new Event.Info.Verbose("Response: " + received));
                    }

                }
            }
        }
    }

    /**
     * Runs after the background work, on the main thread as AsyncTask does. If Result is set, the
     * exception branch is not logged even when an exception is also set. The listener receives the
     * whole response object either way.
     */
    @Override
    protected void onPostExecute(BNPOperationResult<NativeCommandPaymentResult> response) {
        super.onPostExecute(response);
        if (response.Result != null) {
            log.send(new Event.Info.Verbose("onPostExecute: " + response.Result.toString()));
        } else if (response.Exception != null) {
            log.send(new Event.Error.Verbose(response.Exception, "onPostExecute: " + response.Exception.getMessage()));
        }
        if (listener != null) {
            listener.onFinish(response);
        }
    }


    /**
     * The flush pushes the whole frame out before the caller blocks reading the reply.
     */
    private void sendCommand(DataOutputStream dos, byte[] commandData) throws IOException {
        dos.write(commandData);
        dos.flush();
    }


    // Executor for serial commands
    private static class NativeAsyncTaskSerialExecutor implements Executor {
        /**
         * Holds the wrapped tasks that are waiting; it is guarded by the executor's monitor
         * through the synchronized methods.
         */
        final Queue<Runnable> tasks = new ArrayDeque<>();
        /**
         * The task handed to the thread pool, or null when the chain is idle.
         */
        Runnable active;

        /**
         * Each task is wrapped so that its end, even by an exception, starts the next one. A task
         * starts at once only when the chain is idle: submitting three batches quickly runs the
         * first and queues the other two.
         */
        public synchronized void execute(final Runnable r) {
            tasks.add(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * When the queue is empty, poll returns null and active becomes null, so the next execute
         * restarts the chain.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    /**
     * Gives code that Hilt does not construct access to singleton-component bindings; the
     * constructor and the EF60 drawer path resolve through it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface EntryPointInterface {
        DrawerManager drawerManager();
        CardPaymentProgressManager cardPaymentProgressManager();
    }
}
