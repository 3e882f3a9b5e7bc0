/*
 * Lists receipt products, with each row showing the product name and its amount followed by its
 * unit. Rows are recycled through a holder kept in the view tag.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.utils.Utils;

import java.util.List;

public class SetProductsAdapter extends ArrayAdapter<ReceiptProduct> {
    private static final String TAG = SetProductsAdapter.class.getSimpleName();

    private final Context context;
    private final List<ReceiptProduct> values;

    public SetProductsAdapter(Context context, List<ReceiptProduct> values) {
        // getView inflates cashdesk_article_set_item itself, so the layout passed here is not the
        // one its rows are built from.
        super(context, R.layout.cashdesk_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row;
        final SetItemViewHolder holder;
        // Without a recycled view, a row is inflated and its two TextViews are looked up once and
        // stored in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cashdesk_article_set_item, parent, false);

            holder = new SetItemViewHolder();
            holder.txtName = (TextView) row.findViewById(R.id.txtSetItemName);
            holder.txtAmount = (TextView) row.findViewById(R.id.txtSetItemAmount);

            row.setTag(holder);
        } else {
            row = view;
            holder = (SetItemViewHolder) row.getTag();
        }

        ReceiptProduct product = values.get(position);

        holder.txtName.setText(product.getName());
        // The amount is formatted with the unit's own number of decimal digits, and the unit's
        // string form follows after a space.
        holder.txtAmount.setText(Utils.convertNumber(context, product.getAmount(), product.getUnit().getDecimalDigits()) + " " + product.getUnit());

        return row;
    }

    private class SetItemViewHolder {
        TextView txtName;
        TextView txtAmount;
    }
}
