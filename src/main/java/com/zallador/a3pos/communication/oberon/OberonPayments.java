/*
 * Loads the payment types from the server's GetPaymentTypes endpoint as a GET request with the
 * session guid. Each JSON entry becomes an OberonPaymentModel, which is passed to setPaymentModel
 * on one OberonResultModel. That result model, or the task's exception, goes to an
 * OberonPaymentsListener. A server refusal becomes a result with result false and the server's
 * description.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonPaymentModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonPayments extends OberonAsyncTask<OberonResultModel> {
    private OberonPaymentsListener listener;
    private String address;
    private int port;
    private String guid;

    public OberonPayments(String address, int port, String guid, OberonPaymentsListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
    }

    @Override
    protected boolean isGet() {
        // GET, unlike the bill and login requests, which return false here.
        return true;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetPaymentTypes", address, port);
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected String getBody() throws JSONException {
        // The body is always the empty JSON object {}.
        JSONObject jsonBody = new JSONObject();

        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> data) {
        if (data.getException() != null) {
            listener.onDownloadOberonFailure(data.getException());
        } else {
            listener.onDownloadOberonSuccess(data.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> data, String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        OberonResultModel resultModel = new OberonResultModel();
        // A non-object reply, a missing result flag, or any missing or mistyped payment field
        // throws JSONException.
        if (jsonObject.getBoolean("result")) {
            resultModel.setResult(true);

            // On success data must be an array; elements are converted in array order. An empty
            // array makes no setPaymentModel call but still reports result true.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject paymentIObject = jsonArray.getJSONObject(i);

                OberonPaymentModel paymentModel = new OberonPaymentModel();
                paymentModel.setBillRegisterType(paymentIObject.getInt("BillRegisterType"));
                paymentModel.setCurrencyInfo_Code(paymentIObject.getString("CurrencyInfo_Code"));
                // IDNum is read as a long here, so values beyond the int range keep their full
                // value.
                paymentModel.setIDNum(paymentIObject.getLong("IDNum"));
                paymentModel.setMeansOfPaymentNumber(paymentIObject.getInt("MeansOfPaymentNumber"));
                paymentModel.setName(paymentIObject.getString("Name"));
                // org.json accepts JSON true/false and also the strings "true" and "false" for
                // these flags, but throws on anything else, such as 1.
                paymentModel.setPayment_Invoice(paymentIObject.getBoolean("Payment_Invoice"));
                paymentModel.setPrint_Bill_ForeignCurrency(paymentIObject.getBoolean("Print_Bill_ForeignCurrency"));
                paymentModel.setPrint_Bill_OrderNumber(paymentIObject.getBoolean("Print_Bill_OrderNumber"));
                paymentModel.setPrint_BusinessPartner(paymentIObject.getBoolean("Print_BusinessPartner"));
                paymentModel.setPrint_Copies(paymentIObject.getInt("Print_Copies"));
                paymentModel.setPrint_ItemNameReplace(paymentIObject.getBoolean("Print_ItemNameReplace"));
                paymentModel.setPrint_LoyaltySystemBalancePoints(paymentIObject.getBoolean("Print_LoyaltySystemBalancePoints"));
                paymentModel.setShowForm_CashReturn(paymentIObject.getBoolean("ShowForm_CashReturn"));
                paymentModel.setSortOrder(paymentIObject.getInt("SortOrder"));

                resultModel.setPaymentModel(paymentModel);
            }
        } else {
            resultModel.setResult(false);
            // A refusal still completes normally, with the description as the error; a reply
            // lacking description throws JSONException.
            resultModel.setResultError(jsonObject.getString("description"));
        }


        data.setResult(resultModel);
    }
}
