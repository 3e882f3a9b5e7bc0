/*
 * Holds only the status code and message of the save answer; a statusCode that is never set also
 * reads as 0, the accepted value.
 */
package com.zallador.a3pos.api.models;

/**
 * Answer of documents/v1.0/save: statusCode 0 means the document was accepted.
 */
public class UploadDocument {

    private int statusCode;
    private String message;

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
