/*
 * Holds the pairing id together with a status code and message; statusCode is an int, so one that
 * is never set reads as 0.
 */
package com.zallador.a3pos.api.models;

/**
 * Answer of devices/v1.0/getpairingid.
 */
public class PairingId {

    private String pid;
    private int statusCode;
    private String message;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
