// Stand-in for felHR85 UsbSerial (com.felhr.usbserial.CDCSerialDevice), a USB serial library that no
// registry serves: the CDC-ACM driver. It claims the communication and data interfaces, sends the CDC
// class requests SET_LINE_CODING and SET_CONTROL_LINE_STATE, and moves data over the bulk endpoints.
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * Opens the first interface with a bulk IN and a bulk OUT endpoint as the data line, and also
 * claims the first communication-class interface if there is one. Each setter stores baud, data
 * bits, stop bits, parity, DTR or RTS. The value is sent as a CDC class request only while the
 * device is open and has a communication interface, so settings made before syncOpen are sent when
 * it opens.
 */
public class CDCSerialDevice extends UsbSerialDevice {

    private static final int REQUEST_TYPE_CLASS_OUT = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_TIMEOUT = 1000;

    private UsbInterface communicationInterface;
    private UsbInterface dataInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;

    private int baudRate = 9600;
    private int dataBits = DATA_BITS_8;
    private int stopBits = STOP_BITS_1;
    private int parity = PARITY_NONE;
    private boolean dtr = true;
    private boolean rts = true;

    public CDCSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        super(device, connection);
    }

    @Override
    public boolean syncOpen() {
        int dataIndex = findBulkInterface(device);
        if (dataIndex < 0) {
            return false;
        }
        dataInterface = device.getInterface(dataIndex);
        communicationInterface = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                communicationInterface = candidate;
                break;
            }
        }
        if (communicationInterface != null && !connection.claimInterface(communicationInterface, true)) {
            return false;
        }
        if (!connection.claimInterface(dataInterface, true)) {
            return false;
        }
        in = endpoint(dataInterface, UsbConstants.USB_DIR_IN);
        out = endpoint(dataInterface, UsbConstants.USB_DIR_OUT);
        isOpen = true;
        applyLineCoding();
        applyControlLines();
        return true;
    }

    @Override
    public void syncClose() {
        isOpen = false;
        stopReading();
        if (dataInterface != null) {
            connection.releaseInterface(dataInterface);
        }
        if (communicationInterface != null) {
            connection.releaseInterface(communicationInterface);
        }
        connection.close();
    }

    @Override
    protected UsbEndpoint inEndpoint() {
        return in;
    }

    @Override
    protected UsbEndpoint outEndpoint() {
        return out;
    }

    @Override
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        applyLineCoding();
    }

    @Override
    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        applyLineCoding();
    }

    @Override
    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        applyLineCoding();
    }

    @Override
    public void setParity(int parity) {
        this.parity = parity;
        applyLineCoding();
    }

    /** CDC-ACM has no flow control request; the setting is accepted as the line runs without it. */
    @Override
    public void setFlowControl(int flowControl) {
    }

    @Override
    public void setRTS(boolean state) {
        rts = state;
        applyControlLines();
    }

    @Override
    public void setDTR(boolean state) {
        dtr = state;
        applyControlLines();
    }

    /** CDC-ACM reports no CTS/DSR changes without a notification endpoint reader; none arrive. */
    @Override
    public void getCTS(UsbCTSCallback ctsCallback) {
    }

    @Override
    public void getDSR(UsbDSRCallback dsrCallback) {
    }

    private void applyLineCoding() {
        if (!isOpen || communicationInterface == null) {
            return;
        }
        int stop = stopBits == STOP_BITS_2 ? 2 : stopBits == STOP_BITS_15 ? 1 : 0;
        byte[] coding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) stop, (byte) parity, (byte) dataBits
        };
        connection.controlTransfer(REQUEST_TYPE_CLASS_OUT, SET_LINE_CODING, 0, communicationInterface.getId(), coding, coding.length, CONTROL_TIMEOUT);
    }

    private void applyControlLines() {
        if (!isOpen || communicationInterface == null) {
            return;
        }
        int value = (dtr ? 1 : 0) | (rts ? 2 : 0);
        connection.controlTransfer(REQUEST_TYPE_CLASS_OUT, SET_CONTROL_LINE_STATE, value, communicationInterface.getId(), null, 0, CONTROL_TIMEOUT);
    }
}
