/*
 * Shows the admin list of product categories. Its download menu item fetches article types, then
 * categories, then products, in a fixed chain. Each step starts the next only from its success
 * callback, so a failure shows a toast and stops the chain at that step. The product step shows a
 * progress dialog the user can't cancel, can restart itself when asked, and on success asks the
 * view model to update the categories. setUpCategories fills the list, using the ListView that
 * bindViews finds in the view kept from onCreateView.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.fragments.base.BaseDownloadingFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.CategoriesAdapter;
import com.zallador.a3pos.api.network.DownloadArticleTypesAsyncTask;
import com.zallador.a3pos.api.network.DownloadProductCategoriesAsyncTask;
import com.zallador.a3pos.api.network.DownloadProductsAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadArticleTypesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadCategoriesListener;
import com.zallador.a3pos.api.network.interfaces.DownloadProductsListener;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.fragments.viewmodel.CategoriesViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICategoriesView;
import com.zallador.a3pos.utils.SPManager;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

@AndroidEntryPoint(BaseDownloadingFragment.class)
public class CategoriesFragment extends Hilt_CategoriesFragment<ICategoriesView, CategoriesViewModel> implements ICategoriesView {
    /**
     * Tagged logger for the download callbacks.
     */
    private final Log log = Logging.create("CategoriesFragment");
    /**
     * Kept from onCreateView so bindViews can look up the list; bindViews needs the view to be
     * inflated first.
     */
    private View rootView;
    private ListView listView;
    private CategoriesAdapter categoriesAdapter;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu isn't called and the download item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_admin_categories, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_categories);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.download, menu);
        // When the mobile waiter Oberon setting is on, the download item stays in the menu but is
        // hidden.
        if(RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            menu.findItem(R.id.menu_download).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_download) {
            SPManager spManager = new SPManager(getActivity());
            // Starts the chain with a fixed device type and the stored device id; the same pair is
            // passed on to every later step.
            downloadArticleTypes(getActivity(), "A3Mobile", spManager.getDeviceId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadArticleTypes(final Context context, final String deviceType, final String deviceId) {
        final DownloadArticleTypesListener downloadArticleTypesListener = new DownloadArticleTypesListener() {
            @Override
            public void onDownloadArticleTypesSuccess(List<ArticleType> list) {
                log.send(new Event.Info.Verbose("onDownloadArticleTypesSuccess"));
                // The downloaded list isn't used here; success only moves on to categories.
                downloadCategories(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadArticleTypesFailure(Exception e) {
                log.send(new Event.Error.Verbose(e,"onDownloadArticleTypesFailure"));
                // Failure ends the chain, so categories and products aren't fetched.
                Toast.makeText(context, R.string.baasbox_error_downloading_articletypes, Toast.LENGTH_SHORT).show();
            }
        };

        // Runs on AsyncTask's shared thread pool rather than its serial executor, so it doesn't
        // queue behind other tasks.
        new DownloadArticleTypesAsyncTask(context, deviceType, deviceId, downloadArticleTypesListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadCategories(final Context context, final String deviceType, final String deviceId) {
        final DownloadCategoriesListener downloadCategoriesListener = new DownloadCategoriesListener() {
            @Override
            public void onDownloadCategoriesSuccess(List<ProductCategory> productCategories) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                // Success moves on to the product download.
                downloadProducts(context, deviceType, deviceId);
            }

            @Override
            public void onDownloadCategoriesFailure(Exception e) {
                log.send(new Event.Error.Verbose(e, "onDownloadCategoriesFailure"));
                // Failure ends the chain, so products aren't fetched.
                Toast.makeText(context, R.string.baasbox_error_downloading_categories, Toast.LENGTH_SHORT).show();
            }
        };

        new DownloadProductCategoriesAsyncTask(context, deviceType, deviceId, downloadCategoriesListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void bindViews() {
        listView = rootView.findViewById(R.id.listCategories);
    }

    @Override
    public void setUpCategories(List<ProductCategory> categories) {
        // The first call creates and attaches the adapter; later calls replace its contents in
        // place and notify the list.
        if(categoriesAdapter == null) {
            categoriesAdapter = new CategoriesAdapter(getActivity(), categories);
            listView.setAdapter(categoriesAdapter);
        } else {
            categoriesAdapter.clear();
            categoriesAdapter.addAll(categories);
            categoriesAdapter.notifyDataSetChanged();
        }
    }

    private void downloadProducts(final Context context, final String deviceType, final String deviceId) {
        final DownloadProductsListener downloadProductsListener = new DownloadProductsListener() {
            // The dialog is built and shown as soon as the listener is created, before the task
            // starts.
            MaterialDialog productsProgressDialog = new MaterialDialog.Builder(context)
                    .content(R.string.activation_confirm_progress_products)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();

            @Override
            public void onDownloadProductsSuccess() {
                log.send(new Event.Info.Verbose("onDownloadProductsSuccess"));
                productsProgressDialog.dismiss();
                getViewModel().updateCategories();
            }

            @Override
            public void onDownloadRetryRequired() {
                // Dismisses the current dialog and runs the product step again with a new listener
                // and dialog; nothing here counts retries.
                hideProductsProgress();
                productsProgressDialog.dismiss();
                downloadProducts(context, deviceType, deviceId);
            }

            @Override
            public void onProgressUpdate(int current, int total) {
                productsProgressDialog.setMaxProgress(total);
                // Progress is shown one-based: current 0 of total 5 appears as 1 of 5.
                productsProgressDialog.setProgress(current + 1);
            }

            @Override
            public void onNewProgressRequired() {
                // Swaps the indeterminate dialog for a determinate one on the UI thread. Because
                // the field is replaced, later progress updates and dismissals go to the new
                // dialog.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        productsProgressDialog.dismiss();
                        productsProgressDialog = new MaterialDialog.Builder(context)
                                .content(R.string.activation_confirm_progress_products)
                                .progress(false, 0, true)
                                .cancelable(false)
                                .show();
                    }
                });
            }

            @Override
            public void onDownloadProductsFailure(Exception e) {
                log.send(new Event.Error.Verbose(e, "onDownloadProductsFailure"));
                Toast.makeText(context, R.string.baasbox_error_downloading_products, Toast.LENGTH_SHORT).show();
                // The dialog is dismissed after the toast, so a failed download leaves no progress
                // on screen.
                productsProgressDialog.dismiss();
            }
        };

        new DownloadProductsAsyncTask(context, deviceType, deviceId, downloadProductsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
