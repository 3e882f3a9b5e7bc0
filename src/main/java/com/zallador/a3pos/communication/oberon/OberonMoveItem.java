/*
 * Moves a receipt line from one open bill to another through SetBillOpenItemMove. The source and
 * destination bills are given to the constructor as external ID strings. The line is identified by
 * the ReceiptProduct's external ID, and its amount is sent under Amount. Results and exceptions
 * reach the listener in the same way as in the other tasks.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.ReceiptProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class OberonMoveItem extends OberonAsyncTask<OberonResultModel> {

    private OberonMoveItemListener listener;
    private String address;
    private int port;
    private String guid;
    private ReceiptProduct receiptproduct;
    /**
     * externaIDSource and externaIDDest go into the body unchanged, as IDNumBillOpenSource and
     * IDNumBillOpenDestination.
     */
    private String externaIDSource;
    private String externaIDDest;

    public OberonMoveItem(String address, int port, String guid, String externaIDSource, String externaIDDest, ReceiptProduct receiptProduct, OberonMoveItemListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
        this.receiptproduct = receiptProduct;
        this.externaIDSource = externaIDSource;
        this.externaIDDest = externaIDDest;

    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/SetBillOpenItemMove", address, port);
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

        jsonBody.put("IDNumBillOpenSource", externaIDSource);
        jsonBody.put("IDNumBillOpenItemSource", receiptproduct.getExternalID());
        jsonBody.put("IDNumBillOpenDestination", externaIDDest);
        // The amount is sent as the ReceiptProduct holds it, with no sign change;
        // OberonChangeItem, by contrast, negates it for storno and return receipts.
        jsonBody.put("Amount", receiptproduct.getAmount());
        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        // A server refusal is not an exception here; it comes through onDownloadOberonSuccess with
        // result false.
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
        // A missing result, data or description key throws JSONException instead of producing a
        // result.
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
