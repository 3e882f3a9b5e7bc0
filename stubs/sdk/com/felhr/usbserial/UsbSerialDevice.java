// Stand-in for felHR85 UsbSerial (com.felhr.usbserial.UsbSerialDevice), a USB serial library that no
// registry serves: a serial port over Android's USB host API (UsbDeviceConnection bulk transfers).
// createUsbSerialDevice gives the CDC-ACM driver (CDCSerialDevice), which also drives a device that only
// offers a bulk IN/OUT pair; it gives null for a device with no bulk endpoints.
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

public abstract class UsbSerialDevice implements UsbSerialInterface {

    protected final UsbDevice device;
    protected final UsbDeviceConnection connection;
    protected volatile boolean isOpen;

    private volatile Thread readThread;

    protected UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null || CDCSerialDevice.findBulkInterface(device) < 0) {
            return null;
        }
        return new CDCSerialDevice(device, connection);
    }

    public int getVid() {
        return device.getVendorId();
    }

    public int getPid() {
        return device.getProductId();
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    public boolean isOpen() {
        return isOpen;
    }

    protected abstract UsbEndpoint inEndpoint();

    protected abstract UsbEndpoint outEndpoint();

    @Override
    public int syncWrite(byte[] buffer, int timeout) {
        if (!isOpen || buffer == null) {
            return -1;
        }
        return connection.bulkTransfer(outEndpoint(), buffer, buffer.length, timeout);
    }

    @Override
    public int syncRead(byte[] buffer, int timeout) {
        if (!isOpen || buffer == null) {
            return -1;
        }
        return connection.bulkTransfer(inEndpoint(), buffer, buffer.length, timeout);
    }

    @Override
    public boolean open() {
        return syncOpen();
    }

    @Override
    public void write(byte[] buffer) {
        syncWrite(buffer, 0);
    }

    /** Starts a reader thread that hands every received chunk to the callback until close. */
    @Override
    public int read(UsbReadCallback callback) {
        if (!isOpen) {
            return -1;
        }
        Thread thread = new Thread(() -> {
            UsbEndpoint in = inEndpoint();
            byte[] buffer = new byte[Math.max(64, in.getMaxPacketSize())];
            while (isOpen && readThread == Thread.currentThread()) {
                int length = connection.bulkTransfer(in, buffer, buffer.length, 200);
                if (length > 0) {
                    callback.onReceivedData(Arrays.copyOf(buffer, length));
                }
            }
        }, "UsbSerialRead");
        readThread = thread;
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    @Override
    public void close() {
        syncClose();
    }

    /** Index of the interface with a bulk IN and a bulk OUT endpoint (a CDC data interface), or -1. */
    static int findBulkInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (endpoint(usbInterface, UsbConstants.USB_DIR_IN) != null && endpoint(usbInterface, UsbConstants.USB_DIR_OUT) != null) {
                return i;
            }
        }
        return -1;
    }

    static UsbEndpoint endpoint(UsbInterface usbInterface, int direction) {
        for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(e);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }

    protected void stopReading() {
        readThread = null;
    }
}
