/*
 * Holds an update version string, its date and a status byte as mutable fields with plain getters
 * and setters. Status is a boxed Byte, so it may be null, and no value is checked.
 */
package com.zallador.a3pos.api.models;

import java.util.Date;

@SuppressWarnings("unused")
public class UpdateVersionModel {


    private String updateVersion;
    private Date updateVersionDate;
    private Byte status;


    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public Date getUpdateVersionDate() {
        return updateVersionDate;
    }

    public void setUpdateVersionDate(Date updateVersionDate) {
        this.updateVersionDate = updateVersionDate;
    }
}
