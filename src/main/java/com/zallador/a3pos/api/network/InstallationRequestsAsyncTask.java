/*
 * Asks the portal how many installation requests exist for a device type, company and country
 * pair, and reports that count. getBody sends the four identifiers as given. setUpData reads the
 * integer "count" from the response, and wrappedOnPostExecute passes either the stored exception
 * or that count to the listener. No local state is read or changed.
 */
package com.zallador.a3pos.api.network;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.InstallationRequestsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallationRequestsAsyncTask extends BaseAsyncTask<Integer> {
    private static final String TAG = InstallationRequestsAsyncTask.class.getSimpleName();

    private String deviceType;
    private String companyId;
    private String countryCode;
    private String businessCountryCode;

    private InstallationRequestsListener listener;

    public InstallationRequestsAsyncTask(String deviceType, String companyId, String countryCode, String businessCountryCode, InstallationRequestsListener listener) {
        this.deviceType = deviceType;
        this.companyId = companyId;
        this.countryCode = countryCode;
        this.businessCountryCode = businessCountryCode;
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // A null argument leaves its key out of the body, because JSONObject.put with a null value
        // removes the key.
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("CompanyId", this.companyId);
        body.put("CountryCode", this.countryCode);
        body.put("BusinessCountryCode", this.businessCountryCode);
        return body;
    }

    @Override
    protected void setUpData(TaskModel<Integer> result, String resultString) throws Exception {
        JSONObject jsonObject = new JSONObject(resultString);
        // getInt throws JSONException when "count" is missing or not numeric, and it also accepts
        // a numeric string such as "3".
        result.setResult(jsonObject.getInt("count"));
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends Integer> result) {
        // The exception is checked first, so getResult is used only when setUpData finished
        // without error.
        if (result.getException() != null) {
            listener.onInstallationRequestFailure(result.getException());
        } else {
            listener.onInstallationRequestSuccess(result.getResult());
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/devices/v1.0/getinstallrequests";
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
