/*
 * Holds the views of one store_item row and writes a store's name and stock status into them. The
 * adapter creates it once per inflated row and calls set on every bind.
 */
package com.zallador.a3pos.common.storestatus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ArticleStockStatus;

public class StoreViewHolder extends RecyclerView.ViewHolder {
    TextView storeName;
    TextView storeStatus;

    TextView chr1;
    TextView chr2;
    TextView chr3;

    public StoreViewHolder(View itemView) {
        super(itemView);


        // The views are looked up once per holder, so binds that reuse this row skip the
        // findViewById cost.
        this.storeName = itemView.findViewById(R.id.store_name);
        this.storeStatus = itemView.findViewById(R.id.store_status);
        this.chr1 = itemView.findViewById(R.id.chr1);
        this.chr2 = itemView.findViewById(R.id.chr2);
        this.chr3 = itemView.findViewById(R.id.chr3);
    }

    public void set(ArticleStockStatus articleStockStatus) {
        // A null status returns early and leaves whatever text the recycled row last showed.
        if (articleStockStatus == null) return;

        this.storeName.setText(articleStockStatus.getStoreName());
        // Formatting with %s turns any status value into its toString text, and a null status into
        // the text "null".
        this.storeStatus.setText(String.format("%s", articleStockStatus.getStockStatus()));
    }
}
