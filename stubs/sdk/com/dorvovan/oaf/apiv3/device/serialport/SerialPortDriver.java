// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.device.serialport.SerialPortDriver
// (serial port of the terminal, not served by any registry). Only the members the app calls; results
// are 0 or a byte count on success, negative on failure.
package com.dorvovan.oaf.apiv3.device.serialport;

public interface SerialPortDriver {
    int connect(SerialCfgEntity config);

    int disconnect();

    int send(byte[] data, int length);

    int recv(byte[] buffer, int length, long timeoutMillis);
}
