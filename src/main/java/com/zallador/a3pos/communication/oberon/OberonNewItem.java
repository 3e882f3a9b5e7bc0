/*
 * Sends a receipt's eligible products to an Oberon server as new open-bill items by POSTing JSON
 * to SetNewBillOpenItems, then reports the parsed reply. getUrl, isGet, getGuid and getBody
 * describe the request. setUpData turns the response text into an OberonResultModel.
 * wrappedOnPostExecute hands either that model or the stored exception to the listener. getBody
 * reads the receipt, the product list and the Context (for VAT lookup), so all three must be
 * usable when it runs.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;
import android.text.TextUtils;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonItemModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.utils.DBUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IScaleSettings;

public class OberonNewItem extends OberonAsyncTask<OberonResultModel> {

    /**
     * Called without a null check in wrappedOnPostExecute, so it must be non-null.
     */
    private OberonNewItemListener listener;

    private String address;
    private int port;
    private String guid;
    private Receipt receipt;
    /**
     * Candidate items; only entries with a non-zero amount and a null or "0" external ID reach the
     * request body.
     */
    private List<Product> products;

    private Context context;

    public OberonNewItem(String address, int port, String guid, Context context, Receipt receipt, List<Product> products, OberonNewItemListener listener) {
        super();
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;
        this.receipt = receipt;
        this.context = context;
        this.products = products;

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/SetNewBillOpenItems", address, port);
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
        JSONObject orderObject = new JSONObject();
        JSONArray jA = new JSONArray();

        // return receipt types (2, 3) send negative amounts
        boolean isNegative = false;
        if (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN) {
            isNegative = true;
        }

        for (Product currentProduct : products) {

            // compareTo ignores scale, so an amount of 0.00 is skipped as well; equals would treat
            // 0.00 and 0 as different.
            if (currentProduct.getAmount().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            // Only products whose external ID is null or the string "0" are sent; any other ID
            // leaves the product out of this request.
            if (currentProduct.getExternalID() == null || currentProduct.getExternalID().equals("0")) {
                final JSONObject orderItemObject = new JSONObject();
                orderItemObject.put("Name", currentProduct.getName());
                orderItemObject.put("VatRate", DBUtils.getVatRateFromDB(context, currentProduct.getVatIndex()));
                BigDecimal productAmount = currentProduct.getAmount();
                if (isNegative) {
                    // For storno and return receipts the quantity sign flips, so 1.5 becomes -1.5;
                    // the price fields below are taken from the item processor with no extra
                    // negation here.
                    productAmount = productAmount.negate();
                }
                orderItemObject.put("Amount", productAmount);

                // A new factory is built for each product with every scale fixed at 2 decimals;
                // the item processor it returns computes the two price fields from this product
                // and the receipt.
                final BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(new IScaleSettings() {
                    @Override
                    public int getRoundingScale() {
                        return 2;
                    }

                    @Override
                    public int getSubResultScale() {
                        return 2;
                    }

                    @Override
                    public int getCashDecimals() {
                        return 2;
                    }
                });
                final IItemProcessor receiptProductBusinessLogic = businessProcessorFactory.getItemProcessor(currentProduct, receipt);

                orderItemObject.put("PriceWithVAT", receiptProductBusinessLogic.getItemNettoTotalValue());
                orderItemObject.put("PriceWithVATUnit", receiptProductBusinessLogic.getItemNettoUnitValue());

                orderItemObject.put("Unit", currentProduct.getUnit().getName());
                orderItemObject.put("Number", currentProduct.getPLU());
                orderItemObject.put("IDNumStockCard", currentProduct.getStockPluNumber());
                orderItemObject.put("IDNumStock", currentProduct.getStockID());
                // Non-empty notes are joined, each followed by a newline, so notes "A", "" and "B"
                // give "A\nB\n"; if no note has text, the field is left out.
                ProductNoteList productNoteList = currentProduct.getProductNoteList();
                if (productNoteList != null) {
                    String noteText = "";
                    for (ProductNote note : productNoteList.getProductNotes()) {
                        if (note != null && !TextUtils.isEmpty(note.getNote())) {
                            noteText += note.getNote() + "\n";
                        }
                    }
                    if (!TextUtils.isEmpty(noteText)) {
                        orderItemObject.put("PrinterOrderNotice", noteText);
                    }
                }

                // A non-empty reference is wrapped as a ReferenceID custom property and sent in
                // the Notice field.
                if (!TextUtils.isEmpty(currentProduct.getReference())) {
                    OberonItemModel oberonItemModel = new OberonItemModel();
                    oberonItemModel.addCustomProperty("ReferenceID", currentProduct.getReference());
                    orderItemObject.put("Notice", oberonItemModel.getCustomPropertiesJSON());
                }

                jA.put(orderItemObject);
            }
        }

        // Items are attached to the open bill named by the receipt's external ID, and PrintOrder
        // is always sent as true.
        orderObject.put("IDNumBillOpen", receipt.getExternalID());
        orderObject.put("BillOpenItems", jA);
        orderObject.put("PrintOrder", true);

        return orderObject.toString();
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> model) {
        // A stored exception takes precedence; otherwise the parsed model, which may carry result
        // false with an error text, goes to the success callback.
        if (model.getException() != null) {
            listener.onDownloadOberonFailure(model.getException());
        } else {
            listener.onDownloadOberonSuccess(model.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> model, String json) throws JSONException {
        // getBoolean and getString throw JSONException when a key is absent, so no result is set
        // for such a reply; when result is true, data becomes the result value, and when it is
        // false, description becomes the error.
        JSONObject responseObject = new JSONObject(json);
        OberonResultModel oberonResultModel = new OberonResultModel();

        if (responseObject.getBoolean("result")) {
            oberonResultModel.setResult(true);
            oberonResultModel.setResultValue(responseObject.getString("data"));
        } else {
            oberonResultModel.setResult(false);
            oberonResultModel.setResultError(responseObject.getString("description"));
        }
        model.setResult(oberonResultModel);
    }

}
