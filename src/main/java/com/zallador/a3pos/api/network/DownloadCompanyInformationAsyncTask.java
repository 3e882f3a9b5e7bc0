/*
 * Fetches one company's details. getBody sends the device type, company id and both country codes.
 * setUpData turns the JSON reply into a CompanyModel held by the task model, and
 * wrappedOnPostExecute passes either the failure or that model to the listener.
 */
package com.zallador.a3pos.api.network;

import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadCompanyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCompanyInformationAsyncTask extends BaseAsyncTask<CompanyModel> {
    private static final String TAG = DownloadCompanyInformationAsyncTask.class.getSimpleName();

    private String deviceType;
    private String companyId;
    private String companyCountryCode;
    private String businessCountryCode;
    private DownloadCompanyListener listener;

    public DownloadCompanyInformationAsyncTask(String deviceType, String companyId,
                                               String companyCountryCode, String businessCountryCode,
                                               DownloadCompanyListener listener) {
        this.deviceType = deviceType;
        this.companyId = companyId;
        this.companyCountryCode = companyCountryCode;
        this.businessCountryCode = businessCountryCode;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/companies/v1.0/get";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("DeviceType", deviceType);
        requestObject.put("CompanyId", companyId);
        requestObject.put("CountryCode", companyCountryCode);
        requestObject.put("BusinessCountryCode", businessCountryCode);

        return requestObject;
    }

    @Override
    protected void setUpData(TaskModel<CompanyModel> taskModel, String result) throws Exception {

        // Every field is read with a get method, so any missing key or wrong type throws
        // JSONException out of setUpData, and no model is set.
        JSONObject response = new JSONObject(result);

        CompanyModel model = new CompanyModel();
        model.setId(response.getInt("id"));
        model.setCompanyId(response.getString("companyId"));
        model.setCompanyName(response.getString("companyName"));
        model.setEntityType(response.getInt("entityType"));
        model.setRegistration(response.getString("registration"));
        model.setVatPayer(response.getBoolean("vatPayer"));
        model.setVat(response.getString("vat"));
        model.setVatNumber(response.getString("vatNumber"));
        model.setStreet(response.getString("street"));
        model.setCity(response.getString("city"));
        model.setZipCode(response.getString("zipCode"));
        model.setCountryCode(response.getString("countryCode"));
        model.setBusinessCountryCode(response.getString("businessCountryCode"));
        model.setSharedArticles(response.getString("sharedArticles"));

        // This model is what the listener receives on success.
        taskModel.setResult(model);
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) { }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends CompanyModel> taskModel) {
        // The exception is checked first. The success callback runs only when none was recorded,
        // and the failure callback also gets the HTTP code.
        if (taskModel.getException() != null) {
            listener.onDownloadCompanyFailure(taskModel.getHttpCode(), taskModel.getException());
        } else {
            listener.onDownloadCompanySuccess(taskModel.getResult());
        }
    }

    @Override
    protected boolean isCompressed() {
        // Unlike the parking download, this request reports itself as not compressed.
        return false;
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }
}
