/*
 * Renders receipts as grid cells with a title, a subtitle, the total with a currency suffix and a
 * status icon. The title falls back in turn through the receipt name and note, the name of its
 * last parking object, and its creation date. The subtitle shows the parking object's category,
 * the creation time, or nothing. ParkingUtils resolves the parking object from the receipt's last
 * parking object id, and SPManager picks the currency.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;

import java.util.List;
import java.util.Locale;

import sk.aldatra.a3fiserver.utilities.StringTools;

public class ReceiptGridAdapter extends ArrayAdapter<Receipt> {
    private static final String TAG = ReceiptGridAdapter.class.getSimpleName();

    private Context context;
    private final List<Receipt> values;

    public ReceiptGridAdapter(Context context, List<Receipt> values) {
        super(context, R.layout.receipt_grid_item, values);
        this.values = values;
        this.context = context;
    }

    @Override
    public Receipt getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Below Lollipop, AppCompat loads vector drawables from resources only with this flag on,
        // so it is set before any row is inflated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        View row;
        final ReceiptGridAdapter.ViewHolderItem holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.receipt_grid_item, parent, false);

            holder = new ReceiptGridAdapter.ViewHolderItem();
            holder.txtName = (TextView) row.findViewById(R.id.gridReceiptTitle);
            holder.subName = (TextView) row.findViewById(R.id.gridReceiptSubTitle);
            holder.txtSum = (TextView) row.findViewById(R.id.gridReceiptSum);
            holder.imgImgRed = (ImageView) row.findViewById(R.id.imgParkedReceipt);
            holder.imgImgGreen = (ImageView) row.findViewById(R.id.imgParkedReceiptGreen);
            row.setTag(holder);
        } else {
            row = view;
            holder = (ReceiptGridAdapter.ViewHolderItem) row.getTag();
        }

        String dateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd.MM.yyyy");
        String timeFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm:ss");
        SPManager spManager = new SPManager(context);

        Receipt receipt = values.get(position);
        // The suffix is " EUR" when SPManager reports the SK environment and " CZK" otherwise, so
        // a total printing as 12.50 shows "12.50 EUR".
        holder.txtSum.setText(String.format("%s%s", receipt.getTotalSum().toString(),
                spManager.isSKEnvironment() ? " EUR" : " CZK"));

        String parkedProductsAsNote = "";
        if (receipt.getNote() != null && !receipt.getNote().isEmpty()) {
            parkedProductsAsNote = " (".concat(receipt.getNote()).concat(")");
        }

        String receiptName = "";
        if (receipt.getName() != null && !receipt.getName().isEmpty()) {
            receiptName = "".concat(receipt.getName());
        }

        // A non-blank name gets the note after an extra space: name "Table 4" and note "2 coffee"
        // give "Table 4  (2 coffee)". With no name the title is just " (2 coffee)", which is not
        // blank and stops the later fallbacks.
        if (!StringTools.isNullOrWhiteSpace(receiptName)) {
            receiptName += " " + parkedProductsAsNote;
        } else {
            receiptName = parkedProductsAsNote;
        }

        String lastParkingObjectName = ParkingUtils.getParkingObjectName(receipt.getLastParkingObjectId(), context);
        // A missing parking object name becomes empty, so the isEmpty check for the subtitle
        // cannot fail on null.
        lastParkingObjectName = (lastParkingObjectName == null) ? "" : lastParkingObjectName;

        if (StringTools.isNullOrWhiteSpace(receiptName)) {
            receiptName = lastParkingObjectName;
        }

        // The title becomes the creation date only when name, note and parking object name are all
        // blank.
        if (StringTools.isNullOrWhiteSpace(receiptName)) {
            receiptName = DateFormat.format(dateFormat, receipt.getDateCreated()).toString();
        }

        holder.txtName.setText(receiptName);

        ParkingObject parkingObject = ParkingUtils.getParkingObject(receipt.getLastParkingObjectId(), context);
        // Without a category, the creation time fills the subtitle only when the parking object
        // name is empty. A named parking object with no category leaves the subtitle blank.
        if (parkingObject != null && parkingObject.getCategory() != null) {
            holder.subName.setText(parkingObject.getCategory().getName());
        } else {
            if (lastParkingObjectName.isEmpty()) {
                holder.subName.setText(DateFormat.format(timeFormat, receipt.getDateCreated()));
            } else {
                holder.subName.setText("");
            }
        }

        // Both branches set the sum color and both icons, so a recycled row never keeps the
        // previous receipt's state. Locked receipts get a gray sum and the red icon; all others
        // get a black sum and the green icon.
        if (receipt.getStatus() == ReceiptStatus.RS_LOCKED) {
            holder.txtSum.setTextColor(ContextCompat.getColor(context, R.color.a3pos_gray));

            holder.imgImgRed.setVisibility(View.VISIBLE);
            holder.imgImgGreen.setVisibility(View.INVISIBLE);

        } else {
            holder.txtSum.setTextColor(ContextCompat.getColor(context, R.color.a3pos_black));

            holder.imgImgRed.setVisibility(View.INVISIBLE);
            holder.imgImgGreen.setVisibility(View.VISIBLE);

        }

        return row;
    }

    public List<Receipt> getValues() {
        return values;
    }

    private class ViewHolderItem {
        TextView txtName;
        TextView subName;
        TextView txtSum;
        ImageView imgImgRed;
        ImageView imgImgGreen;
    }
}
