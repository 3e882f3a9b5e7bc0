/*
 * Stores the app's settings and counters in one private SharedPreferences file, with one getter
 * and setter per key and each default chosen inside its getter. Plain values use the matching
 * preference type. Enums are kept by name, by ordinal or by their own int code, dates as epoch
 * milliseconds, and richer objects as Gson JSON through the private helpers near the end. Every
 * write uses apply, which updates the shared in-memory copy at once and writes the file in the
 * background. The class also answers the scale questions of IScaleSettings, partly from this file
 * and partly from Utils.
 */
package com.zallador.a3pos.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.zallador.a3pos.enums.DefaultScanDevice;
import com.zallador.a3pos.enums.ScanningDevice;
import com.zallador.a3pos.models.DeviceType;
import com.zallador.a3pos.models.NonFiscalNumbering;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.models.QuantityRestriction;
import com.zallador.a3pos.models.TillInfo;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import sk.aldatra.a3fiserver.models.fiscommunication.register_location.Location;
import sk.aldatra.a3fiserver.models.identity.CashRegisterType;
import sk.aldatra.businesslogic.IScaleSettings;
import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * The app's own settings, kept in the SharedPreferences file "com.zallador.a3pos". Built with
 * new SPManager(context) or injected (SpManagerModule). Keys that older versions used keep their
 * old names (see MigrationUtils).
 */
public class SPManager implements IScaleSettings {

    /**
     * Name passed to getSharedPreferences; pointing it at another name leaves every getter reading
     * an empty file, so all of them return their defaults.
     */
    public static final String PREFERENCES_NAME = "com.zallador.a3pos";

    /** What happens after a receipt is printed: no copy, ask the cashier, or print one. */
    public enum ReceiptCopy {
        /**
         * ReceiptCopy is saved by ordinal, so the order of these constants is part of the stored
         * data: inserting or reordering one changes the meaning of values already saved on
         * devices.
         */
        NO_COPY,
        ASK_FOR_COPY,
        AUTOMATIC_COPY
    }

    /**
     * Each constant holds the literal key in the file, and the text often differs from the Java
     * name (this one is KEY_SK_ENVIRONMENT); changing a key string leaves the value saved under
     * the old text unread.
     */
    private static final String KEY_S_K_ENVIRONMENT = "KEY_SK_ENVIRONMENT";
    private static final String KEY_PID_KEY = "KEY_PID";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_DEMO = "KEY_DEMO";
    private static final String KEY_FIRST_RUN = "KEY_FIRST_RUN";
    private static final String KEY_ACTIVATED = "KEY_ACTIVATED";
    private static final String KEY_SN = "KEY_SN";
    private static final String KEY_SN_NEW = "KEY_SN_NEW";
    private static final String KEY_SN_MAC = "KEY_SN_MAC";
    private static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    private static final String KEY_COMPANY_COUNTRY_CODE = "KEY_COMPANY_COUNTRY_CODE";
    private static final String KEY_SETTINGS_ICO = "KEY_SETTINGS_ICO";
    private static final String KEY_SETTINGS_ADDRESS = "KEY_SETTINGS_ADDRESS";
    private static final String KEY_SETTINGS_BRANCH = "KEY_SETTINGS_BRANCH";
    private static final String KEY_SETTINGS_CASHDESK = "KEY_SETTINGS_CASHDESK";
    private static final String KEY_COMPANY_VAT_ID = "KEY_COMPANY_VAT_ID";
    private static final String KEY_COMPANY_VAT_PAYER = "KEY_COMPANY_VAT_PAYER";
    private static final String KEY_PORTABLE = "KEY_PORTABLE";
    private static final String KEY_CHEAP_VARIANT_RESTRICTIONS = "KEY_CHEAP_VARIANT_RESTRICTIONS";
    private static final String KEY_PA_ACTIVATED = "KEY_PA_ACTIVATED";
    private static final String KEY_API_KEY = "KEY_API_KEY";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";
    private static final String KEY_BASE_URL = "KEY_BASE_URL";
    /**
     * These two stored keys have no KEY_ prefix, while the manager variant below does; a search
     * for a key must use the exact string.
     */
    private static final String KEY_NATIVE_NETWORK_COMMUNICATION = "NATIVE_NETWORK_COMMUNICATION";
    private static final String KEY_NATIVE_USB_COMMUNICATION = "NATIVE_USB_COMMUNICATION";
    private static final String KEY_NATIVE_NETWORK_MANAGER_COMMUNICATION = "KEY_NATIVE_NETWORK_COMMUNICATION_MANAGER";
    private static final String KEY_ESC_NETWORK_COMMUNICATION = "KEY_ESC_NETWORK_COMMUNICATION";
    private static final String KEY_ESC_USB_COMMUNICATION = "KEY_ESC_USB_COMMUNICATION";
    private static final String KEY_CLOUD_COMMUNICATION = "KEY_CLOUD_COMMUNICATION";
    private static final String KEY_LOCAL_PRINTER = "KEY_LOCAL_PRINTER";
    private static final String KEY_LOCAL_PRINTER_AVAILABLE = "KEY_LOCAL_PRINTER_AVAILABLE";
    private static final String KEY_NO_PRINTING = "KEY_NO_PRINTING";
    /**
     * Stored under testPrinter, not under a KEY_ name.
     */
    private static final String KEY_VIRTUAL_PRINT = "testPrinter";
    private static final String KEY_TERMINAL_I_P_ADDRESS_C_Z_E = "KEY_CZE_IP_ADDRESS";
    private static final String KEY_TERMINAL_PORT_C_Z_E = "KEY_CZE_PORT";
    private static final String KEY_NON_FISCAL_ADDRESS = "KEY_NON_FISCAL_IP_ADDRESS";
    private static final String KEY_DETAIL_LOGGING_ENABLED = "KEY_DETAIL_LOG";
    private static final String KEY_FISCAL_VALIDATION_ENABLED = "KEY_REGULAR_FISCAL_VALIDATION";
    private static final String KEY_CURRENCY = "KEY_CURRENCY";
    private static final String KEY_PRICE_LIST_ID = "KEY_PRICE_LIST_ID";
    /**
     * The stored text ends in a double underscore and KEY, as does the text of KEY_RECEIPT_COPY
     * further down.
     */
    private static final String KEY_RECEIPT_COPY_DELAY = "RECEIPT_COPY_DELAY__KEY";
    private static final String KEY_COPY_DOCUMENT = "KEY_CZE_COPY_DOCUMENT";
    private static final String KEY_ITEM_PRINT = "KEY_ITEM_PRINT";
    private static final String KEY_DISPLAY_ITEMS = "KEY_DISPLAY_ITEMS";
    private static final String KEY_DISPLAY_SUMMARIES_DIALOG = "KEY_DISPLAY_SUMMARIES_DIALOG";
    private static final String KEY_AFTER_TRANSACTION_TEXT1 = "KEY_AFTER_TRANSACTION_TEXT_1";
    private static final String KEY_AFTER_TRANSACTION_TEXT2 = "KEY_AFTER_TRANSACTION_TEXT_2";
    private static final String KEY_LEGISLATIVE_LIMITS_ENABLED = "KEY_LEGISLATIVE_LIMITS_ENABLED";
    private static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";
    private static final String KEY_LOTTERY_TICKET_FEATURE_ACTIVE = "KEY_LOTTERY_TICKET_FEATURE_ACTIVE";
    private static final String KEY_INVOICE_INPUT_ALPHANUMERIC = "KEY_INVOICE_INPUT_ALPHANUMERIC";
    private static final String KEY_CARD_PAYMENTS_ALOWED = "KEY_CARD_PAYMENTS_ALOWED";
    private static final String KEY_USE_EXTERNAL_PAYMENT_TERMINAL = "KEY_USE_EXTERNAL_PAYMENT_TERMINAL";
    private static final String KEY_EXTERNAL_PAYMENT_TERMINAL = "KEY_EXTERNAL_PAYMENT_TERMINAL";
    private static final String KEY_BON_PRINTER_TYPE = "KEY_BON_PRINTER_TYPE";
    private static final String KEY_DOCUMENT_NUMBER = "KEY_DOCUMENT_NUMBER";
    private static final String KEY_CLOSURE_NUMBER = "KEY_CLOSURE_NUMBER";
    private static final String KEY_REQUIRE_CLOSURE = "KEY_CZE_REQUIRE_CLOSURE";
    private static final String KEY_FORCE_DAILY_CLOSURE = "KEY_FORCE_DAILY_CLOSURE";
    private static final String KEY_FORCE_OLD_VAT_RATES_FOR_DAILY_CLOSURE = "KEY_FORCE_OLD_VAT_RATES_FOR_DAILY_CLOSURE";
    private static final String KEY_LAST_CLOSURE_DATE = "KEY_LAST_CLOSURE_DATE";
    private static final String KEY_FINANCIAL_OPERATION_LAST_WITHDRAWAL_DOCUMENT_REFERENCE = "KEY_FIN_OP_LAST_WITHDRAWAL_DOC_REFERENCE";
    private static final String KEY_MANAGER_REPORTED_EKASA_BLOCKING = "KEY_MANAGER_REPORTED_EKASA_BLOCKING";
    private static final String KEY_FSK_BLOCKING_REASON = "KEY_FSK_BLOCKING_REASON";
    private static final String KEY_FSK_BLOCKING_REASON_SOAP = "KEY_FSK_BLOCKING_REASON_SOAP";
    private static final String KEY_FSK_AUTH_INIT_JSON_REQUEST = "KEY_FSK_AUTH_INIT_JSON_REQUEST";
    private static final String KEY_FSK_IDENTITY_INIT_JSON_REQUEST = "KEY_FSK_IDENTITY_INIT_JSON_REQUEST";
    private static final String KEY_MOBILE_WAITER_OBERON_IP = "KEY_MOBILE_WAITER_OBERON_IP";
    private static final String KEY_MOBILE_WAITER_OBERON_PORT = "KEY_MOBILE_WAITER_OBERON_PORT";
    private static final String KEY_MOBILE_WAITER_OBERON_USERNAME = "KEY_MOBILE_WAITER_OBERON_USERNAME";
    private static final String KEY_MOBILE_WAITER_OBERON_PASSWORD = "KEY_MOBILE_WAITER_OBERON_PASSWORD";
    private static final String KEY_OBERON_TOKEN = "KEY_OBERON_TOKEN";
    private static final String KEY_OBERON_DIVIDING_SOURCE_RECEIPT_EXT_ID = "KEY_OBERON_DIVIDING_SOURCE_RECEIPT_EXT_ID";
    private static final String KEY_MASTER_ENABLED = "KEY_MASTER_ENABLED";
    private static final String KEY_MASTER_IP = "KEY_MASTER_IP";
    private static final String KEY_MASTER_PORT = "KEY_MASTER_PORT";
    private static final String KEY_WAITER_ENABLED = "KEY_WAITER_ENABLED";
    private static final String KEY_WAITER_IP = "KEY_WAITER_IP";
    private static final String KEY_WAITER_PORT = "KEY_WAITER_PORT";
    private static final String KEY_WAITER_USERNAME = "KEY_WAITER_USERNAME";
    private static final String KEY_WAITER_PASSWORD = "KEY_WAITER_PASSWORD";
    private static final String KEY_LOCAL_SERVER_ENABLED = "KEY_LOCAL_SERVER_ENABLED";
    private static final String KEY_LOCAL_SERVER_PORT = "KEY_LOCAL_SERVER_PORT";
    private static final String KEY_LAST_PARKING_OBJECT_I_D = "KEY_LAST_PARKING_OBJECT_ID";
    private static final String KEY_PARKING_SECTION_VISIBILITY = "KEY_PARKING_SECTION_VISIBILITY";
    private static final String KEY_CONTACTS_ENABLED = "KEY_CONTACTS_ENABLED";
    private static final String KEY_CONTACTS_EXTERNAL = "KEY_CONTACTS_EXTERNAL";
    private static final String KEY_CONTACTS_ALLOW_SEND = "KEY_CONTACTS_ALLOW_SEND";
    private static final String KEY_CONTACTS_PRINT_ALL = "KEY_CONTACTS_PRINT_ALL";
    private static final String KEY_CONTACTS_PRINT_NONE = "KEY_CONTACTS_PRINT_NONE";
    private static final String KEY_CONTACTS_PRINT_LIMITED = "KEY_CONTACTS_PRINT_LIMITED";
    private static final String KEY_EXT_DOCS_ENABLED = "KEY_EXT_DOCS_ENABLED";
    private static final String KEY_EXT_DOCS_ROUTE_ENABLED = "KEY_EXT_DOCS_ROUTE_ENABLED";
    private static final String KEY_EXT_DOCS_DESIGNATION = "KEY_EXT_DOCS_DESIGNATION";
    private static final String KEY_DISTRIBUTION_DOC_REPLACEMENT_ALLOWED = "KEY_DISTRIBUTION_DOC_REPLACEMENT_ALLOWED";
    private static final String KEY_CONTINUOUS_SCANNING_ENABLED = "KEY_CONTINUOUS_SCANNING";
    private static final String KEY_REQUIRE_POSITION_UPDATE = "KEY_REQUIRE_POSITION_UPDATE";
    private static final String KEY_HOT_SPOT_ENABLED = "KEY_HOT_SPOT_ENABLED";
    private static final String KEY_INACTIVITY_ENABLED = "INACTIVITY_ENABLED_KEY";
    private static final String KEY_INACTIVITY_INTERVAL = "INACTIVITY_INTERVAL_KEY";
    private static final String KEY_NEW_VERSION = "KEY_NEW_VERSION";
    private static final String KEY_LAST_APP_VERSION_CODE = "KEY_LAST_APP_VERSION_CODE";
    private static final String KEY_LAST_NATIVE_PROTOCOL_APP_VERSION = "KEY_LAST_NATIVE_PROTOCOL_APP_VERSION";
    private static final String KEY_MIGRATION_TO_MOBILE2_DONE = "KEY_MIGRATION_TO_MOBILE_2_DONE";
    private static final String KEY_ONE_TIME_JOB2021_EXT_DONE = "KEY_ONE_TIME_JOB_2021_EXT_DONE";
    /**
     * Not the same entry as KEY_PRODUCT_UPDATE_TIME below: this one holds a String, that one a
     * long written by putDate, and neither setter touches the other.
     */
    private static final String KEY_KEY_PRODUCT_UPDATE_TIME = "KEY_PRODUCT_UPDATE_TIME_STRING";
    private static final String KEY_SETTINGS_BARCODES_PORTAL_TIMESTAMP = "KEY_SETTINGS_BARCODES_PORTAL_TIMESTAMP";
    private static final String KEY_SUPER_SMART_DEMO_ENABLED = "KEY_SUPER_SMART_DEMO_ENABLED";
    private static final String KEY_FOUR_MAX_SHOP_NUMBER = "KEY_FOUR_MAX_SHOP_NUMBER";
    private static final String KEY_FOUR_MAX_DEMO_ENABLED = "KEY_FOUR_MAX_DEMO_ENABLED";

