/*
 * Callback pair through which AsyncFiServerTask reports the result of one fiscal request, with its
 * raw body and HTTP status.
 */
package sk.aldatra.a3fiserver.networking;

import sk.aldatra.a3fiserver.models.A3FiServerResponse;

public interface SendFiServerRequestListener {
    void onSendFiscalRequestSuccess(A3FiServerResponse result, String rawResponseString, int code);
    void onSendFiscalRequestFailure(Exception e, String rawResponseString, int code);
}
