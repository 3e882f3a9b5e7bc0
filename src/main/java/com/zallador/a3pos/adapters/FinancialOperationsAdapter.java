/*
 * Builds one list row per financial operation, showing its timestamp, the cashier with their
 * personal number in parentheses, a signed amount with currency, and an in or out label. getView
 * inflates a row only when no recycled view is passed in. It keeps the row's text views in a
 * ViewHolderItem stored as the view tag, so reused rows skip the lookups. The sign of the amount,
 * the label and its colour depend only on the operation type.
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
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FinancialOperationsAdapter extends ArrayAdapter<FinancialOperation> {

    private final Context context;
    /**
     * This is the same list handed to the superclass, and getView indexes it directly, so its
     * order defines what each adapter position shows.
     */
    private final List<FinancialOperation> values;
    private static final String TAG = "FinancialOpsAdapter";

    public FinancialOperationsAdapter(Context context,
                        List<FinancialOperation> values) {
        super(context, R.layout.financial_operation_list_item, values);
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
            rowView = inflater.inflate(R.layout.financial_operation_list_item, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.txtDate = rowView.findViewById(R.id.txtFinOpDate);
            viewHolder.txtTotalSum = rowView.findViewById(R.id.txtFinOpAmount);
            viewHolder.txtType = rowView.findViewById(R.id.txtFinOpType);
            viewHolder.txtCashier = rowView.findViewById(R.id.txtCashier);
            rowView.setTag(viewHolder);
        } else {
            // A recycled view must have been inflated by this adapter, because its tag is cast to
            // ViewHolderItem; a view with any other tag would throw ClassCastException.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // A new formatter is built on every call, so rows never share formatter state; the pattern
        // gives day.month.year then a 24-hour time with seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

        FinancialOperation financialOperation = values.get(position);
        viewHolder.txtDate.setText(simpleDateFormat.format(financialOperation.getDate()));
        // The cashier line concatenates name and number, so name N with personal number 12 reads
        // "N (12)".
        viewHolder.txtCashier.setText(financialOperation.getCashierName() + " (" + financialOperation.getCashierPersonalNumber() + ")");
        // type 2 is a cash withdrawal, shown as a negative amount
        if(financialOperation.getType() == 2) {
                // The amount is negated before formatting, so a stored 50.00 is shown as -50.00.
                // The currency string from SPManager is appended directly, with no separator added
                // by this code.
                viewHolder.txtTotalSum.setText(Utils.convertNumber(context,financialOperation.getAmount().negate(),2) +
                        (new SPManager(context).getCurrency()));
            viewHolder.txtType.setText(R.string.finOperations_type_out);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
        }
        else {
            // Any type other than 2 counts as incoming and keeps the stored sign unchanged.
            viewHolder.txtTotalSum.setText(Utils.convertNumber(context,financialOperation.getAmount(),2) +
                        (new SPManager(context).getCurrency()));
            viewHolder.txtType.setText(R.string.finOperations_type_in);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_blue_light));
        }

        return rowView;

    }

    /**
     * Holds the four text views of one inflated row; it stays attached as the row's tag for as
     * long as that view is recycled.
     */
    private class ViewHolderItem {
        TextView txtDate;
        TextView txtType;
        TextView txtTotalSum;
        TextView txtCashier;
    }
}