    /**
     * Keys from here on are not read as one plain preference value: nullable ints, Gson JSON, enum
     * names, ordinals and codes, epoch-millisecond dates and string sets.
     */
    private static final String KEY_ROUNDING_SCALE = "KEY_ROUNDING_SCALE";
    private static final String KEY_TILL_INFO = "KEY_TILL_INFO";
    private static final String KEY_QUANTITY_RESTRICTION = "KEY_QUANTITY_RESTRICTION";
    private static final String KEY_RECEIPT_COPY = "RECEIPT_COPY_SETTINGS__KEY";
    private static final String KEY_NON_FISCAL_NUMBERING = "KEY_NONFISCAL_NUMBERING";
    /**
     * A counter apart from KEY_CLOSURE_NUMBER: getNextClosureNumber starts this one at 1 while
     * getClosureNumber starts the other at 0, and no method keeps the two in step.
     */
    private static final String KEY_NEXT_CLOSURE_NUMBER = "KEY_NEXT_CLOSURE_NUMBER";
    private static final String KEY_LAST_KNOWN_POSITION = "KEY_LAST_KNOWN_POSITION";
    private static final String KEY_LAST_LOCATION_UPDATE_DATE = "KEY_LAST_LOCATION_UPDATE_DATE";
    private static final String KEY_PRODUCT_UPDATE_TIME = "KEY_PRODUCT_UPDATE_TIME";
    private static final String KEY_MASTER_OFFLINE_SINCE = "KEY_MASTER_OFFLINE_SINCE";
    private static final String KEY_DEFAULT_SCAN_DEVICE = "KEY_DEFAULT_SCAN_DEVICE";
    private static final String KEY_SCANNING_DEVICE = "KEY_SCANNING_DEVICE";
    private static final String KEY_CASH_REGISTER_TYPE = "KEY_CASH_REGISTER_TYPE";
    private static final String KEY_EXT_DOCS_ROUTE_INPUT_HISTORY = "KEY_EXT_DOCS_ROUTE_INPUT_HISTORY";
    private static final String KEY_PIN_PAD_TX_SN_HISTORY = "KEY_PIN_PAD_TX_SN_HISTORY";
    private static final String KEY_PIN_PAD_VX_SN_HISTORY = "KEY_PIN_PAD_VX_SN_HISTORY";
    private static final String KEY_PIN_PAD_GX_SN_HISTORY = "KEY_PIN_PAD_GX_SN_HISTORY";
    private static final String KEY_FISKAL_PRO_ANDROID_POS_IP_HISTORY = "KEY_FISKAL_PRO_ANDROID_POS_IP_HISTORY";
    /**
     * Any key that starts with this text counts as a download timestamp for clearDataTimestamps,
     * whether or not a constant for it exists in this class.
     */
    private static final String TIMESTAMP_KEY_PREFIX = "TIMESTAMP_";

