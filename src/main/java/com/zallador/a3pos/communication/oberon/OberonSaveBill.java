/*
 * Sends a receipt to a remote service as a request that opens a bill, and turns the JSON reply
 * into an OberonResultModel for a listener. The constructor only stores the connection data,
 * receipt, item list and flags. The overridden hooks each supply one piece: getUrl gives the
 * target, getGuid the identifier, getBody the JSON text and isGet the method. setUpData parses the
 * reply into the task result, and wrappedOnPostExecute passes that result or its exception to the
 * listener. getBody may replace the receiptProducts field, so later calls see the replaced list.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;
import android.text.TextUtils;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonItemModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.utils.DBUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonSaveBill extends OberonAsyncTask<OberonResultModel> {

    private Receipt receipt;
    private String address;
    private int port;
    private String guid;
    Context context;
    private OberonSaveBillListener listener;
    /**
     * When false, getBody runs no item loop and leaves the Items key out of the bill altogether;
     * the item list is still checked and may still be replaced.
     */
    private boolean withItems;
    /**
     * Package-private and replaceable: getBody swaps it for a new list built from
     * receipt.getProducts() when RefreshItems reports it unusable.
     */
    List<ReceiptProduct> receiptProducts;
    /**
     * Sent unchanged as SubBillName; a null value is passed straight to JSONObject.put.
     */
    private String subName;

    public OberonSaveBill(Context context,
                          String address,
                          int port,
                          String guid,
                          Receipt receipt,
                          String subName,
                          List<ReceiptProduct> receiptProduct,
                          boolean withItems,
                          OberonSaveBillListener oberonSaveBillListener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        listener = oberonSaveBillListener;
        this.receipt = receipt;
        this.context = context;
        this.subName = subName;
        this.receiptProducts = receiptProduct;
        this.withItems = withItems;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/SetNewBillOpen", address, port);
    }

    @Override
    protected String getGuid() {
        return guid;
    }

    /**
     * Returns true when the list is null or when any product lacks either its netto total or its
     * netto unit value, which are the two prices sent per item. An empty list returns false and is
     * kept, so no items are sent.
     */
    private boolean RefreshItems() {
        if (receiptProducts == null) {
            return true;
        }

        for (ReceiptProduct receiptProduct : receiptProducts) {
            if (receiptProduct.getItemNettoTotalValue() == null) {
                return true;
            }
            if (receiptProduct.getItemNettoValue() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonOpenBill = new JSONObject();
        JSONArray jsonArrayItems = new JSONArray();
        // receipt types 2 and 3 send negated amounts
        final boolean negative = (receipt.getType() == Receipt.STORNO
                || receipt.getType() == Receipt.RETURN);
        // sync receipt products with main products to prevent null value
        if (RefreshItems()) receiptProducts = new ArrayList<>(receipt.getProducts());
        // The refresh above stores the new list in the field, so a second getBody call on the same
        // task works on that list.
        if (withItems) {
            for (ReceiptProduct product : receiptProducts) {
                // compareTo ignores scale, so amounts such as 0 and 0.00 both count as zero and
                // the line is skipped.
                if (product.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                    final JSONObject jsonOpenBillItem = new JSONObject();
                    jsonOpenBillItem.put("Name", product.getName());
                    jsonOpenBillItem.put("VatRate", DBUtils.getVatRateFromDB(context, product.getVatIndex()));
                    BigDecimal amount = product.getAmount();
                    // Only the quantity flips sign, for example 2 becomes -2 on a STORNO or RETURN
                    // receipt; both prices are sent as stored.
                    if (negative)
                        amount = amount.negate();
                    jsonOpenBillItem.put("Amount", amount);
                    jsonOpenBillItem.put("PriceWithVAT", product.getItemNettoTotalValue());
                    jsonOpenBillItem.put("PriceWithVATUnit", product.getItemNettoValue());
                    jsonOpenBillItem.put("Unit", product.getUnit().getName());
                    jsonOpenBillItem.put("Number", product.getPLU());
                    jsonOpenBillItem.put("IDNumStockCard", product.getStockPluNumber());
                    jsonOpenBillItem.put("IDNumStock", product.getStockID());

                    final ProductNoteList productNotes = product.getProductNotes();
                    if (productNotes != null) {
                        // Non-empty notes are joined, each followed by a newline, and null or
                        // empty notes are skipped, so notes "no ice" and "" give "no ice\n". When
                        // nothing remains, PrinterOrderNotice is left out.
                        String printerOrderNotice = "";
                        for (ProductNote oneProductNote : productNotes.getProductNotes()) {
                            if (oneProductNote != null && !TextUtils.isEmpty(oneProductNote.getNote())) {
                                printerOrderNotice += oneProductNote.getNote() + "\n";
                            }
                        }
                        if (!TextUtils.isEmpty(printerOrderNotice)) {
                            jsonOpenBillItem.put("PrinterOrderNotice", printerOrderNotice);
                        }
                    }

                    if (!TextUtils.isEmpty(product.getReference())) {
                        // The reference is wrapped into a small JSON object such as
                        // {"ReferenceID":"A1"}, and its text is put under Notice as a string, not
                        // as a nested object.
                        final OberonItemModel referenceNotice = new OberonItemModel();
                        referenceNotice.addCustomProperty("ReferenceID", product.getReference());
                        jsonOpenBillItem.put("Notice", referenceNotice.getCustomPropertiesJSON());
                    }

                    jsonArrayItems.put(jsonOpenBillItem);
                }
            }
        }

        // A null or empty receipt name falls back to the current time as two-digit year, month,
        // day, a space, then hour, minutes and seconds, in the device's default time zone.
        if (receipt.getName() != null && !receipt.getName().equals("")) {
            jsonOpenBill.put("Name", receipt.getName());
        } else {
            final Date curDate = new Date();
            final SimpleDateFormat sdfDate = new SimpleDateFormat("yyMMdd HHmmss");
            final String stringDate = sdfDate.format(curDate);
            jsonOpenBill.put("Name", stringDate);
        }
        jsonOpenBill.put("SubBillName", subName);
        // The last parking object id gives both the looked-up Number and IDNumBillOpenDefinition,
        // so the two always refer to the same object.
        jsonOpenBill.put("Number", DBUtils.getParkingObjectNumber(context, receipt.getLastParkingObjectId()));
        jsonOpenBill.put("IDNumBillOpenDefinition", receipt.getLastParkingObjectId());

        // The array is added only when withItems is set, so a bill without items has no Items key,
        // not an empty array.
        if (withItems) jsonOpenBill.put("Items", jsonArrayItems);

        // Joins the receipt UUID, unique id and unique number with '&' into one string.
        jsonOpenBill.put("ExternalGUID", receipt.getUUID() + "&" + receipt.getUniqueId() + "&" + receipt.getUniqueNumber());
        jsonObject.put("BillOpen", jsonOpenBill);
        // Every request built here asks for the order to be printed.
        jsonObject.put("PrintOrder", true);
        return jsonObject.toString();
    }

    /**
     * No progress is reported for this request.
     */
    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> result) {
        // A present exception wins; otherwise the parsed model is delivered, which can still carry
        // result false with the service's description, so listeners must check getResult.
        if (result.getException() != null) {
            listener.onDownloadOberonFailure(result.getException());
        } else
            listener.onDownloadOberonSuccess(result.getResult());
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> result, String responseJsonString) throws JSONException {
        // Expects a boolean "result"; on true, "data" is read as a long and stored as its decimal
        // text, and on false "description" becomes the error. A missing key or a wrong type throws
        // JSONException out of this method.
        final JSONObject jsonObject = new JSONObject(responseJsonString);
        final OberonResultModel oberonData = new OberonResultModel();
        if (jsonObject.getBoolean("result")) {
            oberonData.setResult(true);
            oberonData.setResultValue(String.valueOf(jsonObject.getLong("data")));
        } else {
            oberonData.setResult(false);
            oberonData.setResultError(jsonObject.getString("description"));
        }
        result.setResult(oberonData);
    }

    @Override
    protected boolean isGet() {
        return false;
    }
}
