package com.zallador.a3pos.fragments.receipts;

import android.app.Activity;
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
import com.zallador.a3pos.adapters.InvoicesAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.screens.main.MainActivity;
import com.j256.ormlite.dao.Dao;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Shows every Invoice row from the database in a ListView, in the reverse of the DAO's return
 * order. The adapter is built once and then refilled in place on later refreshes. The list loads
 * when the view is created and again on each resume, and the host activity is kept as a
 * MainActivity.
 */
public class InvoicesFragment extends Fragment {
    private final Log log = Logging.create(InvoicesFragment.class.getSimpleName());

    /**
     * Set in onAttach, and it holds the host only while the fragment is attached.
     */
    private MainActivity activity;

    /**
     * Created lazily by refreshInvoicesInList and reused when the view is recreated.
     */
    private InvoicesAdapter invoicesAdapter;

    public static InvoicesFragment newInstance() {
        return new InvoicesFragment();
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
        View view = inflater.inflate(R.layout.fragment_invoices,
                container,
                false);

        ListView lvInvoices = view.findViewById(R.id.listInvoices);

        // Has to come before setAdapter, since the first call is what creates the adapter.
        refreshInvoicesInList();

        lvInvoices.setAdapter(invoicesAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on the first display, so the invoices are queried twice then.
        refreshInvoicesInList();
    }

    private void refreshInvoicesInList() {
        if (invoicesAdapter == null) {
            invoicesAdapter = new InvoicesAdapter(getActivity(),
                    getInvoicesFromDB());
        } else {
            // Refills the existing adapter instead of replacing it, so the ListView keeps its
            // adapter, and notifyDataSetChanged redraws the rows.
            invoicesAdapter.clear();
            invoicesAdapter.addAll(getInvoicesFromDB());
            invoicesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException on attach.
        this.activity = (MainActivity) activity;
    }

    /**
     * queryForAll sets no order, and reversing turns A, B, C into C, B, A. Errors are logged, and
     * the list shows as empty.
     */
    private List<Invoice> getInvoicesFromDB() {
        List<Invoice> invoiceList = new ArrayList<>();

        try {
            Dao<Invoice, String> invoiceDao = DBHelper.getInstance(getActivity()).getDao(Invoice.class);

            invoiceList = invoiceDao.queryForAll();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        Collections.reverse(invoiceList);

        return invoiceList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.empty, menu);
    }
}