    /**
     * The application context where one exists; getCashDecimals hands it to
     * Utils.getNumberOfRounding.
     */
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Default Gson maps fields by their Java names unless they carry their own annotation, so
     * renaming a field of a stored class makes values saved earlier lose that field when read.
     */
    private final Gson gson = new Gson();

    public SPManager(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // getSharedPreferences returns one cached instance per file name within the process, so
        // every SPManager shares the same in-memory values; MODE_PRIVATE limits the file to this
        // app.
        this.prefs = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSKEnvironment() {
        // True on a fresh file, so the app runs in the SK setup until setSKEnvironment(false) is
        // stored; isSkAndPortable and isSkLocalprintAndPortable build on this value.
        return prefs.getBoolean(KEY_S_K_ENVIRONMENT, true);
    }

    public void setSKEnvironment(boolean value) {
        prefs.edit().putBoolean(KEY_S_K_ENVIRONMENT, value).apply();
    }

    public String getPidKey() {
        // Null until a value is stored.
        return prefs.getString(KEY_PID_KEY, null);
    }

    public void setPidKey(String value) {
        prefs.edit().putString(KEY_PID_KEY, value).apply();
    }

    public String getDeviceId() {
        // Never null: before setDeviceId, and after setDeviceId(null), which removes the key, the
        // text DEVICE_ID_NOT_INITIATED comes back, so callers compare with that text rather than
        // with null.
        return prefs.getString(KEY_DEVICE_ID, "DEVICE_ID_NOT_INITIATED");
    }

    public void setDeviceId(String value) {
        prefs.edit().putString(KEY_DEVICE_ID, value).apply();
    }

    public boolean isDemo() {
        return prefs.getBoolean(KEY_DEMO, false);
    }

    public void setDemo(boolean value) {
        prefs.edit().putBoolean(KEY_DEMO, value).apply();
    }

    public boolean isFirstRun() {
        // True on a fresh file and again after clearAllValues, until setFirstRun(false) is stored.
        return prefs.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(boolean value) {
        prefs.edit().putBoolean(KEY_FIRST_RUN, value).apply();
    }

    public boolean isActivated() {
        // False until setActivated(true) is stored; clearAllValues resets it.
        return prefs.getBoolean(KEY_ACTIVATED, false);
    }

    public void setActivated(boolean value) {
        prefs.edit().putBoolean(KEY_ACTIVATED, value).apply();
    }

    public String getSn() {
        // KEY_SN, KEY_SN_NEW and KEY_SN_MAC are three independent entries; no setter here derives
        // one from another.
        return prefs.getString(KEY_SN, null);
    }

    public void setSn(String value) {
        prefs.edit().putString(KEY_SN, value).apply();
    }

    public String getSnNew() {
        return prefs.getString(KEY_SN_NEW, null);
    }

    public void setSnNew(String value) {
        prefs.edit().putString(KEY_SN_NEW, value).apply();
    }

    public String getSnMac() {
        return prefs.getString(KEY_SN_MAC, null);
    }

    public void setSnMac(String value) {
        prefs.edit().putString(KEY_SN_MAC, value).apply();
    }

    public DeviceType getDeviceType() {
        String value = prefs.getString(KEY_DEVICE_TYPE, null);
        // Stored by enum name, so renaming a DeviceType constant makes valueOf throw
        // IllegalArgumentException for a name saved earlier; only a missing entry gives
        // GENERAL_ANDROID.
        return value == null ? DeviceType.GENERAL_ANDROID : DeviceType.valueOf(value);
    }

    public void setDeviceType(DeviceType value) {
        // Needs a non-null value, since value.name() runs before anything is written.
        prefs.edit().putString(KEY_DEVICE_TYPE, value.name()).apply();
    }

    public String getCompanyCountryCode() {
        return prefs.getString(KEY_COMPANY_COUNTRY_CODE, null);
    }

    public void setCompanyCountryCode(String value) {
        prefs.edit().putString(KEY_COMPANY_COUNTRY_CODE, value).apply();
    }

    public String getSettingsIco() {
        return prefs.getString(KEY_SETTINGS_ICO, null);
    }

    public void setSettingsIco(String value) {
        prefs.edit().putString(KEY_SETTINGS_ICO, value).apply();
    }

    public String getSettingsAddress() {
        return prefs.getString(KEY_SETTINGS_ADDRESS, null);
    }

    public void setSettingsAddress(String value) {
        prefs.edit().putString(KEY_SETTINGS_ADDRESS, value).apply();
    }

    public String getSettingsBranch() {
        return prefs.getString(KEY_SETTINGS_BRANCH, null);
    }

    public void setSettingsBranch(String value) {
        prefs.edit().putString(KEY_SETTINGS_BRANCH, value).apply();
    }

    public String getSettingsCashdesk() {
        return prefs.getString(KEY_SETTINGS_CASHDESK, null);
    }

    public void setSettingsCashdesk(String value) {
        prefs.edit().putString(KEY_SETTINGS_CASHDESK, value).apply();
    }

    public String getCompanyVatId() {
        return prefs.getString(KEY_COMPANY_VAT_ID, null);
    }

    public void setCompanyVatId(String value) {
        prefs.edit().putString(KEY_COMPANY_VAT_ID, value).apply();
    }

    public boolean isCompanyVatPayer() {
        // False on a fresh file.
        return prefs.getBoolean(KEY_COMPANY_VAT_PAYER, false);
    }

    public void setCompanyVatPayer(boolean value) {
        prefs.edit().putBoolean(KEY_COMPANY_VAT_PAYER, value).apply();
    }

    /** The branch and cash register that the settings screen shows: the names the device check saves. */
    public String getShopId() {
        // Reads the same entry as getSettingsBranch, so setSettingsBranch also changes what this
        // returns.
        return getSettingsBranch();
    }

    public String getPosId() {
        // Same entry as getSettingsCashdesk; there is no separate key for it.
        return getSettingsCashdesk();
    }

    public boolean isPortable() {
        return prefs.getBoolean(KEY_PORTABLE, false);
    }

    public void setPortable(boolean value) {
        prefs.edit().putBoolean(KEY_PORTABLE, value).apply();
    }

    public boolean isCheapVariantRestrictions() {
        return prefs.getBoolean(KEY_CHEAP_VARIANT_RESTRICTIONS, false);
    }

    public void setCheapVariantRestrictions(boolean value) {
        prefs.edit().putBoolean(KEY_CHEAP_VARIANT_RESTRICTIONS, value).apply();
    }

    public boolean isPaActivated() {
        return prefs.getBoolean(KEY_PA_ACTIVATED, false);
    }

    public void setPaActivated(boolean value) {
        prefs.edit().putBoolean(KEY_PA_ACTIVATED, value).apply();
    }

    public String getApiKey() {
        return prefs.getString(KEY_API_KEY, null);
    }

    public void setApiKey(String value) {
        prefs.edit().putString(KEY_API_KEY, value).apply();
    }

    public String getAppName() {
        return prefs.getString(KEY_APP_NAME, null);
    }

    public void setAppName(String value) {
        prefs.edit().putString(KEY_APP_NAME, value).apply();
    }

    public String getBaseUrl() {
        return prefs.getString(KEY_BASE_URL, null);
    }

    public void setBaseUrl(String value) {
        prefs.edit().putString(KEY_BASE_URL, value).apply();
    }

    public boolean isNativeNetworkCommunication() {
        // Each communication flag from here to isCloudCommunication is its own boolean; setting
        // one true clears none of the others, and isNotSelectedCommunication reads all six
        // together with isLocalPrinter and isNoPrinting.
        return prefs.getBoolean(KEY_NATIVE_NETWORK_COMMUNICATION, false);
    }

    public void setNativeNetworkCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_NATIVE_NETWORK_COMMUNICATION, value).apply();
    }

    public boolean isNativeUsbCommunication() {
        return prefs.getBoolean(KEY_NATIVE_USB_COMMUNICATION, false);
    }

