/*
 * Holds shared constant values: application names, preference and bundle keys, endpoint indexes,
 * status labels, error codes kept as numeric strings, numeric limits and default ports.
 */
package com.zallador.a3pos.utils;

public class Constants {

    public static final String MOBILE_APPLICATION = "Mobile";
    public static final int MOBILE_IMPLEMENTATION_SOFTWARE_ID = 34;

    /**
     * Half a second.
     */
    public static final long DIALOG_DISMISS_DELAY_MS = 500; // Milliseconds

    public static final int GENERIC_DELIVERY_NOTE_PAYMENT_ID = 1001;

    public static final String SP_ENDPOINTS = "SP_ENDPOINTS";
    public static final String SP_ENDPOINT_MCC = "mcc";

    public static final String FILE_PREFIX = "portal_document_";

    /**
     * This is the literal four-letter word, not a Java null reference.
     */
    public static final String NULL = "null";

    public static final String SP_SCANNER_TYPE = "scannerType";
    public static final String SP_DEFAULT_CAMERA = "defaultCamera";

    public static final String SALE = "Sale";
    public static final String RETURN = "Return";
    public static final String STORNO = "Storno";

    /**
     * Distinct endpoint indexes, numbered 0 to 3.
     */
    public static final int ENDPOINT_MONET = 0;
    public static final int ENDPOINT_RET_CON = 1;
    public static final int ENDPOINT_POSFIS = 2;
    public static final int ENDPOINT_LOCAL = 3;

    /**
     * Error codes are strings, so compare them with equals, not ==.
     */
    public static final String ERROR_OK = "0";

    public static final String ERROR_NO_CONNECTION = "1000";
    public static final String ERROR_CARD = "2100";
    public static final String ERROR_PRINTED_DOCUMENT = "2002";
    public static final String ERROR_DOC_WASNT_PRINTED = "2003";
    public static final String ERROR_OUT_OF_PAPER = "2018";
    public static final String ERROR_DISCARD_UUID = "2101";
    public static final String ERROR_NO_INIT_TERMINAL = "2023";
    public static final String ERROR_TIME_OUT = "1021";
    public static final String ERROR_MISSING_CLOSURES = "3000";

    public static final String PORTAL_CONFIGURATION = "configuration";
    public static final String PORTAL_CATEGORIES = "categories";
    public static final String PORTAL_PRODUCTS = "products";
    public static final String PORTAL_CASHIERS = "cashiers";
    public static final String PORTAL_RECEIPT = "receipt";

    public static final String SHARED_PREFERENCES_KEY = "com.zallador.a3pos";

    public static final long SERIAL_NUMBER_INITIALIZATION_DELAY = 1000L;

    public static final String PACKAGE_NAME_A3_SOFT_MANAGER = "com.peldeto.a3softfiskal";

    public static final String BUNDLE_KEY_NO_INIT_SCREEN = "FLAG_NO_INIT_SCREEN";
    public static final String BUNDLE_KEY_LAUNCH_MODE = "LAUNCH_MODE";
    public static final String BUNDLE_KEY_COUNTRY = "EXTRA_COUNTRY";
    /**
     * Status labels, compared as strings.
     */
    public static final String STATUS_DELETED = "Deleted";
    public static final String STATUS_DELETED_ERASED = "DeletedErased";
    public static final String STATUS_DELETED_HIDDEN = "DeletedHidden";
    public static final String STATUS_NOT_DELETED = "";
    public static final String STATUS_EKASA_BLOCKED = "Error";


    public static final int MAX_ERROR_COUNT = 3;
    /**
     * Default network port numbers for the two devices named here.
     */
    public static final int DEFAULT_PORT_EPSON_PRINTER = 9100;
    public static final int DEFAULT_PORT_FISKAL_PRO = 6090;
}
