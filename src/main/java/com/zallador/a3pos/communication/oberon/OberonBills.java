/*
 * Fetches the open bills, with their items, from an Oberon server by POSTing to its GetBillsOpen
 * endpoint, and parses the reply into an OberonResultModel. The base task builds the request from
 * getUrl, getGuid, getBody and isGet, and calls setUpData with a 200 body. wrappedOnPostExecute
 * then reports to the listener. The context is kept to look up each item's VAT index while
 * parsing.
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

/**
 * Task requesting open bills from the Oberon
 * It returns OberonResultModel with list of bills to the listener
 */
public class OberonBills extends OberonAsyncTask<OberonResultModel> {
    private OberonBillsListener listener;
    private String address;
    private int port;
    private String guid;
    /**
     * This is used only in setUpData for the VAT index lookup.
     */
    private Context context;

    public OberonBills(Context context, String address, int port, String guid, OberonBillsListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        // A reply with result false is not an exception, so it reaches onDownloadOberonSuccess
        // with the model's result flag false.
        if (taskModel.getException() != null) {
            listener.onDownloadOberonFailure(taskModel.getException());
        } else {
            listener.onDownloadOberonSuccess(taskModel.getResult());
        }
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... params) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetBillsOpen", address, port);
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected String getBody() throws JSONException {
        // Produces {"GetItems":"true"}, with the flag sent as a string; setUpData below needs an
        // Items array on every bill.
        JSONObject jObj = new JSONObject();
        jObj.put("GetItems", "true");
        return jObj.toString();
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> taskModel, String jsonString) throws JSONException {
        // Required keys are read with getInt, getString or getDouble, which throw JSONException
        // when a key is missing or of the wrong type. One bad bill then fails the whole task, and
        // no partial list is stored.
        JSONObject jsonObj = new JSONObject(jsonString);
        OberonResultModel result = new OberonResultModel();

        if (jsonObj.getBoolean("result")) {
            JSONArray billsArray = jsonObj.getJSONArray("data");

            for (int i = 0; i < billsArray.length(); i++) {
                JSONObject bill = billsArray.getJSONObject(i);
                OberonBillModel bModel = new OberonBillModel();
                bModel.setIDNum(bill.getInt("IDNum"));
                bModel.setIDNumBillOpenDefinition(bill.getInt("IDNumBillOpenDefinition"));
                bModel.setName(bill.getString("Name"));
                bModel.setNotice(bill.getString("Notice"));
                bModel.setNumber(bill.getInt("Number"));
                bModel.setExternalGUID(bill.getString("ExternalGUID"));

                if (bill.getString("SubBillName") != "null")
                    bModel.setSubBillName(bill.getString("SubBillName"));

                // The pattern has no zone, so the time is read in the device's default time zone;
                // an unparsable DateTime falls back to the current time instead of failing the
                // bill.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    bModel.setDateTime(dateFormat.parse(bill.getString("DateTime")));
                } catch (Exception e) {
                    bModel.setDateTime(new Date());
                }

                bModel.setTotalPrice(bill.getDouble("TotalPrice"));

                JSONArray items = bill.getJSONArray("Items");

                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);

                    OberonItemModel oItem = new OberonItemModel();

                    oItem.setAmount(item.getDouble("Amount"));
                    oItem.setIDNum(item.getInt("IDNum"));
                    if (item.getString("Name") != "null")
                        oItem.setName(item.getString("Name"));

                    if (item.getString("Number") != "null")
                        oItem.setNumber(item.getString("Number"));
                    oItem.setPriceWithVAT(item.getDouble("PriceWithVAT"));
                    oItem.setPriceWithVATUnit(item.getDouble("PriceWithVATUnit"));
                    oItem.setUnit(item.getString("Unit"));

                    // VatRate, e.g. 20.0, becomes a BigDecimal and is mapped to a local VAT index
                    // through DBUtils, which is why the task needs a Context.
                    int vat = DBUtils.getVatIndexFromDB(context,
                            BigDecimal.valueOf(item.getDouble("VatRate")));
                    oItem.setVatIndex(vat);

                    // A PrinterOrderFlag of 1 or 2 marks the item as printed; 0 marks it as not
                    // printed.
                    if (item.getString("PrinterOrderFlag") != "null")
                        oItem.setOrderPrinted(item.getInt("PrinterOrderFlag") > 0);

                    if (item.getString("Notice") != "null")
                        oItem.setNotice(item.getString("Notice"));

                    bModel.setItem(oItem);
                }
                result.addBillModel(bModel);
            }
            result.setResult(true);
            // Besides the parsed models, the raw text of the data array is kept as the result
            // value.
            result.setResultValue(jsonObj.getString("data"));
        } else {
            result.setResult(false);
            // No bills are parsed here, and the server's description becomes the error text; a
            // missing description throws and fails the task instead.
            result.setResultError(jsonObj.getString("description"));
        }
        taskModel.setResult(result);
    }
}
