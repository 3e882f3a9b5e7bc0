/*
 * Shows parking objects as grid tiles, one row view per ParkingObjectsGridItem. It styles each
 * tile by the object's type and title, then sums the receipts attached to that object and shows
 * the count and total. With exactly one receipt, it shows that receipt's creation time and name in
 * place of the count. Every visibility and colour that depends on the item is set again on each
 * bind, because ListView hands back recycled row views.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.common.GetContextHandler;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.utils.SPManager;

import java.math.BigDecimal;
import java.util.List;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * Adapter whose rows come from the same values list that is handed to the ArrayAdapter superclass.
 */
public class ParkingObjectsGridAdapter extends ArrayAdapter<ParkingObjectsGridItem> {

    /**
     * getView reads rows from this list by position, so position must be below its size.
     */
    private final List<ParkingObjectsGridItem> values;
    /**
     * These views are looked up again on every getView call and kept in fields, so they only ever
     * point into the row that was bound last.
     */
    private LinearLayout llTileStrip;
    private ImageView ivTileIcon1;
    private TextView tvTile1;
    private TextView tvTile2;
    private TextView tv_counter;
    private TextView tv_sub_info;
    private TextView tv_when_one_receipt_info_1;
    private TextView tv_when_one_receipt_info_2;
    private ImageView iv_receipt_icon;
    /**
     * Fallback that returns the constructor's context when getContext() yields null.
     */
    private final GetContextHandler getContextHandler;

    public ParkingObjectsGridAdapter(final Context context,
                                     List<ParkingObjectsGridItem> values) {
        super(context, R.layout.parking_object_grid_item, values);
        this.values = values;
        // Captures the constructor argument, so the fallback always returns that same instance.
        getContextHandler = () -> context;
    }

    @Override
    public ParkingObjectsGridItem getItem(int position) {
        return super.getItem(position);
    }

    public List<ParkingObjectsGridItem> getValues() {
        return values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = null;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = getContextHandler.getContext();
        }

        // With no context there is nothing to inflate or colour with, so the given view, possibly
        // null, is returned untouched.
        if (context == null) {
            return convertView;
        }

