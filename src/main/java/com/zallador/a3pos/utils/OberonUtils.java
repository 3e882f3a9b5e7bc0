/*
 * Synchronises local receipts with an Oberon server and imports Oberon bills and desks into the
 * local ORMLite database. For parking, ParkOberonDocument or ParkOberonDividingDocument sends the
 * order to the portal and logs in asynchronously. The login listener passes the returned bearer
 * token to writeParkOberonDocument, which syncs items one by one, or to
 * WriteParkOberonDividingDocument, which saves a split bill and then moves items. Computing a bill
 * follows the same login-first pattern: ComputeBillOberon logs in and calls ComputeBill, and every
 * failure leads to repeatComputeBillOberonDialog, which can restart ComputeBillOberon. Apart from
 * the logger there is no shared state; every activity or context must be an AppCompatActivity,
 * because each method casts it.
 */
package com.zallador.a3pos.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.communication.oberon.OberonChangeItem;
import com.zallador.a3pos.communication.oberon.OberonChangeItemListener;
import com.zallador.a3pos.communication.oberon.OberonCompute;
import com.zallador.a3pos.communication.oberon.OberonComputeListener;
import com.zallador.a3pos.communication.oberon.OberonDeleteBill;
import com.zallador.a3pos.communication.oberon.OberonDeleteBillListener;
import com.zallador.a3pos.communication.oberon.OberonDeleteItem;
import com.zallador.a3pos.communication.oberon.OberonDeleteItemListener;
import com.zallador.a3pos.communication.oberon.OberonLogin;
import com.zallador.a3pos.communication.oberon.OberonLoginListener;
import com.zallador.a3pos.communication.oberon.OberonMoveItem;
import com.zallador.a3pos.communication.oberon.OberonMoveItemListener;
import com.zallador.a3pos.communication.oberon.OberonNewItem;
import com.zallador.a3pos.communication.oberon.OberonNewItemListener;
import com.zallador.a3pos.communication.oberon.OberonParkFragment;
import com.zallador.a3pos.communication.oberon.OberonSaveBill;
import com.zallador.a3pos.communication.oberon.OberonSaveBillListener;
import com.zallador.a3pos.communication.oberon.model.OberonBillModel;
import com.zallador.a3pos.communication.oberon.model.OberonDeskModel;
import com.zallador.a3pos.communication.oberon.model.OberonItemModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DividingDocument;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.ParkingObjectType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IScaleSettings;
import sk.aldatra.database.receipt.di.ReceiptRepositoryProvider;
import sk.aldatra.external.oberon.model.BillOpenItem;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;
import sk.aldatra.utils.UIUtils;

/**
 * Stateless holder of static helpers; all data travels through method arguments and listener
 * closures, so callers must keep the activity alive until the listeners fire.
 */
public class OberonUtils {

    /**
     * Single logger shared by every method and listener here; entries are tagged "OberonUtils".
     */
    private static final Log log = Logging.create("OberonUtils");

