/*
 * Sends a batch of text commands to a USB serial fiscal device or card terminal and reports the
 * outcome to a BNPIServiceEvents listener. sendNativeCommands builds a task and queues it on a
 * static serial executor, so tasks from every caller run one after another. onPreExecute and
 * onPostExecute notify the listener before and after the background work. doInBackground finds and
 * opens a compatible device, then processData encodes each command, sends it through writeAndRead
 * (which collects a framed reply via readData) and maps the reply's first status byte to a result
 * or a thrown exception. Card payments on FTCLOSE are polled until resolved, posting progress to a
 * CardPaymentProgressManager that is reset after every run that found a device.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTaskHelper;
import com.zallador.a3pos.communication.nativeprotocol.NativeConstants;
import com.zallador.a3pos.communication.nativeprotocol.NativeUtils;
import com.zallador.a3pos.communication.nativeprotocol.UsbNativeCommandPaymentResult;
import com.zallador.a3pos.communication.nativeprotocol.model.FtCardInfoResponse;
import com.zallador.a3pos.communication.nativeprotocol.usb.extensions.UsbSerialExtensionsKt;
import com.zallador.a3pos.communication.nativeprotocol.usb.helper.TimeHelper;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.felhr.usbserial.UsbSerialDevice;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * The returned BNPOperationResult carries a Result, an Exception, both or neither; responseString
 * holds the text of the last reply received.
 */
public class NativeUsbClientAsyncTask extends AsyncTask<Void, Void, BNPOperationResult<UsbNativeCommandPaymentResult>> {

    private final Log log = Logging.create("NativeUsbClientAsyncTask");

    /**
     * Used both to encode outgoing command text and to decode most replies; the payment progress
     * and FTCARDINFO paths inside the polling loop decode with the platform default charset
     * instead.
     */
    private static final String CHARSET_NAME = "windows-1250";

    /**
     * Wait of a single syncRead call in readData, in milliseconds; readData repeats these short
     * reads until the frame is complete or the whole-response deadline passes.
     */
    private static final int INNER_READ_TIMEOUT = 100;
    /**
     * Pause between checks while waiting for device redetection to finish.
     */
    private static final int INNER_RETRY_DELAY = 200;
    /**
     * Whole-response timeout for most commands; only FTCLOSE and FTCARDSTART get
     * LONG_COMMAND_TIMEOUT.
     */
    private static final int SHORT_COMMAND_TIMEOUT = 15_000;
    private static final int MEDIUM_COMMAND_TIMEOUT = 60_000;
    private static final int LONG_COMMAND_TIMEOUT = 120_000;

    /**
     * Static, so it is shared by all instances: at most one task talks to the serial port at a
     * time, in submission order.
     */
    private static final Executor NATIVE_USB_SERIAL_EXECUTOR = new NativeUsbSerialExecutor();

    private final String[] commandsData;
    private final BNPIServiceEvents listener;
    private final @Nullable UsbRs232DeviceType requiredUsbDeviceType;
    private final UsbRs232DeviceManager usbRs232DeviceManager = UsbRs232DeviceManager.INSTANCE();
    private final CardPaymentProgressManager cardPaymentProgressManager;

    /**
     * Resolves the progress manager through the Hilt entry point using the application context, so
     * the passed context itself is not stored by the task.
     */
    private NativeUsbClientAsyncTask(@NonNull final Context context,
                                     final String[] commandsData,
                                     BNPIServiceEvents bnpiServiceEventsListener,
                                     @Nullable UsbRs232DeviceType requiredUsbDeviceType) {
        this.commandsData = commandsData;
        this.listener = bnpiServiceEventsListener;
        this.requiredUsbDeviceType = requiredUsbDeviceType;
        EntryPointInterface entryPoint = EntryPointAccessors.fromApplication(context.getApplicationContext(), EntryPointInterface.class);
        this.cardPaymentProgressManager = entryPoint.cardPaymentProgressManager();
    }

    public static void sendNativeCommands(@NonNull Context context,
                                          String[] commandsData) {
        sendNativeCommands(context, commandsData, null);
    }

    public static void sendNativeCommands(@NonNull Context context,
                                          String[] commandsData,
                                          BNPIServiceEvents bnpiServiceEventsListener) {
        sendNativeCommands(context, commandsData, bnpiServiceEventsListener, null);
    }