    public void setNativeUsbCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_NATIVE_USB_COMMUNICATION, value).apply();
    }

    public boolean isNativeNetworkManagerCommunication() {
        return prefs.getBoolean(KEY_NATIVE_NETWORK_MANAGER_COMMUNICATION, false);
    }

    public void setNativeNetworkManagerCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_NATIVE_NETWORK_MANAGER_COMMUNICATION, value).apply();
    }

    public boolean isEscNetworkCommunication() {
        return prefs.getBoolean(KEY_ESC_NETWORK_COMMUNICATION, false);
    }

    public void setEscNetworkCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_ESC_NETWORK_COMMUNICATION, value).apply();
    }

    public boolean isEscUsbCommunication() {
        return prefs.getBoolean(KEY_ESC_USB_COMMUNICATION, false);
    }

    public void setEscUsbCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_ESC_USB_COMMUNICATION, value).apply();
    }

    public boolean isCloudCommunication() {
        return prefs.getBoolean(KEY_CLOUD_COMMUNICATION, false);
    }

    public void setCloudCommunication(boolean value) {
        prefs.edit().putBoolean(KEY_CLOUD_COMMUNICATION, value).apply();
    }

    public boolean isLocalPrinter() {
        return prefs.getBoolean(KEY_LOCAL_PRINTER, false);
    }

    public void setLocalPrinter(boolean value) {
        prefs.edit().putBoolean(KEY_LOCAL_PRINTER, value).apply();
    }

    public boolean isLocalPrinterAvailable() {
        // A separate flag from isLocalPrinter; isNotSelectedCommunication reads isLocalPrinter but
        // not this one.
        return prefs.getBoolean(KEY_LOCAL_PRINTER_AVAILABLE, false);
    }

    public void setLocalPrinterAvailable(boolean value) {
        prefs.edit().putBoolean(KEY_LOCAL_PRINTER_AVAILABLE, value).apply();
    }

    public boolean isNoPrinting() {
        return prefs.getBoolean(KEY_NO_PRINTING, false);
    }

    public void setNoPrinting(boolean value) {
        prefs.edit().putBoolean(KEY_NO_PRINTING, value).apply();
    }

    public boolean isVirtualPrint() {
        // Stored under the key testPrinter; isNotSelectedCommunication does not read it.
        return prefs.getBoolean(KEY_VIRTUAL_PRINT, false);
    }

    public void setVirtualPrint(boolean value) {
        prefs.edit().putBoolean(KEY_VIRTUAL_PRINT, value).apply();
    }

    public String getTerminalIPAddressCZE() {
        // Empty text, not null, when unset.
        return prefs.getString(KEY_TERMINAL_I_P_ADDRESS_C_Z_E, "");
    }

    public void setTerminalIPAddressCZE(String value) {
        prefs.edit().putString(KEY_TERMINAL_I_P_ADDRESS_C_Z_E, value).apply();
    }

    public int getTerminalPortCZE() {
        // Until a port is stored, the value comes from Constants.DEFAULT_PORT_FISKAL_PRO.
        return prefs.getInt(KEY_TERMINAL_PORT_C_Z_E, Constants.DEFAULT_PORT_FISKAL_PRO);
    }

    public void setTerminalPortCZE(int value) {
        prefs.edit().putInt(KEY_TERMINAL_PORT_C_Z_E, value).apply();
    }

    public String getNonFiscalAddress() {
        return prefs.getString(KEY_NON_FISCAL_ADDRESS, "");
    }

    public void setNonFiscalAddress(String value) {
        prefs.edit().putString(KEY_NON_FISCAL_ADDRESS, value).apply();
    }

    public boolean isDetailLoggingEnabled() {
        // Written by setDetailLogging, whose name differs from this getter's.
        return prefs.getBoolean(KEY_DETAIL_LOGGING_ENABLED, false);
    }

    public void setDetailLogging(boolean value) {
        prefs.edit().putBoolean(KEY_DETAIL_LOGGING_ENABLED, value).apply();
    }

    public boolean isFiscalValidationEnabled() {
        // True on a fresh file; the setter that writes this key is
        // setRegularFiscalValidationEnabled, matching the stored key text.
        return prefs.getBoolean(KEY_FISCAL_VALIDATION_ENABLED, true);
    }

    public void setRegularFiscalValidationEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_FISCAL_VALIDATION_ENABLED, value).apply();
    }

    public String getCurrency() {
        // EUR until another currency code is stored.
        return prefs.getString(KEY_CURRENCY, "EUR");
    }

    public void setCurrency(String value) {
        prefs.edit().putString(KEY_CURRENCY, value).apply();
    }

    public long getPriceListId() {
        // -1 when no price list is stored; getLong throws ClassCastException if the entry was
        // saved as another type, for example through putInt.
        return prefs.getLong(KEY_PRICE_LIST_ID, -1L);
    }

    public void setPriceListId(long value) {
        prefs.edit().putLong(KEY_PRICE_LIST_ID, value).apply();
    }

    public int getReceiptCopyDelay() {
        // 0 until a delay is stored; kept apart from KEY_RECEIPT_COPY, which holds the ReceiptCopy
        // ordinal.
        return prefs.getInt(KEY_RECEIPT_COPY_DELAY, 0);
    }

    public void setReceiptCopyDelay(int value) {
        prefs.edit().putInt(KEY_RECEIPT_COPY_DELAY, value).apply();
    }

    public boolean isCopyDocument() {
        return prefs.getBoolean(KEY_COPY_DOCUMENT, false);
    }

    public void setCopyDocument(boolean value) {
        prefs.edit().putBoolean(KEY_COPY_DOCUMENT, value).apply();
    }

    public int getItemPrint() {
        // An int, 0 when unset; its values are not interpreted in this class.
        return prefs.getInt(KEY_ITEM_PRINT, 0);
    }

    public void setItemPrint(int value) {
        prefs.edit().putInt(KEY_ITEM_PRINT, value).apply();
    }

    public boolean isDisplayItems() {
        return prefs.getBoolean(KEY_DISPLAY_ITEMS, false);
    }

    public void setDisplayItems(boolean value) {
        prefs.edit().putBoolean(KEY_DISPLAY_ITEMS, value).apply();
    }

    public int displaySummariesDialog() {
        // Read with getInt although the name reads like a flag, so a boolean saved under this key
        // would make getInt throw ClassCastException; 0 when unset.
        return prefs.getInt(KEY_DISPLAY_SUMMARIES_DIALOG, 0);
    }

    public void setDisplaySummariesDialog(int value) {
        prefs.edit().putInt(KEY_DISPLAY_SUMMARIES_DIALOG, value).apply();
    }

    public String getAfterTransactionText1() {
        // Empty text when unset; getAfterTransactionText returns only this first text.
        return prefs.getString(KEY_AFTER_TRANSACTION_TEXT1, "");
    }

    public void setAfterTransactionText1(String value) {
        prefs.edit().putString(KEY_AFTER_TRANSACTION_TEXT1, value).apply();
    }

    public String getAfterTransactionText2() {
        return prefs.getString(KEY_AFTER_TRANSACTION_TEXT2, "");
    }

    public void setAfterTransactionText2(String value) {
        prefs.edit().putString(KEY_AFTER_TRANSACTION_TEXT2, value).apply();
    }

    public boolean isLegislativeLimitsEnabled() {
        // True on a fresh file.
        return prefs.getBoolean(KEY_LEGISLATIVE_LIMITS_ENABLED, true);
    }

    public void setLegislativeLimitsEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_LEGISLATIVE_LIMITS_ENABLED, value).apply();
    }

    public int getOrderStatus() {
        return prefs.getInt(KEY_ORDER_STATUS, 0);
    }

    public void setOrderStatus(int value) {
        prefs.edit().putInt(KEY_ORDER_STATUS, value).apply();
    }

    public boolean isLotteryTicketFeatureActive() {
        return prefs.getBoolean(KEY_LOTTERY_TICKET_FEATURE_ACTIVE, false);
    }

    public void setLotteryTicketFeatureActive(boolean value) {
        prefs.edit().putBoolean(KEY_LOTTERY_TICKET_FEATURE_ACTIVE, value).apply();
    }

    public boolean isInvoiceInputAlphanumeric() {
        return prefs.getBoolean(KEY_INVOICE_INPUT_ALPHANUMERIC, false);
    }

    public void setInvoiceInputAlphanumeric(boolean value) {
        prefs.edit().putBoolean(KEY_INVOICE_INPUT_ALPHANUMERIC, value).apply();
    }

    public boolean isCardPaymentsAlowed() {
        // True on a fresh file, unlike most flags here, so card payments stay on until
        // setCardPaymentsAlowed(false) is stored.
        return prefs.getBoolean(KEY_CARD_PAYMENTS_ALOWED, true);
    }

    public void setCardPaymentsAlowed(boolean value) {
        prefs.edit().putBoolean(KEY_CARD_PAYMENTS_ALOWED, value).apply();
    }

    public boolean getUseExternalPaymentTerminal() {
        // A different entry from isExternalPaymentTerminal; the two flags are stored and read
        // independently.
        return prefs.getBoolean(KEY_USE_EXTERNAL_PAYMENT_TERMINAL, false);
    }

    public void setUseExternalPaymentTerminal(boolean value) {
        prefs.edit().putBoolean(KEY_USE_EXTERNAL_PAYMENT_TERMINAL, value).apply();
    }

    public boolean isExternalPaymentTerminal() {
        return prefs.getBoolean(KEY_EXTERNAL_PAYMENT_TERMINAL, false);
    }

    public void setExternalPaymentTerminal(boolean value) {
        prefs.edit().putBoolean(KEY_EXTERNAL_PAYMENT_TERMINAL, value).apply();
    }

    public int getBonPrinterType() {
        // Written by setKeyBonPrinterType; 0 when unset.
        return prefs.getInt(KEY_BON_PRINTER_TYPE, 0);
    }

    public void setKeyBonPrinterType(int value) {
        prefs.edit().putInt(KEY_BON_PRINTER_TYPE, value).apply();
    }

    public int getDocumentNumber() {
        // 1 on a fresh file; incrementDocumentNumber and resetDocumentNumber work on this same
        // entry.
        return prefs.getInt(KEY_DOCUMENT_NUMBER, 1);
    }

    public void setDocumentNumber(int value) {
        prefs.edit().putInt(KEY_DOCUMENT_NUMBER, value).apply();
    }

    public int getClosureNumber() {
        // 0 on a fresh file, so the first incrementClosureNumber stores 1.
        return prefs.getInt(KEY_CLOSURE_NUMBER, 0);
    }

    public void setClosureNumber(int value) {
        prefs.edit().putInt(KEY_CLOSURE_NUMBER, value).apply();
    }

    public boolean isRequireClosure() {
        // True on a fresh file.
        return prefs.getBoolean(KEY_REQUIRE_CLOSURE, true);
    }

    public void setRequireClosure(boolean value) {
        prefs.edit().putBoolean(KEY_REQUIRE_CLOSURE, value).apply();
    }

    public boolean isForceDailyClosure() {
        return prefs.getBoolean(KEY_FORCE_DAILY_CLOSURE, false);
    }

    public void setForceDailyClosure(boolean value) {
        prefs.edit().putBoolean(KEY_FORCE_DAILY_CLOSURE, value).apply();
    }

    public boolean isForceOldVatRatesForDailyClosure() {
        return prefs.getBoolean(KEY_FORCE_OLD_VAT_RATES_FOR_DAILY_CLOSURE, false);
    }

    public void setForceOldVatRatesForDailyClosure(boolean value) {
        prefs.edit().putBoolean(KEY_FORCE_OLD_VAT_RATES_FOR_DAILY_CLOSURE, value).apply();
    }

    public String getLastClosureDate() {
        // Kept as text in whatever format the caller passes, unlike getLastLocationUpdateDate and
        // the other Date values, which are stored as epoch milliseconds.
        return prefs.getString(KEY_LAST_CLOSURE_DATE, null);
    }

    public void setLastClosureDate(String value) {
        prefs.edit().putString(KEY_LAST_CLOSURE_DATE, value).apply();
    }

    public String getFinancialOperationLastWithdrawalDocumentReference() {
        return prefs.getString(KEY_FINANCIAL_OPERATION_LAST_WITHDRAWAL_DOCUMENT_REFERENCE, null);
    }

    public void setFinancialOperationLastWithdrawalDocumentReference(String value) {
        prefs.edit().putString(KEY_FINANCIAL_OPERATION_LAST_WITHDRAWAL_DOCUMENT_REFERENCE, value).apply();
    }

    public boolean isManagerReportedEkasaBlocking() {
        return prefs.getBoolean(KEY_MANAGER_REPORTED_EKASA_BLOCKING, false);
    }

    public void setManagerReportedEkasaBlocking(boolean value) {
        prefs.edit().putBoolean(KEY_MANAGER_REPORTED_EKASA_BLOCKING, value).apply();
    }

    public sk.aldatra.a3fiserver.models.BlockingReasonDocumentData getFskBlockingReason() {
        // Saved as Gson JSON: null when nothing is stored or the entry was cleared, and stored
        // text that does not parse into this class makes Gson throw JsonSyntaxException.
        return fromJson(KEY_FSK_BLOCKING_REASON, sk.aldatra.a3fiserver.models.BlockingReasonDocumentData.class);
    }

    public void setFskBlockingReason(sk.aldatra.a3fiserver.models.BlockingReasonDocumentData value) {
        toJson(KEY_FSK_BLOCKING_REASON, value);
    }

    public sk.aldatra.a3fiserver.networking.SoapWebResponse getFskBlockingReasonSoap() {
        // Same JSON storage as getFskBlockingReason, under its own key.
        return fromJson(KEY_FSK_BLOCKING_REASON_SOAP, sk.aldatra.a3fiserver.networking.SoapWebResponse.class);
    }

    public void setFskBlockingReasonSoap(sk.aldatra.a3fiserver.networking.SoapWebResponse value) {
        toJson(KEY_FSK_BLOCKING_REASON_SOAP, value);
    }

    public String getFskAuthInitJsonRequest() {
        // Raw text returned as saved; unlike getFskBlockingReason, no Gson parsing happens here.
        return prefs.getString(KEY_FSK_AUTH_INIT_JSON_REQUEST, null);
    }

    public void setFskAuthInitJsonRequest(String value) {
        prefs.edit().putString(KEY_FSK_AUTH_INIT_JSON_REQUEST, value).apply();
    }

    public String getFskIdentityInitJsonRequest() {
        return prefs.getString(KEY_FSK_IDENTITY_INIT_JSON_REQUEST, null);
    }

    public void setFskIdentityInitJsonRequest(String value) {
        prefs.edit().putString(KEY_FSK_IDENTITY_INIT_JSON_REQUEST, value).apply();
    }

    public String getMobileWaiterOberonIp() {
        // The four MobileWaiterOberon values default to empty text or port 0 and are read together
        // by getOberonConfig.
        return prefs.getString(KEY_MOBILE_WAITER_OBERON_IP, "");
    }

    public void setMobileWaiterOberonIp(String value) {
        prefs.edit().putString(KEY_MOBILE_WAITER_OBERON_IP, value).apply();
    }

    public int getMobileWaiterOberonPort() {
        return prefs.getInt(KEY_MOBILE_WAITER_OBERON_PORT, 0);
    }

    public void setMobileWaiterOberonPort(int value) {
        prefs.edit().putInt(KEY_MOBILE_WAITER_OBERON_PORT, value).apply();
    }

    public String getMobileWaiterOberonUsername() {
        return prefs.getString(KEY_MOBILE_WAITER_OBERON_USERNAME, "");
    }

    public void setMobileWaiterOberonUsername(String value) {
        prefs.edit().putString(KEY_MOBILE_WAITER_OBERON_USERNAME, value).apply();
    }

    public String getMobileWaiterOberonPassword() {
        return prefs.getString(KEY_MOBILE_WAITER_OBERON_PASSWORD, "");
    }

    public void setMobileWaiterOberonPassword(String value) {
        prefs.edit().putString(KEY_MOBILE_WAITER_OBERON_PASSWORD, value).apply();
    }

    public String getOberonToken() {
        // Null until a token is stored.
        return prefs.getString(KEY_OBERON_TOKEN, null);
    }

    public void setOberonToken(String value) {
        prefs.edit().putString(KEY_OBERON_TOKEN, value).apply();
    }

    public String getOberonDividingSourceReceiptExtId() {
        return prefs.getString(KEY_OBERON_DIVIDING_SOURCE_RECEIPT_EXT_ID, null);
    }

    public void setOberonDividingSourceReceiptExtId(String value) {
        prefs.edit().putString(KEY_OBERON_DIVIDING_SOURCE_RECEIPT_EXT_ID, value).apply();
    }

    public boolean isMasterEnabled() {
        // The master and waiter groups are separate entries from the MobileWaiterOberon values;
        // getOberonConfig reads only the latter.
        return prefs.getBoolean(KEY_MASTER_ENABLED, false);
    }

    public void setMasterEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_MASTER_ENABLED, value).apply();
    }

    public String getMasterIp() {
        return prefs.getString(KEY_MASTER_IP, "");
    }

    public void setMasterIp(String value) {
        prefs.edit().putString(KEY_MASTER_IP, value).apply();
    }

    public int getMasterPort() {
        // Port 0 until one is stored.
        return prefs.getInt(KEY_MASTER_PORT, 0);
    }

    public void setMasterPort(int value) {
        prefs.edit().putInt(KEY_MASTER_PORT, value).apply();
    }

    public boolean isWaiterEnabled() {
        return prefs.getBoolean(KEY_WAITER_ENABLED, false);
    }

    public void setWaiterEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_WAITER_ENABLED, value).apply();
    }

    public String getWaiterIp() {
        return prefs.getString(KEY_WAITER_IP, "");
    }

    public void setWaiterIp(String value) {
        prefs.edit().putString(KEY_WAITER_IP, value).apply();
    }

    public int getWaiterPort() {
        return prefs.getInt(KEY_WAITER_PORT, 0);
    }

    public void setWaiterPort(int value) {
        prefs.edit().putInt(KEY_WAITER_PORT, value).apply();
    }

    public String getWaiterUsername() {
        return prefs.getString(KEY_WAITER_USERNAME, "");
    }

    public void setWaiterUsername(String value) {
        prefs.edit().putString(KEY_WAITER_USERNAME, value).apply();
    }

    public String getWaiterPassword() {
        return prefs.getString(KEY_WAITER_PASSWORD, "");
    }

    public void setWaiterPassword(String value) {
        prefs.edit().putString(KEY_WAITER_PASSWORD, value).apply();
    }

    public boolean isLocalServerEnabled() {
        return prefs.getBoolean(KEY_LOCAL_SERVER_ENABLED, false);
    }

    public void setLocalServerEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_LOCAL_SERVER_ENABLED, value).apply();
    }

    public int getLocalServerPort() {
        // 8080 until another port is stored.
        return prefs.getInt(KEY_LOCAL_SERVER_PORT, 8080);
    }

    public void setLocalServerPort(int value) {
        prefs.edit().putInt(KEY_LOCAL_SERVER_PORT, value).apply();
    }

    public int getLastParkingObjectID() {
        // -1 when no parking object has been stored.
        return prefs.getInt(KEY_LAST_PARKING_OBJECT_I_D, -1);
    }

    public void setLastParkingObjectID(int value) {
        prefs.edit().putInt(KEY_LAST_PARKING_OBJECT_I_D, value).apply();
    }

    public boolean getParkingSectionVisibility() {
        // True on a fresh file.
        return prefs.getBoolean(KEY_PARKING_SECTION_VISIBILITY, true);
    }

    public void setParkingSectionVisibility(boolean value) {
        prefs.edit().putBoolean(KEY_PARKING_SECTION_VISIBILITY, value).apply();
    }

    public boolean isContactsEnabled() {
        return prefs.getBoolean(KEY_CONTACTS_ENABLED, false);
    }

    public void setContactsEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_ENABLED, value).apply();
    }

    public boolean isContactsExternal() {
        return prefs.getBoolean(KEY_CONTACTS_EXTERNAL, false);
    }

    public void setContactsExternal(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_EXTERNAL, value).apply();
    }

    public boolean isContactsAllowSend() {
        return prefs.getBoolean(KEY_CONTACTS_ALLOW_SEND, false);
    }

    public void setContactsAllowSend(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_ALLOW_SEND, value).apply();
    }

    public boolean isContactsPrintAll() {
        // The three contacts print flags are separate booleans: on a fresh file only
        // isContactsPrintLimited is true, and no setter here clears the other two when one is set.
        return prefs.getBoolean(KEY_CONTACTS_PRINT_ALL, false);
    }

    public void setContactsPrintAll(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_PRINT_ALL, value).apply();
    }

    public boolean isContactsPrintNone() {
        return prefs.getBoolean(KEY_CONTACTS_PRINT_NONE, false);
    }

    public void setContactsPrintNone(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_PRINT_NONE, value).apply();
    }

    public boolean isContactsPrintLimited() {
        return prefs.getBoolean(KEY_CONTACTS_PRINT_LIMITED, true);
    }

    public void setContactsPrintLimited(boolean value) {
        prefs.edit().putBoolean(KEY_CONTACTS_PRINT_LIMITED, value).apply();
    }

    public boolean isExtDocsEnabled() {
        return prefs.getBoolean(KEY_EXT_DOCS_ENABLED, false);
    }

    public void setExtDocsEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_EXT_DOCS_ENABLED, value).apply();
    }

    public boolean isExtDocsRouteEnabled() {
        return prefs.getBoolean(KEY_EXT_DOCS_ROUTE_ENABLED, false);
    }

    public void setExtDocsRouteEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_EXT_DOCS_ROUTE_ENABLED, value).apply();
    }

    public String getExtDocsDesignation() {
        // Null when unset; removeExtDocsDesignation deletes the entry.
        return prefs.getString(KEY_EXT_DOCS_DESIGNATION, null);
    }

    public void setExtDocsDesignation(String value) {
        prefs.edit().putString(KEY_EXT_DOCS_DESIGNATION, value).apply();
    }

    public boolean isDistributionDocReplacementAllowed() {
        return prefs.getBoolean(KEY_DISTRIBUTION_DOC_REPLACEMENT_ALLOWED, false);
    }

    public void setDistributionDocReplacementAllowed(boolean value) {
        prefs.edit().putBoolean(KEY_DISTRIBUTION_DOC_REPLACEMENT_ALLOWED, value).apply();
    }

    public boolean getContinuousScanningEnabled() {
        // Written by setContinuousScanning; the stored key text is KEY_CONTINUOUS_SCANNING.
        return prefs.getBoolean(KEY_CONTINUOUS_SCANNING_ENABLED, false);
    }

    public void setContinuousScanning(boolean value) {
        prefs.edit().putBoolean(KEY_CONTINUOUS_SCANNING_ENABLED, value).apply();
    }

    public boolean isRequirePositionUpdate() {
        return prefs.getBoolean(KEY_REQUIRE_POSITION_UPDATE, false);
    }

    public void setRequirePositionUpdate(boolean value) {
        prefs.edit().putBoolean(KEY_REQUIRE_POSITION_UPDATE, value).apply();
    }

    public boolean isHotSpotEnabled() {
        // getHotSpotEnabled further down returns the same value.
        return prefs.getBoolean(KEY_HOT_SPOT_ENABLED, false);
    }

    public void setHotSpotEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_HOT_SPOT_ENABLED, value).apply();
    }

    public boolean getInactivityEnabled() {
        // False on a fresh file; getInactivityInterval is stored and read separately.
        return prefs.getBoolean(KEY_INACTIVITY_ENABLED, false);
    }

    public void setInactivityEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_INACTIVITY_ENABLED, value).apply();
    }

    public int getInactivityInterval() {
        // 5 when unset; the unit is not fixed in this class.
        return prefs.getInt(KEY_INACTIVITY_INTERVAL, 5);
    }

    public void setInactivityInterval(int value) {
        prefs.edit().putInt(KEY_INACTIVITY_INTERVAL, value).apply();
    }

    public String getNewVersion() {
        return prefs.getString(KEY_NEW_VERSION, null);
    }

    public void setNewVersion(String value) {
        prefs.edit().putString(KEY_NEW_VERSION, value).apply();
    }

    public int getLastAppVersionCode() {
        // 0 on a fresh file, below any real version code, since Android version codes are
        // positive.
        return prefs.getInt(KEY_LAST_APP_VERSION_CODE, 0);
    }

    public void setLastAppVersionCode(int value) {
        prefs.edit().putInt(KEY_LAST_APP_VERSION_CODE, value).apply();
    }

    public String getLastNativeProtocolAppVersion() {
        return prefs.getString(KEY_LAST_NATIVE_PROTOCOL_APP_VERSION, null);
    }

    public void setLastNativeProtocolAppVersion(String value) {
        prefs.edit().putString(KEY_LAST_NATIVE_PROTOCOL_APP_VERSION, value).apply();
    }

    public boolean isMigrationToMobile2Done() {
        // One-time flag: false until set, and clearAllValues turns it false again.
        return prefs.getBoolean(KEY_MIGRATION_TO_MOBILE2_DONE, false);
    }

    public void setMigrationToMobile2Done(boolean value) {
        prefs.edit().putBoolean(KEY_MIGRATION_TO_MOBILE2_DONE, value).apply();
    }

    public boolean isOneTimeJob2021ExtDone() {
        // Same kind of one-time flag under its own key.
        return prefs.getBoolean(KEY_ONE_TIME_JOB2021_EXT_DONE, false);
    }

    public void setOneTimeJob2021ExtDone(boolean value) {
        prefs.edit().putBoolean(KEY_ONE_TIME_JOB2021_EXT_DONE, value).apply();
    }

    public String getKeyProductUpdateTime() {
        // A text value, distinct from getProductUpdateTime, which returns a Date from another key.
        return prefs.getString(KEY_KEY_PRODUCT_UPDATE_TIME, null);
    }

    public void setKeyProductUpdateTime(String value) {
        prefs.edit().putString(KEY_KEY_PRODUCT_UPDATE_TIME, value).apply();
    }

    public String getSettingsBarcodesPortalTimestamp() {
        return prefs.getString(KEY_SETTINGS_BARCODES_PORTAL_TIMESTAMP, null);
    }

    public void setSettingsBarcodesPortalTimestamp(String value) {
        prefs.edit().putString(KEY_SETTINGS_BARCODES_PORTAL_TIMESTAMP, value).apply();
    }

    public boolean isSuperSmartDemoEnabled() {
        return prefs.getBoolean(KEY_SUPER_SMART_DEMO_ENABLED, false);
    }

    public void setSuperSmartDemoEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_SUPER_SMART_DEMO_ENABLED, value).apply();
    }

    public boolean is4MaxDemoEnabled() {
        // is4MaxDemoEnabled and getFourMaxShopNumber are separate entries, starting at false and
        // 0.
        return prefs.getBoolean(KEY_FOUR_MAX_DEMO_ENABLED, false);
    }

    public void set4MaxDemoEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_FOUR_MAX_DEMO_ENABLED, value).apply();
    }

    public int getFourMaxShopNumber() {
        return prefs.getInt(KEY_FOUR_MAX_SHOP_NUMBER, 0);
    }

    public void setFourMaxShopNumber(int value) {
        prefs.edit().putInt(KEY_FOUR_MAX_SHOP_NUMBER, value).apply();
    }

    // ---- values that are not plain preference types ----

    /** Price decimal places sent by the portal (PriceDecimalPlaces); 2 until it is known. */
    @Override
    public int getRoundingScale() {
        return prefs.getInt(KEY_ROUNDING_SCALE, 2);
    }

    /** Intermediate results of the item calculations keep the price scale. */
    @Override
    public int getSubResultScale() {
        // No entry of its own, so it follows every setRoundingScale call.
        return getRoundingScale();
    }

    /** Cash amounts: two decimals in SK, whole crowns in CZ (Utils.getNumberOfRounding). */
    @Override
    public int getCashDecimals() {
        // Not read from the file: the value comes from Utils.getNumberOfRounding with the
        // application context and false, so setRoundingScale does not affect it.
        return Utils.getNumberOfRounding(context, false);
    }

    public void setRoundingScale(Integer value) {
        // A null scale removes the entry rather than storing a value; for example
        // setRoundingScale(3) followed by setRoundingScale(null) makes getRoundingScale return 2
        // again.
        if (value == null) {
            prefs.edit().remove(KEY_ROUNDING_SCALE).apply();
        } else {
            prefs.edit().putInt(KEY_ROUNDING_SCALE, value).apply();
        }
    }

    public TillInfo getTillInfo() {
        // Null until a TillInfo is stored, since fromJson gives null for a missing key.
        return fromJson(KEY_TILL_INFO, TillInfo.class);
    }

    public void setTillInfo(TillInfo value) {
        toJson(KEY_TILL_INFO, value);
    }

    public QuantityRestriction getQuantityRestriction() {
        // The default is None's own text, so an unset key yields None; this pair works only while
        // QuantityRestriction.toString returns the constant name, because the setter writes
        // toString and valueOf matches names.
        String value = prefs.getString(KEY_QUANTITY_RESTRICTION, QuantityRestriction.None.toString());
        try {
            return QuantityRestriction.valueOf(value);
        } catch (IllegalArgumentException e) {
            // Text that names no constant, such as one saved before a constant was renamed, gives
            // None instead of an exception.
            return QuantityRestriction.None;
        }
    }

    public void setQuantityRestriction(QuantityRestriction value) {
        prefs.edit().putString(KEY_QUANTITY_RESTRICTION, value.toString()).apply();
    }

    public ReceiptCopy getReceiptCopy() {
        // Stored as the ordinal; a value outside 0 to 2, such as 5, gives NO_COPY instead of an
        // index error.
        int ordinal = prefs.getInt(KEY_RECEIPT_COPY, ReceiptCopy.NO_COPY.ordinal());
        return ordinal >= 0 && ordinal < ReceiptCopy.values().length ? ReceiptCopy.values()[ordinal] : ReceiptCopy.NO_COPY;
    }

    public void setReceiptCopy(ReceiptCopy value) {
        prefs.edit().putInt(KEY_RECEIPT_COPY, value.ordinal()).apply();
    }

    public NonFiscalNumbering getNonFiscalNumbering() {
        NonFiscalNumbering numbering = fromJson(KEY_NON_FISCAL_NUMBERING, NonFiscalNumbering.class);
        // Never null: a missing entry gives a new NonFiscalNumbering, but it is not saved, so
        // changes to it are lost unless passed back to setNonFiscalNumbering.
        return numbering != null ? numbering : new NonFiscalNumbering();
    }

    public void setNonFiscalNumbering(NonFiscalNumbering value) {
        toJson(KEY_NON_FISCAL_NUMBERING, value);
    }

    public void setCashRegisterType(CashRegisterType value) {
        // A null value passes null to putString, which removes the entry.
        prefs.edit().putString(KEY_CASH_REGISTER_TYPE, value == null ? null : value.name()).apply();
    }

    public Location getLastKnownPosition() {
        // Null until a position is stored.
        return fromJson(KEY_LAST_KNOWN_POSITION, Location.class);
    }

    public void setLastKnownPosition(Location value) {
        toJson(KEY_LAST_KNOWN_POSITION, value);
    }

    public Date getLastLocationUpdateDate() {
        // Null when unset; putDate keeps the date as epoch milliseconds.
        return getDate(KEY_LAST_LOCATION_UPDATE_DATE);
    }

    public void setLastLocationUpdateDate(Date value) {
        putDate(KEY_LAST_LOCATION_UPDATE_DATE, value);
    }

    public Date getProductUpdateTime() {
        return getDate(KEY_PRODUCT_UPDATE_TIME);
    }

    public void setProductUpdateTime(Date value) {
        putDate(KEY_PRODUCT_UPDATE_TIME, value);
    }

    public Date getMasterOfflineSince() {
        // Null when unset; setMasterOfflineSince(null) deletes the entry.
        return getDate(KEY_MASTER_OFFLINE_SINCE);
    }

    public void setMasterOfflineSince(Date value) {
        putDate(KEY_MASTER_OFFLINE_SINCE, value);
    }

    public DefaultScanDevice getDefaultScanDevice() {
        // Stored by ordinal, so the order of DefaultScanDevice constants is part of the saved
        // data; an ordinal outside the constant range gives BACK_CAMERA.
        int ordinal = prefs.getInt(KEY_DEFAULT_SCAN_DEVICE, DefaultScanDevice.BACK_CAMERA.ordinal());
        return ordinal >= 0 && ordinal < DefaultScanDevice.values().length ? DefaultScanDevice.values()[ordinal] : DefaultScanDevice.BACK_CAMERA;
    }

    public void setDefaultScanDevice(DefaultScanDevice value) {
        prefs.edit().putInt(KEY_DEFAULT_SCAN_DEVICE, value.ordinal()).apply();
    }

    public ScanningDevice getScanningDevice() {
        // Stored by the enum's own getValue code rather than the ordinal, so reordering
        // ScanningDevice constants does not change saved values; THIS supplies the default code.
        return ScanningDevice.fromValue(prefs.getInt(KEY_SCANNING_DEVICE, ScanningDevice.THIS.getValue()));
    }

    public void setScanningDevice(ScanningDevice value) {
        prefs.edit().putInt(KEY_SCANNING_DEVICE, value.getValue()).apply();
    }

    public boolean getHotSpotEnabled() {
        // Same entry as isHotSpotEnabled.
        return isHotSpotEnabled();
    }

    public String getAfterTransactionText() {
        // Returns only the first text; getAfterTransactionText2 is not included.
        return getAfterTransactionText1();
    }

    // ---- numbering ----

    /** Increments the document number and returns the new value. */
    public int incrementDocumentNumber() {
        // Read, add one, write back: on a fresh file the default 1 becomes 2, so the first number
        // returned here is 2, while getDocumentNumber alone reads 1.
        int next = getDocumentNumber() + 1;
        setDocumentNumber(next);
        return next;
    }

    public void resetDocumentNumber() {
        // Back to the fresh-file value, so the next incrementDocumentNumber returns 2.
        setDocumentNumber(1);
    }

    public void incrementClosureNumber() {
        // Returns nothing; read getClosureNumber afterwards for the new value.
        setClosureNumber(getClosureNumber() + 1);
    }

    /**
     * The number the next closure gets. With increment, the stored value moves on by one after it
     * is read.
     */
    public int getNextClosureNumber(boolean increment) {
        // A fresh file gives 1; with increment, 2 is stored and 1 returned, and a later call with
        // false then returns 2 without writing.
        int next = prefs.getInt(KEY_NEXT_CLOSURE_NUMBER, 1);
        if (increment) {
            setNextClosureNumber(next + 1);
        }
        return next;
    }

    public void setNextClosureNumber(int value) {
        prefs.edit().putInt(KEY_NEXT_CLOSURE_NUMBER, value).apply();
    }

    // ---- combined states ----

    public boolean isSkAndPortable() {
        // False on a fresh file, since SK defaults to true but portable to false.
        return isSKEnvironment() && isPortable();
    }

    public boolean isSkLocalprintAndPortable() {
        // Needs all three flags; on a fresh file isLocalPrinter is false, so this is false.
        return isSKEnvironment() && isLocalPrinter() && isPortable();
    }

    /** No printer or communication has been chosen yet. */
    public boolean isNotSelectedCommunication() {
        // True on a fresh file, because all eight flags default to false; isVirtualPrint and
        // isLocalPrinterAvailable take no part.
        return !isNativeNetworkCommunication() && !isNativeUsbCommunication() && !isNativeNetworkManagerCommunication()
                && !isEscNetworkCommunication() && !isEscUsbCommunication() && !isCloudCommunication()
                && !isLocalPrinter() && !isNoPrinting();
    }

    public boolean isConnected(Context context) {
        // Uses the context passed in, not the stored one.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // False when no ConnectivityManager is available or no network is active; a true result
        // says a network is connected, not that any server answers.
        return networkInfo != null && networkInfo.isConnected();
    }

    public OberonConfig getOberonConfig(boolean ssl) {
        // A new OberonConfig on each call, with arguments in constructor order: username,
        // password, ssl, IP and port; an unset setup gives empty text and port 0.
        return new OberonConfig(getMobileWaiterOberonUsername(), getMobileWaiterOberonPassword(), ssl,
                getMobileWaiterOberonIp(), getMobileWaiterOberonPort());
    }

    public PrinterAndCommunicationConfiguration getPrinterAndCommunicationConfiguration(RemoteSettingsRepository remoteSettingsRepository) {
        // Passes the SharedPreferences object itself, not this wrapper, together with the remote
        // settings repository.
        return PrinterAndCommunicationConfiguration.Companion.from(prefs, remoteSettingsRepository);
    }

    // ---- input histories ----

    public Set<String> getExtDocsRouteInputHistory() {
        // Returns a copy, because the set from getStringSet must not be changed in place; the add
        // and remove methods change this copy and write it back with putStringSet.
        return new HashSet<>(prefs.getStringSet(KEY_EXT_DOCS_ROUTE_INPUT_HISTORY, new HashSet<String>()));
    }

    public void addExtDocsRouteInputHistory(String value) {
        Set<String> history = getExtDocsRouteInputHistory();
        // Adding a value that is already there leaves the set as it is; the order of entries is
        // not kept.
        history.add(value);
        prefs.edit().putStringSet(KEY_EXT_DOCS_ROUTE_INPUT_HISTORY, history).apply();
    }

    public void removeExtDocsRouteInputHistory(String value) {
        Set<String> history = getExtDocsRouteInputHistory();
        // Removing a value that is not there writes the set back unchanged.
        history.remove(value);
        prefs.edit().putStringSet(KEY_EXT_DOCS_ROUTE_INPUT_HISTORY, history).apply();
    }

    public void removeExtDocsRouteInputHistory() {
        // Deletes the whole history, so the getter then returns an empty set.
        prefs.edit().remove(KEY_EXT_DOCS_ROUTE_INPUT_HISTORY).apply();
    }

    public void removeExtDocsDesignation() {
        prefs.edit().remove(KEY_EXT_DOCS_DESIGNATION).apply();
    }

    public Set<String> getPinPadTxSnHistory() {
        // Each pin pad and IP history getter returns a copy; its setter replaces the whole stored
        // set.
        return new HashSet<>(prefs.getStringSet(KEY_PIN_PAD_TX_SN_HISTORY, new HashSet<String>()));
    }

    public void setPinPadTxSnHistory(Set<String> value) {
        // The caller passes the complete set; null removes the entry, as putStringSet with null
        // does.
        prefs.edit().putStringSet(KEY_PIN_PAD_TX_SN_HISTORY, value).apply();
    }

    public Set<String> getPinPadVxSnHistory() {
        return new HashSet<>(prefs.getStringSet(KEY_PIN_PAD_VX_SN_HISTORY, new HashSet<String>()));
    }

    public void setPinPadVxSnHistory(Set<String> value) {
        prefs.edit().putStringSet(KEY_PIN_PAD_VX_SN_HISTORY, value).apply();
    }

    public Set<String> getPinPadGxSnHistory() {
        return new HashSet<>(prefs.getStringSet(KEY_PIN_PAD_GX_SN_HISTORY, new HashSet<String>()));
    }

    public void setPinPadGxSnHistory(Set<String> value) {
        prefs.edit().putStringSet(KEY_PIN_PAD_GX_SN_HISTORY, value).apply();
    }

    public Set<String> getFiskalProAndroidPosIpHistory() {
        return new HashSet<>(prefs.getStringSet(KEY_FISKAL_PRO_ANDROID_POS_IP_HISTORY, new HashSet<String>()));
    }

    public void setFiskalProAndroidPosIpHistory(Set<String> value) {
        prefs.edit().putStringSet(KEY_FISKAL_PRO_ANDROID_POS_IP_HISTORY, value).apply();
    }

    // ---- generic access ----

    public String getStringValue(String key, String defaultValue) {
        // Reads any key by its raw text, including keys with no constant here; a non-String value
        // under the key makes getString throw ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        // getLong throws ClassCastException when the key holds a value of another type, such as an
        // int.
        return prefs.getLong(key, defaultValue);
    }

    public void putLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clearPrefs(String key) {
        // Removes one entry by its raw key; getters reading it fall back to their defaults.
        prefs.edit().remove(key).apply();
    }

    public void clearAllValues() {
        // Empties the whole file, so every getter falls back to its default: isFirstRun becomes
        // true again, isActivated false and getDocumentNumber 1.
        prefs.edit().clear().apply();
    }

    /** Forgets every download timestamp (keys TIMESTAMP_*), so the next data update is a full one. */
    public void clearDataTimestamps() {
        // One editor collects all removals, so they are applied in a single step.
        SharedPreferences.Editor editor = prefs.edit();
        // getAll returns a map that must not be changed, so it is only read here and the removals
        // go through the editor; a key TIMESTAMP_X goes, while KEY_PRODUCT_UPDATE_TIME stays
        // because it lacks the prefix.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(TIMESTAMP_KEY_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private Date getDate(String key) {
        long time = prefs.getLong(key, -1L);
        // -1 marks a missing entry, so a date of exactly one millisecond before the epoch would
        // also read back as null.
        return time == -1L ? null : new Date(time);
    }

    private void putDate(String key, Date value) {
        // A null date removes the entry, so getDate returns null again.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putLong(key, value.getTime()).apply();
        }
    }

    private <T> T fromJson(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // Null when the key is missing; otherwise Gson builds a new object from the stored text on
        // every call, so two callers never get the same instance.
        return json == null ? null : gson.fromJson(json, type);
    }

    private void toJson(String key, Object value) {
        // A null value goes to putString as null, which removes the entry, so fromJson later
        // returns null.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    // ---- device ids ----

    /**
     * A device id: with legacy the Android id, otherwise the Wi-Fi MAC address without colons
     * (upper case). Falls back to the Android id when the MAC is not available.
     */
    @SuppressLint("HardwareIds")
    public static String acquireDeviceId(Context context, boolean legacy) {
        // Static and stores nothing; the caller decides whether to save the result with
        // setDeviceId.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (legacy) {
            // The legacy path returns the Android id without looking at Wi-Fi.
            return androidId;
        }
        // WIFI_SERVICE is fetched from the application context, as Android expects for
        // WifiManager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // A missing or empty MAC, or the fixed text 02:00:00:00:00:00, counts as not available,
        // and the Android id is returned instead.
        if (mac == null || mac.isEmpty() || "02:00:00:00:00:00".equals(mac)) {
            return androidId;
        }
        // Colons are dropped and letters upper-cased with Locale.ROOT, so a MAC in the usual colon
        // form becomes twelve hex digits that do not depend on the device language.
        return mac.replace(":", "").toUpperCase(Locale.ROOT);
    }

    /** A new device id for a device that has none yet: derived from the Android id. */
    @SuppressLint("HardwareIds")
    public static String acquireDeviceIdNew(Context context) {
        // Static like acquireDeviceId and stores nothing either.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            // A missing or empty Android id gives a random UUID, which differs on every call.
            return UUID.randomUUID().toString();
        }
        // nameUUIDFromBytes builds a name-based UUID (version 3, MD5), so the same Android id
        // always gives the same id.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }
}
