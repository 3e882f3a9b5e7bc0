// Stand-in for the Landi uSDK AIDL parcelable com.usdk.apiservice.aidl.device.DeviceInfo (terminal
// identity and versions, as the device manager reports them). Only the members the app calls.
package com.usdk.apiservice.aidl.device;

/**
 * Holds terminal identity and version strings as plain getter and setter pairs, each null until
 * set.
 */
public class DeviceInfo {
    private String serialNo;
    private String imsi;
    private String imei;
    private String iccid;
    private String model;
    private String manufacture;
    private String firmwareVersion;
    private String hardwareVersion;
    private String hardWareSn;
    private String romVersion;
    private String androidOSVersion;
    private String androidKernelVersion;
    private String psamId;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIMSI() {
        return imsi;
    }

    public void setIMSI(String imsi) {
        this.imsi = imsi;
    }

    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getICCID() {
        return iccid;
    }

    public void setICCID(String iccid) {
        this.iccid = iccid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getHardWareSn() {
        return hardWareSn;
    }

    public void setHardWareSn(String hardWareSn) {
        this.hardWareSn = hardWareSn;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getAndroidOSVersion() {
        return androidOSVersion;
    }

    public void setAndroidOSVersion(String androidOSVersion) {
        this.androidOSVersion = androidOSVersion;
    }

    public String getAndroidKernelVersion() {
        return androidKernelVersion;
    }

    public void setAndroidKernelVersion(String androidKernelVersion) {
        this.androidKernelVersion = androidKernelVersion;
    }

    public String getPsamId() {
        return psamId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }
}
