/*
 * Static helpers for parked receipts. They send receipts to the portal as XML documents, queue
 * failed uploads as ParkingRequest rows and replay them later, save a parked receipt with its
 * contacts and products (optionally pushing it to Oberon), and query parked receipts by parking
 * object or category. An upload flows from sendOrderToPortal through sendXml into an
 * UploadDocumentAsyncTask. Its failure callback stores the built envelope through
 * saveParkingRequest, and resendParkingRequests later re-sends each stored row, deleting it only
 * on success. SQL errors are logged rather than thrown, so callers get an empty list, null or zero
 * instead.
 */
package com.zallador.a3pos.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.ParkingRequest;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import sk.aldatra.database.receipt.di.PersistReceiptUseCaseProvider;
import sk.aldatra.database.receipt.di.ReceiptRepositoryProvider;
import sk.aldatra.database.receipt.domain.PersistReceiptUseCase;
import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.external.oberon.OberonResultCallback;
import sk.aldatra.external.oberon.OberonViewModel;
import sk.aldatra.external.oberon.model.BillOpen;
import sk.aldatra.external.oberon.model.request.SetNewBillOpenRequest;
import sk.aldatra.external.oberon.model.response.BaseResponse;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.UIUtils;

public class ParkingUtils {
    private static final Log log = Logging.create("ParkingUtils");

