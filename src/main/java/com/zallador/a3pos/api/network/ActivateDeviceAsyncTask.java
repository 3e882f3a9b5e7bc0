/*
 * Sends a device activation request and reports the outcome to an ActivateDeviceListener. The
 * constructor captures device, company and phone details, getBody turns them into a JSON object,
 * and getUrl names the activation endpoint. setUpData stores a freshly built ActivationModel
 * without reading the response text. wrappedOnPostExecute hands the finished TaskModel to the
 * listener.
 */
package com.zallador.a3pos.api.network;

import com.zallador.a3pos.api.models.ActivationModel;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.ActivateDeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that starts the activation of the current device.
 */
public class ActivateDeviceAsyncTask extends BaseAsyncTask<ActivationModel> {

    private static final String TAG = "ActivateDeviceAsyncTask";

    private String deviceType;
    private String serialNumber;
    private String modelNumber;
    private String companyId;
    private String countryCode;
    private String phoneNumber;
    private ActivateDeviceListener listener;

    public ActivateDeviceAsyncTask(String deviceType, String serialNumber, String modelNumber, String companyId, String countryCode, String phoneNumber, ActivateDeviceListener listener) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.modelNumber = modelNumber;
        this.companyId = companyId;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // Keys are the PascalCase names the server reads. Android's JSONObject.put removes a key
        // when its value is null, so any null constructor argument is left out of the body rather
        // than sent as null.
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        json.put("ModelNumber", modelNumber);
        json.put("CountryCode", countryCode);
        json.put("CompanyId", companyId);
        json.put("PhoneNumber", phoneNumber);
        return json;
    }

    @Override
    protected void setUpData(TaskModel<ActivationModel> model, String result) throws Exception {
        // The result is a new, empty ActivationModel. The result string is not parsed, so a
        // success callback carries no server data.
        ActivationModel activationModel = new ActivationModel();

        model.setResult(activationModel);
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-cloud.example/devices/v1.0/initactivation";
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends ActivationModel> result) {
        // A recorded exception takes precedence over any result. Exactly one of the two listener
        // callbacks fires for each finished task.
        if (result.getException() != null) {
            listener.onActivateDeviceFailure(result.getException());
        } else {
            listener.onActivateDeviceSuccess(result.getResult());
        }
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

}
