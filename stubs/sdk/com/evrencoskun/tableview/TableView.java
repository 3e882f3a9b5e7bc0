// Stand-in for the TableView library (com.evrencoskun.tableview.TableView), which no registry serves: a
// plain view that lists the rows of the adapter it is given, one below the other.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TableView extends FrameLayout {

    private final RecyclerView rows;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        rows.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return rows.getAdapter();
    }
}
