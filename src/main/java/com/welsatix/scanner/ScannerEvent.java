package com.welsatix.scanner;

/**
 * One result of a scanner: the code when a barcode was read, or the error code and message.
 * Types: 0 success (barcode set), 1 cancelled, 2 error (error code and message set), 3 timeout.
 */
public class ScannerEvent {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_TIMEOUT = 3;

    private final int type;
    private String barcode;
    private int errorCode;
    private String errorMessage;

    public ScannerEvent(int type) {
        this.type = type;
    }

    public ScannerEvent(int type, String barcode) {
        this.type = type;
        this.barcode = barcode;
    }

    public ScannerEvent(int type, int errorCode, String errorMessage) {
        this.type = type;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getType() {
        return type;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
