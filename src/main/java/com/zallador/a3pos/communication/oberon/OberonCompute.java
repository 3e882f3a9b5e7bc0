/*
 * Settles an open bill through SetBillOpenCompute, sending one PaymentTypes entry per payment.
 * Each entry holds the payment's type name from the local PaymentType table and its total, value
 * times amount. When the payments add up to more than the receipt total, the surplus is taken from
 * payments of type 1, in list order, before they are sent. Refund receipts send negated payment
 * values. The response passes through setUpData and wrappedOnPostExecute to the listener in the
 * same way as the other tasks in this package.
 */
package com.zallador.a3pos.communication.oberon;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.payment.Payment;
import com.j256.ormlite.dao.Dao;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OberonCompute extends OberonAsyncTask<OberonResultModel> {

    private OberonComputeListener listener;
    private String address;
    private int port;
    private String guid;
    private List<Payment> payments;
    private Receipt receipt;
    Context context;
    /**
     * Sent as IDNumHotelAccount only when not null; otherwise the key is left out of the body.
     */
    private Long hotelAccountId;
    private String fiscalDevice_billNumber;

    public OberonCompute(Context context, String address, int port, String guid, Receipt receipt, List<Payment> payments, Long hotelAccountId, String fiscalDevice_billNumber, OberonComputeListener listener) {
        this.address = address;
        this.port = port;
        this.guid = guid;
        this.listener = listener;

        this.receipt = receipt;
        this.context = context;
        this.payments = payments;
        this.hotelAccountId = hotelAccountId;
        this.fiscalDevice_billNumber = fiscalDevice_billNumber;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/SetBillOpenCompute", address, port);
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
        JSONObject billComputeArg = new JSONObject();
        JSONArray array = new JSONArray();

        boolean isRefund = (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN);

        // refundNeededSum starts at the receipt total and ends as the total minus each payment's
        // value times amount, taken before any refund negation; a negative result is the sum paid
        // beyond the total.
        BigDecimal refundNeededSum = receipt.getTotalSum();

        for (Payment payment : payments) {
            refundNeededSum = refundNeededSum.subtract(payment.getValue().multiply(new BigDecimal(payment.getAmount())));
        }

        for (Payment payment : payments) {
            BigDecimal value = payment.getValue();
            if (isRefund)
                value = value.negate();

            // The negated value is written back onto the caller's Payment object, so after getBody
            // a refund receipt's payments hold negative values.
            payment.setValue(value);

            JSONObject paymentRes = new JSONObject();

            try {
                // If the lookup throws SQLException, the entry is sent without a PaymentType key.
                Dao<PaymentType, Integer> dao = DBHelper.getInstance(context).getDao(PaymentType.class);
                String name = dao.queryForId(payment.getType()).getName();
                paymentRes.put("PaymentType", name);
            } catch (SQLException e) {
            }

            // the remaining difference is taken out of the payment of type 1
            if (refundNeededSum.compareTo(BigDecimal.ZERO) == -1 && payment.getType() == 1) {
                // Worked example: total 10.00 with payments card 4.00x1, then type 1 20.00x1,
                // gives a surplus of -14.00. The card is sent as 4.00, the type 1 payment as 20.00
                // - 14.00 = 6.00, and the surplus resets to zero.
                BigDecimal finalCash = payment.getValue().multiply(new BigDecimal(payment.getAmount())).add(refundNeededSum);
                if (finalCash.compareTo(BigDecimal.ZERO) == -1) {
                    // A type 1 payment smaller than the surplus is sent as zero and the surplus
                    // shrinks by its total; for example, 5.00 against -14.00 leaves -9.00 for the
                    // next type 1 payment.
                    paymentRes.put("Price_PaymentType_Penny", BigDecimal.ZERO);
                    paymentRes.put("Price_PaymentType", BigDecimal.ZERO);
                    refundNeededSum = refundNeededSum.add(payment.getValue().multiply(new BigDecimal(payment.getAmount())));
                }
                else {
                    refundNeededSum = BigDecimal.ZERO;
                    paymentRes.put("Price_PaymentType_Penny", finalCash);
                    paymentRes.put("Price_PaymentType", finalCash);
                }
            }
            else {
                // Both price keys carry the same total, value times amount.
                paymentRes.put("Price_PaymentType_Penny", payment.getValue().multiply(new BigDecimal(payment.getAmount())));
                paymentRes.put("Price_PaymentType", payment.getValue().multiply(new BigDecimal(payment.getAmount())));
            }

            array.put(paymentRes);
        }
        billComputeArg.put("IDNumBillOpen", receipt.getExternalID());
        if (hotelAccountId != null)
            billComputeArg.put("IDNumHotelAccount", hotelAccountId);

        // IgnoreSendToFiscalDevice goes as the string "true", not a JSON boolean, together with an
        // empty journal text and the bill number given to the constructor.
        billComputeArg.put("IgnoreSendToFiscalDevice", "true");
        billComputeArg.put("IgnoreSendToFiscalDevice_BillJournalTXTData", "");
        billComputeArg.put("IgnoreSendToFiscalDevice_BillNumber", fiscalDevice_billNumber);
        billComputeArg.put("PaymentTypes", array);
        jsonBody.put("BillComputeArg", billComputeArg);

        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        // A refusal from the server arrives through onDownloadOberonSuccess as a result with
        // result false, not as an exception.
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
        // The result flag decides whether data is kept as the value or description as the error; a
        // missing key throws JSONException.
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
