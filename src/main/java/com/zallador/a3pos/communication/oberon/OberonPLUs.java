/*
 * Downloads stock cards from an Oberon server by POSTing to GetStockCards and maps each card into
 * an OberonPluModel. getBody sends the GetSmallImages flag. setUpData converts each card's fields
 * and looks up the local VAT index for its rate through the Context. wrappedOnPostExecute reports
 * the stored exception or the filled OberonResultModel to the listener.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonPluModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.utils.DBUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonPLUs extends OberonAsyncTask<OberonResultModel> {

    private OberonPLUsListener listener;

    private String guid;
    private String address;
    private int port;

    /**
     * Used only by setUpData for the database lookup that maps a VAT rate to an index.
     */
    private Context context;

    public OberonPLUs(String address, int port, String guid, Context context, OberonPLUsListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/GetStockCards", address, port);
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject object = new JSONObject();
        // The flag is sent as the string "false", not as a JSON boolean.
        object.put("GetSmallImages", "false");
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

        // On failure only description is read. On success every card must contain each key read
        // below, or getString/getDouble throws JSONException and the whole parse stops.
        if (responseObject.getBoolean("result")) {
            oberonResultModel.setResult(true);
            JSONArray jA = responseObject.getJSONArray("data");
            for (int i = 0; i < jA.length(); i++) {
                JSONObject jO = jA.getJSONObject(i);

                OberonPluModel oberonStockModel = new OberonPluModel();
                if (jO.getString("Name") != "null") {
                    oberonStockModel.setName(jO.getString("Name"));
                }
                if (jO.getString("Number") != "null") {
                    oberonStockModel.setNumber(jO.getString("Number"));
                }
                if (jO.getString("Barcode") != "null") {
                    oberonStockModel.setEAN(jO.getString("Barcode"));
                }
                // The price is read as a double; a non-numeric value throws JSONException.
                oberonStockModel.setPriceWithVAT(jO.getDouble("PriceWithVAT1"));
                oberonStockModel.setUnit(jO.getString("Unit"));
                // The rate becomes a BigDecimal through valueOf, so a rate of 20 is read as 20.0
                // and becomes 20.0 with scale 1; DBUtils then maps it to a local VAT index.
                oberonStockModel.setVatIndex(DBUtils.getVatIndexFromDB(context, BigDecimal.valueOf(jO.getDouble("VATRate"))));
                if (jO.getString("MenuCategory") != "null") {
                    oberonStockModel.setProductGroup(jO.getString("MenuCategory"));
                }
                if (jO.getString("IDNum") != "null") {
                    oberonStockModel.setIDNum(jO.getString("IDNum"));
                }
                if (jO.getString("IDNum_Stock") != "null") {
                    oberonStockModel.setIDNum_Stock(jO.getString("IDNum_Stock"));
                }

                if (jO.getString("CashRegisterCode") != "null") {
                    oberonStockModel.setCashRegisterCode(jO.getString("CashRegisterCode"));
                }
                // Each card's model is handed to setPluModel in array order.
                oberonResultModel.setPluModel(oberonStockModel);
            }
        } else {
            oberonResultModel.setResult(false);
            oberonResultModel.setResultError(responseObject.getString("description"));
        }
        model.setResult(oberonResultModel);

    }
}
