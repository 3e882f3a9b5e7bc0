/*
 * Shows each receipt as a list row with its date, a signed and rounded total, and a coloured type
 * label. Rows are recycled: the first time a row is inflated, its three text views are stored in a
 * holder kept in the row's tag, and later calls reuse them. The total's rounding depends on the
 * payment type, and its format depends on whether the SK environment setting is on.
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
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the receipts list.
 */
public class ReceiptsAdapter extends ArrayAdapter<Receipt> {

    private static final String TAG = ReceiptsAdapter.class.getSimpleName();

    /**
     * Czech currency formatter shared by every instance. It is used only when the SK environment
     * setting is off.
     */
    private static final NumberFormat numberFormatCZE =
            NumberFormat.getCurrencyInstance(new Locale("cs", "CZ"));

    private final Context context;
    private final List<Receipt> values;

    /**
     * The same list is handed to ArrayAdapter and kept here. getView reads rows from this field,
     * so it sees whatever the wrapped ArrayAdapter adds or clears.
     */
    public ReceiptsAdapter(Context context, List<Receipt> values) {
        super(context, R.layout.receipts_list_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // reuse views
        ViewHolderItem viewHolder;

        // A layout is inflated and its views looked up only when the list has no recycled row to
        // offer. Otherwise the holder from the row's tag is reused, which saves repeated
        // findViewById calls.
        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.receipts_list_item, parent, false);

            // Configure view holder
            viewHolder = new ViewHolderItem();
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtReceiptDate);
            viewHolder.txtTotalSum = (TextView) convertView.findViewById(R.id.txtReceiptTotalSum);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txtReceiptType);

            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // A new formatter is built on each call. It prints day.month.year and 24-hour
        // hours:minutes:seconds in the device locale.
        SimpleDateFormat dateFormatSK = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        final Receipt rtmodel = values.get(position);

        // A recycled row still shows the previous receipt's text, so a missing date has to be
        // cleared explicitly.
        if (rtmodel.getDate() != null)
            viewHolder.txtDate.setText(dateFormatSK.format(rtmodel.getDate()));
        else
            viewHolder.txtDate.setText("");
        SPManager settingsManager = new SPManager(context);

        String display;
        BigDecimal bd = rtmodel.getTotalSum();
        // A simple reversion is shown with a negative total, so 12.50 is displayed as -12.50.
        if (rtmodel.isSimpleReversion())
            bd = bd.negate();
        // payment type 2 uses its own rounding
        if (rtmodel.getPaymentType() == PaymentTypeId.CARD.getValue()) {
            // Card payments use the card decimal count and all other payments use the other count.
            // HALF_UP rounds ties away from zero, so with one digit 12.45 becomes 12.5 and -12.45
            // becomes -12.5.
            bd = bd.setScale(Utils.getNumberOfRounding(context, true), BigDecimal.ROUND_HALF_UP);
        } else {
            bd = bd.setScale(Utils.getNumberOfRounding(context, false), BigDecimal.ROUND_HALF_UP);
        }
        // In the SK environment the plain digits are followed directly by the configured currency
        // string, with no space. Otherwise the Czech locale currency format is used.
        if (settingsManager.isSKEnvironment()) {
            display = bd.toPlainString().concat(settingsManager.getCurrency());
        } else {
            display = numberFormatCZE.format(bd);
        }

        viewHolder.txtTotalSum.setText(display);

        // The type code picks the label and colour. 5 is storno and 4 is test, both green. 1 is
        // sale in blue, 3 is return in red, and 6 is decided by name.
        if (rtmodel.getType() == 5) {
            viewHolder.txtType.setText(R.string.receipt_type_storno);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_green_light));
        } else if (rtmodel.getType() == 4) {
            viewHolder.txtType.setText(R.string.receipt_type_test);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_green_light));
        } else if (rtmodel.getType() == 1) {
            viewHolder.txtType.setText(R.string.receipt_type_sale);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_blue_light));
        } else if (rtmodel.getType() == 3) {
            viewHolder.txtType.setText(R.string.receipt_type_return);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
        } else if (rtmodel.getType() == 6) {
            // A type 6 receipt whose name is exactly "STORNO" gets the no-tax storno label in red.
            // Any other name gets the plain no-tax label in blue.
            if (rtmodel.getName().compareTo("STORNO") == 0) {
                viewHolder.txtType.setText(R.string.receipt_type_notax_storno);
                viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
            } else {
                viewHolder.txtType.setText(R.string.receipt_type_notax);
                viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_blue_light));
            }
        } else {
            // Every other type code lands here, including 2 and unknown values. It shows the
            // storno label in red, unlike type 5, which is green.
            viewHolder.txtType.setText(R.string.receipt_type_storno);
            viewHolder.txtType.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
        }

        return convertView;
    }

    /**
     * Holds a row's three text views, found once when the row is inflated and kept in the row's
     * tag.
     */
    private class ViewHolderItem {

        TextView txtDate;
        TextView txtTotalSum;
        TextView txtType;

    }

}
