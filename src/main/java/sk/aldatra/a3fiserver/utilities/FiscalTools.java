/*
 * Extracts the text between the [QR_CODE] and [END_QR_CODE] markers of a plain-text printout,
 * returning null when the end marker does not come after the start.
 */
package sk.aldatra.a3fiserver.utilities;

public class FiscalTools {

    public static String getQrFromPlainTextPrintOut(String plainTextPrintout) {
        int startIndex = plainTextPrintout.indexOf("[QR_CODE]") + "[QR_CODE]".length();
        int endIndex = plainTextPrintout.indexOf("[END_QR_CODE]");
        String qrCode = null;
        if (endIndex - startIndex > 0) {
            qrCode = plainTextPrintout.substring(startIndex, endIndex);
        }
        return qrCode;
    }
}
