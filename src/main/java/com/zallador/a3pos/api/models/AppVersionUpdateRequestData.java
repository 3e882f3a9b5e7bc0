/*
 * The server sees the capitalised SerializedName keys, "DeviceType" and "SerialNumber", not the
 * Java field names. No value is checked here.
 */
package com.zallador.a3pos.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a portal request that names the device.
 */
public class AppVersionUpdateRequestData {

    @SerializedName("DeviceType")
    private String deviceType;

    @SerializedName("SerialNumber")
    private String serialNumber;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
