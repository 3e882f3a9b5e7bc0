// Stand-in for the payment-terminal vendor SDK class com.dorvovan.oaf.apiv3.device.serialport.SerialCfgEntity
// (serial line settings, not served by any registry). Only the members the app calls.
package com.dorvovan.oaf.apiv3.device.serialport;

public class SerialCfgEntity {
    private int baudRate;
    private char parity;
    private int dataBits;
    private int stopBits;

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public char getParity() {
        return parity;
    }

    public void setParity(char parity) {
        this.parity = parity;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }
}
