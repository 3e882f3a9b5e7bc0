/*
 * Lists up to 25 products from the local database, optionally filtered by a search text that
 * matches PLU, EAN or a diacritic-free name, and shows them in the bound view. The download action
 * either refreshes the catalogue through the shared download path or, when the Oberon mobile
 * waiter setting is on, runs a chained login, notes and PLU download against the configured server
 * and then reloads the list. An EAN search that finds nothing raises an error dialog, and its flag
 * is kept so the dialog reappears when a view binds again.
 */
package com.zallador.a3pos.fragments.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.oberon.OberonLogin;
import com.zallador.a3pos.communication.oberon.OberonLoginListener;
import com.zallador.a3pos.communication.oberon.OberonNotes;
import com.zallador.a3pos.communication.oberon.OberonNotesListener;
import com.zallador.a3pos.communication.oberon.OberonPLUs;
import com.zallador.a3pos.communication.oberon.OberonPLUsListener;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.base.viewmodel.BaseDownloadingViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.IProductsView;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;

public class ProductsViewModel extends BaseDownloadingViewModel<IProductsView> {

    private final Log log = Logging.create("ProductsViewModel");

    public static final int QR_SCANNER_REQUEST = 68;
    public static final int PERMISSIONS_REQUEST_CAMERA = 58;
    /**
     * Row limit for each product query. For example, a search matching 40 products shows the first
     * 25 by name.
     */
    public static final int NUMBER_ITEM = 25;
    private SPManager spManager;
    private String searchBy;
    private boolean searchingEan;
    private boolean eanErrorDialog;
    private List<Product> products;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // searchBy is still null on first create, so this loads the first 25 products with no
        // filter.
        products = getProductsFromDB(searchBy, 0);
        spManager = new SPManager(AldaTraApplication.getContext());
        remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(AldaTraApplication.getContext());
    }

    @Override
    public void onBindView(IProductsView view) {
        super.onBindView(view);

        // Rebinding sends the cached list again and shows any pending EAN error again, so a
        // recreated view restores both.
        view.bindViews();
        setUpProducts();

        if (eanErrorDialog) {
            view.showEanErrorDialog();
        }
    }

    /**
     * The Oberon branch uses the activity as the context for its progress dialog. The other branch
     * uses the application context and the device id from the spManager set in onCreate. On
     * success it reloads the products and shows a toast; on failure it only shows a toast.
     */
    public void downloadProductsClicked(Activity activity) {
        SPManager manager = new SPManager(AldaTraApplication.getContext());

        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            DownloadOberonPLUs(activity, manager);
        } else {
            downloadCategoriesAndProducts(AldaTraApplication.getContext(), "A3Mobile", spManager.getDeviceId(),
                    new SuccessfullyDownloadedListener() {
                        @Override
                        public void onSuccess() {
                            log.send(new Event.Info.Verbose("downloadCategoriesAndProducts - onSuccess"));
                            products = getProductsFromDB(searchBy, 0);
                            setUpProducts();
                            sendToast(R.string.portal_download_products_categories);
                        }

                        @Override
                        public void onFail() {
                            log.send(new Event.Info.Verbose("downloadCategoriesAndProducts - onFail"));
                            sendToast(R.string.baasbox_error_downloading_products);
                        }
                    });
        }
    }

    public void searchClicked() {
        products = getProductsFromDB(searchBy, 0);
        setUpProducts();
    }

    /**
     * position indexes the last loaded list, so it must come from the list the view currently
     * shows.
     */
    public void itemClicked(int position) {
        Product product = products.get(position);
        getViewOptional().showProductDetail(product);
    }

    /**
     * searchingEan is used up here: it is cleared after one display, and only an empty result for
     * that search raises the dialog. eanErrorDialog then stays true until setEanErrorDialog(false)
     * is called.
     */
    private void setUpProducts() {
        getViewOptional().setUpProducts(products, searchBy);

        if (searchingEan) {
            setSearchingEan(false);

            if (products.isEmpty()) {
                eanErrorDialog = true;
                getViewOptional().showEanErrorDialog();
            }
        }
    }

    /**
     * If the query fails, the error is logged and an empty list is returned. The finally block
     * closes the cursor however the try block ends.
     */
    private List<Product> getProductsFromDB(String productSearchText, int offset) {
        List<Product> products = new ArrayList();

        DBHelper dbHelper = DBHelper.getInstance(AldaTraApplication.getContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor productCursor = null;
        try {
            String query = "SELECT `id`, `name`, `PLU`, `price`, `favorite` FROM `products` ";
            String[] queryArgs = null;
            // Example: searchBy abc gives the arguments abc, abc and %abc% (the last with
            // diacritics stripped), so it matches an exact PLU or EAN, or any name containing the
            // text. A null search has no WHERE clause and no arguments. The ? placeholders bind
            // the text as values, not as SQL.
            if (productSearchText != null) {
                query = query + " WHERE `PLU` = ?" +
                        " OR `EAN` = ? " +
                        "OR `nameWithoutDiacritics` LIKE ? ";
                queryArgs = new String[]{productSearchText, productSearchText,
                        "%" + Utils.stripDiacritics(productSearchText) + "%"};
            }
            // Sorts by the same diacritic-free name column that the search matches, and always
            // returns rows from the start, capped at NUMBER_ITEM.
            query = query + " ORDER BY `nameWithoutDiacritics` ASC" + " LIMIT 0 , " + NUMBER_ITEM;

            productCursor = db.rawQuery(query, queryArgs);

            while (productCursor.moveToNext()) {
                products.add(Product.cursorToProduct(productCursor));
            }
            productCursor.close();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        } finally {
            if (productCursor != null) productCursor.close();
        }

        return products;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public boolean isSearchingEan() {
        return searchingEan;
    }

    public void setSearchingEan(boolean searchingEan) {
        this.searchingEan = searchingEan;
    }

    public boolean isEanErrorDialog() {
        return eanErrorDialog;
    }

    public void setEanErrorDialog(boolean eanErrorDialog) {
        this.eanErrorDialog = eanErrorDialog;
    }

    /**
     * Last step of the Oberon chain. On a successful result with a PLU list, it stores the PLUs,
     * reloads the products for the current search and shows a toast. Every other outcome shows
     * either the server's error or a connection error. Each branch dismisses the shared progress
     * dialog that DownloadOberonPLUs opened.
     */
    public void DownloadPLUs(Context context, SPManager spManager, String BBClientUsername, MaterialDialog mProgressDialog) {
        new OberonPLUs(
                spManager.getMobileWaiterOberonIp(),
                spManager.getMobileWaiterOberonPort(),
                BBClientUsername, context, new OberonPLUsListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel OberonResultModel) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                // A null result is treated as a connection failure, the same as an exception.
                if (OberonResultModel != null) {
                    if (OberonResultModel.getResult() && OberonResultModel.getPluModelList() != null) {
                        WritePLUs(context, OberonResultModel.getPluModelList());
                        products = getProductsFromDB(searchBy, 0);
                        setUpProducts();

                        mProgressDialog.dismiss();
                        sendToast(R.string.portal_download_products_categories);
                    } else {
                        mProgressDialog.dismiss();
                        sendToast(OberonResultModel.getResultError());
                    }

                } else {
                    mProgressDialog.dismiss();
                    sendToast(R.string.oberon_error_connection);
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));
                mProgressDialog.dismiss();
                sendToast(R.string.oberon_error_connection);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Middle step of the chain. On success it stores the notes and passes the same dialog and user
     * name on to DownloadPLUs, so the dialog stays open across both requests. Failures dismiss the
     * dialog and show a toast.
     */
    public void DownloadNotes(Context context, SPManager spManager, String BBClientUsername, MaterialDialog mProgressDialog) {
        new OberonNotes(spManager.getMobileWaiterOberonIp(),
                spManager.getMobileWaiterOberonPort(),
                BBClientUsername,
                new OberonNotesListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel OberonResultModel) {
                        log.send(new Event.Info.Verbose("onDownloadNotesSuccess"));
                        if (OberonResultModel != null) {
                            if (OberonResultModel.getResult() && OberonResultModel.getNoteModelList() != null) {
                                WriteNotes(context, OberonResultModel.getNoteModelList());
                                DownloadPLUs(context, spManager, BBClientUsername, mProgressDialog);
                            } else {
                                mProgressDialog.dismiss();
                                sendToast(OberonResultModel.getResultError());
                            }

                        } else {
                            mProgressDialog.dismiss();
                            sendToast(R.string.oberon_error_connection);
                        }
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e));
                        mProgressDialog.dismiss();
                        sendToast(R.string.oberon_error_connection);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Start of the Oberon chain. It shows a spinner, then logs in with the stored IP, port and
     * credentials. The login's result value becomes the user name for the notes and PLU requests.
     * Each request runs on AsyncTask's thread pool executor instead of the serial default.
     */
    @Override
    public void DownloadOberonPLUs(Context context, SPManager spManager) {
        // Not cancellable, so it closes only when a branch of the chain dismisses it.
        MaterialDialog mProgressDialog = new MaterialDialog.Builder(context)
                .content(R.string.baasbox_downloading)
                .cancelable(false)
                .progress(true, 0)
                .show();

        new OberonLogin(spManager.getMobileWaiterOberonIp(),
                spManager.getMobileWaiterOberonPort(),
                spManager.getMobileWaiterOberonUsername(),
                spManager.getMobileWaiterOberonPassword(),
                new OberonLoginListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel OberonResultModel) {
                        log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                        if (OberonResultModel != null) {
                            if (OberonResultModel.getResult()) {
                                DownloadNotes(context, spManager, OberonResultModel.getResultValue(), mProgressDialog);
                            } else {
                                mProgressDialog.dismiss();
                                sendToast(OberonResultModel.getResultError());
                            }

                        } else {
                            mProgressDialog.dismiss();
                            sendToast(R.string.oberon_error_connection);
                        }
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e));
                        mProgressDialog.dismiss();
                        sendToast(R.string.oberon_error_connection);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
