/*
 * Fetches one open bill by its id from the server and turns the JSON reply into an OberonBillModel
 * inside an OberonResultModel. The overridden hooks give the OberonAsyncTask base a non-GET
 * request to GetBillOpen, with the caller's session guid and a JSON body. setUpData fills the
 * TaskModel, and wrappedOnPostExecute passes its exception or its result to the
 * OberonBillListener. A server refusal is reported as a result with result false, not as an
 * exception.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonBillModel;
import com.zallador.a3pos.communication.oberon.model.OberonItemModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.utils.DBUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonBill extends OberonAsyncTask<OberonResultModel> {
    private OberonBillListener listener;
    private String address;
    private int port;
    private String guid;
    private String idNumBillOpen;
    /**
     * Used only to look up each item's VAT index in the local database while parsing.
     */
    private Context context;

    public OberonBill(Context context, String address, int port, String guid, String idNumBillOpen, OberonBillListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.idNumBillOpen = idNumBillOpen;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetBillOpen", address, port);
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        // The body carries only the bill id, e.g. {"IDNumBillOpen":"42"}; the id is a String, so
        // it is sent as a JSON string, not a number.
        jsonBody.put("IDNumBillOpen", idNumBillOpen);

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
        // On success every field read from data is required: a missing or mistyped key throws
        // JSONException instead of producing a partial bill.
        if (jsonObject.getBoolean("result")) {
            JSONObject jsonData = jsonObject.getJSONObject("data");

            OberonBillModel oberonBillModel = new OberonBillModel();
            oberonBillModel.setIDNum(jsonData.getInt("IDNum"));
            oberonBillModel.setIDNumBillOpenDefinition(jsonData.getInt("IDNumBillOpenDefinition"));
            oberonBillModel.setName(jsonData.getString("Name"));
            oberonBillModel.setNotice(jsonData.getString("Notice"));
            oberonBillModel.setNumber(jsonData.getInt("Number"));
            if (jsonData.getString("SubBillName") != "null") {
                oberonBillModel.setSubBillName(jsonData.getString("SubBillName"));
            }

            // The pattern has no zone, so the text is read in the device's default time zone. Any
            // failure, including a missing DateTime key, is caught and sets the current time
            // instead of failing the bill.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date result = sdf.parse(jsonData.getString("DateTime"));
                oberonBillModel.setDateTime(result);
            } catch (Exception e) {
                oberonBillModel.setDateTime(new Date());
            }

            oberonBillModel.setTotalPrice(jsonData.getDouble("TotalPrice"));

            // Each element of Items becomes one OberonItemModel, passed to setItem in array order;
            // an empty array makes no setItem call.
            JSONArray jsonArray = jsonData.getJSONArray("Items");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);

                OberonItemModel itemModel = new OberonItemModel();
                itemModel.setAmount(itemObject.getDouble("Amount"));
                itemModel.setIDNum(itemObject.getInt("IDNum"));
                if (itemObject.getString("Name") != "null") {
                    itemModel.setName(itemObject.getString("Name"));
                }
                if (itemObject.getString("Number") != "null") {
                    itemModel.setNumber(itemObject.getString("Number"));
                }
                itemModel.setPriceWithVAT(itemObject.getDouble("PriceWithVAT"));
                itemModel.setPriceWithVATUnit(itemObject.getDouble("PriceWithVATUnit"));
                itemModel.setUnit(itemObject.getString("Unit"));
                // BigDecimal.valueOf goes through the double's decimal string, so a rate of 20.0
                // stays 20.0 rather than a long binary expansion before the database maps it to a
                // VAT index.
                itemModel.setVatIndex(DBUtils.getVatIndexFromDB(context, BigDecimal.valueOf(itemObject.getDouble("VatRate"))));

                if (itemObject.getString("PrinterOrderFlag") != "null") {
                    // Any positive flag sets orderPrinted to true: 1 or 2 give true, while 0 or a
                    // negative value give false.
                    itemModel.setOrderPrinted(itemObject.getInt("PrinterOrderFlag") > 0);
                }

                if (itemObject.getString("Notice") != "null") {
                    itemModel.setNotice(itemObject.getString("Notice"));
                }

                oberonBillModel.setItem(itemModel);
            }

            resultModel.setBillModel(oberonBillModel);

            resultModel.setResult(true);
            resultModel.setResultValue(jsonObject.getString("data"));
        } else {
            resultModel.setResult(false);
            // A refusal still completes normally, with the server's description as the error text;
            // a reply without description throws instead.
            resultModel.setResultError(jsonObject.getString("description"));
        }


        data.setResult(resultModel);
    }
}
