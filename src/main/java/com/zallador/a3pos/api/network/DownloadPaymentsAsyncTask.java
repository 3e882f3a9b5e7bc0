/*
 * Downloads the payment-type code list and rebuilds the local PaymentType table from it. The
 * request body carries the device type and serial number. setUpData parses the reply, clears the
 * table, inserts seven fixed cash denominations and then one row per active server entry, each
 * through createPayment. createPayment both stores the row and appends it to the list returned as
 * the result. wrappedOnPostExecute then passes either that list or the exception recorded in the
 * task model to the listener.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadPaymentsListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentCategory;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPaymentsAsyncTask extends BaseAsyncTask<List<PaymentType>> {
    private static final String TAG = DownloadPaymentsAsyncTask.class
            .getSimpleName();
    private Context context;
    private String deviceType;
    private String serialNumber;
    private DownloadPaymentsListener listener;

    public DownloadPaymentsAsyncTask(Context mContext, String mDeviceType,
                                     String serialNumber, DownloadPaymentsListener mListener) {
        this.context = mContext;
        this.deviceType = mDeviceType;
        this.serialNumber = serialNumber;

        this.listener = mListener;
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/codelists/v2.1/getpaymentscollection";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();

        // Both keys are always written, but org.json removes a key when its value is null, so a
        // null device type or serial number is simply absent from the body.
        json.put("DeviceType", this.deviceType);
        json.put("SerialNumber", this.serialNumber);

        return json;
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    /**
     * Works in a fixed order: parse, clear, fixed denominations, server entries. A response
     * without a "payments" array throws JSONException before the table is touched.
     */
    @Override
    protected void setUpData(TaskModel<List<PaymentType>> taskModel,
                             String response) throws JSONException, SQLException {
        JSONObject json = new JSONObject(response);

        JSONArray payments = json.getJSONArray("payments");

        TableUtils.clearTable(DBHelper.getInstance(this.context)
                .getConnectionSource(), PaymentType.class);
        Dao<PaymentType, Integer> dao = DBHelper.getInstance(this.context)
                .getDao(PaymentType.class);

        List<PaymentType> paymentTypes = new ArrayList<PaymentType>();

        boolean isSKEnv = new SPManager(this.context).isSKEnvironment();
        // These flags start false and documentType starts at 0, and they are only reassigned
        // inside the loop below. Every fixed denomination is therefore stored as a taxable payment
        // with no variable symbol and document type 0.
        Boolean nonTaxPayment = false;
        Boolean requireVariableSymbol = nonTaxPayment;
        int documentType = 0;
        // Fixed cash denominations (ids 15-21); the values depend on the environment
        if (isSKEnv) {
            // Both branches use the same ids and differ only in face value, e.g. id 15 is 5 in the
            // SK environment and 50 otherwise. Each fixed row has no name, no category and cash
            // refund allowed.
            createPayment(null, null, true, new BigDecimal("5"), 15,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("10"), 16,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("20"), 17,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("50"), 18,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("100"), 19,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("200"), 20,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("500"), 21,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
        } else {
            createPayment(null, null, true, new BigDecimal("50"), 15,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("100"), 16,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("200"), 17,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("500"), 18,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("1000"), 19,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("2000"), 20,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            createPayment(null, null, true, new BigDecimal("5000"), 21,
                    dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
        }

        JSONObject payment;
        // Inactive entries are skipped entirely, so they end up neither in the table nor in the
        // result.
        for (int i = 0; i < payments.length(); i++) {
            payment = payments.getJSONObject(i);
            if (payment.getBoolean("active")) {
                String name = payment.getString("name");
                // Only type 1 allows cash refund; any other value, e.g. 0 or 2, stores false.
                boolean isCashRefund = (payment.getInt("type") == 1);
                int id = payment.getInt("id");
                // nontax and vsreq are required integers compared with 1, and a missing one
                // throws. docType is optional and becomes 0 when absent.
                nonTaxPayment = payment.getInt("nontax") == 1;
                requireVariableSymbol = payment.getInt("vsreq") == 1;
                documentType = payment.optInt("docType");

                // Server rows get a name but a null value and a null category, the reverse of the
                // fixed denominations.
                createPayment(null, name, isCashRefund, null, id,
                        dao, paymentTypes, nonTaxPayment, requireVariableSymbol, documentType);
            }
        }

        // The list keeps insertion order: the seven denominations first, then active server
        // entries in response order.
        taskModel.setResult(paymentTypes);
    }

    /**
     * Builds one PaymentType from the arguments, appends it to the caller's list and then inserts
     * it with the DAO. The list entry is added before the insert, so if the insert throws, the
     * SQLException propagates out of setUpData with the entry already in the list.
     */
    private static void createPayment(PaymentCategory category, String name,
                                      boolean isCashRefund, BigDecimal value, int id,
                                      Dao<PaymentType, Integer> dao,
                                      List<PaymentType> paymentTypes, Boolean nonTaxPayment,
                                      Boolean requireVariableSymbol, int documentType) throws SQLException {
        PaymentType denomination = new PaymentType();

        denomination.setValue(value);
        denomination.setId(id);
        denomination.setCategory(category);
        denomination.setName(name);
        denomination.setCashRefundAllowed(isCashRefund);
        // A null Boolean is stored as false instead of being unboxed.
        denomination.setNoTaxPayment(nonTaxPayment != null && nonTaxPayment);
        denomination.setRequireVariableSymbol(requireVariableSymbol != null && requireVariableSymbol);
        denomination.setDocumentType(documentType);

        paymentTypes.add(denomination);
        dao.create(denomination);
    }



    @Override
    protected void wrappedOnPostExecute(
            TaskModel<? extends List<PaymentType>> taskModel) {
        // A recorded exception takes precedence, so the success callback is reached only when none
        // was set.
        if (taskModel.getException() != null) {
            this.listener.onDownloadPaymentsFailure(taskModel.getException());
        } else {
            this.listener.onDownloadPaymentsSuccess(taskModel.getResult());
        }
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

}
