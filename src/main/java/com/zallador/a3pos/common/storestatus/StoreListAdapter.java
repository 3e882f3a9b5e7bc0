/*
 * RecyclerView adapter that shows one row per ArticleStockStatus, inflating store_item rows and
 * handing each status to StoreViewHolder. Rows get alternating background shades so neighbouring
 * stores are easy to tell apart.
 */
package com.zallador.a3pos.common.storestatus;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ArticleStockStatus;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up only after
     * the adapter is told to refresh.
     */
    private  List<ArticleStockStatus> articleStockStatuses;

    public StoreListAdapter(List<ArticleStockStatus> articleStockStatuses) {
        this.articleStockStatuses = articleStockStatuses;
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.store_item, parent, false);

        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        // Text filling is delegated to the holder. Only the background colour is chosen here, from
        // the row position.
        holder.set(articleStockStatuses.get(position));

        // Even positions are grey and odd ones white, so row 0 is #CCCCCC and row 1 is #FFFFFF. It
        // is set on every bind because recycled views keep their old colour.
        holder.itemView.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#FFFFFF" : "#CCCCCC"));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so a null list passed to the constructor throws
        // here.
        return articleStockStatuses.size();
    }
}
