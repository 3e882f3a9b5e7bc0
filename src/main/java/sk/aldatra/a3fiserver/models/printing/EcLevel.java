/*
 * Plain int constants for the error-correction level passed to createQRCodePO and stored in
 * QRCodeObject.
 */
package sk.aldatra.a3fiserver.models.printing;

public interface EcLevel {

    final int ECLEVEL_L = 0; // ~ 7% correction
    final int ECLEVEL_M = 1; // ~ 15% correction
    final int ECLEVEL_Q = 2; // ~ 25% correction
    final int ECLEVEL_H = 3; // ~ 30% correction

}
