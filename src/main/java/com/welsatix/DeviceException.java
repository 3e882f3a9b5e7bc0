/*
 * Checked exception for device failures that carries an int error code alongside the usual message
 * and cause.
 */
package com.welsatix;

public class DeviceException extends Exception {

    public static final int DEVICE_COMMON_ERROR = -1;
    /**
     * Stays -1 unless a constructor with an errorCode argument or setErrorCode sets it.
     */
    private int errorCode = DEVICE_COMMON_ERROR;

    public DeviceException() {
        super();
    }

    public DeviceException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public DeviceException(String message) {
        super(message);
    }

    public DeviceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public DeviceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceException(Throwable cause) {
        // Reads the cause's message, so cause must not be null.
        super(cause.getMessage(), cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
