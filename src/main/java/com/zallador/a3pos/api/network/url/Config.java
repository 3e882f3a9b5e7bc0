/*
 * Holds the web service endpoints as string constants, some absolute URLs and some relative paths.
 * Callers read the fields directly, since the class holds no state and has no methods. Each path
 * embeds its own API version segment, so endpoints are versioned independently of one another.
 */
package com.zallador.a3pos.api.network.url;

public class Config {
    public static final String PAIRING_URL = "https://api.cashregister.example/devices/v1.0/getpairingid";
    /**
     * Relative path with no scheme or host, so the caller must join it to a base URL, unlike the
     * absolute constants around it.
     */
    public static final String UPDATE_STATUS = "devices/v1.0/updatestatus";
    public static final String POST_DEVICE_SETTINGS = "devices/v1.0/getsettings";
    public static final String GET_PRODUCTS_URL = "https://api.cashregister.example/articles/v1.0/getall";
    public static final String GET_COMPANIES_URL = "https://api.cashregister.example/addressbook/v2.0/getcollection";
    public static final String UPLOAD_DOCUMENT_URL = "https://api.cashregister.example/documents/v1.0/save";
    public static final String GET_CASHIERS_URL = "https://api.cashregister.example/users/v2.0/getcashiers";
    public static final String GET_TEXT_CODE_LISTS_URL = "https://api.cashregister.example/codelists/v2.0/gettexts";
    public static final String GET_PAYMENTS_URL = "https://api.cashregister.example/codelists/v2.1/getpaymentscollection";
    public static final String GET_CATEGORIES_URL = "https://api.cashregister.example/articles/v2.0/getgroups";
    /**
     * Item listing under a newer version segment than GET_PRODUCTS_URL; both routes stay defined
     * side by side, together with the async variant below.
     */
    public static final String GET_ARTICLES_V2_URL = "https://api.cashregister.example/articles/v2.0/getitems";
    public static final String GET_PRODUCTS_2_URL = "https://api.cashregister.example/articles/v1.0/getallasync";
    public static final String GET_UNITS_URL = "https://api.cashregister.example/articles/v2.0/getmeasureunits";
    public static final String GET_VATS_URL = "https://api.cashregister.example/articles/v2.1/getvatgroups";
    public static final String GET_ARTICLE_TYPES = "https://api.cashregister.example/articles/v2.0/gettypes";
    public static final String GET_CUSTOMERS_URL = "https://api.cashregister.example/customers/v2.0/get";
    public static final String GET_DEVICE_INFO_URL = "https://api.cashregister.example/devices/v1.0/getdeviceinfo";
    public static final String GET_PARKED_DOCUMENTS = "documents/v1.0/getparked";
    /**
     * Marked deprecated so the compiler warns at each use; the value is still a relative path like
     * its parked-document neighbours.
     */
    @Deprecated
    public static final String POST_CONFIRM_RECEIVED_PARKED = "documents/v1.0/confirmreceivedparked";
    public static final String UPDATE_SERIAL_NUMBER_URL = "https://api.cashregister.example/devices/v1.0/updateserialnumber";
    public static final String GET_PARKING_GROUPS_URL = "https://api.cashregister.example/codelists/v2.0/getrestauranttablescollection";
    public static final String POST_UPDATE_PARKED_STATUS = "documents/v1.0/updateparkedstatus";
    public static final String GET_LIST_URL = "https://api.cashregister.example/files/v1.0/getlist";
    public static final String POST_PRINTERS_CONFIGURATION = "https://api.cashregister.example/codelists/v1.0/getprinters";
    public static final String COMPLETE_INSTALL_REQUESTS_URL = "https://api.cashregister.example/devices/v1.0/completeinstallrequest";
    public static final String INSTALL_REQUESTS_URL = "https://api.cashregister.example/devices/v1.0/getinstallrequests";
    public static final String INIT_ACTIVATION_URL = "https://api.cashregister.example/devices/v1.0/initactivation";
    /**
     * Relative path to a JSON file rather than a service route, so it too must be resolved against
     * a base.
     */
    public static final String GET_PRE_ACTIVATION_UPDATE_CONFIG = "update/update_config_ext.json";
    public static final String GET_ITEM_STOCK_STATUS = "articles/v1.0/getitemstockstatus";
    public static final String GET_COMPANY_URL = "https://api.cashregister.example/companies/v1.0/get";
}
