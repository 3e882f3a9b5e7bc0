/*
 * Lists parking categories from the local database, adds each parking object that has no category
 * as an extra entry, and opens a ParkingFragment for a tapped category. The download menu item
 * takes one of two paths. It either runs DownloadParkingCategoriesAsyncTask, or, when the Oberon
 * remote setting is enabled, runs a two-step chain in which OberonLogin yields an auth key that
 * DownloadDesks passes to OberonDesks. Both paths show a non-cancelable progress dialog that each
 * success and failure callback dismisses. A successful download ends by reloading the list through
 * refreshParkingCategoriesInList, which reuses the single categoryAdapter.
 */
package com.zallador.a3pos.fragments;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ParkingCategoryAdapter;
import com.zallador.a3pos.api.network.DownloadParkingCategoriesAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadParkingCategoriesListener;
import com.zallador.a3pos.communication.oberon.OberonDesks;
import com.zallador.a3pos.communication.oberon.OberonDesksListener;
import com.zallador.a3pos.communication.oberon.OberonLogin;
import com.zallador.a3pos.communication.oberon.OberonLoginListener;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.utils.OberonUtils;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

@AndroidEntryPoint(Fragment.class)
public class ParkingCategoriesFragment extends Hilt_ParkingCategoriesFragment {

    /**
     * Set in onAttach from the host context and used as the Context for the adapter, dialogs and
     * toasts, so it must be set before onCreateView or any download runs.
     */
    private Activity activity;
    /**
     * Created by the first refreshParkingCategoriesInList call and then reused; later refreshes
     * replace its contents but not the instance, so the ListView keeps the same adapter.
     */
    private ParkingCategoryAdapter categoryAdapter;

    /**
     * Filled by Hilt through the members injector; read only to choose which download path the
     * menu item takes.
     */
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    private final Log log = Logging.create("ParkingCategoriesFragment");

    /**
     * The arguments bundle is left empty; nothing in this fragment reads from it.
     */
    public static ParkingCategoriesFragment newInstance() {
        Bundle args = new Bundle();
        ParkingCategoriesFragment fragment = new ParkingCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ParkingCategoriesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and can add the download item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_admin_categories, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.listCategories);

