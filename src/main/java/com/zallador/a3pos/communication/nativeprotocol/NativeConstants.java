package com.zallador.a3pos.communication.nativeprotocol;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("ALL")
public class NativeConstants {

    // ********************************************************************************************
    //                              C O N S T A N T S  + ERROR CODES
    // ********************************************************************************************

    /// Response timeout
    public static final int RESPONSE_TIMEOUT      = -2048;
    /// chybova hlaska z manazera pocas cakania na odpoved o stave tlace
    public static final int COMMUNICATION_ERROR   = 4;

    public static final int INVALID_OR_MISSING_DOCUMENT_AMOUNT = 36;
    /// Blokujuca situacia - aktualne rozpracovana operacia atd.
    public static final int BLOCKING_SITUATION = 37;
    /// Blokujuca situacia inou komunikujucou s tlacou
    public static final int BLOCKING_SITUATION_BY_OTHER = 42;

    public static final int OK          = 6;
    public static final int START_CHARACTER = 1;
    public static final int PAPER_OUT   = 1;
    /// nejaka chyba v tlaci v suvislosti s papierom
    public static final int PAPER_ERROR = 2;

    /**
     * As an unsigned byte 0xC0 is 192, the same as ERROR_LICENCE_MISSING. As a signed byte it is
     * -64, so compare it with isEquals, not ==.
     */
    public static final byte ERROR_ROUNDING_LICENCE_MISSING = (byte) 0xC0;
    public static final int ERROR_LICENCE_MISSING = 192;
    /**
     * Signed value -79. Compare through isEquals like the other byte constant.
     */
    public static final byte ERROR_E_KASA_UNEXPECTED_RESULT = (byte) 0xB1;

    public static final int PAYMENT_PROGRESS = 16; // 0x10
    public static final int PAYMENT_ACCEPTED = 17; // 0x11
    public static final int PAYMENT_NOT_ACCEPTED = 18; // 0x12

    /**
     * These negative codes can never equal a received status char, since char is unsigned.
     */
    public static final int PAPER_OUT_FT_OPEN = -2049;
    public static final int INVALID_VAT_INDEX = 27;
    public static final int COMMAND_NOT_PERMITTED = 12;


    public static final int REQUIRED_Z_REPORT = 7;
    public static final int ONE_Z_REPORT_ERROR = 14;


    // ********************************************************************************************
    //                          P R I N T E R  C O N S T A N T S
    // ********************************************************************************************

    public static final int ERROR_FM             = 3;

    public static final int FT_FOOTER_TEXT_1 = 1;
    public static final int FT_FOOTER_TEXT_2 = 2;

    public static final String F_TEXT_SIZE_NORMAL_SETTER = "%N";
    public static final String F_TEXT_SIZE_BOLD_SETTER = "%W";
    public static final String F_TEXT_SIZE_HIGH_SETTER = "%H";

    // =================== SIBANA & EPSON ============================================================
    public static boolean isEquals(char chData, byte sibanaConstant) throws UnsupportedEncodingException {
        // Decodes the single byte through Cp1250 into the char a response would hold, e.g. 0xC0
        // gives 'Ŕ' (U+0154).
        return (chData == (new String(new byte[]{sibanaConstant}, "Cp1250")).toCharArray()[0]);
    }
}
