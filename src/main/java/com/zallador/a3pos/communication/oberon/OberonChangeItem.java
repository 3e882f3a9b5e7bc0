/*
 * Sends one receipt line to the SetBillOpenItem endpoint at address:port as a JSON body keyed by
 * the receipt's and the line's external IDs. The subclass supplies the URL, guid and body.
 * setUpData turns the response text into an OberonResultModel on the TaskModel.
 * wrappedOnPostExecute then passes either the TaskModel's exception or that result to the
 * listener. Storno and return receipts send the line with a negated amount.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;
import android.text.TextUtils;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonItemModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.utils.DBUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IScaleSettings;

public class OberonChangeItem extends OberonAsyncTask<OberonResultModel> {

    private OberonChangeItemListener listener;
    private String address;
    private int port;
    private String guid;
    private Product receiptProduct;
    private Receipt receipt;
    Context context;
    /**
     * When true, both price fields come straight from the product; when false, they come from the
     * business-logic item processor built in getBody.
     */
    private boolean payment;

    public OberonChangeItem(String address, int port, String guid, Context context, Receipt receipt, Product receiptProduct, boolean payment, OberonChangeItemListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;

        this.receiptProduct = receiptProduct;
        this.receipt = receipt;
        this.context = context;
        this.payment = payment;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/SetBillOpenItem", address, port);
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
        JSONObject billOpenItem = new JSONObject();

        // STORNO and RETURN receipts both count as refunds, but this flag only negates Amount;
        // this code does not negate either price field.
        boolean isRefund = (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN);

        billOpenItem.put("Name", receiptProduct.getName());
        billOpenItem.put("VatRate", DBUtils.getVatRateFromDB(context, receiptProduct.getVatIndex()));
        billOpenItem.put("Amount", isRefund ? receiptProduct.getAmount().negate() : receiptProduct.getAmount());
        if (payment) {
            billOpenItem.put("PriceWithVAT", receiptProduct.getPrice());
            // Unit price is the line price divided by the unsigned amount, rounded half up to two
            // places: price 10.00 for amount 3 gives 3.33. A zero amount makes divide throw
            // ArithmeticException, which is not the JSONException this method declares.
            billOpenItem.put("PriceWithVATUnit", receiptProduct.getPrice().divide(receiptProduct.getAmount(), 2, BigDecimal.ROUND_HALF_UP));
        }
        else {
            // A new factory is built on every call with 2 for the sub-result scale, cash decimals
            // and rounding scale; the item processor it returns reads both the product and the
            // receipt.
            BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(new IScaleSettings() {
                @Override
                public int getSubResultScale() {
                    return 2;
                }

                @Override
                public int getCashDecimals() {
                    return 2;
                }

                @Override
                public int getRoundingScale() {
                    return 2;
                }
            });
            IItemProcessor itemProcessor = businessProcessorFactory.getItemProcessor(receiptProduct, receipt);
            billOpenItem.put("PriceWithVAT", itemProcessor.getItemNettoTotalValue());
            billOpenItem.put("PriceWithVATUnit", itemProcessor.getItemNettoUnitValue());
        }
        billOpenItem.put("Unit", receiptProduct.getUnit().getName());
        billOpenItem.put("Number", receiptProduct.getPLU());
        billOpenItem.put("IDNumStockCard", receiptProduct.getStockPluNumber());
        billOpenItem.put("IDNumStock", receiptProduct.getStockID());
        // Notice is sent only when the product has a non-empty reference, wrapped as a custom
        // property named ReferenceID.
        if (!TextUtils.isEmpty(receiptProduct.getReference())) {
            OberonItemModel oberonItemModel = new OberonItemModel();
            oberonItemModel.addCustomProperty("ReferenceID", receiptProduct.getReference());
            billOpenItem.put("Notice", oberonItemModel.getCustomPropertiesJSON());
        }
        // The line's fields sit inside BillOpenItem, while the bill ID and the item ID sit at the
        // top level of the body.
        jsonBody.put("IDNumBillOpen", receipt.getExternalID());
        jsonBody.put("IDNumBillOpenItem", receiptProduct.getExternalID());
        jsonBody.put("BillOpenItem", billOpenItem);

        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        // A server refusal does not arrive here as an exception: setUpData stores it as result
        // false, so listeners see it in onDownloadOberonSuccess and must check the flag.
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
        // If the result, data or description key is missing, the org.json getters throw
        // JSONException; on success data is read as a plain string.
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
