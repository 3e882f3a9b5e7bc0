/*
 * Sends one fiscal request to a fixed URL on a background thread and reports the outcome to a
 * listener. The constructor stamps a constant onto the request and keeps the context for the base
 * class, which adds till header and footer and writes printouts to the journal. Timeouts default
 * to 60000 ms and can be changed before the task is executed. When the task finishes, the listener
 * gets either the success or the failure callback, decided by whether an exception was recorded.
 */
package sk.aldatra.a3fiserver.networking;

import android.content.Context;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.models.TaskModel;

public class AsyncFiServerTask extends AsyncFiServerTaskBase<A3FiServerResponse> {
    private String url;
    private A3FiServerRequest request;
    private int connectionTimeout;
    private int readTimeout;
    private SendFiServerRequestListener listener;
    /**
     * Constant copied into every request's Xv field by the constructor.
     */
    private static final String requestXv = "XV_KEY_PLACEHOLDER";

    public AsyncFiServerTask(Context context, A3FiServerRequest request,
                             SendFiServerRequestListener listener) {
        // The lambda captures the caller's context so the base class can read till settings and
        // write to the journal.
        getContextHandler = () -> context;
        // The URL is fixed and is not taken from the caller or the config.
        this.url = "http://127.0.0.1:8088";
        this.request = request;
        // This mutates the caller's request object itself, not a copy.
        this.request.setXv(requestXv);
        connectionTimeout = 60000;
        readTimeout = 60000;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected A3FiServerRequest getRequest() {
        return request;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    protected int getConnectionTimeout() {
        // Zero is treated as unset, for example setConnectionTimeout(0) still yields 60000 ms.
        return connectionTimeout != 0 ? connectionTimeout : 60000;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout != 0 ? readTimeout : 60000;
    }

    @Override
    protected void setUpData(TaskModel<A3FiServerResponse> model,
                             A3FiServerResponse result,
                             String rawResponseString,
                             int code) {
        model.setResult(result);
        model.setRawResponseString(rawResponseString);
        model.setHttpCode(code);
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
        //do nothing
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends A3FiServerResponse> result) {
        // A non-200 status also records an exception, so it goes to the failure callback even when
        // a raw error body was read.
        if(result.getException() != null) {
            listener.onSendFiscalRequestFailure(result.getException(), result.getRawResponseString(), result.getHttpCode());
        }
        else {
            listener.onSendFiscalRequestSuccess(result.getResult(), result.getRawResponseString(), result.getHttpCode());
        }
    }
}
