/*
 * Runs a chained catalogue download on behalf of a bound view and keeps its progress and toast
 * state across view rebinds. The portal path runs categories, then article types, then products,
 * and each task is started from the previous task's success callback on the thread pool executor.
 * When the remote setting checked in downloadProducts is on, products come instead from the
 * OberonLogin, OberonNotes and OberonPLUs tasks, run in that order, with the login's result value
 * passed on as the session string. Two flags and a pending toast id record UI state so that
 * onBindView can replay it. The outcome reaches the caller through a
 * SuccessfullyDownloadedListener; on the Oberon path that listener is parked in a field until
 * notifyOberonResult fires it.
 */
package com.zallador.a3pos.fragments.base.viewmodel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.Toast;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.network.DownloadArticleTypesAsyncTask;
import com.zallador.a3pos.api.network.DownloadProductCategoriesAsyncTask;
import com.zallador.a3pos.api.network.DownloadProductsAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadArticleTypesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCategoriesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener;
import com.zallador.a3pos.communication.oberon.OberonLogin;
import com.zallador.a3pos.communication.oberon.OberonLoginListener;
import com.zallador.a3pos.communication.oberon.OberonNotes;
import com.zallador.a3pos.communication.oberon.OberonNotesListener;
import com.zallador.a3pos.communication.oberon.OberonPLUs;
import com.zallador.a3pos.communication.oberon.OberonPLUsListener;
import com.zallador.a3pos.communication.oberon.model.OberonNoteModel;
import com.zallador.a3pos.communication.oberon.model.OberonPluModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.ProductOrderNote;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseDownloadingView;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import eu.inloop.viewmodel.AbstractViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;

/**
 * Progress calls go through getViewOptional, so they run whether or not a view is bound. The flag
 * fields keep what was shown, so that a later bind can restore it.
 */
public class BaseDownloadingViewModel<I extends IBaseDownloadingView> extends AbstractViewModel<I> {

    /**
     * Caller callback for the end of a download chain. onSuccess follows the stored products, and
     * onFail follows any step that reports failure.
     */
    public interface SuccessfullyDownloadedListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Assigned on every onBindView and read by downloadProducts, so it stays null until a view has
     * been bound at least once.
     */
    protected RemoteSettingsRepository remoteSettingsRepository;

    private final Log log = Logging.create("BaseDownloadingViewModel");

    /**
     * Zero marks toastResId as empty. Android resource ids are nonzero, so zero cannot collide
     * with a real string id.
     */
    private static final int NOT_VALID_RESOURCE_ID = 0;
    /**
     * True between showConfigurationProgress and hideConfigurationProgress; onBindView uses it to
     * show the sync spinner again.
     */
    private boolean downloadingConfiguration;
    /**
     * True while the portal products task runs; onBindView uses it to show the products progress
     * again.
     */
    private boolean downloadingProducts;
    /**
     * String resource id of a toast raised while no view was bound. It is shown and reset on the
     * next bind.
     */
    private int toastResId;
    /**
     * Caller listener parked for the Oberon chain, whose three nested tasks finish far from
     * downloadProducts. notifyOberonResult takes it and clears it.
     */
    private SuccessfullyDownloadedListener oberonListener;

    @Override
    public void onBindView(I view) {
        super.onBindView(view);
        remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(AldaTraApplication.getContext());

        // Restores the spinners for work still running when a new view binds, because show calls
        // made while detached reached no view.
        if (downloadingProducts) {
            view.showProductsProgress();
        }

        if (downloadingConfiguration) {
            view.showProgress(R.string.sync_in_progress);
        }

        // A toast queued by sendToast(int) while no view was bound is shown once here. It is then
        // cleared, so a later rebind does not repeat it.
        if (toastResId != NOT_VALID_RESOURCE_ID) {
            view.showToast(toastResId);
            toastResId = NOT_VALID_RESOURCE_ID;
        }
    }

