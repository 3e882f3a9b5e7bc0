/*
 * Sends the portal a request to replace a device's current serial number with a new one. setUpData
 * ignores the response body and stores an empty UpdateSerialNumberModel. Success therefore means
 * only that no exception was recorded before setUpData ran. wrappedOnPostExecute forwards either
 * outcome to the listener, and no local preference or table is changed.
 */
package com.zallador.a3pos.api.network;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.models.UpdateSerialNumberModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UpdateSerialNumberListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSerialNumberAsyncTask extends BaseAsyncTask<UpdateSerialNumberModel> {
    private static final String TAG = UpdateSerialNumberAsyncTask.class.getSimpleName();

    private String deviceType;
    private String currentSerialNumber;
    private String newSerialNumber;

    private UpdateSerialNumberListener listener;

    public UpdateSerialNumberAsyncTask(String deviceType, String currentSerialNumber, String newSerialNumber, UpdateSerialNumberListener listener) {
        this.deviceType = deviceType;
        this.currentSerialNumber = currentSerialNumber;
        this.newSerialNumber = newSerialNumber;
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // Both the current and the new serial number go into the same body, next to the device
        // type.
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("CurrentSerialNumber", this.currentSerialNumber);
        body.put("NewSerialNumber", this.newSerialNumber);
        return body;
    }

    @Override
    protected void setUpData(TaskModel<UpdateSerialNumberModel> result, String resultString) throws Exception {
        // The response text is not parsed, so any reply that reaches this method counts as success
        // and no server fields reach the listener.
        result.setResult(new UpdateSerialNumberModel());
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends UpdateSerialNumberModel> result) {
        // The exception takes priority, so the empty model is delivered only on success.
        if (result.getException() != null) {
            listener.onUpdateSerialNumberFailure(result.getException());
        } else {
            listener.onUpdateSerialNumberSuccess(result.getResult());
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/devices/v1.0/updateserialnumber";
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }
}
