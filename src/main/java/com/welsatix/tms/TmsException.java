/*
 * Checked exception that can carry a list of Bundles next to its message; only the
 * message-and-list constructor and setList fill it, so getList otherwise returns null.
 */
package com.welsatix.tms;

import android.os.Bundle;

import java.util.List;

public class TmsException extends Exception {
    private List<Bundle> list;

    public TmsException() {
        super();
    }

    public TmsException(String message, List<Bundle> list) {
        super(message);
        this.list = list;
    }

    public TmsException(String message, Throwable cause) {
        super(message, cause);
    }

    public TmsException(Throwable cause) {
        // Copies the cause's message, so a null cause fails here with NullPointerException.
        super(cause.getMessage(), cause);
    }

    public List<Bundle> getList() {
        return list;
    }

    public void setList(List<Bundle> list) {
        this.list = list;
    }
}
