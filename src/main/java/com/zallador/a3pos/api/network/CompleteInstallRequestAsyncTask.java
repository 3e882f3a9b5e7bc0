/*
 * Completes a device's install request and reports the outcome to a
 * CompleteInstallRequestListener. The constructor stores device, company, country and PIN details
 * plus an optional version, getBody serializes them, and getUrl names the endpoint. setUpData sets
 * no result for an empty response and otherwise returns an empty
 * DeviceCompleteInstallRequestModel. On failure, wrappedOnPostExecute passes the HTTP code along
 * with the exception.
 */
package com.zallador.a3pos.api.network;

import android.text.TextUtils;

import com.zallador.a3pos.api.models.DeviceCompleteInstallRequestModel;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CompleteInstallRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request needed to complete the install request of current terminal,
 * uses method {@link CompleteInstallRequestListener#onCompleteInstallRequestSuccess(DeviceCompleteInstallRequestModel deviceCompleteInstallRequestModel)}
 * if successful
 */
public class CompleteInstallRequestAsyncTask extends BaseAsyncTask<DeviceCompleteInstallRequestModel> {

    private static final String TAG = "CompleteInstallRequestAsyncTask";

    private String deviceType;
    private String serialNumber;
    private String modelNumber;
    private String companyId;
    private String companyCountryCode;
    private String businessCountryCode;
    private String pinCode;
    private CompleteInstallRequestListener listener;
    private String version;

    public CompleteInstallRequestAsyncTask(String deviceType, String serialNumber, String modelNumber, String companyId,
                                           String companyCountryCode, String businessCountryCode, String pinCode, String version, CompleteInstallRequestListener listener) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.modelNumber = modelNumber;
        this.companyId = companyId;
        this.companyCountryCode = companyCountryCode;
        this.businessCountryCode = businessCountryCode;
        this.pinCode = pinCode;
        this.listener = listener;
        this.version = version;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        json.put("ModelNumber", modelNumber);
        // The "CountryCode" key carries the company's country code. The business country code goes
        // under its own key.
        json.put("CountryCode", companyCountryCode);
        json.put("BusinessCountryCode", businessCountryCode);
        json.put("CompanyId", companyId);
        json.put("PinCode", pinCode);
        // When version is null, the Version key is left out of the body instead of being sent.
        if(version != null) {
            json.put("Version", version);
        }
        return json;
    }

    @Override
    protected void setUpData(TaskModel<DeviceCompleteInstallRequestModel> model, String result) throws Exception {

        // TextUtils.isEmpty is true for null or "", and then this method sets no result on the
        // model.
        if(TextUtils.isEmpty(result))
            return;

        // Non-empty text must be valid JSON, or the constructor throws JSONException and no result
        // is set.
        JSONObject jsonObject = new JSONObject(result);
        if(jsonObject.has("apiKey"))
            jsonObject.getString("apiKey");

        DeviceCompleteInstallRequestModel deviceCompleteInstallRequestModel = new DeviceCompleteInstallRequestModel();
        model.setResult(deviceCompleteInstallRequestModel);
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-cloud.example/devices/v1.0/completeinstallrequest";
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends DeviceCompleteInstallRequestModel> result) {
        if (result.getException() != null) {
            // Unlike the success path, the failure callback also receives the HTTP status recorded
            // in the TaskModel.
            listener.onCompleteInstallRequestFailure(result.getHttpCode(), result.getException());
        } else {
            listener.onCompleteInstallRequestSuccess(result.getResult());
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
