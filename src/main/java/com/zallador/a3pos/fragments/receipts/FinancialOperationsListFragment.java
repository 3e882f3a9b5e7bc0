/*
 * Shows every FinancialOperation row from the database in a ListView, in the reverse of the order
 * the DAO returns them. A single adapter is created on the first refresh and reused afterwards;
 * each later refresh replaces its contents with a fresh query. The list is loaded when the view is
 * created and loaded again on each resume.
 */
package com.zallador.a3pos.fragments.receipts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.FinancialOperationsAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.FinancialOperation;
import com.j256.ormlite.dao.Dao;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class FinancialOperationsListFragment extends Fragment {
    private final Log log = Logging.create(FinancialOperationsListFragment.class.getSimpleName());

    /**
     * Created lazily by refreshFinancialOperationsInList and kept across view recreation, so a new
     * ListView is attached to the same adapter.
     */
    private FinancialOperationsAdapter financialOperationsAdapter;

    public static FinancialOperationsListFragment newInstance() {
        return new FinancialOperationsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_operations_list,
                container,
                false);

        ListView lvFinancialOperations = view.findViewById(R.id.listFinancialOperations);

        // Must run before setAdapter, because on the first call it is what creates the adapter;
        // without it the list would be given null.
        refreshFinancialOperationsInList();

        lvFinancialOperations.setAdapter(financialOperationsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the first display queries the database twice: once in
        // onCreateView and once here.
        refreshFinancialOperationsInList();
    }

    private void refreshFinancialOperationsInList() {
        if (financialOperationsAdapter == null) {
            financialOperationsAdapter = new FinancialOperationsAdapter(getActivity(),
                    getFinancialOperationsFromDB());
        } else {
            // Clearing and then adding keeps the same adapter bound to the ListView, and
            // notifyDataSetChanged redraws it.
            financialOperationsAdapter.clear();
            financialOperationsAdapter.addAll(getFinancialOperationsFromDB());
            financialOperationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads all rows with queryForAll, which sets no order, then reverses them; rows returned as
     * A, B, C appear as C, B, A. A failure is logged, and an empty list is shown instead.
     */
    private List<FinancialOperation> getFinancialOperationsFromDB() {
        List<FinancialOperation> financialOperationList = new ArrayList<>();

        try {
            Dao<FinancialOperation, String> financialOperationDao = DBHelper.getInstance(getActivity()).getDao(FinancialOperation.class);

            financialOperationList = financialOperationDao.queryForAll();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        Collections.reverse(financialOperationList);

        return financialOperationList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears items added by other menus and inflates the empty menu, so this page contributes
        // no actions.
        menu.clear();
        inflater.inflate(R.menu.empty, menu);
    }
}
