/*
 * Bound Android service that finds an attached USB device with vendor id 0x11CA, asks the user for
 * permission, opens the device as a 9600-baud, 8-data-bit, 1-stop-bit serial port without parity,
 * and then exposes commands over that port. Control passes from onCreate through
 * findSerialPortDevice and requestUserPermission to the permission broadcast in usbReceiver, which
 * opens the device and starts ConnectionThread. Progress and failures are reported as broadcast
 * intents. Once the port is open, asynchronous reads go to the Handler given to setHandler, while
 * checkSkStatus, the native-command task and the card-payment task do blocking writes and reads on
 * the same serialPort. Clients reach the instance through UsbBinder.
 */
package com.zallador.a3pos.communication.epson.usb;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.exceptions.UninitializedPaymentException;
import com.zallador.a3pos.communication.epson.interfaces.PaymentListener;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeConstants;
import com.zallador.a3pos.communication.nativeprotocol.NativeUtils;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.felhr.usbserial.CDCSerialDevice;
import com.felhr.usbserial.UsbSerialDevice;
import com.felhr.usbserial.UsbSerialInterface;
import com.peldeto.a3softlogger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"SameParameterValue", "JavaDoc"})
public class UsbService extends Service {
    // Every string sent to the device is encoded with this charset, matching StatusServiceClient.
    public static final String CHARSET_NAME = "windows-1250";
    public static final String ACTION_USB_PERMISSION_GRANTED = "com.zallador.a3pos.USB_PERMISSION_GRANTED";
    public static final String ACTION_USB_PERMISSION_NOT_GRANTED = "com.zallador.a3pos.USB_PERMISSION_NOT_GRANTED";
    public static final String ACTION_NO_USB = "com.zallador.a3pos.NO_USB";
    private static final String TAG = UsbService.class.getSimpleName();
    private static final String NOT_ACCEPTED = "0";
    private static final String ACCEPTED = "1";
    private static final String NOT_FOUND = "not found";
    public static final String ACTION_USB_READY = "com.zallador.a3pos.USB_READY";
    public static final String ACTION_CDC_DRIVER_NOT_WORKING = "com.zallador.a3pos.ACTION_CDC_DRIVER_NOT_WORKING";
    public static final String ACTION_USB_DEVICE_NOT_WORKING = "com.zallador.a3pos.ACTION_USB_DEVICE_NOT_WORKING";
    public static final String ACTION_USB_NOT_SUPPORTED = "com.zallador.a3pos.USB_NOT_SUPPORTED";
    public static final String ACTION_USB_DISCONNECTED = "com.zallador.a3pos.USB_DISCONNECTED";
    public static final String ACTION_USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    // Message "what" codes for the handler: received data is tagged with responseType, and the CTS
    // and DSR callbacks use their own codes with no payload.
    public static final int MESSAGE_FROM_SERIAL_PORT = 0;
    public static final int CTS_CHANGE = 1;
    public static final int DSR_CHANGE = 2;
    public static final int MESSAGE_FROM_CREDIT_CARD_PAYMENT = 3;
    public static final int MESSAGE_FROM_PAYMENT_STATUS = 4;
    public static final int PAPER_STATUS = 5;
    public static final int CLOSURE_STATUS = 6;
    // Return codes of checkSkStatus: zero means no problem was found, and each negative value
    // names one failure.
    public static final int STATUS_OK = 0;
    public static final int OUT_OF_PAPER = -1;
    public static final int REQUIRED_CLOSURE = -2;
    public static final int FM_CANNOT_BE_READ = -3;
    public static final int SERVICE_INTERVAL = -4;
    public static final int INVALID_FM_STATUS = -5;
    public static final int INVALID_STATUS = -6;
    // Static flag set in onCreate and cleared in onDestroy, so other code can tell whether an
    // instance exists without binding to it.
    public static boolean SERVICE_CONNECTED = false;
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int BAUD_RATE = 9600; // BaudRate. Change this value if you need
    // Paper query; checkSkStatus expects a one-byte reply of 6 and otherwise reports OUT_OF_PAPER.
    private static final byte[] PAPER_STATUS_SEQUENCE = new byte[]{
            (char) 28, 'U', 'P'};
    private static final byte[] CLOSURE_STATUS_SEQUENCE = new byte[]{
            (char) 28, 'U', 'Z'};
    private IBinder binder = new UsbBinder();
    private Context context;
    private Handler mHandler;
    // True only between a successful syncOpen in ConnectionThread and a detach or onDestroy; it
    // guards the syncClose calls and suppresses new device searches on attach.
    private boolean serialPortConnected;
    private UsbManager usbManager;
    private UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbSerialDevice serialPort;
    // Tag given to the next chunk of received data; the read callback resets it after every
    // delivery, so a non-default value applies to one chunk only.
    private int responseType = MESSAGE_FROM_SERIAL_PORT; // Default