    /**
     * Fire-and-forget: "Deleted" is passed explicitly, so the document is marked deleted whatever
     * the receipt status, and the listener only logs the outcome; a failed upload is still queued
     * for resending by the fallback inside sendOrderToPortal.
     */
    public static void sendOrderAsDeletedToPortal(Context context, Receipt receipt, AuthenticatedUser user) {
        // Downloaded receipts are not sent to the portal as deleted documents.
        if (!receipt.isDownloaded()) {
            // Catches anything thrown synchronously while the XML is built or the task is started,
            // so the caller never sees an exception from this call.
            try {
                UploadDocumentListener uploadDocumentListener = new UploadDocumentListener() {
                    @Override
                    public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                        log.send(new Event.Info.Verbose("Upload deleted document was successful"));
                    }

                    @Override
                    public void onUploadDocumentFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e, "Error sending deleted document"));
                    }
                };
                sendOrderToPortal(context, receipt, user, uploadDocumentListener, "Deleted");
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
    }

    /**
     * An empty deletion value lets the full overload derive it from the receipt status.
     */
    public static void sendOrderToPortal(Context context, Receipt receipt, AuthenticatedUser user, final UploadDocumentListener listener) {
        sendOrderToPortal(context, receipt, user, listener, "");
    }

    /**
     * Sends receipt to the portal. If sending fails, the request is saved to be sent later.
     *
     * @param context to work with DB and settings (SPManager)
     * @param receipt receipt we want to send
     * @param listener event will be triggered on success/fail during sending receipt
     */
    public static void sendOrderToPortal(Context context, Receipt receipt, AuthenticatedUser user,
                                         final UploadDocumentListener listener, String deletionInterpretValue) {

        // A caller-supplied value wins, and only an empty one is replaced by "Deleted" when the
        // status is RS_DELETED; any other status leaves it empty, while sendOrderAsDeletedToPortal
        // gets "Deleted" even for a parked receipt.
        if (!deletionInterpretValue.equals("")) {
            // ok
        } else {
            if (receipt.getStatus() == ReceiptStatus.RS_DELETED) {
                deletionInterpretValue = "Deleted";
            }
        }

        SPManager spManager = new SPManager(context);
        // A receipt without a date gets the current time so the XML carries one; the change is
        // made on the object in memory and nothing in this method saves it.
        if (receipt.getDate() == null) {
            receipt.setDate(new Date());
        }
        // The sale XML is built first and then passed through the new-portal converter together
        // with the settings and the deletion value; the result is the envelope that is sent and,
        // on failure, stored.
        String xml = CommonXmlCreator.createSaleStornoXML(context, receipt, 1, new ArrayList<>(), "UserDoc_106", "", false, user);

        xml = CommonXmlCreator.createSaleStornoXmlForNewPortal(xml, receipt, spManager, deletionInterpretValue);
        final String envelope = xml;
        // Wraps the caller's listener so that every failure, including a task rejected by the
        // executor, also queues the envelope; the caller is notified first, then the row is
        // written.
        final UploadDocumentListener listenerWithFallback = new UploadDocumentListener() {
            @Override
            public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                if (listener != null)
                    listener.onUploadDocumentSuccess(uploadDocument);
            }

            @Override
            public void onUploadDocumentFailure(Exception e) {
                if (listener != null)
                    listener.onUploadDocumentFailure(e);
                // The finished envelope is stored as is, so a later resend needs neither the
                // receipt nor the user again.
                saveParkingRequest(envelope, context);
            }
        };
        log.send(new Event.Info.All("Sending parking request: " + envelope));
        sendXml(envelope, context, listenerWithFallback);
    }

    /**
     * Saves unsent parking request as new database record so we can send it later.
     *
     * @param xml     Xml we want to sent
     * @param context Used to work with DB
     */
    private static void saveParkingRequest(String xml, Context context) {
        try {
            // Each failed upload becomes a new row, so the same receipt failing twice is queued
            // twice.
            Dao<ParkingRequest, Integer> parkingRequestDao = DBHelper.getInstance(context).getDao(ParkingRequest.class);
            ParkingRequest parkingRequest = new ParkingRequest();
            parkingRequest.setXml(xml);
            parkingRequestDao.create(parkingRequest);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Internal method for creating and running async task with upload document request.
     *
     * @param xml      Xml as simple String
     * @param context  Context used to access settings
     * @param listener Event we want to trigger on success/fail
     */
    private static void sendXml(String xml, Context context, UploadDocumentListener listener) {
        // Device id and PID key are read from settings on every call and sent with the document.
        SPManager spManager = new SPManager(context);
        log.send(new Event.Info.Verbose("Sending parking request"));
        try {
            // Runs on the shared thread pool, so uploads can run in parallel. If the pool rejects
            // the task, the rejection is logged and reported to the listener as a failure.
            new UploadDocumentAsyncTask("A3Mobile",
                    spManager.getDeviceId(), spManager.getPidKey(), xml,
                    listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            log.send(new Event.Info.Verbose("XML will be sent later."));
            // Reporting the rejection through the listener lets the fallback in sendOrderToPortal
            // save the XML; when called from resendParkingRequests the existing row simply stays
            // in the table.
            listener.onUploadDocumentFailure(e);
        }
    }

    /**
     * Removes parking request that has been already sent to the server.
     *
     * @param id      Requests unique id
     * @param context Used to work with DB
     */
    private static void removeParkingRequest(int id, Context context) {
        try {
            Dao<ParkingRequest, Integer> requestDao = DBHelper.getInstance(context).getDao(ParkingRequest.class);
            // Called only after a successful upload, so a row disappears only once the server has
            // accepted it.
            requestDao.deleteById(id);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Tries to send all saved unsent parking requests; successfully sent ones are removed.
     *
     * @param context Used to work with DB and settings
     */
    public static void resendParkingRequests(Context context) {
        try {
            // Loads every queued row at once and starts one upload task per row; the tasks run in
            // parallel on the shared pool and finish in any order.
            List<ParkingRequest> requestList = DBHelper.getInstance(context).getDao(ParkingRequest.class).queryForAll();
            for (final ParkingRequest request : requestList) {
                // This listener has no fallback, so a failed resend keeps its existing row instead
                // of adding a new one, and it is tried again on the next call.
                sendXml(request.getXml(), context, new UploadDocumentListener() {
                    @Override
                    public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                        removeParkingRequest(request.getId(), context);
                    }

                    @Override
                    public void onUploadDocumentFailure(Exception e) {

                    }
                });
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    public static Receipt saveParkingObjectIntoDB(Activity activity, Receipt receipt, List<Product> productList, boolean isOberon, boolean resetReceipt, String DividingExtId, OberonViewModel viewModel, OberonConfig oberonConfig, ReceiptContact receiptContact, AuthenticatedUser authenticatedUser, Date customDateForVat) {
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(activity).getDao(Receipt.class);

            // createOrUpdate inserts a new receipt or updates the existing one by id, and refresh
            // reloads it so the id and stored fields are set before contacts and products are
            // attached.
            receiptDao.createOrUpdate(receipt);
            receiptDao.refresh(receipt);

            // The contact collection is rebuilt on every save: first the receipt's own contact,
            // with its back reference set to this receipt, then the extra contact passed in, if
            // any.
            receipt.getReceiptContacts().clear();

            if (receipt.getReceiptContact() != null) {
                receipt.getReceiptContact().setReceipt(receipt);
                receipt.getReceiptContacts().add(receipt.getReceiptContact());
            }

            if (receiptContact != null) {
                receipt.getReceiptContacts().add(receiptContact);
            }

            final PersistReceiptUseCase persistReceiptUseCase = PersistReceiptUseCaseProvider.getInstance(activity);
            // The first persist stores the receipt with its rebuilt contacts before the products
            // are saved against it.
            persistReceiptUseCase.invoke(receipt);

            // Products are written to the receipt through the repository, with customDateForVat
            // passed along unchanged.
            ReceiptRepositoryProvider.getInstance(activity).saveProductListToReceipt(
                    productList,
                    receipt,
                    customDateForVat
            );

            // The total is recalculated after the products are saved and then persisted again, so
            // the stored receipt carries the recalculated total and not the one from the first
            // persist.
            receipt.recalculateTotal(activity);
            persistReceiptUseCase.invoke(receipt);

            if (isOberon) {
                // Merging into an existing Oberon bill needs the dividing external id, a view
                // model and a config; if any of them is missing, the receipt is parked in Oberon
                // through OberonUtils instead.
                if (!TextUtils.isEmpty(DividingExtId) && viewModel != null && oberonConfig != null) {
                    long dividingExtId;
                    // An unparsable id becomes -1 and the merge still runs with it, e.g. "42"
                    // gives 42 but "A7" gives -1.
                    try {
                        dividingExtId = Long.parseLong(DividingExtId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        dividingExtId = -1;
                    }

                    // The bill sent to Oberon takes its name from the receipt name, its sub-bill
                    // name from the note, and its number and definition id from the receipt's last
                    // parking object.
                    SetNewBillOpenRequest setNewBillOpenRequest = new SetNewBillOpenRequest();
                    BillOpen billOpen = new BillOpen();
                    billOpen.setName(receipt.getName());
                    billOpen.setSubBillName(receipt.getNote());
                    billOpen.setNumber(DBUtils.getParkingObjectNumber(activity, receipt.getLastParkingObjectId()));
                    billOpen.setIdNumBillOpenDefinition(receipt.getLastParkingObjectId());
                    setNewBillOpenRequest.setBillOpen(billOpen);
                    // Asynchronous: the method returns the receipt before this callback runs, so
                    // the external id shows up on the receipt object only later.
                    viewModel.mergeReparkOberonItems(activity, oberonConfig, dividingExtId, null, setNewBillOpenRequest, productList, new OberonResultCallback<Long>() {
                        @Override
                        public void onSuccess(BaseResponse<Long> result) {
                            Long extId = result.getData();
                            // Only a non-null returned id is stored, after which the receipt is
                            // saved again through createOrUpdate, refresh and persist.
                            if (extId != null) {
                                receipt.setExternalID(String.valueOf(extId));
                                try {
                                    Dao<Receipt, Integer> receiptDaoOberon = DBHelper.getInstance(activity).getDao(Receipt.class);
                                    receiptDaoOberon.createOrUpdate(receipt);
                                    receiptDaoOberon.refresh(receipt);
                                    receipt.persist(activity);
                                } catch (SQLException e) {
                                    log.send(new Event.Error.Verbose(e));
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String error) {

                        }
                    });
                } else {
                    OberonUtils.ParkOberonDocument(activity, receipt, productList, resetReceipt, authenticatedUser, null);
                }
            }

            // A null result, below, means a database error was logged and the remaining steps were
            // skipped.
            return receipt;
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        return null;
    }

    /**
     * Adds up getTotalSum of every parked or locked receipt on the parking object, e.g. receipts
     * of 12.50 and 7.30 give 19.80; no receipts, or a failed query, give zero.
     */
    public static BigDecimal getParkedReceiptTotal(final Context context, final int parkingObjectId) {
        BigDecimal tempSum = BigDecimal.ZERO;
        List<Receipt> tempList = getParkedReceiptForTable(context, parkingObjectId);
        if (tempList == null || tempList.isEmpty()) {
            return BigDecimal.ZERO;
        }
        for (final Receipt e : tempList) {
            tempSum = tempSum.add(e.getTotalSum());
        }
        return tempSum;
    }

    /**
     * Counts the same receipts that getParkedReceiptTotal adds up; a failed query counts as 0.
     */
    public static int getParkedReceiptsCount(final Context context, final int parkingObjectId) {
        List<Receipt> tempList = getParkedReceiptForTable(context, parkingObjectId);
        if (tempList == null || tempList.isEmpty()) {
            return 0;
        }
        return tempList.size();
    }

    public static List<Receipt> getParkedReceiptForTable(final Context context, final int parkingObject) {
        List<Receipt> parkedReceiptList = new ArrayList<>();
        try {
            QueryBuilder<Receipt, Integer> receiptQueryBuilder;
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            receiptQueryBuilder = receiptDao.queryBuilder();
            // Builds (status = RS_PARKED OR status = RS_LOCKED) AND lastParkingObjectId =
            // parkingObject: or(2) joins the two status clauses, and and(2) joins that group with
            // the id clause.
            receiptQueryBuilder.where().eq("status", ReceiptStatus.RS_PARKED).eq("status", ReceiptStatus.RS_LOCKED).or(2).eq("lastParkingObjectId", parkingObject).and(2);
            PreparedQuery<Receipt> query = receiptQueryBuilder.prepare();
            parkedReceiptList = receiptDao.query(query);
        } catch (Exception e) {
            // On any failure the empty list created above is returned, never null.
            log.send(new Event.Error.Verbose(e));
        }

        return parkedReceiptList;
    }

    /**
     * This function loads all parked receipts that are in parking object
     * from selected parking category.
     */
    public static List<Receipt> getParkedReceiptOfCategory(final Context context, final int parkingCategoryId) {
        QueryBuilder<Receipt, Integer> receiptQueryBuilder;
        Dao<Receipt, Integer> receiptDao;
        List<Receipt> parkedReceiptList = new ArrayList<>();
        List<Receipt> parkedReceiptListFiltered = new ArrayList<>();
        try {
            receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            receiptQueryBuilder = receiptDao.queryBuilder();
            // Unlike getParkedReceiptForTable, this fetches parked or locked receipts of every
            // parking object and filters them in memory afterwards.
            receiptQueryBuilder.where()
                    .eq("status", ReceiptStatus.RS_PARKED)
                    .or()
                    .eq("status", ReceiptStatus.RS_LOCKED);
            PreparedQuery<Receipt> query = receiptQueryBuilder.prepare();
            parkedReceiptList = receiptDao.query(query);

            if (parkedReceiptList != null) {
                for (Receipt r : parkedReceiptList) {
                    List<ParkingObject> parkingObjectList = ParkingObject.getParkingObjectsFromDB(context, r.getLastParkingObjectId());
                    /* Next instructions makes filtering of every parking object and identifying whether it's
                     * in required category group. */
                    if (parkingObjectList != null && parkingObjectList.size() > 0) {
                        // One lookup per receipt; only the first parking object found decides the
                        // category, and a receipt whose parking object is not found is left out.
                        int parentCategoryId = parkingObjectList.get(0).getCategory().getId();
                        if (parentCategoryId == parkingCategoryId) {
                            parkedReceiptListFiltered.add(r);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through still returns the receipts matched up to that point.
            log.send(new Event.Error.Verbose(e));
        }

        return parkedReceiptListFiltered;
    }

    /* Returns name of the ParkingObject with the given id, or null if there is none */
    public static String getParkingObjectName(int id, Context context) {
        List<ParkingObject> parkingObjectList = null;
        String parkingObjectName = null;
        try {
            final Dao<ParkingObject, Integer> parkingObjectDao = DBHelper.getInstance(context).getDao(ParkingObject.class);
            final QueryBuilder<ParkingObject, Integer> queryBuilder = parkingObjectDao.queryBuilder();
            queryBuilder.orderBy("id", true);
            queryBuilder.where().eq("id", id);
            parkingObjectList = parkingObjectDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        // An empty result and a failed query both leave the name null.
        if (parkingObjectList != null && parkingObjectList.toArray().length != 0) {
            parkingObjectName = parkingObjectList.get(0).getName();
        }

        return parkingObjectName;
    }

    /* Returns the ParkingObject with the given id, or null if there is none */
    public static ParkingObject getParkingObject(int id, Context context) {
        List<ParkingObject> parkingObjectList = null;
        try {
            final Dao<ParkingObject, Integer> parkingObjectDao = DBHelper.getInstance(context).getDao(ParkingObject.class);
            final QueryBuilder<ParkingObject, Integer> queryBuilder = parkingObjectDao.queryBuilder();
            queryBuilder.orderBy("id", true);
            queryBuilder.where().eq("id", id);
            parkingObjectList = parkingObjectDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        // A failed query, no match or a null first element all give null.
        if (parkingObjectList != null && parkingObjectList.size() != 0 && parkingObjectList.get(0) != null) {
            return parkingObjectList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Builds a merge-or-replace prompt whose message includes the number of downloaded documents
     * and the number of receipts that already have an external id; the three click listeners are
     * only handed on, so the caller decides what each button does.
     */
    public static AlertDialog showProductsMergeOrReplaceDialog(final Context context, final List<ParkedDocumentResponse> parkedDocumentResponses,
                                                               final List<Receipt> allReceiptsWithExtId, final boolean isDistributionDocReplaceAllow,
                                                               DialogInterface.OnClickListener mergeClickListener, DialogInterface.OnClickListener replaceClickListener,
                                                               DialogInterface.OnClickListener cancelClickListener) {
        final String title = context.getString(R.string.existing_documents);
        final String message = String.format(context.getString(R.string.downloaded_documents_conflict_question), parkedDocumentResponses.size(), allReceiptsWithExtId.size());
        final String cancelButton = context.getString(R.string.common_cancel);
        final String mergeButton = context.getString(R.string.common_fill_in);
        // When replacing distribution documents is not allowed, no replace label is passed, so the
        // dialog gets only the fill-in and cancel labels.
        final String replaceButton = isDistributionDocReplaceAllow ? context.getString(R.string.common_replace) : null;

        return UIUtils.showDialog(
                context, title, message, mergeButton,
                replaceButton, cancelButton,
                mergeClickListener, replaceClickListener, cancelClickListener,
                false, null
        );
    }
}