    /**
     * Starts the portal chain. The configuration spinner covers only the categories step and is
     * hidden in either callback, before the next step starts or before the listener fails.
     */
    protected void downloadCategoriesAndProducts(final Context context, final String portalServerAddress, final String portalToken, final SuccessfullyDownloadedListener listener) {
        showConfigurationProgress();

        new DownloadProductCategoriesAsyncTask(context,
                portalServerAddress,
                portalToken,
                new DownloadCategoriesListener() {
                    @Override
                    public void onDownloadCategoriesSuccess(List<ProductCategory> categories) {
                        log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                        hideConfigurationProgress();
                        // Article types start only after categories succeed; the downloaded
                        // categories list itself is not used here.
                        downloadArticleTypes(context, portalServerAddress, portalToken, listener);
                    }

                    @Override
                    public void onDownloadCategoriesFailure(Exception ex) {
                        log.send(new Event.Error.Verbose(ex));
                        sendToast(R.string.baasbox_error_downloading_categories);
                        hideConfigurationProgress();
                        listener.onFail();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step, with no spinner of its own. On failure it toasts directly through the context
     * instead of sendToast, so nothing is queued for a later bind.
     */
    private void downloadArticleTypes(final Context context, final String portalServerAddress, final String portalToken, final SuccessfullyDownloadedListener listener) {
        new DownloadArticleTypesAsyncTask(context,
                portalServerAddress,
                portalToken,
                new DownloadArticleTypesListener() {
                    @Override
                    public void onDownloadArticleTypesSuccess(List<ArticleType> articleTypes) {
                        log.send(new Event.Info.Verbose("onDownloadArticleTypesSuccess"));
                        downloadProducts(context, portalServerAddress, portalToken, listener);
                    }

                    @Override
                    public void onDownloadArticleTypesFailure(Exception ex) {
                        log.send(new Event.Error.Verbose(ex));
                        Toast.makeText(context, R.string.baasbox_error_downloading_articletypes, Toast.LENGTH_SHORT).show();
                        listener.onFail();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Third step, which branches on the remote setting. The Oberon path parks the listener and
     * logs in; otherwise products download with their own progress bar.
     */
    private void downloadProducts(final Context context, final String portalServerAddress, final String portalToken, final SuccessfullyDownloadedListener listener) {
        SPManager settingsManager = new SPManager(context);
        // Needs remoteSettingsRepository, which onBindView assigns, so this branch relies on an
        // earlier bind.
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)){
            // Stored because the Oberon callbacks reach the caller only through
            // notifyOberonResult.
            oberonListener = listener;
            DownloadOberonPLUs(context, settingsManager);
        } else {
            showProductsProgress();

            new DownloadProductsAsyncTask(context,
                    portalServerAddress,
                    portalToken,
                    new DownloadProductsListener() {
                        @Override
                        public void onNewProgressRequired() {
                            getViewOptional().onNewProgressRequired();
                        }

                        @Override
                        public void onProgressUpdate(int productsToUpdate, int productsTotal) {
                            log.send(new Event.Info.Verbose("onProgressUpdate"));
                            // Counts go straight to the view and are not kept. A rebinding view
                            // therefore sees only the restored progress display until the next
                            // update arrives.
                            getViewOptional().updateProductsProgress(productsToUpdate, productsTotal);
                        }

                        @Override
                        public void onDownloadProductsSuccess() {
                            log.send(new Event.Info.Verbose("onDownloadProductsSuccess"));
                            hideProductsProgress();
                            listener.onSuccess();
                        }

                        @Override
                        public void onDownloadProductsFailure(Exception ex) {
                            log.send(new Event.Error.Verbose(ex));
                            sendToast(R.string.baasbox_error_downloading_products);
                            hideProductsProgress();

                            listener.onFail();
                        }

                        // A retry hides the bar and reruns this method. That rereads the setting,
                        // shows the bar again and starts a fresh task with the same listener.
                        @Override
                        public void onDownloadRetryRequired() {
                            hideProductsProgress();
                            downloadProducts(context, portalServerAddress, portalToken, listener);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * String toasts are dropped when no view is bound; only resource ids can be queued for later.
     */
    protected void sendToast(String message) {
        if (getView() != null) {
            getView().showToast(message);
        }
    }

    /**
     * With no view the id is queued and overwrites any id queued earlier, so after several
     * failures only the last toast shows on rebind.
     */
    protected void sendToast(final int resId) {
        if (getView() != null) {
            getView().showToast(resId);
        } else {
            toastResId = resId;
        }
    }

    /**
     * The flag is set before the view call, so onBindView sees it even when no view is bound right
     * now.
     */
    private void showConfigurationProgress() {
        downloadingConfiguration = true;
        getViewOptional().showProgress(R.string.sync_in_progress);
    }

    private void hideConfigurationProgress() {
        downloadingConfiguration = false;
        getViewOptional().hideProgress();
    }

    private void showProductsProgress() {
        downloadingProducts = true;
        getViewOptional().showProductsProgress();
    }

    /**
     * Clears the flag so a later bind does not bring back a finished progress bar.
     */
    private void hideProductsProgress() {
        downloadingProducts = false;
        getViewOptional().hideProductsProgress();
    }

    /**
     * Reads and clears the field before calling it, so a second result for the same run finds null
     * and does nothing. For example, two failure callbacks in a row produce a single onFail.
     */
    private void notifyOberonResult(boolean success) {
        SuccessfullyDownloadedListener pending = oberonListener;
        oberonListener = null;
        if (pending != null) {
            if (success) {
                pending.onSuccess();
            } else {
                pending.onFail();
            }
        }
    }

    /**
     * Replaces stored products with the given PLU list. The product table is cleared and the
     * product groups are deleted first. Units are then reused by name or created, and categories
     * are created once per group name. Exceptions raised outside the per-item handlers are logged,
     * and the method returns normally without reporting anything to the caller.
     */
    public void WritePLUs (Context context, final List<OberonPluModel> oberonPLUs){
        try{
            // Delete all before new download
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Product.class);
            final Dao daoProduct = DBHelper.getInstance(context).getDao(Product.class);
            final Dao daoUnit = DBHelper.getInstance(context).getDao(Unit.class);
            final Dao daoProductCategory = DBHelper.getInstance(context).getDao(ProductCategory.class);
            SparseArray cacheCategories = new SparseArray();
            Hashtable cashikol = new Hashtable();
            final List productsWrapperArrayList = new ArrayList();

            // Runs after the product table is cleared and before the inserts, so the new
            // categories below start from the current category row count.
            DBUtils.deleteProductGroups(context);

            // Prepare Sql Data to Write it into DB
            daoProduct.callBatchTasks(new Callable<Void>() {
                // Runs the whole loop through ORMLite callBatchTasks. Each failure inside one item
                // is caught, so the loop goes on to the next PLU.
                public Void call() {

                    // Downloaded Oberon Plu data
                    for (OberonPluModel newName : oberonPLUs) {
                        final Product product = new Product();

                        product.setPLU(newName.getNumber());

                        if (newName.getEAN() == null) {
                            product.setEAN(null);
                        } else {
                            product.setEAN(newName.getEAN());
                        }

                        product.setName(newName.getName());

                        product.setStockID(newName.getIDNum_Stock());
                        product.setStockPluNumber(newName.getIDNum());
                        product.setShortPluNumber(newName.getCashRegisterCode());

                        // Products are valid from the epoch start. validTill is parsed from a
                        // fixed literal; if parsing throws, the exception is swallowed and
                        // validTill stays null.
                        Date validSince = new Date(0);
                        Date validTill = null;
                        SimpleDateFormat formatter;
                        try {
                            // The pattern has no zone field, so the literal is read in the
                            // device's default time zone.
                            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            validTill = formatter.parse("2099-12-31T23:59:59");
                        } catch (Exception ex) {
                        }

                        product.setValidSince(validSince);
                        product.setValidTill(validTill);

                        product.setPrintOrderEnabled(false);
                        product.setFavorite(true);

                        // The price is built from getPriceWithVAT and rounded half up to two
                        // decimals, for example 3.456 becomes 3.46 and 12.5 becomes 12.50.
                        product.setPrice(new BigDecimal(newName.getPriceWithVAT()).setScale(2, RoundingMode.HALF_UP));

                        product.setNetto(false);

                        Unit unit = null;
                        try {
                            // Units are matched on the name column, and the first match is reused.
                            java.util.List<Unit> listUnit = daoUnit.queryForEq("name", newName.getUnit());
                            if (listUnit.size() == 0) {
                                // Unit does not exist, create new one
                                unit = new Unit();
                                // The new id is the current unit row count plus one; for example,
                                // 4 existing units give id 5.
                                unit.setId((int)daoUnit.countOf()+1);
                                unit.setDecimalDigits(0);
                                unit.setDefaultValue(1);
                                unit.setName(newName.getUnit());

                                daoUnit.create(unit);
                            } else {
                                // Unit already exist
                                unit = listUnit.get(0);
                            }
                        } catch (Exception ex) {
                            log.send(new Event.Error.Verbose(ex));
                        }
                        // If the unit lookup or insert threw, unit is still null here and the
                        // product is saved without a unit.
                        product.setUnit(unit);

                        try {
                            String category = newName.getProductGroup();
                            // An empty group name leaves the category unset. A null name passes
                            // this test, but Hashtable.get(null) throws, which lands in the catch
                            // that sets the category to null.
                            if (!"".equals(category)) {
                                // cashikol maps a group name to the category created during this
                                // call, so each distinct name is inserted only once per run. It
                                // starts empty on every call.
                                ProductCategory productCategory = (ProductCategory)cashikol.get(newName.getProductGroup());
                                if (productCategory == null) {
                                    productCategory = new ProductCategory();
                                    // The group number and the id both take the count plus one
                                    // before create, so they are equal; for example, 2 rows give 3
                                    // for both.
                                    productCategory.setGroupNumber((int)daoProductCategory.countOf()+1);
                                    productCategory.setId((int)daoProductCategory.countOf()+1);
                                    productCategory.setName(newName.getProductGroup());
                                    cashikol.put(newName.getProductGroup(), productCategory);
                                    daoProductCategory.create(productCategory);
                                }
                                product.setCategory(productCategory);
                            }
                        } catch (Exception ex) {
                            product.setCategory(null);
                        }

                        product.setVatIndex(newName.getVatIndex());

                        product.setDefaultAmount(BigDecimal.ONE);
                        product.setCatOrder(999);

                        productsWrapperArrayList.add(product);

                        try {
                            // A failed insert is logged and skipped, and the loop goes on with the
                            // next PLU.
                            daoProduct.create(product);
                        } catch (SQLException ex) {
                            log.send(new Event.Error.Verbose(ex));
                        }
                    }

                    return null;
                }
            });
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }
    }

    /**
     * Deletes the existing order notes, then inserts each downloaded note in one batch. Ids follow
     * list position from 1, so three notes get ids 1, 2 and 3, because the index also advances
     * when an insert fails.
     */
    public void WriteNotes (Context context, final List<OberonNoteModel> oberonNotes) {
        try{
            final Dao daoOrderNoteProduct = DBHelper.getInstance(context).getDao(ProductOrderNote.class);
            DBUtils.deleteOrderNotes(context);
            // Prepare Sql Data to Write it into DB
            daoOrderNoteProduct.callBatchTasks(new Callable<Void>() {
                public Void call() {
                    int index = 1;
                    // Downloaded Oberon Note data
                    for (OberonNoteModel newNote : oberonNotes) {
                        ProductOrderNote orderNoteProduct = new ProductOrderNote();
                        orderNoteProduct.setName(newNote.getName());
                        orderNoteProduct.setSortNumber(newNote.getSortNumber());
                        orderNoteProduct.setId(index);

                        try {
                            daoOrderNoteProduct.create(orderNoteProduct);
                        } catch (SQLException ex) {
                            log.send(new Event.Error.Verbose(ex));
                        }
                        index++;
                    }

                    return null;
                }
            });
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }
    }

    /**
     * Last Oberon step, which fetches PLUs with the session string. A successful result that
     * carries a list is written, toasted and reported as success. Any other outcome toasts the
     * server's error text or a connection error and reports failure, and the spinner is hidden
     * first in both callbacks.
     */
    public void DownloadPLUs (final Context context, final SPManager settingsManager, String sessionString) {
        showConfigurationProgress();

        new OberonPLUs(settingsManager.getMobileWaiterOberonIp(),
                settingsManager.getMobileWaiterOberonPort(),
                sessionString,
                context,
                new OberonPLUsListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel oResultPLU) {
                        log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                        hideConfigurationProgress();
                        if (oResultPLU != null) {
                            if (oResultPLU.getResult()) {
                                if (oResultPLU.getPluModelList() != null) {
                                    // Success is reported even if WritePLUs logged errors, because
                                    // it returns no status.
                                    WritePLUs(context, oResultPLU.getPluModelList());
                                    sendToast(R.string.portal_download_products_categories);
                                    notifyOberonResult(true);
                                } else {
                                    // getResultError goes through the String overload, which drops
                                    // the message when no view is bound.
                                    sendToast(oResultPLU.getResultError());
                                    notifyOberonResult(false);
                                }
                            } else {
                                sendToast(oResultPLU.getResultError());
                                notifyOberonResult(false);
                            }
                        } else {
                            sendToast(R.string.oberon_error_connection);
                            notifyOberonResult(false);
                        }
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception ex) {
                        log.send(new Event.Error.Verbose(ex));
                        hideConfigurationProgress();
                        sendToast(R.string.oberon_error_connection);
                        notifyOberonResult(false);
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Middle Oberon step, which fetches order notes with the session string. A good result writes
     * the notes and then starts DownloadPLUs with the same session, leaving the listener pending.
     * Failures report through notifyOberonResult.
     */
    public void DownloadNotes (final Context context, final SPManager settingsManager, final String sessionString) {
        showConfigurationProgress();

        new OberonNotes(settingsManager.getMobileWaiterOberonIp(),
                settingsManager.getMobileWaiterOberonPort(),
                sessionString,
                new OberonNotesListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel oResultNotes) {
                        log.send(new Event.Info.Verbose("onDownloadNotesSuccess"));
                        hideConfigurationProgress();
                        if (oResultNotes != null) {
                            if (oResultNotes.getResult()) {
                                if (oResultNotes.getNoteModelList() != null) {
                                    // The notes are written before the PLU request starts, so they
                                    // are stored even if the PLU step fails later.
                                    WriteNotes(context, oResultNotes.getNoteModelList());
                                    // No notification here; the final result comes from
                                    // DownloadPLUs, which shows the spinner again that was just
                                    // hidden.
                                    DownloadPLUs(context, settingsManager, sessionString);
                                } else {
                                    sendToast(oResultNotes.getResultError());
                                    notifyOberonResult(false);
                                }
                            } else {
                                sendToast(oResultNotes.getResultError());
                                notifyOberonResult(false);
                            }
                        } else {
                            sendToast(R.string.oberon_error_connection);
                            notifyOberonResult(false);
                        }
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception ex) {
                        log.send(new Event.Error.Verbose(ex));
                        hideConfigurationProgress();
                        sendToast(R.string.oberon_error_connection);
                        notifyOberonResult(false);
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Entry to the Oberon path. It logs in with the IP, port, username and password from settings,
     * and a successful login's getResultValue becomes the session string for the notes and PLU
     * requests.
     */
    public void DownloadOberonPLUs(final Context context, final SPManager settingsManager){
        showConfigurationProgress();

        new OberonLogin(settingsManager.getMobileWaiterOberonIp(),
                settingsManager.getMobileWaiterOberonPort(),
                settingsManager.getMobileWaiterOberonUsername(),
                settingsManager.getMobileWaiterOberonPassword(),
                new OberonLoginListener() {
                    @Override
                    public void onDownloadOberonSuccess(OberonResultModel oResultLogin) {
                        log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                        hideConfigurationProgress();
                        if (oResultLogin != null) {
                            if (oResultLogin.getResult()) {
                                // The chain continues, and oberonListener stays set until a later
                                // step reports a result.
                                DownloadNotes(context, settingsManager, oResultLogin.getResultValue());
                            } else {
                                sendToast(oResultLogin.getResultError());
                                notifyOberonResult(false);
                            }
                        } else {
                            sendToast(R.string.oberon_error_connection);
                            notifyOberonResult(false);
                        }
                    }

                    @Override
                    public void onDownloadOberonFailure(Exception ex) {
                        log.send(new Event.Error.Verbose(ex));
                        // The spinner is hidden before the failure toast so no progress display is
                        // left on screen when the listener fails.
                        hideConfigurationProgress();
                        sendToast(R.string.oberon_error_connection);
                        notifyOberonResult(false);
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
