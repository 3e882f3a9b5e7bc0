/*
 * Requests a pairing id for the device, stores it in shared preferences, and reports status code 1
 * (not activated) as a failure. setUpData parses the status, the pid and the message into a
 * PairingId, and saves the pid unless the status is 1. wrappedOnPostExecute applies the same
 * status check, so the listener receives success only in the case where the pid was stored.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.PairingId;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.PidListener;
import com.zallador.a3pos.utils.SPManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PidAsyncTask extends BaseAsyncTask<PairingId> {
    private static final String TAG = PidAsyncTask.class.getSimpleName();

    private Context context;
    private PidListener listener;
    private String deviceType;
    private String serialNumber;

    public PidAsyncTask(Context context, String deviceType, String serialNumber, PidListener listener) {
        this.context = context;
        this.listener = listener;
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("SerialNumber", this.serialNumber);
        return body;
    }

    @Override
    protected void setUpData(TaskModel<PairingId> result, String resultString) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultString);
        PairingId pairingId = new PairingId();
        // All three keys are required; a missing one throws JSONException before anything is
        // stored.
        pairingId.setStatusCode(jsonObject.getInt("statusCode"));
        pairingId.setPid(jsonObject.getString("pairingId"));
        pairingId.setMessage(jsonObject.getString("message"));
        // The pid is stored only when the status is not 1 (not activated), so the stored key
        // is kept in that case.
        if (pairingId.getStatusCode() != 1) {
            new SPManager(this.context).setPidKey(pairingId.getPid());
        }
        result.setResult(pairingId);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends PairingId> result) {
        if (result.getException() != null) {
            listener.onPidFailure(result.getException());
        } else {
            // A successful exchange with status 1 is turned into a failure with a fixed message,
            // while any other value, for example 0 or 2, reaches onPidSuccess.
            if (result.getResult().getStatusCode() == 1) {
                // Status code 1 - not activated.
                listener.onPidFailure(new Exception("Activation has not been finished yet."));
            } else listener.onPidSuccess(result.getResult());
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/devices/v1.0/getpairingid";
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