        // Must come before setAdapter: on first creation this call is what builds categoryAdapter,
        // which would otherwise still be null.
        refreshParkingCategoriesInList();
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                ParkingCategory item = categoryAdapter.getValues().get(position);
                // Only entries with a positive id open a detail list; getParkingCategoriesFromDB
                // assigns no id to the entries it builds from uncategorised parking objects.
                if (item.getId() > 0) {
                    startParkingFragment(item);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(R.string.drawer_parking);
        // Reloads from the database each time the fragment resumes, for example after coming back
        // from ParkingFragment.
        refreshParkingCategoriesInList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the download entry that onOptionsItemSelected handles.
        inflater.inflate(R.menu.download, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.menu_download) {
                SPManager spManager = new SPManager(activity);

                // When enabled, desks come from Oberon instead of the category download below;
                // both branches mark the item as handled.
                if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) { //downloading desks from Oberon
                    DownloadOberonDesks(activity, spManager);
                    handled = true;
                } else {
                    String deviceIdentifier = spManager.getDeviceId();

                    // Non-cancelable, so each listener callback below has to dismiss it.
                    final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                            .content(R.string.baasbox_downloading)
                            .cancelable(false)
                            .progress(true, 0)
                            .show();


                    // Runs on the thread-pool executor so it can run alongside other AsyncTasks
                    // instead of queueing behind them on the serial default. On success the list
                    // is reloaded from the database, not from categoryList.
                    new DownloadParkingCategoriesAsyncTask (getActivity(), "A3Mobile", deviceIdentifier, new DownloadParkingCategoriesListener() {
                        @Override
                        public void onDownloadCategoriesSuccess(List<ParkingCategory> categoryList) {
                            progressDialog.dismiss();
                            refreshParkingCategoriesInList();
                        }

                        @Override
                        public void onDownloadCategoriesFailure(Exception exception) {
                            log.send(new Event.Error.Verbose(exception));
                            progressDialog.dismiss();
                            Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    handled = true;
                }
        }
        return handled;
    }

    private void refreshParkingCategoriesInList() {
        // The first call builds the adapter around a fresh query result; later calls clear it,
        // refill it and notify the ListView.
        if (categoryAdapter == null) {
            categoryAdapter = new ParkingCategoryAdapter(activity, getParkingCategoriesFromDB());
        } else {
            categoryAdapter.clear();
            categoryAdapter.addAll(getParkingCategoriesFromDB());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns all categories sorted ascending by name, followed by one extra entry per parking
     * object whose category_id is null, named after that object. These extra entries are appended
     * after the sorted part. For example, categories A and C plus an uncategorised object B give
     * A, C, B.
     */
    @SuppressWarnings("unchecked")
    private List<ParkingCategory> getParkingCategoriesFromDB() {
        List<ParkingCategory> resultCategory = null;
        List<ParkingObject> resultParking = null;
        try {
            Dao<ParkingCategory, Integer> parkingCategoryDao = DBHelper.getInstance(getActivity()).getDao(ParkingCategory.class);
            Dao<ParkingObject, Integer> parkingObjectDao = DBHelper.getInstance(getActivity()).getDao(ParkingObject.class);

            QueryBuilder<ParkingCategory, Integer> qbCategory = parkingCategoryDao.queryBuilder();
            qbCategory.orderBy("name", true);
            resultCategory = parkingCategoryDao.query(qbCategory.prepare());

            QueryBuilder<ParkingObject, Integer> qbParking = parkingObjectDao.queryBuilder();
            Where<ParkingObject, Integer> where = qbParking.where();
            where.isNull("category_id");
            resultParking = parkingObjectDao.query(qbParking.prepare());

        } catch (SQLException e) {
            // If the category query throws, resultCategory stays null and an empty list is
            // returned below; if only the object query throws, the categories come back without
            // the extra entries.
            log.send(new Event.Error.Verbose(e));
        }

        // parking objects without a category are listed as categories of their own
        if (resultParking != null && resultCategory != null) {
            for (ParkingObject parking : resultParking) {
                // Only the name is set on these entries.
                ParkingCategory category = new ParkingCategory();
                category.setName(parking.getName());
                resultCategory.add(category);
            }
        }

        // Keeps the return value non-null for the adapter.
        if (resultCategory == null) {
            resultCategory = new ArrayList<ParkingCategory>();
        }

        return resultCategory;

    }

    private void startParkingFragment(ParkingCategory category) {
        // Replaces the list in R.id.container and adds the transaction to the back stack, so Back
        // returns here and onResume reloads the list.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ParkingFragment.newInstance(category))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Second Oberon step: fetches desks from the same IP and port using the authKey from the login
     * step, and takes over the progress dialog the caller opened.
     */
    public void DownloadDesks(final Context context, final SPManager spManager, final String authKey, final MaterialDialog progressDialog) {

        final OberonDesksListener listener = new OberonDesksListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel result) {
                log.send(new Event.Info.Verbose("onDownloadDesksSuccess"));

                if (result != null) {
                    // Desks are handed to OberonUtils.handleOberonDeskResponse only when the
                    // result flag is true and a desk list is present; the list is then reloaded
                    // from the database.
                    if (result.getResult() && result.getDeskModelList() != null) {

                        progressDialog.dismiss();
                        OberonUtils.handleOberonDeskResponse(result.getDeskModelList(), context);
                        refreshParkingCategoriesInList();
                    } else {
                        // error
                        progressDialog.dismiss();
                        Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception exception) {
                log.send(new Event.Error.Verbose(exception));
                progressDialog.dismiss();
                Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
            }
        };

        // Runs on the thread-pool executor, like the login task.
        OberonDesks oberonDesks = new OberonDesks(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), authKey, listener);
        oberonDesks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * First Oberon step: shows the progress dialog and logs in with the IP, port, username and
     * password stored in SPManager.
     */
    public void DownloadOberonDesks(final Context context, final SPManager spManager) {

        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .content(R.string.baasbox_downloading)
                .cancelable(false)
                .progress(true, 0)
                .show();

        final OberonLoginListener listener = new OberonLoginListener() {
            @Override
            public void onDownloadOberonSuccess(OberonResultModel result) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));

                if (result != null) {
                    if (result.getResult()) {
                        // A successful login continues with its result value as the auth key; the
                        // dialog stays open here because DownloadDesks dismisses it.
                        DownloadDesks(context, spManager, result.getResultValue(), progressDialog);
                    } else {
                        // error
                        progressDialog.dismiss();
                        Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is handled the same way as a failed login.
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception exception) {
                log.send(new Event.Error.Verbose(exception));
                progressDialog.dismiss();
                Toast.makeText(activity, R.string.baasbox_error_downloading_parking, Toast.LENGTH_SHORT).show();
            }
        };

        OberonLogin oberonLogin = new OberonLogin(spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(),
                spManager.getMobileWaiterOberonUsername(), spManager.getMobileWaiterOberonPassword(), listener);
        oberonLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
