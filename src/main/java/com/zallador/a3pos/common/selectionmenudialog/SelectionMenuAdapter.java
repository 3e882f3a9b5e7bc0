/*
 * Binds a list of selection items to a grid of text cells. Each tap becomes a publication on RxBus
 * channel 0, which the selection dialog listens to, instead of a direct call to a listener.
 */
package com.zallador.a3pos.common.selectionmenudialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.RxBus;

import java.util.List;

public class SelectionMenuAdapter extends RecyclerView.Adapter<SelectionMenuViewHolder> {

    private List<SelectionMenuItem> items;
    private Context context;

    public SelectionMenuAdapter(List<SelectionMenuItem> items,
                                Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public SelectionMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Cells reuse the platform one-line list layout, recoloured here. Padding and margins are
        // raw pixels, not dp.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setPadding(10, 10, 10, 10);

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        marginLayoutParams.setMargins(5,5,5,5);
        // The margins are wrapped in grid layout params because the dialog shows this adapter in a
        // GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(marginLayoutParams);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.a3pos_blue_light));

        TextView tv = view.findViewById(android.R.id.text1);
        tv.setTextColor(ContextCompat.getColor(context, R.color.a3pos_white));

        return new SelectionMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionMenuViewHolder holder, int position) {

        SelectionMenuItem item = items.get(position);
        holder.set(item);
        // The click listener is reattached on every bind, so a recycled cell always publishes the
        // item now at its position.
        holder.itemView.setOnClickListener(view -> RxBus.publish(0, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SelectionMenuItem> items) {
        // Replaces the list reference only; the rows on screen change after the caller notifies
        // the adapter.
        this.items = items;
    }

    public List<SelectionMenuItem> getItems() {
        return items;
    }
}
