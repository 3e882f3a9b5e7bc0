/*
 * Adds paging to a ReceiptsAdapter list of paid receipts, using the CWAC EndlessAdapter contract.
 * When the list reaches its end, the library shows the pending row with a spinning throbber and
 * calls cacheInBackground off the UI thread to load the next page. It then calls appendCachedData
 * to add that batch to the wrapped adapter. Each page holds 25 receipts whose status was changed
 * by the current PID key, newest first, and the page field tracks which offset comes next.
 * resetData reloads the first page directly on the calling thread.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.utils.SPManager;
import com.commonsware.cwac.endless.EndlessAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Endless adapter for filling the receipts list, which is backed by ReceiptsAdapter
 *
 * @see ReceiptsAdapter
 * @see com.commonsware.cwac.endless.EndlessAdapter
 */
public class ReceiptsEndlessAdapter extends EndlessAdapter {

    private final Log log = Logging.create(ReceiptsEndlessAdapter.class.getSimpleName());

    /**
     * Batch handed from cacheInBackground to appendCachedData. It is written by the background
     * load and read afterwards when the batch is appended.
     */
    private List<Receipt> newValues;

    /**
     * Animation that spins the throbber in the pending row.
     */
    private RotateAnimation rotate = null;
    private View pendingView = null;
    /**
     * Index of the next page to query, where the offset is page times 25. It starts at 1, so the
     * first background load reads rows 25 to 49 and assumes the list passed to the constructor
     * already covers rows 0 to 24.
     */
    private int page = 1;
    private Context context;

    public ReceiptsEndlessAdapter(final Context ctx, final List<Receipt> list) {
        super(new ReceiptsAdapter(ctx, list));
        // Spins a full turn around the view's centre every 600 ms and repeats until the row is
        // replaced.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        context = ctx;
    }

    @Override
    // Tento pohlad bude zobrazeny ako spodny pohlad v zozname vypisu
    protected View getPendingView(ViewGroup parent) {
        // The pending row reuses the receipt row layout. pendingView ends up pointing at the
        // throbber, which is the view startProgressAnimation spins.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.receipts_list_item, null);
        // tu zneviditelnim vzor 1.radku receipts_list_item.xml
        pendingView = row.findViewById(R.id.relativeLayout);
        pendingView.setVisibility(View.GONE);

        // tu zviditelnim vzor 1.radku receipts_list_item.xml
        pendingView = row.findViewById(R.id.throbber);
        pendingView.setVisibility(View.VISIBLE);
        startProgressAnimation();
        return row;
    }

    @Override
    protected boolean cacheInBackground() {
        // nacita dalsiu stranu na pozadi, vrati true ak sa nasli dalsie zaznamy
        newValues = getReceiptsFromDB();
        // The page advances only when rows came back. Returning false, whether the result was
        // empty or the query failed, tells EndlessAdapter to stop asking for more.
        if (newValues.size() > 0) {
            page++;
            return true;
        }
        return false;
    }

    @Override
    protected void appendCachedData() {
        // zavola sa ked sa naplni list z metody cacheInBackground()
        ArrayAdapter<Receipt> a = (ArrayAdapter<Receipt>) getWrappedAdapter();
        a.addAll(newValues);
    }

    // metoda spusti progress bar
    public void startProgressAnimation() {
        // Before any pending row has been inflated there is nothing to animate.
        if (pendingView != null) {
            pendingView.startAnimation(rotate);
        }
    }

    // naplni data do listu
    public void resetData() {
        ArrayAdapter<Receipt> a = (ArrayAdapter<Receipt>) getWrappedAdapter();
        a.clear();
        // Page 0 makes the query read offset 0, the first 25 rows. Setting page back to 1 makes
        // the next background load continue at row 25.
        page = 0;
        newValues = getReceiptsFromDB();
        page = 1;
        a.addAll(newValues);
        a.notifyDataSetChanged();

    }

    /**
     * Failures are logged and an empty list is returned, so callers treat them as "no more
     * receipts".
     */
    private List<Receipt> getReceiptsFromDB(){
        List<Receipt> retList = new ArrayList<>();

        try {
            Dao<Receipt, String> receiptsDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, String> qb = receiptsDao.queryBuilder();

            // WHERE status = RS_PAYED AND statusChangedBy = current PID key
            qb.where()
                    .eq("status", ReceiptStatus.RS_PAYED)
                    .and()
                    .eq("statusChangedBy", new SPManager(context).getPidKey());

            // For example, page 2 reads rows 50 to 74. Passing false to orderBy sorts by date
            // descending.
            qb.offset((long) page * 25).limit((long) 25).orderBy("date", false);

            retList = receiptsDao.query(qb.prepare());

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return retList;
    }

}