    /**
     * Parking of Oberon document
     * <p>
     *
     * @param bearerToken   - Login Token from Oberon server
     * @param receipt       - Current Receipt
     * @param products      - Oberon products to park
     * @param resetReceipt  - if we have to reset receipt or not
     * @param parkCallback  - Callback with parking status
     */
    private static void writeParkOberonDocument(String bearerToken, Activity activity, Receipt receipt, List<Product> products, List<ReceiptProduct> receiptProducts, boolean resetReceipt, OberonParkFragment.OberonParkCallback parkCallback) {
        // The preferences manager supplies the Oberon host and port used by every request built
        // below.
        SPManager spManager = new SPManager(activity);
        // The cast requires the caller's Activity to be an AppCompatActivity; the fragment manager
        // is needed for the park fragment and the cash desk lookup.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        FragmentManager fm = appCompatActivity.getSupportFragmentManager();

        // When the remote setting turns Oberon off, the method returns without calling
        // parkCallback, so a caller waiting on the callback gets neither success nor error.
        if (!RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(RemoteSettingsRepositoryProvider.getInstance(activity)))
            return;

        // A non-empty external ID means the bill already exists on the server, so its items are
        // synced one request at a time. Without one, the whole receipt is handed to
        // OberonParkFragment at the end of the method.
        if (receipt.getExternalID() != null && receipt.getExternalID().compareTo("") != 0) {
            List<Product> productsWithoutId = new ArrayList<>();
            // isNewBill stays true only when no product has a nonzero amount. For example, amounts
            // [0, 0] delete both items and then the bill, while [0, 2] keeps the bill. An empty
            // product list also deletes the bill.
            boolean isNewBill = true;
            for (Product product : products) {
                // A zero amount on a product the server already knows (non-null external ID) means
                // the item was removed locally, so it is deleted on the server.
                if (product.getAmount().compareTo(BigDecimal.ZERO) == 0 && product.getExternalID() != null) {
                    OberonDeleteItem deleteItem = new OberonDeleteItem(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, receipt, product, new OberonDeleteItemListener() {
                        @Override
                        public void onDownloadOberonSuccess(OberonResultModel model) {
                            log.send(new Event.Info.Verbose("onDownloadOberonSuccess"));

                            if (model != null) {
                                if (!model.getResult()) {
                                    Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                                }
                            } else
                                Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);

                        }

                        @Override
                        public void onDownloadOberonFailure(Exception e) {
                            log.send(new Event.Error.Verbose(e));
                            Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                        }
                    });
                    // get() waits until the request task finishes, so the server requests for the
                    // products go out in list order. An exception from the wait is discarded and
                    // the loop moves on to the next product.
                    try {
                        deleteItem.execute().get();
                    } catch (Exception e) {

                    }
                } else if (product.getAmount().compareTo(BigDecimal.ZERO) != 0 && product.getExternalID() != null && !product.getPrintOrderEnabled()) {
                    // Reached for a nonzero amount with a server ID only when the print-order flag
                    // is false; a product with that flag set gets no change request at all.
                    OberonChangeItem changeItem = new OberonChangeItem(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, activity, receipt, product, false, new OberonChangeItemListener() {
                        @Override
                        public void onDownloadOberonSuccess(OberonResultModel model) {
                            log.send(new Event.Info.Verbose("onDownloadOberonSuccess"));

                            if (model != null) {
                                if (!model.getResult()) {
                                    Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                                }
                            } else
                                Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);

                        }

                        @Override
                        public void onDownloadOberonFailure(Exception e) {
                            log.send(new Event.Error.Verbose(e));
                            Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                        }
                    });
                    try {
                        changeItem.execute().get();
                    } catch (Exception e) {

                    }
                } else if (product.getAmount().compareTo(BigDecimal.ZERO) != 0 && product.getExternalID() == null) {
                    // Products that are not yet on the server are collected here so that they are
                    // added in one request after the loop.
                    productsWithoutId.add(product);
                }

                // This runs for every product whichever branch above it took, so one nonzero
                // amount marks the bill as still in use.
                if (product.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                    isNewBill = false;
                }

            }
            if (!productsWithoutId.isEmpty()) {
                // A single add request carries every new product; on success, the server's result
                // value lists the new item IDs.
                OberonNewItem newItem = new OberonNewItem(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, activity, receipt, productsWithoutId, new OberonNewItemListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel model) {
                        log.send(new Event.Info.Verbose("onDownloadOberonSuccess"));

                        if (model != null) {
                            if (!model.getResult()) {
                                Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                            } else if (!TextUtils.isEmpty(model.getResultValue())) {
                                Gson gson = new Gson();
                                // The result value is parsed as a JSON list of integers and
                                // matched to productsWithoutId by position. For example, products
                                // [A, B, C] with result "[41,42]" give A "41" and B "42", and C
                                // keeps a null external ID.
                                List<Integer> integerList = gson.fromJson(model.getResultValue(), new TypeToken<List<Integer>>() {
                                }.getType());

                                for (int i = 0; i < productsWithoutId.size(); i++) {
                                    if (integerList.size() > i)
                                        productsWithoutId.get(i).setExternalID(String.valueOf(integerList.get(i)));
                                }
                            }
                        } else
                            Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e));
                        Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    }
                });
                try {
                    newItem.execute().get();
                } catch (Exception e) {

                }
            }

            if (isNewBill) {
                // Runs after the item deletions above, so the bill is removed only once its last
                // nonzero item is gone.
                OberonDeleteBill deleteBill = new OberonDeleteBill(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, receipt, new OberonDeleteBillListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel model) {
                        log.send(new Event.Info.Verbose("onDownloadOberonSuccess"));

                        if (model != null) {
                            if (!model.getResult()) {
                                Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                            }
                        } else
                            Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);

                    }

                    @Override
                    public void onDownloadOberonFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e));
                        Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    }
                });
                // The bill deletion waits in the same way as the item requests, so the callback
                // below fires only after it has finished.
                try {
                    deleteBill.execute().get();
                } catch (Exception e) {

                }
            }

            if (resetReceipt) {
                // When resetReceipt is set, the fragment tagged "BASE_CASH_DESK" is cast to
                // BaseCashDeskFragment and finishPayment clears the cash desk; if no fragment has
                // that tag, nothing is reset.
                Fragment fragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("BASE_CASH_DESK");
                if (fragment != null) {
                    ((BaseCashDeskFragment) fragment).finishPayment();
                }
            }
            // onParkSuccess is called once all requests above have finished, whatever their
            // results; a failed single request only shows an error dialog.
            if (parkCallback != null) {
                parkCallback.onParkSuccess(receipt, bearerToken);
            }
        } else {
            // The receipt's product rows, copied before login, go to the park fragment, which
            // takes over the parking and the callback.
            OberonParkFragment.showOberonParkFragment(fm, activity, receipt, bearerToken, receiptProducts, resetReceipt, parkCallback);
        }
    }

    /**
     * Parking of Oberon dividing document
     * <p>
     *
     * @param bearerToken    - Login Token from Oberon server
     * @param oldReceipt     - Current Receipt
     * @param products       - Oberon products to park
     * @param dividingReceipt  - Receipt to be made dividing doc from
     * @param receiptProducts  - Oberon products for old receipt, to be linked with the new one
     * @param parkCallback     - Callback with parking status
     */
    public static void WriteParkOberonDividingDocument(String bearerToken, Context context, DividingDocument dividingReceipt, Receipt oldReceipt, List<Product> products, List<ReceiptProduct> receiptProducts, OberonParkFragment.OberonParkCallback parkCallback) {
        // The preferences manager supplies the host and port for both the save request and every
        // move request.
        SPManager spManager = new SPManager(context);

        // As in writeParkOberonDocument, a disabled Oberon setting returns without calling
        // parkCallback.
        if (!RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(RemoteSettingsRepositoryProvider.getInstance(context)))
            return;

        // Saves oldReceipt together with its receipt products as a bill; a successful result value
        // carries the bill's new external ID, which the moves below depend on.
        OberonSaveBill oberonSaveBill = new OberonSaveBill(context, spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, oldReceipt, "", receiptProducts, false, new OberonSaveBillListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel model) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));

                if (model != null) {

                    if (model.getResult()) {
                        String newExternalID = model.getResultValue();
                        // The external ID must be set before the move loop, because each move
                        // request reads oldReceipt.getExternalID().
                        oldReceipt.setExternalID(newExternalID);
                        try {
                            // Writes, reloads and persists the receipt so the new external ID
                            // survives locally. An SQLException is only logged, and the items are
                            // still moved.
                            final Dao<Receipt, Long> dao = DBHelper.getInstance(context).getDao(Receipt.class);
                            dao.createOrUpdate(oldReceipt);
                            dao.refresh(oldReceipt);
                            oldReceipt.persist(context);
                        } catch (SQLException e) {
                            log.send(new Event.Error.Verbose(e));
                        }

                        for(ReceiptProduct receiptProduct : receiptProducts) {
                            // Rows without an external ID are skipped because they do not exist on
                            // the server yet, so there is nothing to move.
                            if (receiptProduct.getExternalID() == null)
                                continue;

                            // Each move passes the dividing document's external ID and
                            // oldReceipt's newly assigned ID together with the receipt row.
                            OberonMoveItem moveItem = new OberonMoveItem(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, dividingReceipt.getExternalID(), oldReceipt.getExternalID(), receiptProduct, new OberonMoveItemListener() {
                                @Override
                                public void onDownloadOberonSuccess(OberonResultModel model) {
                                    log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));

                                    if (model != null) {
                                        if (!model.getResult()) {
                                            Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                                        }
                                    } else
                                        Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                                }

                                @Override
                                public void onDownloadOberonFailure(Exception e) {
                                    log.send(new Event.Error.Verbose(e));
                                    Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                                }
                            });

                            try {
                                // get() waits for each move before the next one starts; an
                                // exception from the wait is discarded and the loop goes on.
                                moveItem.execute().get();
                            } catch (Exception e) {

                            }

                        }

                        // Success is reported after all moves have finished; a failed move shows
                        // only its own error dialog.
                        if (parkCallback != null) {
                            parkCallback.onParkSuccess(oldReceipt, bearerToken);
                        }

                    } else {
                        // The server rejected the save: the progress dialog is closed, the
                        // server's error text is shown and the callback gets onParkError.
                        Utils.dismissProgressDialog((AppCompatActivity) context);
                        Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                        if (parkCallback != null) {
                            parkCallback.onParkError();
                        }
                    }
                } else {
                    // A null model means no usable response, so the generic connection error is
                    // shown.
                    Utils.dismissProgressDialog((AppCompatActivity) context);
                    Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    if (parkCallback != null) {
                        parkCallback.onParkError();
                    }
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));
                // A transport failure shows the connection error and reports onParkError to the
                // caller.
                Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                if (parkCallback != null) {
                    parkCallback.onParkError();
                }
            }
        });

        // Runs on the thread pool executor, so the save does not queue behind tasks started with
        // plain execute(), which share the serial executor.
        oberonSaveBill.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void ParkOberonDocument(final Activity activity, final Receipt receipt, final List<Product> products, final boolean resetReceipt, final AuthenticatedUser authenticatedUser, final OberonParkFragment.OberonParkCallback parkCallback) {
        // Passes a null dividing document, so the login listener takes the plain
        // writeParkOberonDocument path.
        ParkOberonDividingDocument(activity, receipt, products,null, resetReceipt, authenticatedUser, parkCallback);
    }

    /**
     * Oberon server login. After successful login -> parking Oberon document
     * params are the same as in writeParkOberonDocument, see documentation above for more info
     */
    public static void ParkOberonDividingDocument(final Activity activity, final Receipt receipt, final List<Product> products, final DividingDocument dividngDocument, final boolean resetReceipt, final AuthenticatedUser authenticatedUser, final OberonParkFragment.OberonParkCallback parkCallback) {
        // Supplies the host, port, username and password for the login request.
        SPManager spManager = new SPManager(activity);

        // A disabled Oberon setting returns before the portal upload and before login, and
        // parkCallback is not called.
        if (!RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(RemoteSettingsRepositoryProvider.getInstance(activity)))
            return;

        // Sends the order to the portal independently of Oberon parking; its outcome is only
        // logged and does not stop the login below.
        ParkingUtils.sendOrderToPortal(activity, receipt, authenticatedUser, new UploadDocumentListener() {
            @Override
            public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                log.send(new Event.Info.Verbose("Upload parking document was successful"));
            }

            @Override
            public void onUploadDocumentFailure(Exception exception) {
                log.send(new Event.Error.Verbose(exception));
            }
        });

        // The receipt's product rows are copied now, so later changes to the receipt's own
        // collection do not change the rows passed to either park path.
        List<ReceiptProduct> receiptProducts = new ArrayList<>(receipt.getProducts());
        // Logs in with the stored credentials; on success, the result value is the bearer token
        // used by every later request in the chosen park path.
        OberonLogin oberonLogin = new OberonLogin(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), spManager.getMobileWaiterOberonUsername(), spManager.getMobileWaiterOberonPassword(), new OberonLoginListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel model) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));

                if (model != null) {
                    if (model.getResult()) {
                        // A non-null dividing document selects the split-bill path, which ignores
                        // resetReceipt.
                        if (dividngDocument != null) {
                            WriteParkOberonDividingDocument(model.getResultValue(), activity, dividngDocument, receipt, products, receiptProducts, parkCallback);
                        } else {
                            writeParkOberonDocument(model.getResultValue(), activity, receipt, products, receiptProducts, resetReceipt, parkCallback);
                        }
                    } else {
                        // Login was rejected: the server's error is shown and parking stops with
                        // onParkError.
                        Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, model.getResultError());
                        if (parkCallback != null) {
                            parkCallback.onParkError();
                        }
                    }
                } else {
                    // A null login model is treated as a connection failure.
                    Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    if (parkCallback != null) {
                        parkCallback.onParkError();
                    }
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));
                Utils.showErrorDialog(((AppCompatActivity) activity).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                if (parkCallback != null) {
                    parkCallback.onParkError();
                }
            }
        });

        try {
            // The login runs in the background; its listener carries on with the parking.
            oberonLogin.execute();
        } catch (Exception e) {

        }
    }

    /**
     * Oberon server result handling. After successful books from server, add its to DB
     */
    public static void handleOberonResponse(final List<OberonBillModel> response, final Context context, final AuthenticatedUser authenticatedUser) {

        // A null or empty response returns early, and in that case no MasterConnectionEvent is
        // published.
        if (response == null) {
            log.send(new Event.Info.Verbose("Oberon server call: Response is null!"));
            return;
        }

        if (response.isEmpty()) {
            log.send(new Event.Info.Verbose("Oberon server call: Response is empty!"));
            return;
        }

        SPManager spManager = new SPManager(context);

        // Each server bill becomes a parked local receipt with its products.
        for (OberonBillModel bill : response) {
            // Create new receipt
            Receipt oberonReceipt = new Receipt();
            oberonReceipt.setTotalSum(BigDecimal.valueOf(bill.getTotalPrice()));
            // The bill's numeric ID becomes the external ID, so a later park of this receipt syncs
            // items instead of opening the park fragment.
            oberonReceipt.setExternalID(String.valueOf(bill.getIDNum()));
            oberonReceipt.setName(bill.getName());
            oberonReceipt.setNote(bill.getSubBillName());
            oberonReceipt.setLastParkingObjectId(bill.getIDNumBillOpenDefinition());
            oberonReceipt.setDiscount(BigDecimal.ZERO);
            oberonReceipt.setDateCreated(bill.getDateTime());
            // Marks the receipt as parked using the PID key from preferences; the save block below
            // sets it again just before writing.
            setReceiptStatusAsParked(context, oberonReceipt);
            oberonReceipt.setCashierNameAndPersonalNumber(authenticatedUser);

            String guid = bill.getExternalGUID();
            String[] externalInfo;
            if (!TextUtils.isEmpty(guid)) {
                // The external GUID is expected as three '&'-separated parts: UUID, unique ID and
                // unique number.
                externalInfo = guid.split("&");
            } else {
                externalInfo = null;
            }

            // Any other part count makes the receipt use a fresh UUID and unique numbers built
            // from the PID key and creation date. For example, "a&b&" also takes this path,
            // because String.split drops trailing empty strings and yields two parts.
            if (externalInfo == null || externalInfo.length != 3) {
                oberonReceipt.setUUID(UuidProviderSingleton.uniqueUuidString());
                oberonReceipt.setUniqueId(Receipt.getReceiptUniqueNumber(spManager.getPidKey(), oberonReceipt.getDateCreated()));
                oberonReceipt.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), oberonReceipt.getDateCreated()));
            } else {
                // With exactly three parts, the receipt keeps the identity it had before it was
                // parked, taking the UUID, the unique ID parsed as a long, and the unique number
                // in that order.
                oberonReceipt.setUUID(externalInfo[0]);
                oberonReceipt.setUniqueId(Long.parseLong(externalInfo[1]));
                oberonReceipt.setUniqueNumber(externalInfo[2]);
            }

            // Save receipt products in array - and then save them to receipt
            List<Product> products = new ArrayList<>();
            // Each server item becomes a product whose external ID is the item's IDNum, so later
            // parking sends changes or deletions for it rather than new-item requests.
            for (OberonItemModel oid : bill.getItems()) {
                Product product = new Product();
                product.setAmount(BigDecimal.valueOf(oid.getAmount()));
                product.setName(oid.getName());
                product.setPLU(oid.getNumber());
                product.setExternalID(String.valueOf(oid.getIDNum()));
                product.setVatIndex(oid.getVatIndex());
                product.setPrice(BigDecimal.valueOf(oid.getPriceWithVATUnit()));
                product.setUnit(DBUtils.getUnitFromDB(context, oid.getUnit()));
                product.setPrintOrderEnabled(oid.getOrderPrinted());
                // The "ReferenceID" custom property is stored as the product reference;
                // convertProduct writes the reference back into the item notice.
                final Object reference = oid.getCustomProperty("ReferenceID");
                if (reference != null) {
                    product.setReference(String.valueOf(reference));
                }
                products.add(product);
            }

            // Save the receipt to DB
            try {
                final Dao<Receipt, Long> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
                DBHelper.getInstance(context).getDao(ReceiptProduct.class);
                // Existing product rows of this receipt are deleted first, so importing the same
                // bill again replaces its items instead of adding duplicates.
                DBUtils.deleteReceiptProducts(oberonReceipt, context);
                setReceiptStatusAsParked(context, oberonReceipt);
                oberonReceipt.setType(1);
                // The receipt is written and then refreshed before the product list is attached to
                // it.
                receiptDao.createOrUpdate(oberonReceipt);
                receiptDao.refresh(oberonReceipt);
                // Products are saved through the receipt repository after the receipt row exists;
                // an SQLException anywhere in this block is logged and the loop goes on with the
                // next bill.
                ReceiptRepositoryProvider.getInstance(context).saveProductListToReceipt(products, oberonReceipt);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }

        // Published once after every bill has been processed, not once per bill.
        RxBus.publish(0, new MasterConnectionEvent(true));
    }

    /**
     * computing Oberon bill
     * params are the same as in writeParkOberonDocument, see documentation above for more info
     */
    public static void ComputeBill(Activity activity, PaymentFragment paymentFragment, Context context, SPManager spManager, Receipt receipt, String bearerToken, List<Payment> payments, String fiscal_billNumber, Long accountId) {

        // The progress dialog opened here is closed in every listener path before any follow-up.
        Utils.showProgressDialog((AppCompatActivity) activity, R.string.oberon_communication);

        // Sends the receipt, payments, account ID and fiscal bill number using the token from
        // ComputeBillOberon's login.
        OberonCompute oberonCompute = new OberonCompute(context, spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), bearerToken, receipt, payments, accountId, fiscal_billNumber, new OberonComputeListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel model) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                Utils.dismissProgressDialog((AppCompatActivity) activity);

                if (model != null) {
                    if (model.getResult()) {
                        // On success, the payment fragment returns to the cash desk with the flags
                        // (true, false), which is the same call the retry dialog's cancel button
                        // makes.
                        paymentFragment.backToCashdesk(true, false);
                    } else {
                        // A rejected computation opens the retry dialog showing the server's error
                        // text.
                        repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, model.getResultError(), fiscal_billNumber);
                    }
                } else {
                    repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, context.getString(R.string.oberon_error_connection), fiscal_billNumber);
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, context.getString(R.string.oberon_error_connection), fiscal_billNumber);
            }
        });

        // The thread pool executor keeps the compute request from waiting behind serial
        // AsyncTasks.
        oberonCompute.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * displays repeat request dialog - e.g. if connection is down.
     * params are the same as in writeParkOberonDocument, see documentation above for more info
     */
    private static void repeatComputeBillOberonDialog(Activity activity, PaymentFragment paymentFragment, Context context, SPManager spManager, Receipt receipt, List<Payment> payments, Long accountId, String errorMessage, String fiscal_billNumber) {
        // Closes any progress dialog still showing, since some paths reach this method without
        // closing it first.
        Utils.dismissProgressDialog((AppCompatActivity) activity);
        String message = "";
        // A non-empty error is placed above the retry question. For example, "Timeout" gives
        // "Timeout", a blank line and then the retry text, while a null or empty error leaves only
        // the retry text.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            message = errorMessage + "\n\n";
        }
        message += context.getString(R.string.oberon_error_repeat_compute_bill);
        // The dialog offers repeat and cancel; the middle button and its handler are null.
        UIUtils.showDialog(activity, context.getString(R.string.oberon_error_main), message, context.getString(R.string.common_repeat), null, context.getString(R.string.common_cancel),
                (dialog, which) -> {
                    // Repeat restarts from login, so each attempt gets a fresh token; the loop
                    // goes on until a computation succeeds or the user cancels.
                    ComputeBillOberon(activity, paymentFragment, context, spManager, receipt, payments, accountId, fiscal_billNumber);
                }, null,
                (dialog, which) -> {
                    // Cancel leaves the server computation undone and returns to the cash desk
                    // with the same flags as a success.
                    paymentFragment.backToCashdesk(true, false);
                }, false, null);
    }

    /**
     * Login to Oberon server for computing the bill
     * params are the same as in writeParkOberonDocument, see documentation above for more info
     */
    public static void ComputeBillOberon(Activity activity, PaymentFragment paymentFragment, Context context, SPManager spManager, Receipt receipt, List<Payment> payments, Long accountId, String fiscal_billNumber) {
        // The dialog is closed again in the success listener before ComputeBill opens its own.
        Utils.showProgressDialog((AppCompatActivity) activity, R.string.oberon_communication);

        // On success the login's result value is the bearer token, which is passed straight to
        // ComputeBill.
        OberonLogin oberonLogin = new OberonLogin(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), spManager.getMobileWaiterOberonUsername(), spManager.getMobileWaiterOberonPassword(), new OberonLoginListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel model) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                Utils.dismissProgressDialog((AppCompatActivity) activity);

                if (model != null) {
                    if (model.getResult()) {
                        ComputeBill(activity, paymentFragment, context, spManager, receipt, model.getResultValue(), payments, fiscal_billNumber, accountId);
                    } else {
                        repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, model.getResultError(), fiscal_billNumber);
                    }
                } else {
                    repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, context.getString(R.string.oberon_error_connection), fiscal_billNumber);
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));
                // A login transport failure goes to the retry dialog, which closes the progress
                // dialog.
                repeatComputeBillOberonDialog(activity, paymentFragment, context, spManager, receipt, payments, accountId, context.getString(R.string.oberon_error_connection), fiscal_billNumber);
            }
        });

        oberonLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Parking desks load from Oberon server
     */
    public static void handleOberonDeskResponse(List<OberonDeskModel> response, Context context) {
        // Everything runs in one try block; because both tables are cleared first, an exception
        // partway through leaves only the desks stored before it.
        try {
            // Clear parking desk from DB before update
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ParkingObject.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ParkingCategory.class);

            final Dao<ParkingCategory, Integer> categoryDao = DBHelper.getInstance(context).getDao(ParkingCategory.class);
            final Dao<ParkingObject, Integer> objectDao = DBHelper.getInstance(context).getDao(ParkingObject.class);

            // Categories get local IDs from 1 in order of first appearance. For example, spaces
            // ["Bar", null, "Bar", "Terrace"] give Bar 1, an unnamed category 0, Bar again reusing
            // 1, and Terrace 2.
            Integer counter = 1;
            // Keyed by category name, so each distinct space name is created once and later desks
            // share the same object.
            Hashtable<String, ParkingCategory> categories = new Hashtable<>();

            for (OberonDeskModel desk : response) {
                ParkingObject po = new ParkingObject();

                // Create category if it dose not exist
                ParkingCategory cat = new ParkingCategory();
                cat.setId(counter);
                cat.setName(desk.getSpace());
                // The literal text "null" is handled like a missing space; both map to the
                // empty-named category with ID 0, which does not advance the counter.
                if (cat.getName() == null || "null".equals(cat.getName())) {
                    cat.setName("");
                    cat.setId(0);
                }
                ParkingCategory tempCat = categories.get(cat.getName());
                if (tempCat != null) {
                    po.setCategory(tempCat);
                } else {
                    po.setCategory(cat);
                    categories.put(cat.getName(), cat);
                    // The category is written only on first sight, since the map lookup above
                    // returns every later occurrence.
                    categoryDao.create(cat);
                    if (cat.getId() != 0) {
                        counter++;
                    }
                }

                // The server's desk ID becomes the local primary key, so a duplicate ID in the
                // response replaces the earlier desk.
                po.setId(desk.getIDNum());
                po.setName(desk.getName());
                po.setNumber(desk.getNumber());
                // Every imported desk is stored with the COMMON type.
                po.setType(ParkingObjectType.COMMON);
                objectDao.createOrUpdate(po);
            }
            log.send(new Event.Info.Verbose("Parking objects are stored in DB!"));
        } catch (Exception ignore) {
            // Just dont crash on null parking/parking category
            log.send(new Event.Error.Verbose(ignore));
        }
    }

    /**
     * Converting local product to Oberon bill item
    */
    public static BillOpenItem convertProduct(Product product, Receipt receipt, Context context) {
        // Stays null, and is returned as null, for products that need no new server item.
        BillOpenItem item = null;
        // Only products with a nonzero amount and no server ID are converted; an external ID of
        // "0" also counts as not yet on the server.
        if (product.getAmount().compareTo(BigDecimal.ZERO) != 0 && (product.getExternalID() == null || product.getExternalID().equals("0"))) {
            item = new BillOpenItem();
            item.setName(product.getName());
            // The VAT rate is looked up in the local database from the product's VAT index.
            item.setVatRate(DBUtils.getVatRateFromDB(context, product.getVatIndex()));
            item.setAmount(product.getAmount());

            // Every scale, whether cash decimals, rounding or sub-result, is fixed at 2 for the
            // processor that prices the item.
            BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(new IScaleSettings() {
                @Override
                public int getCashDecimals() {
                    return 2;
                }

                @Override
                public int getRoundingScale() {
                    return 2;
                }

                @Override
                public int getSubResultScale() {
                    return 2;
                }
            });

            // The unit and total prices come from the business-logic item processor working on the
            // product and its receipt, not from the stored product price.
            IItemProcessor itemProcessor = businessProcessorFactory.getItemProcessor(product, receipt);

            item.setPriceWithVAT(itemProcessor.getItemNettoTotalValue());
            item.setPriceWithVATUnit(itemProcessor.getItemNettoUnitValue());
            // The product must have a unit, since its name is read without a check.
            item.setUnit(product.getUnit().getName());

            item.setNumber(product.getPLU());

            try {
                // Both stock IDs are parsed as longs; if the stock PLU number is not numeric, the
                // exception skips the stock ID as well, and both stay unset.
                item.setIdNumStockCard(Long.parseLong(product.getStockPluNumber()));
                item.setIdNumStock(Long.parseLong(product.getStockID()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String orderNotice = null;
            // Non-empty notes are joined, each followed by a newline. For example, notes "no ice",
            // "" and "lemon" give "no ice\nlemon\n"; with no usable notes, the notice stays null.
            ProductNoteList productNoteList = product.getProductNoteList();
            if (productNoteList != null) {
                for (ProductNote productNote : productNoteList.getProductNotes()) {
                    if (productNote != null && !TextUtils.isEmpty(productNote.getNote())) {
                        if (orderNotice == null) {
                            orderNotice = "";
                        }
                        orderNotice = orderNotice + productNote.getNote() + "\n";
                    }
                }
            }
            item.setPrinterOrderNotice(orderNotice);

            // A reference is sent as a "ReferenceID" custom property in JSON inside the item
            // notice, which handleOberonResponse reads back from the item's custom properties.
            if (!TextUtils.isEmpty(product.getReference())) {
                OberonItemModel model = new OberonItemModel();
                model.addCustomProperty("ReferenceID", product.getReference());
                item.setNotice(model.getCustomPropertiesJSON());
            }

        }
        return item;
    }


    /**
     * Getting Oberon bill number for the fiscal device
     */
    public static String getFiscalDevice_BillNumber(Receipt receipt) {
        // A null receipt yields null, not a generated number.
        if (receipt == null) {
            return null;
        }
        // A non-empty fiscal ID wins, then the receipt's UUID. Only if both are empty is a fresh
        // random UUID returned, so two calls on such a receipt give different values.
        if (TextUtils.isEmpty(receipt.getFiscalId())) {
            if (receipt != null && !TextUtils.isEmpty(receipt.getUUID())) {
                return receipt.getUUID();
            } else {
                return UuidProviderSingleton.uniqueUuidString();
            }
        } else {
            return receipt.getFiscalId();
        }
    }

    /**
     * Set Parked state to receipt local DB object
    */
    private static void setReceiptStatusAsParked(final Context context, final Receipt receipt) {
        // The PID key from preferences is passed to changeStatus along with the parked status.
        SPManager sharedPrefsManager = new SPManager(context);
        String pidKey = sharedPrefsManager.getPidKey();
        receipt.changeStatus(context, ReceiptStatus.RS_PARKED, pidKey);
    }
}
