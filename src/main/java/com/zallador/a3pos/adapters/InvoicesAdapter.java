/*
 * Builds one list row per invoice, showing its timestamp, invoice number, cashier with personal
 * number, a signed rounded amount with currency, and a sale or storno label. Rows are inflated
 * only when no recycled view is supplied. Their text views are cached in a ViewHolderItem kept in
 * the view tag. Type 2 alone turns the amount negative and the label red; every other type is
 * rendered as a sale.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoicesAdapter extends ArrayAdapter<Invoice> {

    private final Context context;
    /**
     * This is the same list passed to the superclass; getView reads it by position directly, so it
     * must stay in step with the adapter's count.
     */
    private final List<Invoice> values;
    private static final String TAG = "InvoicesAdapter";

    public InvoicesAdapter(Context context,
                        List<Invoice> values) {
        super(context, R.layout.invoices_list_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolderItem viewHolder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.invoices_list_item, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.txtDate = rowView.findViewById(R.id.txtInvoiceDate);
            viewHolder.txtTotalSum = rowView.findViewById(R.id.txtInvoiceAmount);
            viewHolder.txtType = rowView.findViewById(R.id.txtInvoiceType);
            viewHolder.txtInvoiceNumber = rowView.findViewById(R.id.txtInvoiceNumber);
            viewHolder.txtCashier = rowView.findViewById(R.id.txtCashier);
            rowView.setTag(viewHolder);
        } else {
            // Recycled views are expected to carry the ViewHolderItem set when this adapter
            // inflated them; the cast fails for any other tag.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Created per call with the default locale, so no formatter instance is shared between
        // rows.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

        Invoice invoice = values.get(position);
        viewHolder.txtDate.setText(simpleDateFormat.format(invoice.getDate()));
        viewHolder.txtInvoiceNumber.setText(invoice.getInvoiceNumber());
        viewHolder.txtCashier.setText(invoice.getCashierName() + " (" + invoice.getCashierPersonalNumber() + ")");
        // type 2 is a storno, shown as a negative amount
        if (invoice.getType() == 2) {
            // The rounded total, not a raw amount, is displayed; a storno whose rounded amount is
            // 10.00 shows as -10.00 immediately followed by the currency string.
            viewHolder.txtTotalSum.setText(Utils.convertNumber(context, invoice.getAmountWithRounding().negate(), 2) +
                    (new SPManager(context).getCurrency()));
            viewHolder.txtType.setText(R.string.invoice_type_storno);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
        } else {
            // Every non-storno type falls here and is labelled as a sale in the light blue colour.
            viewHolder.txtTotalSum.setText(Utils.convertNumber(context, invoice.getAmountWithRounding(), 2) +
                    (new SPManager(context).getCurrency()));
            viewHolder.txtType.setText(R.string.invoice_type_sale);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_blue_light));
        }
        return rowView;
    }

    /**
     * Caches the five text views of one row so that rebinding a recycled row needs no view
     * lookups.
     */
    private class ViewHolderItem {
        TextView txtDate;
        TextView txtType;
        TextView txtTotalSum;
        TextView txtInvoiceNumber;
        TextView txtCashier;
    }
}