    /*
     * Different notifications from OS will be received here (USB attached,
     * detached, permission responses...)
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context receiverContext, Intent receivedIntent) {
            // The permission reply carries EXTRA_PERMISSION_GRANTED; on a grant, the device stored
            // by findSerialPortDevice is opened and the serial setup runs on ConnectionThread
            // rather than in this callback.
            if (receivedIntent.getAction().equals(ACTION_USB_PERMISSION)) {
                boolean granted = receivedIntent.getExtras().getBoolean(
                        UsbManager.EXTRA_PERMISSION_GRANTED);
                if (granted) { // User accepted our USB connection. Try to open
                    // the device as a serial port
                    Intent intent = new Intent(ACTION_USB_PERMISSION_GRANTED);
                    receiverContext.sendBroadcast(intent);
                    connection = usbManager.openDevice(device);
                    new ConnectionThread().start();
                } else { // User not accepted our USB connection. Send an Intent
                    Intent intent = new Intent(
                            ACTION_USB_PERMISSION_NOT_GRANTED);
                    receiverContext.sendBroadcast(intent);
                }
            } else if (receivedIntent.getAction().equals(ACTION_USB_ATTACHED)) {
                // A new search happens only while no port is open, so plugging in a second device
                // does not replace a working connection.
                if (!serialPortConnected) {
                    findSerialPortDevice(); // A USB device has been attached. Try to open it as a Serial port
                }
            } else if (receivedIntent.getAction().equals(ACTION_USB_DETACHED)) {
                // Usb device was disconnected. Send an intent
                Intent intent = new Intent(ACTION_USB_DISCONNECTED);
                receiverContext.sendBroadcast(intent);
                // syncClose is called only for a port that was opened, but the flag is cleared in
                // every case.
                if (serialPortConnected) {
                    serialPort.syncClose();
                }
                serialPortConnected = false;
            }
        }

    };
    // Data received from the serial port is passed to the handler here
    private UsbSerialInterface.UsbReadCallback mCallback = new UsbSerialInterface.UsbReadCallback() {

        @Override
        public void onReceivedData(byte[] bytes) {
            // Each chunk reaches the handler tagged with responseType; when no handler has been
            // set, the chunk is dropped.
            if (mHandler != null)
                mHandler.obtainMessage(responseType, bytes).sendToTarget();
            responseType = MESSAGE_FROM_SERIAL_PORT;
        }
    };
    private UsbSerialInterface.UsbCTSCallback ctsCallback = new UsbSerialInterface.UsbCTSCallback() {
        @Override
        public void onCTSChanged(boolean b) {
            // CTS and DSR changes are reported only as a message code; the new line state b is not
            // forwarded.
            if (mHandler != null)
                mHandler.obtainMessage(CTS_CHANGE).sendToTarget();
        }
    };
    private UsbSerialInterface.UsbDSRCallback dsrCallback = new UsbSerialInterface.UsbDSRCallback() {
        @Override
        public void onDSRChanged(boolean b) {
            if (mHandler != null)
                mHandler.obtainMessage(DSR_CHANGE).sendToTarget();
        }
    };

    @Override
    public void onCreate() {
        context = this;
        serialPortConnected = false;
        UsbService.SERVICE_CONNECTED = true;
        // The receiver must be registered before the search, because the answer to the permission
        // request arrives as a broadcast; usbManager is also assigned before findSerialPortDevice,
        // which uses it.
        setFilter();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        findSerialPortDevice();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UsbService.SERVICE_CONNECTED = false;
        // Undoes the registration made by setFilter in onCreate.
        unregisterReceiver(usbReceiver);
        if (serialPortConnected) {
            serialPort.syncClose();
        }
        serialPortConnected = false;
    }

    // Does nothing while no serial device has been created; when one exists, the write blocks,
    // with 0 passed as the timeout.
    public void write(byte[] data) {
        if (serialPort != null)
            serialPort.syncWrite(data, 0);
    }

    // The task calls listener.onStart before its work and listener.onPaymentFinish afterwards,
    // both on the UI thread.
    public void sendPayment(String paymentEscSequence, String ticket, String uti, PaymentListener listener) {
        new PaymentCardAsyncTask(ticket, paymentEscSequence, uti, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @StatusTypes
    public int checkSkStatus(boolean paper, boolean closure) {
        byte[] messageStatus = new byte[1];
        if (paper) {
            serialPort.syncWrite(PAPER_STATUS_SEQUENCE, 0);
            serialPort.syncRead(messageStatus, 0);
            if (messageStatus[0] != 0x06) return OUT_OF_PAPER;
        }
        if (closure) {
            serialPort.syncWrite(CLOSURE_STATUS_SEQUENCE, 0);
            byte[] messageFMProblem = new byte[1];
            serialPort.syncRead(messageFMProblem, 0);
            // Only the first reply byte is examined; any value not listed below falls through to
            // INVALID_STATUS.
            switch (messageFMProblem[0]) {
                case 6: // Everything is OK
                    return STATUS_OK;
                case 21: // Required closure
                    return REQUIRED_CLOSURE;
                case 1: // FM cannot be read
                    return FM_CANNOT_BE_READ;
                case 2: // Requires service
                    return SERVICE_INTERVAL;
                case 3: // Invalid FM status
                    return INVALID_FM_STATUS;
            }
            return INVALID_STATUS;
        }
        return STATUS_OK;
    }

    // The commands are processed in array order on the thread pool executor, and listener gets
    // onStart and onFinish on the UI thread.
    public void sendNativeCommands(String[] commands, BNPIServiceEvents listener) {
        new NativeAsyncTask(commands, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Sends each command and checks its reply. "FTCLOSE" gets a polling loop for payment progress,
    // and all other commands must be acknowledged with 6. Result is set only by the FTCLOSE path,
    // and the first exception stops the remaining commands.
    private class NativeAsyncTask extends AsyncTask<Void, Void, BNPOperationResult<PaymentStatus>> {

        private BNPIServiceEvents listener;
        private String[] data;

        public NativeAsyncTask(String[] data, BNPIServiceEvents listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onStart();
        }

        @Override
        protected BNPOperationResult<PaymentStatus> doInBackground(Void... args) {
            BNPOperationResult<PaymentStatus> result = new BNPOperationResult<>();
            try {
                commands:
                for (String d : data) {
                    // Null entries are skipped; the rest are encoded as windows-1250 and framed by
                    // NativeUtils.createCommand before sending.
                    if (d == null) continue;
                    byte[] b = NativeUtils.createCommand(d.getBytes(CHARSET_NAME));
                    serialPort.syncWrite(b, 0);
                    byte[] recv = readData();
                    // When FTCLOSE answers with PAYMENT_PROGRESS, the same framed bytes are sent
                    // again and the reply is read again, until something other than progress comes
                    // back.
                    if (d.equals("FTCLOSE") && recv[0] == NativeConstants.PAYMENT_PROGRESS) {
                        do {
                            write(b);
                            recv = readData();
                            Logger.d(TAG, "Payment status: " + recv[0]);
                            if (recv[0] == NativeConstants.PAYMENT_ACCEPTED) {
                                result.Result = PaymentStatus.PAYMENT_IS_ACCEPTED;
                                // The labelled continue leaves the polling loop and goes on to the
                                // next command, keeping PAYMENT_IS_ACCEPTED.
                                continue commands;
                            } else if (recv[0] == NativeConstants.PAYMENT_PROGRESS) continue;
                            else break;
                        } while (true);
                        // Reached through the break for any reply that is neither accepted nor
                        // progress; the outer loop then continues with the next command.
                        result.Result = PaymentStatus.PAYMENT_IS_NOT_ACCEPTED;
                    } else {
                        // A first byte other than 6 is passed to throwExceptionByStatusCode; an
                        // exception from there skips all later commands and is stored in
                        // result.Exception.
                        if (recv[0] != 0x06) { // if not ACK
                            NativeUtils.throwExceptionByStatusCode(recv[0]);
                        }
                        String response = new String(recv);
                        Logger.d(TAG, "Number of rows: " + response.length() + " response: " + response);
                    }
                }
            } catch (Exception ex) {
                result.Exception = ex;
                Logger.e(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BNPOperationResult<PaymentStatus> result) {
            super.onPostExecute(result);
            if (result.Result != null) {
                Logger.e(TAG, result.Result.toString());
            } else if (result.Exception != null) {
                Logger.e(result.Exception);
            }
            listener.onFinish(result);
        }

        /**
         * Strips framing from one read of up to 10000 bytes. With count > 3, count-3 bytes
         * starting at index 2 are returned; for example, count 7 returns bytes 2 to 5, dropping
         * the first two bytes and the last one. A count of 3 or less, including -1, returns one
         * zero byte, which never equals 6.
         */
        private byte[] readData() {
            byte[] recv = new byte[10000];
            int count = serialPort.syncRead(recv, 0);
            Logger.d(TAG, "Number of bytes: " + count);
            Logger.d(TAG, "Length 1: " + recv[0]);
            Logger.d(TAG, "Length 2: " + recv[1]);
            byte[] responseBytes;
            if (count > 3) {
                responseBytes = new byte[count - 3];
                System.arraycopy(recv, 2, responseBytes, 0, responseBytes.length);
            } else {
                responseBytes = new byte[1];
            }
            return responseBytes;
        }
    }

    // Starts a card payment on the serial device, polls until the payment leaves the 'P' state,
    // then reads the outcome from the third reply line. On acceptance it also writes the ticket
    // with the payment added back to the device.
    private class PaymentCardAsyncTask extends AsyncTask<Void, Void, BNPOperationResult<PaymentStatus>> {

        private PaymentListener listener;
        private String ticket;
        private String paymentEscSequence;
        private String uti;

        private PaymentCardAsyncTask(String ticket, String paymentEscSequence, String uti, PaymentListener listener) {
            this.ticket = ticket;
            this.paymentEscSequence = paymentEscSequence;
            this.uti = uti;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onStart();
        }

        @Override
        protected BNPOperationResult<PaymentStatus> doInBackground(Void... voids) {
            BNPOperationResult<PaymentStatus> result = new BNPOperationResult<>();
            try {
                byte[] data = paymentEscSequence.getBytes(CHARSET_NAME);
                byte[] recv = new byte[1];
                serialPort.syncWrite(data, 0);
                // recv is a new zeroed array read with a 1000 ms timeout, so the ACK branch is
                // taken only if a byte 6 was actually read; anything else leads to the NACK
                // exception.
                serialPort.syncRead(recv, 1000);
                Logger.d(TAG, "payment status: " + recv[0]);
                if (recv[0] == 6) {
                    // Same query layout as in StatusServiceClient: char 28, "U2", the uti and CR
                    // LF.
                    byte[] data2 = ((char) 28 + "U2" + uti + "\r\n")
                            .getBytes(CHARSET_NAME);
                    recv = new byte[10000];
                    int count = 0;
                    // Each pass sends the query and waits up to 90000 ms. A reply starting with
                    // 'P' repeats the pass, because continue re-tests the while condition. A count
                    // of -1 ends the task with STATUS_UNKNOWN and no exception.
                    do {
                        serialPort.syncWrite(data2, 0);
                        count = serialPort.syncRead(recv, 90000);
                        if (count == -1) {
                            // error message
                            result.Result = PaymentStatus.STATUS_UNKNOWN;
                            return result;
                        }
                        Logger.d(TAG, "Char: " + recv[0] + " Number: " + count);
                        if (recv[0] == 'P') { // Payment is in progress
                            Logger.d(TAG, "Payment in progress!");
                            continue;
                        }
                    } while (recv[0] == 'P');
                    // A count of 0 means no reply text, and it is treated as an unexpected result.
                    if (count > 0) {
                        byte[] received = new byte[count];
                        System.arraycopy(recv, 0, received, 0, received.length);
                        String response = new String(received, CHARSET_NAME);
                        Logger.d(TAG, response);
                        // The reply is split on LF only, so each line keeps its CR; the third
                        // line (index 2) is compared trimmed, so it matches with CR LF or a bare LF.
                        String[] fixedResults = response.split("\n");
                        // For example, the reply "a\nb\n" splits into two entries, because split
                        // drops trailing empty strings, so it is rejected here.
                        if (fixedResults.length < 3) {
                            // error message
                            throw new InvalidStatusException("Unexpected result!");
                        }
                        switch (fixedResults[2].trim()) {
                            case NOT_ACCEPTED: {
                                Logger.d(TAG, "Payment isn't accepted!");
                                result.Result = PaymentStatus.PAYMENT_IS_NOT_ACCEPTED;
                                break;
                            }
                            // NOT_FOUND takes the accepted path too: the listener gets the reply
                            // lines, and the ticket is rebuilt with them and written to the
                            // device.
                            case ACCEPTED:
                            case NOT_FOUND: {
                                Logger.d(TAG, "Payment is accepted!");
                                result.Result = PaymentStatus.PAYMENT_IS_ACCEPTED;
                                listener.onPaymentCardResult(fixedResults);
                                // The reply lines are passed to
                                // CommonXmlCreator.addPaymentIntoTicket, and the XML it returns is
                                // sent to the device in windows-1250.
                                String output = CommonXmlCreator.addPaymentIntoTicket(ticket, fixedResults);
                                serialPort.syncWrite(output.getBytes(CHARSET_NAME), 0);
                                break;
                            }
                            default: {
                                throw new InvalidStatusException("Unexpected result!");
                            }
                        }
                    } else {
                        // error message
                        throw new InvalidStatusException("Unexpected result!");
                    }
                } else { // not ACK
                    // Any acknowledgement byte other than 6 ends the task with this exception in
                    // result.Exception.
                    throw new UninitializedPaymentException("NACK");
                }
            } catch (Exception ex) {
                result.Exception = ex;
                Logger.e(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BNPOperationResult<PaymentStatus> result) {
            super.onPostExecute(result);
            // Called on success and on failure alike; result.Exception being set is what tells the
            // two apart.
            listener.onPaymentFinish(result);
        }
    }

    /*
     * Sets the handler that receives messages from the serial port
     */
    public void setHandler(Handler mHandler) {
        // The read, CTS and DSR callbacks check the handler for null on every event, so setting it
        // later or clearing it is tolerated.
        this.mHandler = mHandler;
    }

    /*
     * This function goes through every connected USB device and requests
     * permission for the first one with the supported vendor id
     */
    private void findSerialPortDevice() {
        // Stays true until a device with vendor id 0x11CA is found; when it is still true after
        // the loop, no match was found.
        boolean epsonFound = true;
        HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        Logger.w(TAG, "Number of devices: " + usbDevices.size());
        if (!usbDevices.isEmpty()) {
            for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                // The device field is overwritten on each pass, and non-matching entries reset it
                // and connection to null, so both are null when nothing matched.
                device = entry.getValue();
                int deviceVID = device.getVendorId();
                int devicePID = device.getProductId();

                Logger.w(TAG, "Device protocol: " + device.getDeviceProtocol());
                // The first matching entry wins, and HashMap iteration order is not defined, so
                // with several matching devices the one chosen can vary.
                if (deviceVID == 0x11CA) {
                    // There is a device connected to our Android device. Try to have permission
                    requestUserPermission();
                    epsonFound = false;
                } else {
                    connection = null;
                    device = null;
                }
                if (!epsonFound) {
                    break;
                }
            }
            // ACTION_NO_USB is broadcast both when devices exist but none matched and when the
            // device list is empty.
            if (epsonFound) {
                // No supported USB device connected (but usb devices were listed). Send an intent.
                Intent intent = new Intent(ACTION_NO_USB);
                sendBroadcast(intent);
            }
        } else {
            // There are no USB devices connected. Send an intent.
            Intent intent = new Intent(ACTION_NO_USB);
            sendBroadcast(intent);
        }
    }

    /*
     * Request user permission. The response will be received in the
     * BroadcastReceiver
     */
    private void requestUserPermission() {

        // The user's answer comes back as an ACTION_USB_PERMISSION broadcast, which is handled in
        // usbReceiver and works on the device field set just before this call.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                ACTION_USB_PERMISSION), 0);
        usbManager.requestPermission(device, mPendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // it is started or bound again.
        return Service.START_NOT_STICKY;
    }

    public boolean isSerialPortConnected() {
        return serialPortConnected;
    }

    // Registers for the permission reply, device detach and device attach; the detach constant
    // from UsbManager has the same value as ACTION_USB_DETACHED, which onReceive compares against.
    private void setFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_ATTACHED);
        registerReceiver(usbReceiver, filter);
    }

    // Local binder handed out by onBind; getService returns this same service instance to bound
    // clients.
    public class UsbBinder extends Binder {
        public UsbService getService() {
            return UsbService.this;
        }
    }

    // Marker annotation with source retention and no members; on checkSkStatus it documents the
    // return codes but enforces no value range.
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusTypes {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface UsbCommunicationTypes {
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    private class ConnectionThread extends Thread {
        @Override
        public void run() {
            serialPort = UsbSerialDevice.createUsbSerialDevice(device, connection);
            if (serialPort != null) {
                // Line settings and callbacks are applied only after syncOpen succeeds, and
                // ACTION_USB_READY is sent last, so a receiver of that intent finds the port
                // configured and serialPortConnected set.
                if (serialPort.syncOpen()) {
                    serialPortConnected = true;
                    serialPort.setBaudRate(BAUD_RATE);
                    serialPort.setDataBits(UsbSerialInterface.DATA_BITS_8);
                    serialPort.setStopBits(UsbSerialInterface.STOP_BITS_1);
                    serialPort.setParity(UsbSerialInterface.PARITY_NONE);
                    serialPort.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF);
                    serialPort.read(mCallback);
                    serialPort.getCTS(ctsCallback);
                    serialPort.getDSR(dsrCallback);

                    // Everything went as expected. Send an intent
                    Intent intent = new Intent(ACTION_USB_READY);
                    context.sendBroadcast(intent);
                } else {
                    // Serial port could not be opened, maybe an I/O error or it
                    // CDC driver was chosen it does not really fit

                    if (serialPort instanceof CDCSerialDevice) {
                        Intent intent = new Intent(ACTION_CDC_DRIVER_NOT_WORKING);
                        context.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(ACTION_USB_DEVICE_NOT_WORKING);
                        context.sendBroadcast(intent);
                    }
                }
            } else {
                // No driver for given device, even generic CDC driver could not be loaded
                Intent intent = new Intent(ACTION_USB_NOT_SUPPORTED);
                context.sendBroadcast(intent);
            }
        }
    }
}
