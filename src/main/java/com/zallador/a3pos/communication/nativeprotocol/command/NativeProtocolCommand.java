/*
 * Collects the keywords of the native protocol as string constants, so callers share one spelling
 * instead of repeating literals. Values are upper-case keywords, and the constant names mostly
 * mirror them with underscores between the parts. Interface fields are implicitly static final,
 * and with literal initializers they are compile-time constants that get inlined into the classes
 * that use them, so changing a value needs those classes recompiled. Source retention means
 * marking something with this annotation leaves nothing in the compiled class.
 */
package com.zallador.a3pos.communication.nativeprotocol.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NativeProtocolCommand {
    String FS_RST = "FSRST";
    String FS_LOC = "FSLOC";
    String FD_COPY = "FDCOPY";
    String FS_PAIR_PID = "FSPAIRPID";
    String FS_IMP_SW_ID = "FSIMPSWID";
    String FT_OPEN = "FTOPEN";
    String FT_PRINT_OPTION = "FTPRNOPT";
    String F_TOTAL = "FTOTA";
    String FT_CUSTOMER = "FTCUSTOMER";
    String FT_HEAD = "FTHEAD";
    String FT_FOOTER = "FTFOOTER";
    String F_DISP_TEXT = "FDISPT";
    String F_DISP_ROW = "FDISPR";
    String F_TEXT_S = "FTXTS";
    String F_TEXT_CENTER = "FTXTC";
    String F_TEXT = "FTEXT";
    String F_STYLE_TEXT = "FSTYLETEXT";
    String F_PAY = "FPAY";
    String FT_CLOSE = "FTCLOSE";
    String FT_UID = "FTUID";
    String FT_SIGNAL_2 = "FTSIGNAL2";
    String FT_EKASA_DOCUMENT_DATE = "FTEKASADOCDT";
    String FT_EKASA_DOCUMENT_NUMBER = "FTEKASADOCNR";
    String FT_EKASA_GET_OKPF = "FTEKASAGETOKPF";
    String FT_EKASA_STATE = "FTEKASASTATE";
    String FT_REFERENCE = "FTREFNR";
    String FT_ERR_UID = "FTERRUID";
    String FT_CARD_START = "FTCARDSTART";
    String FT_CARD_INFO = "FTCARDINFO";
    /**
     * The three FITEMH keywords name an item type, while the single-letter FITEM keywords below
     * each carry one attribute of an item.
     */
    String F_ITEM_TYPE_POSITIVE = "FITEMHK";
    String F_ITEM_TYPE_RETURN = "FITEMHV";
    String F_ITEM_TYPE_RETURNABLE_PACKAGING = "FITEMHVO";
    String F_ITEM_AMOUNT_PRICE_VAT = "FITEMA";
    String F_ITEM_ARTICLE_NUMBER = "FITEMI";
    String F_ITEM_NETTO = "FITEMN";
    String F_ITEM_QUANTITY = "FITEMQ";
    String F_ITEM_TEXT = "FITEMT";
    String F_ITEM_UNIT_OF_MEASURE = "FITEMU";
    String F_ITEM_UNIT_PRICE_VAT = "FITEMP";
    String F_ITEM_VAT_INDEX = "FITEMV";
    String F_ITEM_IDENTIFIER_OF_ORIGINAL_DOCUMENT = "FITEMO";
    String FR_VAT_INFO = "FRVATINFO";
    String FR_INFO = "FRINFO";
    String FT_PAY_INFO = "FTPAYINFO";
    String FR_STAT = "FRSTAT";
    String FT_EMAIL = "FTEMAIL";
    String FT_CUSTOMER_VERIFICATION_CODE = "FTCUSTVERIFICATIONCODE";
    String FT_CUSTOMER_VERIFY = "FTCUSTVERIFY";
    String FT_DOC_ROUND = "FTDOCROUND";
    String FT_DOC_INFO = "FTDOCINFO";
    String FR_LOC = "FRLOC";
    String FT_SCAN_READ = "FTSCANREAD";
    String FT_REASON = "FTREASON";
    String FT_WEIGH = "FTWEIGH";
    String FT_GRATUITY = "FTGRATUITY";
    /**
     * Advanced display keywords: the constant names are spelled F_ADV_DSIP while every value uses
     * the FADVDISP prefix, so search by value when tracing a keyword.
     */
    String F_ADV_DSIP_START = "FADVDISPSTART";
    String F_ADV_DSIP_CLOSE = "FADVDISPCLOSE";
    String F_ADV_DSIP_DOC_PRODUCTS_HEADER_LEFT1 = "FADVDISPDHPRL1";
    String F_ADV_DSIP_DOC_PRODUCTS_HEADER_LEFT2 = "FADVDISPDHPRL2";
    String F_ADV_DSIP_DOC_PRODUCTS_HEADER_RIGHT1 = "FADVDISPDHPRR1";
    String F_ADV_DSIP_DOC_PRODUCTS_HEADER_RIGHT2 = "FADVDISPDHPRR2";
    String F_ADV_DSIP_DOC_PAYMENTS_HEADER_LEFT1 = "FADVDISPDHPAL1";
    String F_ADV_DSIP_DOC_PAYMENTS_HEADER_RIGHT1 = "FADVDISPDHPAR1";
    /**
     * Product and payment keywords each form a group of field keywords, followed by a REMOVE_BY_ID
     * and an END keyword for that group.
     */
    String F_ADV_DSIP_PRODUCT_ID = "FADVDISPPRODID";
    String F_ADV_DSIP_PRODUCT_NAME = "FADVDISPPRODN";
    String F_ADV_DSIP_PRODUCT_AMOUNT = "FADVDISPPRODA";
    String F_ADV_DSIP_PRODUCT_VALUE = "FADVDISPPRODV";
    String F_ADV_DSIP_PRODUCT_DISCOUNT = "FADVDISPPRODD";
    String F_ADV_DSIP_PRODUCT_TOTAL_VALUE = "FADVDISPPRODTV";
    String F_ADV_DSIP_PRODUCT_REMOVE_BY_ID = "FADVDISPPRODRID";
    String F_ADV_DSIP_PRODUCT_END = "FADVDISPPRODE";
    String F_ADV_DSIP_PAYMENT_ID = "FADVDISPPAYID";
    String F_ADV_DSIP_PAYMENT_NAME = "FADVDISPPAYN";
    String F_ADV_DSIP_PAYMENT_AMOUNT = "FADVDISPPAYA";
    String F_ADV_DSIP_PAYMENT_VALUE = "FADVDISPPAYV";
    String F_ADV_DSIP_PAYMENT_TOTAL_VALUE = "FADVDISPPAYTV";
    String F_ADV_DSIP_PAYMENT_REMOVE_BY_ID = "FADVDISPPAYRID";
    String F_ADV_DSIP_PAYMENT_END = "FADVDISPPAYE";
}
