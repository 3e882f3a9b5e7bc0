// Stand-in for CWAC EndlessAdapter (com.commonsware.cwac.endless.EndlessAdapter), which no registry serves:
// wraps a list adapter and shows one extra pending row at the end; when that row is shown, the next page
// is loaded with cacheInBackground() on a background thread and added with appendCachedData() on the
// main thread. Loading stops once cacheInBackground() answers false.
package com.commonsware.cwac.endless;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the wrapped adapter's rows followed by one pending row while appending is on. Rendering
 * that row starts at most one load at a time, on a single thread shared by every instance, and the
 * main-thread callback appends the data, drops the cached pending view and notifies. An exception
 * from cacheInBackground() is logged and treated like false, so appending stays off until
 * restartAppending() is called.
 */
public abstract class EndlessAdapter extends BaseAdapter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final ListAdapter wrapped;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean keepOnAppending = true;
    private boolean loading;
    private View pendingView;

    public EndlessAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    protected abstract View getPendingView(ViewGroup parent);

    protected abstract boolean cacheInBackground() throws Exception;

    protected abstract void appendCachedData();

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    /** Loading of further pages starts again (e.g. after the data was reset). */
    public void restartAppending() {
        keepOnAppending = true;
        notifyDataSetChanged();
    }

    public void stopAppending() {
        keepOnAppending = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = getPendingView(parent);
        }
        if (!loading) {
            loading = true;
            EXECUTOR.execute(() -> {
                boolean more;
                try {
                    more = cacheInBackground();
                } catch (Exception e) {
                    Log.e("EndlessAdapter", "Loading the next page failed", e);
                    more = false;
                }
                final boolean hasMore = more;
                mainHandler.post(() -> {
                    if (hasMore) {
                        appendCachedData();
                    }
                    keepOnAppending = hasMore;
                    loading = false;
                    pendingView = null;
                    notifyDataSetChanged();
                });
            });
        }
        return pendingView;
    }
}
