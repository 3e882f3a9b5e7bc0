// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.DeviceEngine (not served
// by any registry). Only the members the app calls.
package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.device.beeper.Beeper;
import com.dorvovan.oaf.apiv3.device.info.DeviceInfo;
import com.dorvovan.oaf.apiv3.device.printer.Printer;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver;
import com.dorvovan.oaf.apiv3.platform.Platform;

public interface DeviceEngine {
    Printer getPrinter();

    Scanner getScanner();

    SerialPortDriver getSerialPortDriver(int port);

    Platform getPlatform();

    Beeper getBeeper();

    DeviceInfo getDeviceInfo();
}
