/*
 * Shows the items of a product set in a RecyclerView: each row has the amount with its unit, the
 * name, and an optional separator. The adapter also keeps a selected index that add, select and
 * remove calls update. A tap selects the item before telling the listener, while a long press
 * tells the listener without changing the selection.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SetProductsAdapterExt extends RecyclerView.Adapter<SetProductsAdapterExt.SetProductsViewHolder> {

    private static final String TAG = SetProductsAdapterExt.class.getSimpleName();

    /**
     * Index into values of the selected item. It is 0 when the list is empty, so every reader
     * checks it against the list size first.
     */
    private int mSelectedPosition = 0;

    /**
     * Not final: removeAllItems and clearAdapter swap in a new list, so a list obtained earlier
     * through getItems or getValues no longer follows the adapter.
     */
    private List<Product> values;
    private final Context context;
    private OnSetItemsClickListener listener;

    public interface OnSetItemsClickListener {
        void onItemClick(Product product, View view);
    }

    /**
     * Binds one row to its product and sends both tap and long press to the listener given at
     * creation.
     */
    public class SetProductsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final View mView;
        private Product product;
        private OnSetItemsClickListener listener;

        public SetProductsViewHolder(View v, OnSetItemsClickListener listener) {
            super(v);
            this.mView = v;
            this.listener = listener;
            this.mView.setOnClickListener(this);
            this.mView.setOnLongClickListener(this);
        }

        /**
         * Remembers the row's current product so the click handlers report the right item after
         * recycling.
         */
        private void bindProduct(Product p) {
            this.product = p;
        }

        @Override
        public void onClick(View v) {
            // Selection is updated first, so the listener already sees the tapped item as
            // selected.
            selectItem(this.product);
            listener.onItemClick(this.product, v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no tap follows and the selection stays
            // unchanged.
            listener.onItemClick(this.product, v);
            return true;
        }
    }


    public SetProductsAdapterExt(Context context, List<Product> values, OnSetItemsClickListener listener) {
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public SetProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.cashdesk_article_set_item, parent, false);

        // Configure view holder
        return new SetProductsViewHolder(convertView, this.listener);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(SetProductsViewHolder holder, final int position) {
        // Child views are looked up on every bind rather than cached in the holder.
        View parentView = holder.mView;

        TextView txtSetItemAmount = (TextView) parentView.findViewById(R.id.txtSetItemAmount);
        TextView txtSetItemName = (TextView) parentView.findViewById(R.id.txtSetItemName);
        View viewSeparator = parentView.findViewById(R.id.viewSetSeparator);

        final Product pmodel = values.get(position);

        holder.bindProduct(pmodel);

        // The amount is formatted with the unit's decimal digits, or 0 digits when there is no
        // unit. It is followed by the unit's string form, or nothing.
        txtSetItemAmount.setText(Utils.convertNumber(context, pmodel.getAmount(), (pmodel.getUnit() != null ? pmodel.getUnit().getDecimalDigits() : 0)) + " " + (pmodel.getUnit() != null ? pmodel.getUnit() : ""));
        txtSetItemName.setText(pmodel.getName());

        if (pmodel.isSeparator()) {
            viewSeparator.setVisibility(View.VISIBLE);
        } else {
            viewSeparator.setVisibility(View.GONE);
        }
    }

    public List<Product> getItems() {
        return values;
    }

    /**
     * A null product is rejected with -1. Otherwise the product is appended and becomes selected,
     * and its index is returned, so adding to a two-item list returns 2.
     */
    public int add(Product product) {
        if (product == null)
            return -1;
        values.add(product);
        notifyDataSetChanged();
        mSelectedPosition = values.size()-1;
        return mSelectedPosition;
    }

    /**
     * Unlike clearAdapter, this also resets the selection to 0.
     */
    public void removeAllItems() {
        values = new ArrayList<>();
        mSelectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the selection is out of range, for example after the list was emptied.
     */
    public String getSelectedName() {
        if (values.size() > mSelectedPosition) {
            return values.get(mSelectedPosition).getName();
        }
        return null;
    }

    /**
     * After the removal the selection moves to the last item, not to a neighbour. With three
     * items, removing index 0 selects index 1. An empty list clamps the selection to 0.
     */
    public void removeSelected() {
        if (values.size() > mSelectedPosition) {
            values.remove(mSelectedPosition);
            notifyDataSetChanged();
            mSelectedPosition = values.size()-1;
            if (mSelectedPosition < 0)
                mSelectedPosition = 0;
        }
    }

    /**
     * Removes the first item equal to the product. The selection stays at the same index, which
     * now holds the next item, or steps back one when the last item was removed. Removing index 2
     * of three selects 1, and removing the only item selects 0.
     */
    public void removeItem(Product product) {
        int position = values.indexOf(product);
        if (position == -1)
            return;
        if (values.size() > position) {
            values.remove(position);
            notifyDataSetChanged();
            if (position >= 0 && position < values.size())
                mSelectedPosition = position;
            else {
                position--;
                mSelectedPosition = position;
                if (mSelectedPosition < 0)
                    mSelectedPosition = 0;
            }
        }
    }

    /**
     * Keeps the old selection, which may then be past the end of the list. The readers above guard
     * against that with their size checks.
     */
    public void clearAdapter() {
        values = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * An item not in the list returns false and leaves the selection as it was. A match redraws
     * every row.
     */
    public boolean selectItem(Product product) {
        int position = values.indexOf(product);
        if (position == -1)
            return false;
        mSelectedPosition = position;
        notifyDataSetChanged();
        return true;
    }

    public List<Product> getValues() {
        return values;
    }

    /**
     * Returns -1 for a null product, a null list, or an item not in the list.
     */
    public int getPositionOf(Product p) {
        if (p != null && values != null)
            return values.indexOf(p);
        return -1;
    }

}
