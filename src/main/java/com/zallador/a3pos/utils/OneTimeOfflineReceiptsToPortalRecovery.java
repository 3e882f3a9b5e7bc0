/*
 * Runs a once-per-device job that re-sends paid, fiscalised receipts lacking a fiscal id to the
 * portal. doTheJob checks a stored done flag, and getReceipts queries the local database.
 * prepareAndSendXmlsToPortal then builds each receipt's XML and hands it to the upload error
 * handler before setting the flag. The singleton keeps a context handler that INSTANCE refreshes
 * on every call.
 */
package com.zallador.a3pos.utils;

import android.content.Context;

import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.common.GetContextHandler;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.peldeto.a3softlogger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OneTimeOfflineReceiptsToPortalRecovery {
    static String TAG = "com.zallador.a3pos.utils.OneTimeOfflineReceiptsToPortalRecovery";

    private volatile static OneTimeOfflineReceiptsToPortalRecovery sInstance = null;
    private GetContextHandler getContextHandler;

    private OneTimeOfflineReceiptsToPortalRecovery() {

    }

    private void initContextHandler(Context context) {
        // A null context leaves the earlier handler in place, so callers can pass null once a
        // context has been set.
        if (context != null) getContextHandler = () -> context;
    }

    public static OneTimeOfflineReceiptsToPortalRecovery INSTANCE(Context context) {
        if (sInstance == null) {
            synchronized (OneTimeOfflineReceiptsToPortalRecovery.class) {
                if (sInstance == null) {
                    sInstance = new OneTimeOfflineReceiptsToPortalRecovery();
                }
            }
        }
        // Runs on every call, not just on creation, so the latest non-null context wins.
        sInstance.initContextHandler(context);
        return sInstance;
    }

    // ======= ONLY DO THIS JOB ONCE PER DEVICE ========
    private boolean isDoneAlready() {
        SPManager spManager = new SPManager(getContextHandler.getContext());
        return spManager.isOneTimeJob2021ExtDone();
    }
    private void setDone(SPManager spManager) {
        spManager.setOneTimeJob2021ExtDone(true);
    }

    // get receipts conditions:
    // status = PAID (aka RS_PAYED)
    // statusChangedBy is OUR OWN CASHIER (pid)
    // fiscalNumber > 0
    // fiscalQrCode is NOT NULL
    // fiscalId IS NULL
    // date like '2020-12-%' or date like '2021-%'
    private List<Receipt> getReceipts() {
        List<Receipt> receipts = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(getContextHandler.getContext()).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> queryBuilder = receiptDao.queryBuilder();

            Where<Receipt, Integer> whereQuery = queryBuilder.where()
                    .eq("status", ReceiptStatus.RS_PAYED).and()
                    .eq("statusChangedBy", new SPManager(getContextHandler.getContext()).getPidKey()).and()
                    .gt("fiscalNumber", 0).and()
                    .isNotNull("fiscalQrCode").and()
                    .isNull("fiscalId");

            // The two raw date patterns are joined with OR into a second clause beside the five
            // conditions already joined with AND.
            whereQuery
                    .raw(String.format("%s like '%s'", "date", "2020-12-%")).or()
                    .raw(String.format("%s like '%s'", "date", "2021-%"));

            // and(2) takes both pending clauses and ANDs them, giving (five conditions) AND (first
            // date pattern OR second date pattern).
            whereQuery.and(2);

            // False means descending, so the newest receipts come first.
            queryBuilder.orderBy("date", false);

            // On any query error the exception is logged and the empty list is returned. The job
            // is then marked done without sending anything.
            receipts = receiptDao.query(queryBuilder.prepare());

        } catch (Exception e) {
            Logger.e(e);
        }
        return receipts;
    }

    private void prepareAndSendXmlsToPortal(List<Receipt> receipts) {
        try {
            SPManager spManager = new SPManager(getContextHandler.getContext());

            for (Receipt receipt : receipts) {
                ArrayList payments = new ArrayList<>(receipt.getPayments());
                String saleXml = CommonXmlCreator.createSaleStornoXML(getContextHandler.getContext(), receipt, receipt.getType(), payments,
                        "SellDocument", "SellDocument", "");

                // Wraps the sale XML with the cashier pid and device serial. A null serial throws,
                // which aborts the loop before setDone.
                String xmlPrepared = CommonXmlCreator.createSaleStornoXmlForNewPortal(
                      saleXml,
                      receipt,
                      spManager.getPidKey(),
                      Objects.requireNonNull(spManager.getSn(getContextHandler.getContext())),
                      spManager);

                UploadDocumentAsyncTask.handleError(getContextHandler.getContext(), xmlPrepared, receipt.getDate());
            }

            // Reached only if every receipt went through without an exception. Any failure leaves
            // the flag unset, so the job runs again on the next doTheJob.
            setDone(spManager);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void doTheJob() {
        try {
            if (!isDoneAlready()) prepareAndSendXmlsToPortal(getReceipts());
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
