// Part of the stand-in for the payment-terminal vendor SDK com.dorvovan.oaf.apiv3 (not served by any
// registry): the device engine of a terminal whose printer is ready (status 0, paper in) and keeps each
// printed job; the scanner answers codes queued by the host (none queued: ended by the user, -2001);
// serial ports keep what is sent and answer a status query with an online, no-error byte; the platform
// and beeper record their calls.
package com.dorvovan.oaf.apiv3;

import android.graphics.Bitmap;
import android.os.Build;

import com.dorvovan.oaf.apiv3.device.beeper.Beeper;
import com.dorvovan.oaf.apiv3.device.info.DeviceInfo;
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum;
import com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum;
import com.dorvovan.oaf.apiv3.device.printer.OnPrintListener;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity;
import com.dorvovan.oaf.apiv3.device.serialport.SerialCfgEntity;
import com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver;
import com.dorvovan.oaf.apiv3.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a terminal's devices in memory for the host to read back: one printer whose appended
 * images become a finished job on each startPrint while its status is 0, a scanner that answers
 * each startScan from the codes queued by queueScan and otherwise with -2001, one serial port per
 * port number that keeps what send writes and answers recv with status bytes, and a platform and
 * beeper that only record their calls. Each getScanner or getPlatform call builds a new wrapper,
 * but all of them share the same scan queue and call list.
 */
public class StandInDeviceEngine implements DeviceEngine {

    /** ESC/POS status byte of a printer that is online with no error. */
    public static final byte SERIAL_STATUS_ONLINE = 0x12;
    public static final int SCAN_ENDED_BY_USER = -2001;

    private final DeviceInfo deviceInfo = new DeviceInfo("N86STANDIN0001", "3.0", Build.VERSION.RELEASE, "N86-standin-1.0");
    private final StandInPrinter printer = new StandInPrinter();
    private final Deque<String> scans = new ArrayDeque<>();
    private final Map<Integer, StandInSerialPort> serialPorts = new HashMap<>();
    private final List<String> platformCalls = new ArrayList<>();
    private final List<Integer> beeps = new ArrayList<>();

    public StandInPrinter getStandInPrinter() {
        return printer;
    }

    public void queueScan(String code) {
        scans.add(code);
    }

    public StandInSerialPort getStandInSerialPort(int port) {
        return (StandInSerialPort) getSerialPortDriver(port);
    }

    public List<String> getPlatformCalls() {
        return Collections.unmodifiableList(platformCalls);
    }

    public List<Integer> getBeeps() {
        return Collections.unmodifiableList(beeps);
    }

    @Override
    public Printer getPrinter() {
        return printer;
    }

    @Override
    public Scanner getScanner() {
        return new Scanner() {
            @Override
            public void initScanner(ScannerCfgEntity config, OnScannerListener listener) {
                listener.onInitResult(0);
            }

            @Override
            public void startScan(int timeoutSeconds, OnScannerListener listener) {
                String code = scans.poll();
                if (code != null) {
                    listener.onScannerResult(0, code);
                } else {
                    listener.onScannerResult(SCAN_ENDED_BY_USER, null);
                }
            }

            @Override
            public void stopScan() {
            }
        };
    }

    @Override
    public synchronized SerialPortDriver getSerialPortDriver(int port) {
        StandInSerialPort serialPort = serialPorts.get(port);
        if (serialPort == null) {
            serialPort = new StandInSerialPort();
            serialPorts.put(port, serialPort);
        }
        return serialPort;
    }

    @Override
    public Platform getPlatform() {
        return new Platform() {
            @Override
            public void enableHomeButton() {
                platformCalls.add("enableHomeButton");
            }

            @Override
            public void disableHomeButton() {
                platformCalls.add("disableHomeButton");
            }

            @Override
            public void enableTaskButton() {
                platformCalls.add("enableTaskButton");
            }

            @Override
            public void disableTaskButton() {
                platformCalls.add("disableTaskButton");
            }

            @Override
            public void enablePowerButton() {
                platformCalls.add("enablePowerButton");
            }

            @Override
            public void disablePowerButton() {
                platformCalls.add("disablePowerButton");
            }

            @Override
            public void enableControlBar() {
                platformCalls.add("enableControlBar");
            }

            @Override
            public void disableControlBar() {
                platformCalls.add("disableControlBar");
            }

            @Override
            public void installApp(String apkPath, OnAppOperatListener listener) {
                platformCalls.add("installApp " + apkPath);
                listener.onOperatResult(0);
            }

            @Override
            public void uninstallApp(String packageName, OnAppOperatListener listener) {
                platformCalls.add("uninstallApp " + packageName);
                listener.onOperatResult(0);
            }

            @Override
            public int rebootDevice() {
                platformCalls.add("rebootDevice");
                return 0;
            }
        };
    }

    @Override
    public Beeper getBeeper() {
        return beeps::add;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class StandInPrinter implements Printer {
        private final List<List<Bitmap>> jobs = new ArrayList<>();
        private List<Bitmap> current = new ArrayList<>();
        private int status = 0;

        public List<List<Bitmap>> getJobs() {
            return Collections.unmodifiableList(jobs);
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public void initPrinter() {
            current = new ArrayList<>();
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setGray(GrayLevelEnum level) {
        }

        @Override
        public void appendImage(Bitmap bitmap, AlignEnum align) {
            current.add(bitmap);
        }

        @Override
        public void startPrint(boolean rollPaperEnd, OnPrintListener listener) {
            if (status != 0) {
                listener.onPrintResult(status);
                return;
            }
            jobs.add(current);
            current = new ArrayList<>();
            listener.onPrintResult(0);
        }
    }

    public static class StandInSerialPort implements SerialPortDriver {
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        private boolean connected;

        public synchronized byte[] getSentBytes() {
            return sent.toByteArray();
        }

        @Override
        public synchronized int connect(SerialCfgEntity config) {
            connected = true;
            return 0;
        }

        @Override
        public synchronized int disconnect() {
            connected = false;
            return 0;
        }

        @Override
        public synchronized int send(byte[] data, int length) {
            if (!connected) {
                return -1;
            }
            sent.write(data, 0, length);
            return length;
        }

        @Override
        public synchronized int recv(byte[] buffer, int length, long timeoutMillis) {
            if (!connected) {
                return -1;
            }
            Arrays.fill(buffer, 0, length, SERIAL_STATUS_ONLINE);
            return length;
        }
    }
}