    /**
     * Every overload ends here. A null listener silences callbacks, and a null device type lets
     * getCompatibleUsbSerialDevice choose an ANDROID_POS or PIN_PAD device. The task is queued
     * rather than started when another task is still active.
     */
    public static void sendNativeCommands(@NonNull Context context,
                                          String[] commandsData,
                                          BNPIServiceEvents bnpiServiceEventsListener,
                                          @Nullable UsbRs232DeviceType requiredUsbDeviceType) {
        NativeUsbClientAsyncTask nativeUsbClientAsyncTask =
                new NativeUsbClientAsyncTask(context, commandsData, bnpiServiceEventsListener, requiredUsbDeviceType);
        nativeUsbClientAsyncTask.executeOnExecutor(NATIVE_USB_SERIAL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before doInBackground, so onStart precedes any device I/O.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected BNPOperationResult<UsbNativeCommandPaymentResult> doInBackground(Void... params) {
        BNPOperationResult<UsbNativeCommandPaymentResult> fiscalDeviceResponse = new BNPOperationResult<>();

        UsbSerialDevice usbSerialDevice = getCompatibleUsbSerialDevice();
        // Without a device no command is sent, and the listener receives only this exception.
        if (usbSerialDevice == null) {
            fiscalDeviceResponse.Exception = new InvalidStatusException("Serial device not connected or not opened!");
        } else {
            try {
                processData(usbSerialDevice, fiscalDeviceResponse);
            } catch (Exception e) {
                fiscalDeviceResponse.Exception = e;
            } finally {
                // Runs whether processing succeeded or failed, so progress state from this payment
                // does not carry into the next task.
                cardPaymentProgressManager.reset();
            }
        }

        return fiscalDeviceResponse;
    }

    private void processData(UsbSerialDevice usbSerialDevice, BNPOperationResult<UsbNativeCommandPaymentResult> fiscalDeviceResponse) throws Exception {
        log.send(new Event.Info.All(" ================ new set of data =================== "));
        // Commands run strictly in array order, and null entries are only logged. responseString
        // is overwritten for each command, so after the loop it holds the last reply's text.
        for (String command : commandsData) {
            log.send(new Event.Info.Verbose("is processing: '" + command + "'"));
            if (command != null) {
                // createCommand frames the encoded bytes; this same framed array is resent if
                // FTCLOSE has to be polled.
                byte[] nativeByteArrayCommand = NativeUtils.createCommand(command.getBytes(CHARSET_NAME));
                byte[] readData = writeAndRead(usbSerialDevice, getCommandTimeout(command), nativeByteArrayCommand);
                fiscalDeviceResponse.responseString = new String(readData, CHARSET_NAME);
                // Ignored commands skip every status check below, so even an error status reaches
                // the listener as STATUS_UNKNOWN with the raw reply text.
                if (NativeAsyncTaskHelper.isIgnoredResponseOf(command)) {
                    fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.STATUS_UNKNOWN, new String(readData, CHARSET_NAME));
                    log.send(new Event.Info.Verbose("Response is ignored"));
                } else {
                    // readData returns at least one byte, so the status byte at index 0 exists. A
                    // blocking status from any command, by this device or by another, is reported
                    // as BLOCKING_SITUATION.
                    if (readData[0] == NativeConstants.BLOCKING_SITUATION || readData[0] == NativeConstants.BLOCKING_SITUATION_BY_OTHER) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.BLOCKING_SITUATION);
                    }
                    // continue skips all remaining checks, including the final non-OK branch, so a
                    // refused style command does not abort the batch.
                    if (command.startsWith("FSTYLETEXT") && readData[0] == NativeConstants.COMMAND_NOT_PERMITTED) {
                        continue;
                    }
                    if (command.startsWith("FTOPEN")) {
                        // Three different error codes on opening a receipt are all reported as the
                        // single PAPER_OUT_FT_OPEN code.
                        if (readData[0] == NativeConstants.PAPER_OUT || readData[0] == NativeConstants.PAPER_ERROR || readData[0] == NativeConstants.ERROR_FM) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT_FT_OPEN);
                        }
                    }

                    // On the EF60 device only, FTSIGNAL2 answered with status 3 opens the drawer
                    // by broadcast instead. The status is then rewritten to OK so that the final
                    // generic branch, which FTSIGNAL2 reaches, does not throw.
                    if (DeviceKt.getDevice() instanceof Device.OtherAndroid.RockChip.EF60 &&
                            command.equals("FTSIGNAL2") &&
                            readData[0] == 3) {
                        // DrawerManager is obtained from NativeAsyncTask's entry point, not the
                        // one declared in this class, using the application-wide context.
                        DrawerManager drawerManager = EntryPointAccessors.fromApplication(AldaTraApplication.getContext(), NativeAsyncTask.EntryPointInterface.class).drawerManager();
                        drawerManager.openDrawerBroadcastForEF60();
                        readData[0] = NativeConstants.OK;
                    }
                    if (command.equals("FTCLOSE")) {
                        log.send(new Event.Info.Verbose("checkBlocking for FT_CLOSE: " + readData[0]));
                        if (readData[0] == NativeConstants.BLOCKING_SITUATION || readData[0] == NativeConstants.BLOCKING_SITUATION_BY_OTHER) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.BLOCKING_SITUATION);
                        }
                    }
                    // Status -64 is thrown as-is for FTCLOSE and for any command starting with
                    // FPAY; for FPAY this is the only check before the generic branch.
                    if (command.equals("FTCLOSE") || command.startsWith("FPAY")) {
                        if (readData[0] == -64) {
                            NativeUtils.throwExceptionByStatusCode(-64);
                        }
                    }
                    // status 16: repeat the command until the payment is resolved
                    if (command.equals("FTCLOSE") && readData[0] == NativeConstants.PAYMENT_PROGRESS) {

                        // The first progress reply is posted before polling starts.
                        String readDataString = new String(readData);
                        cardPaymentProgressManager.postProgressInfo(readDataString);

                        do {
                            // Each round resends the same FTCLOSE frame and waits up to
                            // LONG_COMMAND_TIMEOUT, so a single slow round fails the whole batch
                            // with RESPONSE_TIMEOUT.
                            readData = writeAndRead(usbSerialDevice, getCommandTimeout(command), nativeByteArrayCommand);


                            String readDataString2 = new String(readData);
                            cardPaymentProgressManager.postProgressInfo(readDataString2);

                            // A decline during polling triggers an FTCARDINFO query without uid so
                            // the progress manager can show card details. This happens only when
                            // the manager reports support, and a parse failure is only logged.
                            if (readData[0] == NativeConstants.PAYMENT_NOT_ACCEPTED && cardPaymentProgressManager.isSupported()) {
                                byte[] nativeCardInfoCommand = NativeUtils.createCommand("FTCARDINFO".getBytes(CHARSET_NAME));
                                byte[] response = writeAndRead(usbSerialDevice, getCommandTimeout("FTCARDINFO"), nativeCardInfoCommand);
                                try {
                                    FtCardInfoResponse ftCardInfoResponse = FtCardInfoResponse.fromStringResponse(new String(response));
                                    cardPaymentProgressManager.postProgressInfo(ftCardInfoResponse);
                                } catch (Exception e) {
                                    log.send(new Event.Error.Verbose(e, "Failed get FtCardInfoResponse"));
                                }
                            }
                            log.send(new Event.Info.Verbose("Payment status: " + readData[0]));
                            // Acceptance ends polling at once; no tip is read on this path, unlike
                            // the direct FTCLOSE acceptance branch below.
                            if (readData[0] == NativeConstants.PAYMENT_ACCEPTED) { // 17 - ok ( good payment )
                                fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_ACCEPTED);
                                break;
                            }
                            // If throwExceptionByStatusCode throws, doInBackground keeps this
                            // Result alongside the exception, and onPostExecute logs the Result in
                            // preference.
                            if (readData[0] == NativeConstants.PAPER_OUT) { // 1 - print state
                                fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.PAYMENT_PAPER_OUT);
                                NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                                break;
                            }
                        } while (readData[0] == NativeConstants.PAYMENT_PROGRESS);
                        // Any status other than acceptance that ends the loop counts as not
                        // accepted; for example, a reply of 18 after two replies of 16 gives
                        // PAYMENT_IS_NOT_ACCEPTED.
                        if (readData[0] != NativeConstants.PAYMENT_ACCEPTED) {
                            fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_NOT_ACCEPTED);
                        }
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.PAYMENT_ACCEPTED) { // 17 - ok ( good payment )
                        // The tip is read only when a uid is found in commandsData. As inside the
                        // loop, an FTCARDINFO parse failure here is logged and the tip stays zero.
                        // "Cp1250" is Java's alias for windows-1250.
                        String uid = NativeAsyncTaskHelper.getUidFromStringArrayCommands(commandsData);
                        // The tip stays zero when no uid is present, when the reply is not a
                        // Purchase, or when the reply carries no tip amount.
                        BigDecimal tipAmount = BigDecimal.ZERO;
                        if (uid != null) {
                            byte[] nativeCardInfoCommand = NativeUtils.createCommand(("FTCARDINFO" + uid).getBytes(CHARSET_NAME));
                            byte[] response = writeAndRead(usbSerialDevice, getCommandTimeout("FTCARDINFO"), nativeCardInfoCommand);
                            FtCardInfoResponse ftCardInfoResponse = null;
                            try {
                                ftCardInfoResponse = FtCardInfoResponse.fromStringResponse(new String(response, "Cp1250"));
                            } catch (Exception e) {
                                log.send(new Event.Error.Verbose(e, "Failed get FtCardInfoResponse"));
                            }
                            if (ftCardInfoResponse instanceof FtCardInfoResponse.Purchase) {
                                Double responseTipAmount = ((FtCardInfoResponse.Purchase) ftCardInfoResponse).getTipAmount();
                                if (responseTipAmount != null) {
                                    // BigDecimal.valueOf uses the double's shortest decimal text,
                                    // so a tip of 1.1 becomes 1.1 rather than the long binary
                                    // expansion new BigDecimal(1.1) would give.
                                    tipAmount = BigDecimal.valueOf(responseTipAmount);
                                }
                            }
                        }
                        fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_ACCEPTED, tipAmount);
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.PAYMENT_NOT_ACCEPTED) { // 18 - declined
                        fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.PAYMENT_IS_NOT_ACCEPTED);
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.PAPER_OUT) { // 1 - print state
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.INVALID_OR_MISSING_DOCUMENT_AMOUNT) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.INVALID_OR_MISSING_DOCUMENT_AMOUNT);
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.COMMAND_NOT_PERMITTED) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.COMMAND_NOT_PERMITTED);
                    } else if (command.equals("FTCLOSE") && readData[0] == NativeConstants.COMMUNICATION_ERROR) {
                        NativeUtils.throwExceptionByStatusCode(NativeConstants.COMMUNICATION_ERROR);
                    } else if (command.equals("FRSTAT")) {
                        if (readData[2] == 49/* ascii '1' */) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.REQUIRED_Z_REPORT);
                        } else if (readData[6] == 49/* ascii '1' */) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.PAPER_OUT);
                        }
                    } else if (command.equals("FTWEIGH")) {
                        fiscalDeviceResponse.Result = new UsbNativeCommandPaymentResult(PaymentStatus.STATUS_UNKNOWN, new String(readData, CHARSET_NAME));
                    } else {
                        // Every remaining command, including FTOPEN, FPAY, FTSIGNAL2 and unmatched
                        // FTCLOSE statuses, must answer OK; any other first byte is thrown by its
                        // own code.
                        if (readData[0] == NativeConstants.ERROR_E_KASA_UNEXPECTED_RESULT) {
                            NativeUtils.throwExceptionByStatusCode(NativeConstants.ERROR_E_KASA_UNEXPECTED_RESULT);
                        }

                        if (readData[0] != NativeConstants.OK) {
                            log.send(new Event.Info.Verbose("throwExceptionByStatusCode: " + Arrays.toString(readData)));
                            NativeUtils.throwExceptionByStatusCode(readData[0]);
                        }
                        String readDataString = new String(readData, CHARSET_NAME);
                        log.send(new Event.Info.Verbose("Response: " + readDataString));
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. The listener receives the same object whether it holds a Result, an
     * Exception, both or neither; neither happens when every command answered OK without setting a
     * Result.
     */
    @Override
    protected void onPostExecute(BNPOperationResult<UsbNativeCommandPaymentResult> fiscalDeviceResponse) {
        super.onPostExecute(fiscalDeviceResponse);

        // if exist then write result else write exception if is not null
        if (fiscalDeviceResponse.Result != null) {
            log.send(new Event.Info.Verbose("onPostExecute: " + fiscalDeviceResponse.Result.toString()));
        } else if (fiscalDeviceResponse.Exception != null) {
            log.send(new Event.Error.Verbose(fiscalDeviceResponse.Exception, "onPostExecute: " + fiscalDeviceResponse.Exception.getMessage()));
        }

        if (listener != null) {
            listener.onFinish(fiscalDeviceResponse);
        }
    }

    /**
     * @param serialDevice               USB device used for communication with the fiscal machine
     * @param commandTimeoutMilliseconds max time to get full response for command
     * @param nativeByteArrayCommand     Command to be sent to fiscal machine
     */
    private byte[] writeAndRead(final UsbSerialDevice serialDevice,
                          final int commandTimeoutMilliseconds,
                          final byte[] nativeByteArrayCommand) throws Exception {
        // write
        serialDevice.syncWrite(nativeByteArrayCommand, 0);

        // read
        byte[] readDataBuffer = readData(serialDevice, commandTimeoutMilliseconds);

        // A null buffer means the deadline passed before a full frame arrived, which is reported
        // as RESPONSE_TIMEOUT.
        if (readDataBuffer == null) {
            NativeUtils.throwExceptionByStatusCode(NativeConstants.RESPONSE_TIMEOUT);
        }

        return readDataBuffer;
    }

    /**
     * Matching ignores case and surrounding spaces, so " ftclose" also gets 120 seconds; every
     * other command, FTCARDINFO included, gets 15 seconds.
     */
    private int getCommandTimeout(String command) {
        String upperCaseTrimmedCommand = command.trim().toUpperCase();
        if (upperCaseTrimmedCommand.startsWith("FTCLOSE") || upperCaseTrimmedCommand.startsWith("FTCARDSTART")) {
            return LONG_COMMAND_TIMEOUT; // 120 seconds
        }

        return SHORT_COMMAND_TIMEOUT; // 15 seconds
    }

    /**
     * Reads one reply frame made of two length bytes, the body and one trailing byte. Chunks are
     * appended until at least 4 bytes are held, then until length plus 3 bytes are held. The
     * TimeHelper deadline is checked before each read, and null is returned once it says to quit.
     */
    private byte[] readData(UsbSerialDevice usbSerialDevice, int totalResponseTimeoutMilliseconds) {
        TimeHelper timeProvider = new TimeHelper(totalResponseTimeoutMilliseconds);

        List<Byte> foundBytes = new ArrayList<>();
        while (foundBytes.size() < 4) {
            if (timeProvider.shouldQuitReading()) {
                return null;
            }

            byte[] requiredData = new byte[1024];
            // Each read waits at most INNER_READ_TIMEOUT; a zero or negative count adds nothing,
            // and the loop tries again.
            int readBytesCount = usbSerialDevice.syncRead(requiredData, INNER_READ_TIMEOUT);
            for (int i = 0; i < readBytesCount; i++) {
                foundBytes.add(requiredData[i]);
            }
        }

        // the first two bytes hold the body length (big-endian, unsigned)
        int bodyLength = (foundBytes.get(0) & 0xFF) * 256 + (foundBytes.get(1) & 0xFF);
        // Example: header bytes 0x00 0x05 give bodyLength 5, so reading stops once 8 bytes are
        // held; extra bytes that arrived in the same chunk are kept as well.
        while (foundBytes.size() < bodyLength + 3) {
            if (timeProvider.shouldQuitReading()) {
                return null;
            }

            byte[] requiredData = new byte[1024];
            int readBytesCount = usbSerialDevice.syncRead(requiredData, INNER_READ_TIMEOUT);
            for (int i = 0; i < readBytesCount; i++) {
                foundBytes.add(requiredData[i]);
            }
        }

        int length = foundBytes.size();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = foundBytes.get(i);
        }

        // Drops the two length bytes and the final byte. With exactly 8 bytes held, the 5 body
        // bytes are copied from index 2. At least 4 bytes are held here, so the result has at
        // least one byte.
        byte[] dataBuffer = new byte[length - 3];
        System.arraycopy(bytes, 2, dataBuffer, 0, dataBuffer.length);

        return dataBuffer;
    }

    /**
     * Picks the requested device type, or either ANDROID_POS or PIN_PAD when none was requested,
     * and opens it with default settings if it is closed.
     */
    private UsbSerialDevice getCompatibleUsbSerialDevice() {
        UsbSerialDevice requiredUsbSerialDevice;
        if (requiredUsbDeviceType != null) {
            requiredUsbSerialDevice = usbRs232DeviceManager.getDeviceByType(requiredUsbDeviceType);
        } else {
            log.send(new Event.Info.Verbose("getCompatibleUsbSerialDevice requiredUsbDeviceType UNSPECIFIED"));
            requiredUsbSerialDevice = usbRs232DeviceManager.getDeviceByType(UsbRs232DeviceType.ANDROID_POS, UsbRs232DeviceType.PIN_PAD);
        }

        if (requiredUsbSerialDevice != null) {
            // OPEN IF IS NOT OPENED
            if (!requiredUsbSerialDevice.isOpen()) {
                // open with defaults
                UsbSerialExtensionsKt.syncOpenUsbSerialWithDefaultValues(requiredUsbSerialDevice);
            }
            return requiredUsbSerialDevice;
        }

        // try to re-detect an unrecognized device and wait for the result
        UsbRs232DeviceReDetectionCallbackWrapper reDetectionCallbackWrapper = new UsbRs232DeviceReDetectionCallbackWrapper();
        // When nothing matches, the manager is asked to re-detect an unrecognized device as the
        // requested type, ANDROID_POS by default. This background thread then polls every
        // INNER_RETRY_DELAY, and the wait lasts until one of the callbacks runs.
        usbRs232DeviceManager.tryToReDetectUnrecognizedDevice(reDetectionCallbackWrapper, requiredUsbDeviceType == null ? UsbRs232DeviceType.ANDROID_POS : requiredUsbDeviceType);

        while (!reDetectionCallbackWrapper.isFinished) {
            try {
                Thread.sleep(INNER_RETRY_DELAY);
            } catch (Exception ignored) {
            }
        }

        if (reDetectionCallbackWrapper.result == null) {
            return null;
        }
        // Only a PIN_PAD or ANDROID_POS result is accepted, even when another type was requested;
        // any other type yields null, and doInBackground then reports the device as not connected.
        if (reDetectionCallbackWrapper.result.first != UsbRs232DeviceType.PIN_PAD && reDetectionCallbackWrapper.result.first != UsbRs232DeviceType.ANDROID_POS) {
            return null;
        }

        UsbSerialDevice usbRs232Device = reDetectionCallbackWrapper.result.second;
        if (!usbRs232Device.isOpen()) {
            // open with defaults
            UsbSerialExtensionsKt.syncOpenUsbSerialWithDefaultValues(usbRs232Device);
        }
        return usbRs232Device;
    }

    /**
     * Bridges the asynchronous redetection callback to the polling loop. volatile makes the
     * callback thread's writes visible to the waiting thread, and result is written before
     * isFinished, so result is already set once the loop sees isFinished.
     */
    private class UsbRs232DeviceReDetectionCallbackWrapper implements UsbRs232DeviceManager.ReDetectionCallback {
        volatile boolean isFinished = false;
        volatile Pair<UsbRs232DeviceType, UsbSerialDevice> result = null;

        @Override
        public void onSuccess(Pair<UsbRs232DeviceType, UsbSerialDevice> result) {
            this.result = result;
            this.isFinished = true;
        }

        @Override
        public void onFailure() {
            result = null;
            this.isFinished = true;
        }
    }

    /**
     * Each task is wrapped so that scheduleNext runs in its finally block. The next queued task
     * therefore starts on AsyncTask's thread pool only after the previous one ends, even if that
     * task threw.
     */
    private static class NativeUsbSerialExecutor implements Executor {
        final Queue<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        public synchronized void execute(final Runnable r) {
            tasks.add(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // A new submission starts at once only when nothing is running; otherwise it waits in
            // the queue.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    /**
     * Dependency injection interface used for getting references of Managers from AsyncTask
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface EntryPointInterface {
        CardPaymentProgressManager cardPaymentProgressManager();

        /**
         * The drawer path in processData obtains DrawerManager through NativeAsyncTask's entry
         * point rather than this one.
         */
        DrawerManager drawerManager();
    }
}
