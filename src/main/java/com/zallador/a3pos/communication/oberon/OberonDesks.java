/*
 * Fetches the open-bill definitions from GetBillsOpenDefinition, sending an empty JSON object as
 * the body. Each element of the response's data array becomes an OberonDeskModel with IDNum, Name,
 * Number and Space, and is handed to the result through setDeskModel. On a refusal only the
 * description is kept.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonDeskModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonDesks extends OberonAsyncTask<OberonResultModel> {

    private OberonDesksListener listener;
    private String address;
    private int port;
    private String guid;

    public OberonDesks(String address, int port, String guid, OberonDesksListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetBillsOpenDefinition", address, port);
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected String getBody() throws JSONException {
        // The body is always the empty object {}, since this request takes no parameters in its
        // constructor beyond address, port and guid.
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        if (taskModel.getException() != null) {
            listener.onDownloadOberonFailure(taskModel.getException());
        }
        else {
            listener.onDownloadOberonSuccess(taskModel.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> taskModel, String responseJsonString) throws JSONException {
        JSONObject response = new JSONObject(responseJsonString);
        OberonResultModel object = new OberonResultModel();
        if (response.getBoolean("result")) {
            object.setResult(true);
            // Unlike the other tasks, data is read here as a JSON array, so a plain string value
            // throws JSONException; an empty array leaves result true with no desk set.
            JSONArray data = response.getJSONArray("data");
            for (int x = 0; x < data.length(); x++) {
                JSONObject company = data.getJSONObject(x);
                OberonDeskModel deskModel = new OberonDeskModel();
                // IDNum and Number must be integers and Name and Space strings; one malformed
                // element makes the whole parse throw JSONException.
                deskModel.setIDNum(company.getInt("IDNum"));
                deskModel.setName(company.getString("Name"));
                deskModel.setNumber(company.getInt("Number"));
                deskModel.setSpace(company.getString("Space"));
                object.setDeskModel(deskModel);
            }
        }
        else {
            object.setResult(false);
            object.setResultError(response.getString("description"));
        }
        taskModel.setResult(object);
    }
}
