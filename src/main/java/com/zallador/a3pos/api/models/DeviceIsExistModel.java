/*
 * Plain holder for the registration answer with getters and setters only; no @SerializedName is
 * used, so the key names come from the field names themselves.
 */
package com.zallador.a3pos.api.models;

/**
 * The parts of devices/v1.0/getdeviceinfo that tell whether and where the device is registered.
 */
public class DeviceIsExistModel {

    /**
     * An int, so a status that is never set reads as 0.
     */
    private int status;
    private String companyId;
    private String businessCountryCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getBusinessCountryCode() {
        return businessCountryCode;
    }

    public void setBusinessCountryCode(String businessCountryCode) {
        this.businessCountryCode = businessCountryCode;
    }
}
