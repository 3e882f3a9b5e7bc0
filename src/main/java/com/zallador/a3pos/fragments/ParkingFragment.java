/*
 * Shows the parking objects that belong to one ParkingCategory, which is passed in as a Parcelable
 * argument. onCreateView reads the category, and refreshParkingObjectsInList then loads the
 * matching objects from the database and creates or refills the ParkingAdapter behind the list.
 */
package com.zallador.a3pos.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ParkingAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ParkingFragment extends Fragment {

    /**
     * Bundle key for the category; newInstance writes it and onCreateView reads it.
     */
    private static final String CATEGORY_KEY = "CATEGORY_KEY";

    private Activity activity;

    private ParkingCategory category;
    private ParkingAdapter parkingAdapter;

    private final Log log = Logging.create("ParkingFragment");

    /**
     * The category must be non-null, because getParkingObjectsFromDB calls getId on it.
     */
    public static ParkingFragment newInstance(ParkingCategory category) {
        Bundle args = new Bundle();
        args.putParcelable(CATEGORY_KEY, category);
        ParkingFragment fragment = new ParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ParkingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the refresh below, which queries by this category.
        category = (ParkingCategory) getArguments().getParcelable(CATEGORY_KEY);

        // Reuses the categories layout; only its ListView is used.
        View rootView = inflater.inflate(R.layout.fragment_admin_categories, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.listCategories);

        refreshParkingObjectsInList();
        listView.setAdapter(parkingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });
        return rootView;
    }

    /**
     * Same pattern as the categories list: create the adapter once, then clear and refill it on
     * later calls.
     */
    private void refreshParkingObjectsInList() {
        if (parkingAdapter == null) {
            parkingAdapter = new ParkingAdapter(activity, getParkingObjectsFromDB(category));
        } else {
            parkingAdapter.clear();
            parkingAdapter.addAll(getParkingObjectsFromDB(category));
            parkingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins parking objects to categories and keeps only rows whose category id equals
     * category.getId(), sorted ascending by object name. ORMLite builds the join from the
     * foreign-key field linking the two tables. A SQLException is logged.
     */
    @SuppressWarnings("unchecked")
    private List<ParkingObject> getParkingObjectsFromDB(final ParkingCategory category) {
        List<ParkingObject> result = null;
        try {
            Dao<ParkingCategory, Integer> parkingCategoryDao = DBHelper.getInstance(getActivity()).getDao(ParkingCategory.class);
            QueryBuilder<ParkingCategory, Integer> qbCategory = parkingCategoryDao.queryBuilder();
            Where<ParkingCategory, Integer> categoryWhere = qbCategory.where();
            categoryWhere.idEq(category.getId());

            Dao<ParkingObject, Integer> parkingObjectDao = DBHelper.getInstance(getActivity()).getDao(ParkingObject.class);
            QueryBuilder<ParkingObject, Integer> qbObject = parkingObjectDao.queryBuilder();
            qbObject.orderBy("name", true);
            result = qbObject.join(qbCategory).query();
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        return result;
    }
}
