/*
 * Plain holder of five string settings with one getter and setter each; no method validates,
 * converts or derives anything, so values pass through exactly as set.
 */
package com.zallador.a3pos.utils.model;

/**
 * What SpecialActivity hands to another app that asks for the portal settings (as JSON).
 */
public class PortalCommunicationSettings {

    /**
     * Every field stays null until its setter is called, and each setter accepts null or empty
     * strings, so readers must expect unset values.
     */
    private String deviceId;
    private String pidKey;
    private String apiKey;
    private String appName;
    private String baseUrl;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPidKey() {
        return pidKey;
    }

    public void setPidKey(String pidKey) {
        this.pidKey = pidKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
