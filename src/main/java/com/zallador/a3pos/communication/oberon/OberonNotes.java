/*
 * Fetches the order-printer texts from an Oberon server at GetOrderPrinterTexts and turns each
 * returned entry into an OberonNoteModel. The request uses GET with an empty JSON object as its
 * body. setUpData parses the reply into an OberonResultModel, and wrappedOnPostExecute passes
 * either the stored exception or that model to the listener.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonNoteModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonNotes extends OberonAsyncTask<OberonResultModel> {

    private OberonNotesListener listener;

    private String guid;
    private String address;
    private int port;


    public OberonNotes(String address, int port, String guid, OberonNotesListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetOrderPrinterTexts", address, port);
    }

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        // Always "{}"; this request carries no parameters.
        return object.toString();
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> model) {
        if (model.getException() != null) {
            listener.onDownloadOberonFailure(model.getException());
        } else {
            listener.onDownloadOberonSuccess(model.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> model, String json) throws JSONException {
        JSONObject responseObject = new JSONObject(json);
        OberonResultModel oberonResultModel = new OberonResultModel();

        // On success, each data entry's SortOrder and Text go into a new note model, which is
        // handed to setNoteModel in array order, and an empty array adds no notes. A missing key
        // throws JSONException, and a failed reply stores description as the error instead.
        if (responseObject.getBoolean("result")) {
            oberonResultModel.setResult(true);
            JSONArray jA = responseObject.getJSONArray("data");
            for (int i = 0; i < jA.length(); i++) {
                JSONObject jO = jA.getJSONObject(i);

                OberonNoteModel oberonStockModel = new OberonNoteModel();
                oberonStockModel.setSortNumber(jO.getInt("SortOrder"));
                oberonStockModel.setName(jO.getString("Text"));

                oberonResultModel.setNoteModel(oberonStockModel);
            }
        } else {
            oberonResultModel.setResult(false);
            oberonResultModel.setResultError(responseObject.getString("description"));
        }
        model.setResult(oberonResultModel);
    }
}
