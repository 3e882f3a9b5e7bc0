/*
 * Asks the DeleteBillOpen endpoint to remove an open bill, identified only by the receipt's
 * external ID in a body such as {"IDNumBillOpen": id}. The response's result flag decides whether
 * the data string or the description is stored on the OberonResultModel. The listener then gets
 * either the TaskModel's exception or that model.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.Receipt;

import org.json.JSONException;
import org.json.JSONObject;

public class OberonDeleteBill extends OberonAsyncTask<OberonResultModel> {

    private OberonDeleteBillListener listener;
    private String address;
    private int port;
    private String guid;
    private Receipt receipt;

    public OberonDeleteBill(String address, int port, String guid, Receipt receipt, OberonDeleteBillListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;

        this.receipt = receipt;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/DeleteBillOpen", address, port);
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
        JSONObject jsonBody = new JSONObject();

        jsonBody.put("IDNumBillOpen", receipt.getExternalID());

        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        // Only an exception stored on the TaskModel reaches onDownloadOberonFailure; a server
        // refusal is delivered as a result with result false.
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
        // getBoolean and getString throw JSONException when their key is missing from the
        // response.
        if (response.getBoolean("result")) {
            object.setResult(true);
            object.setResultValue(response.getString("data"));
        }
        else {
            object.setResult(false);
            object.setResultError(response.getString("description"));
        }
        taskModel.setResult(object);
    }
}
