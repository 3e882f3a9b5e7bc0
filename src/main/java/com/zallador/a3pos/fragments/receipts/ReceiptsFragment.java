/*
 * Shows the newest receipts that are neither locked nor parked, and opens a ReceiptFragment on top
 * of the list in three cases: a row is tapped, a search dialog finds a receipt by its unique
 * number, or the revert button is pressed for the last receipt. onAttach stores the host as
 * MainActivity before onCreateView builds the adapter from a database query. The adapter is kept
 * in a field and reused for later views, and onResume asks it to reset its data. Every detail
 * screen is added to R.id.container with a back stack entry, so Back returns to this list.
 */
package com.zallador.a3pos.fragments.receipts;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ReceiptsEndlessAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.screens.main.MainActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ReceiptsFragment extends Fragment {
    private final Log log = Logging.create(ReceiptsFragment.class.getSimpleName());

    /**
     * Created once, on the first onCreateView, and kept for the fragment's lifetime. onResume
     * dereferences it, so it must exist before the first resume, which the lifecycle order
     * guarantees.
     */
    private ReceiptsEndlessAdapter adapter;
    /**
     * Set in onAttach, where the cast throws ClassCastException if the fragment is attached to any
     * other activity type.
     */
    private MainActivity activity;

    public ReceiptsFragment() {
    }

    public static ReceiptsFragment newInstance() {
        return new ReceiptsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With false the fragment reports no options menu, so onCreateOptionsMenu and
        // onOptionsItemSelected below are not invoked while this stays false.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipts, container,
                false);

        final ListView listView = (ListView) view.findViewById(R.id.listReceipts);

        // Must run before setAdapter, because on the first view it is what creates the adapter,
        // which would otherwise still be null here.
        refreshReceiptsInList();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The row object is cast to Receipt, so the adapter must supply Receipt items or the
            // click throws ClassCastException.
            Receipt item = (Receipt) listView.getItemAtPosition(position);
            // add keeps this list fragment in the container beneath the detail screen, and
            // addToBackStack(null) lets Back pop the detail and show the list again.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ReceiptFragment.newInstance(item.getUniqueId()), ReceiptFragment.TAG)
                    .addToBackStack(null).commit();
        });

        // Revert last stornable paragon
        final Button button = (Button) view.findViewById(R.id.btnRevertLastDocument);
        // Only the first element is checked. A null or empty result skips the block and leaves the
        // button in whatever state the layout gives it.
        List<Receipt> receipts = AllReceiptsFragment.getLastReceiptFromDB(getActivity());
        if (receipts != null && !receipts.isEmpty()) {
            Receipt lastReceipt = receipts.get(0);
            // All conditions must hold: downloaded, closure required (a null flag counts as
            // false), type not STORNO, RETURN or TEST_STORNO, and storno allowed by the receipt itself.
            if (lastReceipt.isDownloaded()
                    && lastReceipt.getRequireClosure() != null
                    && lastReceipt.getRequireClosure()
                    && lastReceipt.getType() != Receipt.STORNO
                    && lastReceipt.getType() != Receipt.RETURN
                    && lastReceipt.getType() != Receipt.TEST_STORNO
                    && lastReceipt.canProceedDocumentStorno()
            ) {

                // This is the only place the button is made visible; when any condition fails,
                // this code never shows it.
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(v -> {
                    // Hidden on press so the same receipt cannot be opened a second time from this
                    // view. A new view built by onCreateView evaluates the conditions again.
                    button.setVisibility(View.GONE);
                    // Unlike the row click and the search result, this call passes a second
                    // argument, true, to ReceiptFragment.newInstance.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, ReceiptFragment.newInstance(lastReceipt.getUniqueId(), true), ReceiptFragment.TAG)
                            .addToBackStack(null).commit();
                });
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView, so the adapter's
        // data is reset each time the fragment returns to the foreground.
        adapter.resetData();
    }

    /**
     * Builds the adapter only when none exists, so the database is read here once per fragment
     * instance; later calls only notify the existing adapter.
     */
    private void refreshReceiptsInList() {
        if (adapter == null) {
            adapter = new ReceiptsEndlessAdapter(activity, getReceiptsFromDB());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((MainActivity) activity);
    }

    /**
     * Returns up to 25 receipts whose status is neither RS_LOCKED nor RS_PARKED, newest date first
     * because orderBy is given ascending=false. On any exception it logs and returns the empty
     * list created above, never null.
     */
    private List<Receipt> getReceiptsFromDB() {
        List<Receipt> receipts = new ArrayList<>();

        try {
            Dao<Receipt, Integer> dao = DBHelper.getInstance(getActivity()).getDao(Receipt.class);
            QueryBuilder<Receipt, Integer> builder = dao.queryBuilder();

            // Two negated equality tests joined by and, so a receipt is kept only if its status
            // differs from both values; for example, a parked receipt fails the second test and is
            // dropped.
            builder.where().not().eq("status", ReceiptStatus.RS_LOCKED).and().not().eq("status", ReceiptStatus.RS_PARKED);
            // An offset of 0 with a limit of 25 yields only the first page of results.
            builder.offset(0L).limit(25L).orderBy("date", false);

            receipts = dao.query(builder.prepare());
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return receipts;
    }

    /**
     * Returns the first receipt whose uniqueNumber column equals the given text exactly, or null
     * when no row matches or the query fails. With several matches, the one returned depends on
     * database order.
     */
    private Receipt getReceiptByUniqueNumber(String uniqueNumber) {
        try {
            Dao<Receipt, Integer> dao = DBHelper.getInstance(getActivity()).getDao(Receipt.class);
            QueryBuilder<Receipt, Integer> builder = dao.queryBuilder();

            builder.where().eq("uniqueNumber", uniqueNumber);
            List<Receipt> receipts = dao.query(builder.prepare());
            if (receipts.size() > 0) {
                return receipts.get(0);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so only the entries from
        // R.menu.receipts remain.
        menu.clear();
        inflater.inflate(R.menu.receipts, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_search) {
            // Inflated with a null parent because the dialog attaches the view itself through
            // setView.
            final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_receipt_search, null);

            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                    .setTitle(R.string.receipt_search)
                    .setView(view)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Read when OK is pressed, not when the dialog is built, so it holds
                            // what the user typed.
                            EditText editReceiptUniqueNumber = (EditText) view.findViewById(R.id.editReceiptUniqueNumber);
                            String s = editReceiptUniqueNumber.getText().toString();

                            Receipt receipt = getReceiptByUniqueNumber(s);

                            // When nothing matches, the dialog just closes with no message.
                            if (receipt != null) {
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, ReceiptFragment.newInstance(receipt.getUniqueId()), ReceiptFragment.TAG)
                                        .addToBackStack(null).commit();
                            }
                        }
                    })
                    .setNegativeButton(sk.aldatra.kit.feature.commonbinding.R.string.back, null)
                    .create();

            // Set before show so the soft keyboard opens together with the dialog and the number
            // can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();

            // true marks the search item as handled; any other item returns false so other
            // handlers may process it.
            return true;
        }

        return false;
    }

}
