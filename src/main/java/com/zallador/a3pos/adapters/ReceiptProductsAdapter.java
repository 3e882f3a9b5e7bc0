/*
 * Binds ReceiptProduct lines of a receipt to list rows, showing name, amount with unit, unit
 * price, line total after discount and discount. An item processor from the business logic
 * supplies the discounted value and a sign factor, and both amount and total are multiplied by it
 * before display. Each row's holder also forwards long clicks on its bound product to the
 * adapter's listener.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;

public class ReceiptProductsAdapter extends ArrayAdapter<ReceiptProduct> {

    private static final String TAG = ReceiptProductsAdapter.class.getSimpleName();
    private final Context context;
    private final OnProductLongClickListener listener;
    private final List<ReceiptProduct> values;

    /**
     * Row holder kept in the view's tag. It remembers the product last bound so that a long click
     * can report it.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txtName;
        TextView txtTotalSum;
        TextView txtUnitPrice;
        TextView txtAmount;
        TextView txtDiscount;
        TextView stornoMark;
        ImageView returningMark;
        Drawable defaultBackground;
        private final View mView;
        private ReceiptProduct product;
        private OnProductLongClickListener listener;

        /**
         * Registers itself for both click types on the row view, so every inflated row has these
         * handlers.
         */
        public ViewHolderItem(View view, OnProductLongClickListener listener) {
            super(view);
            mView = view;
            this.listener = listener;
            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);
        }

        private void bindProduct(ReceiptProduct product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true to consume the long click only when a listener and a product are both
            // set; otherwise the event is not consumed.
            if (listener != null && product != null) {
                listener.onItemClick(product, v);
                return true;
            }
            return false;
        }
    }

    /**
     * Callback for a long press on a row; it receives the row's product and the view pressed.
     */
    public interface OnProductLongClickListener {
        void onItemClick(ReceiptProduct product, View view);
    }

    public ReceiptProductsAdapter(Context context, List<ReceiptProduct> values, OnProductLongClickListener listener) {
        super(context, R.layout.cashdesk_item, values);
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.cashdesk_item, parent, false);

            viewHolder = new ViewHolderItem(convertView, listener);
            viewHolder.stornoMark = ((TextView) convertView.findViewById(R.id.stornoMark));
            viewHolder.returningMark = ((ImageView) convertView.findViewById(R.id.returningMark));
            viewHolder.txtName = ((TextView) convertView.findViewById(R.id.txtItemName));
            viewHolder.txtTotalSum = ((TextView) convertView.findViewById(R.id.txtItemPrice));
            viewHolder.txtUnitPrice = ((TextView) convertView.findViewById(R.id.txtItemUnitPrice));
            viewHolder.txtAmount = ((TextView) convertView.findViewById(R.id.txtItemAmount));
            viewHolder.txtDiscount = ((TextView) convertView.findViewById(R.id.txtItemDiscount));
            // Separator, selection line and code view are hidden once at inflation. Rows from this
            // method never change them again, so recycled rows keep that state.
            convertView.findViewById(R.id.viewSeparator).setVisibility(View.GONE);

            // Keeps the layout's own background so that odd rows can get it back when recycled.
            viewHolder.defaultBackground = convertView.getBackground();

            convertView.findViewById(R.id.selectedLine).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.txtItemCode).setVisibility(View.INVISIBLE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Stripes even rows. A recycled row view is restriped for its current position.
        if (position % 2 == 0) {
            convertView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.a3pos_blue_lightest)));
        } else {
            convertView.setBackground(viewHolder.defaultBackground);
        }

        SPManager sp = new SPManager(context);

        ReceiptProduct item = values.get(position);

        // Hidden items keep their position but collapse to zero size and skip all binding, so the
        // row keeps the previous bind's texts.
        if (item.isHiddenProduct()) {
            convertView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return convertView;
        }

        // Restores normal size on each visible bind, because a recycled view may have been
        // collapsed for a hidden item.
        convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        // Bound only for visible rows.
        viewHolder.bindProduct(item);

        final BusinessProcessorFactory procFactory =
                new BusinessProcessorFactory(sp);
        // The item's processor is picked for this item together with its receipt. Its sign factor
        // multiplies the amount and the discounted value shown below.
        final IItemProcessor itemProcessor =
                procFactory.getItemProcessor(item, item.getReceipt());
        BigDecimal modi =
                itemProcessor.getNegateViewFactor();

        viewHolder.stornoMark.setVisibility(item.getRefuseStorno() ? View.VISIBLE : View.GONE);
        // Shows the returning mark when the displayed amount is negative: amount 2 with factor -1
        // gives -2 and the mark shows; with factor 1 it stays hidden.
        viewHolder.returningMark.setVisibility(item.getSimpleAmount().multiply(modi).compareTo(BigDecimal.ZERO) == -1 ? View.VISIBLE : View.GONE);
        viewHolder.txtName.setText(item.getName());

        // Amount uses the unit's own decimal count followed by a space and the unit, for example
        // "1.500 kg" for a unit with three decimals.
        viewHolder.txtAmount
                .setText(Utils.convertNumber(context, item.getSimpleAmount().multiply(modi),
                        item.getUnit().getDecimalDigits()) + " " + item.getUnit());

        BigDecimal itemValueAfterDiscount = itemProcessor.getItemValueAfterDiscount().multiply(modi);

        // A positive amount discount is shown as money with two decimals; otherwise the percentage
        // discount is shown with one decimal and " %". In both branches the total has two decimals
        // and the unit price uses the configured rounding scale.
        if (item.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
          viewHolder.txtTotalSum.setText(Utils.convertNumber(context, itemValueAfterDiscount, 2) + sp.getCurrency());
            viewHolder.txtUnitPrice.setText(Utils.convertNumber(context, item.getPrice(), sp.getRoundingScale()) + sp.getCurrency());
           viewHolder.txtDiscount.setText(Utils.convertNumber(context, item.getAmountDiscount(), 2) + sp.getCurrency());
        } else {
            viewHolder.txtTotalSum.setText(Utils.convertNumber(context, itemValueAfterDiscount, 2) + sp.getCurrency());
            viewHolder.txtUnitPrice.setText(Utils.convertNumber(context, item.getPrice(), sp.getRoundingScale()) + sp.getCurrency());
            viewHolder.txtDiscount.setText(Utils.convertNumber(context, item.getDiscount(), 1) + " %");
        }

        return convertView;
    }
}
