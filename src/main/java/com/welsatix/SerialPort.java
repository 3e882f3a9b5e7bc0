/*
 * Drives one serial device through the SDK service: open it, configure it with init, read and
 * write, then close it. Each instance fetches its own port proxy, from a default device name or a
 * given one, so the SDK service must be connected first. Blocking calls check the service's
 * integer return code and throw a DeviceException with a localized message when it signals
 * failure. A second read overload polls the port on an RxJava timer and reports the outcome as a
 * Single. It keeps the subscription so that getReadDisposable can cancel it.
 */
package com.welsatix;

import android.content.Context;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.serialport.USerialPort;
import com.util.data.BytesUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SerialPort {
    /**
     * Data-bit and parity values passed straight to init; the parity constants are the character
     * codes of N, O and E.
     */
    public static final int DBS_7 = 7;
    public static final int DBS_8 = 8;
    public static final int PAR_NOPAR = 'N';
    public static final int PAR_ODD = 'O';
    public static final int PAR_EVEN = 'E';
    /**
     * These are baud rate codes, not rates, and they are not in ascending order: BPS_28800 is 6
     * but BPS_19200 is 7. Pass the constant, not the number of bits per second.
     */
    public static final int BPS_1200 = 1;
    public static final int BPS_2400 = 2;
    public static final int BPS_4800 = 3;
    public static final int BPS_9600 = 4;
    public static final int BPS_14400 = 5;
    public static final int BPS_28800 = 6;
    public static final int BPS_19200 = 7;
    public static final int BPS_57600 = 8;
    public static final int BPS_115200 = 9;
    public static final int BPS_38400 = 10;

    private Context context;
    private static SerialPort instance;
    private USerialPort serialPort;
    /**
     * Subscription of the most recent polling read. It is replaced on every subscribe, so only the
     * latest poll can be cancelled through getReadDisposable.
     */
    Disposable disposable;


    public SerialPort() {
        this.context = NymphSdkService.getInstance().getContext();
        // The no-argument constructor uses the device name USBD.
        serialPort = NymphSdkService.getInstance().getDevices()
                .getSerialPort("USBD");
    }

    public SerialPort(String device) {
        this.context = NymphSdkService.getInstance().getContext();
        serialPort = NymphSdkService.getInstance().getDevices()
                .getSerialPort(device);
    }

    public Disposable getReadDisposable() {
        return disposable;
    }

    /**
     * open serial port.
     *
     * @throws DeviceException
     */
    public void open() throws DeviceException {
        int ret;
        try {
            ret = serialPort.open();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // Any non-zero code is a failure and is carried in the exception.
        if (ret != 0) {
            throw new DeviceException(context.getString(R.string.nymph_serial_port_open_error), ret);
        }
    }

    /**
     * close serial port.
     *
     * @throws DeviceException
     */
    public void close() throws DeviceException {
        int ret;
        try {
            ret = serialPort.close();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }


        if (ret != 0) {
            throw new DeviceException(context.getString(R.string.nymph_serial_port_close_error), ret);
        }
    }

    /**
     * 串口配置
     *
     * @param baudRate：波特率 <br/>
     *                    1-1200 2-2400 3-4800 <br/>
     *                    4-9600 5-14400 6-28800  <br/>
     *                    7-19200 8-57600 9-115200 <br/>
     *                    10-38400
     * @param dataBits：数据位  <br/>
     *                    7 为7位数据位  <br/>
     *                    8 为8位 <br/>
     * @param Parity：校验位  <br/>
     *                    N : 无校验<br/>
     *                    O : 奇校验<br/>
     *                    E : 偶校验<br/>
     * @throws DeviceException
     */
    public void init(int baudRate, int dataBits, int Parity) throws DeviceException {

        int ret;
        try {
            ret = serialPort.init(baudRate, dataBits, Parity);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        if (ret != 0) {
            throw new DeviceException(context.getString(R.string.nymph_serial_port_init_error), ret);
        }
    }

    /**
     * read data from serial port.
     *
     * @param length  the  length of the buffer
     * @param timeout read timeout
     * @return Read data, or null if nothing was read
     * @throws DeviceException
     */
    public byte[] read(int length, int timeout) throws DeviceException {
        // length caps how many bytes one call can return.
        byte[] buf = new byte[length];
        int ret;
        try {
            ret = serialPort.read(buf, timeout);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // A negative count is an error. Zero means nothing arrived within the timeout and yields
        // null rather than an empty array.
        if (ret < 0) {
            throw new DeviceException(context.getString(R.string.nymph_serial_port_read_error));
        }

        if (ret <= 0) {
            return null;
        }
        // Copies only the bytes read: with length 64 and ret 10, the result holds 10 bytes.
        return BytesUtil.subBytes(buf, 0, ret);

    }

    /**
     * send data by serial port, it will return within timeout.
     *
     * @param data    data to send
     * @param timeout timeout in ms
     * @return the value returned by the serial port write
     * @throws DeviceException
     */
    public int write(byte[] data, int timeout) throws DeviceException {
        int ret;
        try {
            ret = serialPort.write(data, timeout);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // Only -1 is treated as an error; other values, including other negatives, are returned to
        // the caller.
        if (ret == -1) {
            throw new DeviceException(context.getString(R.string.nymph_serial_port_write_error), ret);
        }
        return ret;
    }

    /**
     * Polls the serial port every intervalTime ms, at most count times, and emits the first
     * read result.
     */
    public Single<SerialPortEvent> read(int length, int intervalTime, int count) {
        return Single.create((emitter) -> {

            final byte[] buf = new byte[length];

            // interval waits intervalTime ms before its first tick and runs on RxJava's
            // computation scheduler by default, so the reads happen off the caller's thread.
            disposable = Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
                    .take(count)
                    .map((i) -> {
                        // Each tick reads into the same buffer with intervalTime as its timeout; a
                        // RemoteException here reaches emitter::onError.
                        return serialPort.read(buf, intervalTime);
                    }).subscribe(len -> {

                        // Zero also counts as success, so the first tick settles the Single either
                        // way and the polling is then disposed. With a count of 0, no tick fires
                        // and the Single never settles.
                        if (len >= 0) {
                            // The whole buffer of length bytes is passed on; only its first len
                            // bytes hold data.
                            emitter.onSuccess(new SerialPortEvent(len, buf));
                            disposable.dispose();
                            return;
                        }

                        emitter.onError(new Throwable("Read error from the serial port"));
                        disposable.dispose();
                    }, emitter::onError);
            // Disposing the Single also stops the polling.
            emitter.setDisposable(disposable);
        });
    }

    public void clearInputBuffer() throws RemoteException {
        // Unlike the other calls, this lets RemoteException through unwrapped.
        serialPort.clearInputBuffer();
    }

    /**
     * get serial port buffer's status(whether empty or not)
     *
     * @param dataReady true验证OutputBuffer false验证InputBuffer
     * @return true/false
     */
    public boolean isBufferEmpty(boolean dataReady) throws DeviceException {

        boolean ret;
        try {
            ret = serialPort.isBufferEmpty(dataReady);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        return ret;
    }

    /**
     * Inner non-static class, so each event keeps a reference to the SerialPort that made it.
     */
    public class SerialPortEvent {
        private int dataLength;
        private byte[] buffer;

        public SerialPortEvent(int dataLength, byte[] buffer) {
            this.dataLength = dataLength;
            this.buffer = buffer;
        }

        public int getDataLength() {
            return dataLength;
        }

        public void setDataLength(int dataLength) {
            this.dataLength = dataLength;
        }

        public byte[] getBuffer() {
            return buffer;
        }

        public void setBuffer(byte[] buffer) {
            this.buffer = buffer;
        }


    }
}