        // Inflates only when ListView offers no recycled row; a recycled row keeps whatever the
        // last bind set and is overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.parking_object_grid_item, parent, false);
        }

        llTileStrip = convertView.findViewById(R.id.llTileStrip);
        ivTileIcon1 = convertView.findViewById(R.id.ivTileIcon1);
        tvTile1 = convertView.findViewById(R.id.tvTile1);
        tvTile2 = convertView.findViewById(R.id.tvTile2);
        tv_counter = convertView.findViewById(R.id.tv_counter);
        tv_sub_info = convertView.findViewById(R.id.tv_sub_info);
        tv_when_one_receipt_info_1 = convertView.findViewById(R.id.tv_when_one_receipt_info_1);
        tv_when_one_receipt_info_2 = convertView.findViewById(R.id.tv_when_one_receipt_info_2);
        iv_receipt_icon = convertView.findViewById(R.id.iv_receipt_icon);

        // Read below only to choose the currency suffix after the receipt total.
        SPManager sp = new SPManager(context);

        ParkingObjectsGridItem file = values.get(position);

        // Tiles with no parking object, or with no type, fall to the else branch and are styled
        // like DUMMY_RECEIPT with the title "*". A type outside the five cases keeps the recycled
        // row's previous icon and strip colour.
        if (file.getParkingObject() != null && file.getParkingObject().getType() != null) {
            switch (file.getParkingObject().getType()) {
                case COMMON:
                    ivTileIcon1.setBackgroundResource(R.drawable.ic_table_new);
                    llTileStrip.setBackgroundResource(R.color.a3pos_blue_dark);
                    break;
                case DUMMY_BACK:
                    ivTileIcon1.setBackgroundResource(R.drawable.ic_returning);
                    llTileStrip.setBackgroundResource(R.color.a3pos_cashdesk_gray_dark);
                    break;
                case DUMMY_RECEIPT:
                    ivTileIcon1.setBackgroundResource(R.drawable.ic_receipt_new);
                    llTileStrip.setBackgroundResource(R.color.a3pos_green_darker);

                    break;
                case TAKEAWAY:
                    ivTileIcon1.setBackgroundResource(R.drawable.ic_takeaway_new);
                    llTileStrip.setBackgroundResource(R.color.a3pos_orange_red);

                    break;
                case DELIVERY:
                    ivTileIcon1.setBackgroundResource(R.drawable.ic_delivery_new);
                    llTileStrip.setBackgroundResource(R.color.a3pos_hot_pink);

                    break;
            }

            // A non-blank category name goes on the first line with the object name below it, for
            // example "Terrace" over "Table 4". Otherwise the object name moves up and the second
            // line is cleared.
            if (file.getParkingObject().getCategory() != null &&
                    !StringTools.isNullOrWhiteSpace(file.getParkingObject().getCategory().getName())) {
                tvTile1.setText(file.getParkingObject().getCategory().getName());
                tvTile2.setText(file.getParkingObject().getName());
            } else {
                tvTile1.setText(file.getParkingObject().getName());
                tvTile2.setText("");
            }
        } else {
            ivTileIcon1.setBackgroundResource(R.drawable.ic_receipt_new);
            llTileStrip.setBackgroundResource(R.color.a3pos_green_darker);
            tvTile1.setText("*");
            tvTile2.setText("");
        }

        // Resets to the several-receipts layout first; only the single-receipt branch below
        // changes it back.
        iv_receipt_icon.setVisibility(View.VISIBLE);
        tv_when_one_receipt_info_1.setVisibility(View.GONE);
        tv_when_one_receipt_info_2.setVisibility(View.GONE);
        if (file.getReceipts() != null) {
            // The counter shows the list size, for example "3"; an empty list shows "0".
            tv_counter.setText(String.format("%s", file.getReceipts().size()));

            // Starts from zero, so an empty list gives "0" and the sum gets the larger scale of
            // its terms: 12.50 + 3.20 gives "15.70".
            BigDecimal currentSum = BigDecimal.ZERO;
            for (Receipt receipt : file.getReceipts()) {
                currentSum = currentSum.add(receipt.getTotalSum());
            }

            // Currency suffix depends only on the environment flag: for example "15.70 €" when
            // true, "15.70 Kč" when false.
            tv_sub_info.setText(String.format("%s%s",
                    currentSum.toPlainString(),
                    sp.isSKEnvironment() ? " €" : " Kč"));

            // Red is used only when the tile holds exactly one receipt and it is RS_LOCKED; any
            // other count, or an unlocked single receipt, gets the green and blue pair.
            if (file.getReceipts().size() == 1
                    && file.getReceipts().get(0).getStatus() == ReceiptStatus.RS_LOCKED) {
                tv_counter.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
                tv_sub_info.setTextColor(ContextCompat.getColor(context, R.color.a3pos_red));
            } else {
                tv_counter.setTextColor(ContextCompat.getColor(context, R.color.a3pos_green_dark));
                tv_sub_info.setTextColor(ContextCompat.getColor(context, R.color.a3pos_blue_dark));
            }

            // A single receipt replaces the counter and icon with its creation time. Its name line
            // appears only when the name is not blank, and otherwise stays hidden from the reset
            // above.
            if (file.getReceipts().size() == 1) {
                tv_counter.setText("");
                iv_receipt_icon.setVisibility(View.GONE);
                tv_when_one_receipt_info_1.setText(
                        DateTimeTools
                                .toFormalDateShortTime(file.getReceipts().get(0).getDateCreated()));
                tv_when_one_receipt_info_1.setVisibility(View.VISIBLE);
                if (!StringTools.isNullOrWhiteSpace(file.getReceipts().get(0).getName())) {
                    tv_when_one_receipt_info_2.setText(file.getReceipts().get(0).getName());
                    tv_when_one_receipt_info_2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null receipt list shows "0" and an empty sum. The text colours keep whatever the
            // recycled row had last.
            tv_counter.setText("0");
            tv_sub_info.setText("");
        }

        return convertView;
    }
}
