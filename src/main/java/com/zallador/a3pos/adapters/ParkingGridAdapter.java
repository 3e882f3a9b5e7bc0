/*
 * Renders grid tiles for a mixed list of parking objects and parking categories. Each tile gets an
 * icon and strip colour by kind. Unless the object's type is DUMMY_BACK, getView also queries the
 * parked receipts through ParkingUtils, sums their totals and counts them, and shows the sum with
 * a € or Kč suffix chosen by SPManager.isSKEnvironment. Default colours are captured once per
 * inflated tile and restored for parking objects, because category tiles recolour the same
 * recycled views. getReceiptsTotal and getReceiptsCount treat a null or empty receipt list as
 * zero.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.ParkingObjectType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;

public class ParkingGridAdapter extends ArrayAdapter<BaseObject> {
    private static final String TAG = "ParkingGridAdapter";
    /**
     * This is the list passed to the superclass; getView and getValues both use this same
     * instance.
     */
    private final List<BaseObject> values;
    private Context context;

    public ParkingGridAdapter(Context context, List<BaseObject> values) {
        super(context, R.layout.cashdesk_grid_item, values);
        this.values = values;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolderItem viewHolder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Tiles are inflated from parking_object_grid_item, whatever resource id was given to
            // the superclass.
            rowView = inflater.inflate(R.layout.parking_object_grid_item, parent, false);
            viewHolder = new ViewHolderItem();

            viewHolder.llTileStrip = rowView.findViewById(R.id.llTileStrip);

            viewHolder.ivTileIcon1 = rowView.findViewById(R.id.ivTileIcon1);
            viewHolder.tvTile1 = rowView.findViewById(R.id.tvTile1);
            viewHolder.tvTile2 = rowView.findViewById(R.id.tvTile2);

            viewHolder.tv_counter = rowView.findViewById(R.id.tv_counter);
            viewHolder.iv_receipt_icon = rowView.findViewById(R.id.iv_receipt_icon);

            viewHolder.tv_when_one_receipt_info_1 = rowView.findViewById(R.id.tv_when_one_receipt_info_1);
            viewHolder.tv_when_one_receipt_info_2 = rowView.findViewById(R.id.tv_when_one_receipt_info_2);
            viewHolder.tv_sub_info = rowView.findViewById(R.id.tv_sub_info);

            // The layout's original colours and tints are saved before any branch changes them.
            // Parking-object tiles can then restore them after the same view has been recoloured
            // gray by a category tile.
            viewHolder.defaultSubInfoColors = viewHolder.tv_sub_info.getTextColors();
            viewHolder.defaultCounterColors = viewHolder.tv_counter.getTextColors();
            viewHolder.defaultIconTint = ImageViewCompat.getImageTintList(viewHolder.iv_receipt_icon);
            viewHolder.defaultIconBackgroundTint = viewHolder.iv_receipt_icon.getBackgroundTintList();

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Recycled tiles may still show the previous item's sum, counter and receipt info. They are
        // hidden first, and only the branches that compute them show them again.
        viewHolder.tv_sub_info.setVisibility(View.INVISIBLE);
        viewHolder.tv_counter.setVisibility(View.INVISIBLE);
        viewHolder.tv_when_one_receipt_info_1.setVisibility(View.GONE);
        viewHolder.tv_when_one_receipt_info_2.setVisibility(View.GONE);

        // Read on each call, so the currency suffix follows the current SK environment setting.
        SPManager spManager = new SPManager(context);

        BaseObject baseObject = values.get(position);
        if (baseObject instanceof ParkingObject) {
            ParkingObject parkingObject = (ParkingObject) baseObject;
            // Undoes any gray recolouring left on a recycled view by an earlier category tile.
            viewHolder.tv_sub_info.setTextColor(viewHolder.defaultSubInfoColors);
            viewHolder.tv_counter.setTextColor(viewHolder.defaultCounterColors);
            ImageViewCompat.setImageTintList(viewHolder.iv_receipt_icon, viewHolder.defaultIconTint);
            viewHolder.iv_receipt_icon.setBackgroundTintList(viewHolder.defaultIconBackgroundTint);


            // When the type is known, the switch picks the icon and strip colour. Only the five
            // listed types change them.
            if (parkingObject != null && parkingObject.getType() != null) {
                switch (parkingObject.getType()) {
                    case COMMON:
                        viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_table_new);
                        viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_blue_dark);
                        break;
                    case TAKEAWAY:
                        viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_takeaway_new);
                        viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_orange_red);
                        break;
                    case DELIVERY:
                        viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_delivery_new);
                        viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_hot_pink);
                        break;
                    case DUMMY_RECEIPT:
                        viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_receipt_new);
                        viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_green_darker);
                        break;
                    case DUMMY_BACK:
                        viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_returning);
                        viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_cashdesk_gray_dark);
                        break;
                }

                // DUMMY_BACK tiles skip the receipt lookup: their receipt icon is hidden, and the
                // sum and counter stay invisible from the reset above.
                if (parkingObject.getType() != ParkingObjectType.DUMMY_BACK) {
                    // Only receipts parked on this object's id are counted; the list may be null
                    // or empty, which the helpers turn into 0.
                    List<Receipt> receipts = ParkingUtils.getParkedReceiptForTable(context, parkingObject.getId());
                    BigDecimal sum = getReceiptsTotal(receipts);
                    int count = getReceiptsCount(receipts);

                    // toPlainString avoids exponent notation, so receipts of 3.20 and 5.00 give
                    // "8.20 €" in the SK environment and "8.20 Kč" otherwise.
                    viewHolder.tv_sub_info.setText(String.format("%s%s", sum.toPlainString(),
                            spManager.isSKEnvironment() ? " €" : " Kč"));
                    viewHolder.tv_sub_info.setVisibility(View.VISIBLE);

                    // A count of 0 also takes this branch, so an empty table shows the counter "0"
                    // with the receipt icon.
                    if (count != 1) {
                        viewHolder.tv_counter.setText(String.format(Locale.getDefault(), "%d", count));
                        viewHolder.tv_counter.setVisibility(View.VISIBLE);
                        viewHolder.iv_receipt_icon.setVisibility(View.VISIBLE);
                        viewHolder.tv_when_one_receipt_info_1.setVisibility(View.GONE);
                        viewHolder.tv_when_one_receipt_info_2.setVisibility(View.GONE);
                    } else if (count == 1) {
                        // a single parked receipt shows its date and name instead of the counter
                        viewHolder.tv_counter.setText("");
                        // The counter text is cleared and stays invisible from the reset, so only
                        // the single receipt's details occupy the tile.
                        viewHolder.iv_receipt_icon.setVisibility(View.GONE);

                        // The first element is the only receipt when count is 1, so its creation
                        // time is shown as a short date and time.
                        viewHolder.tv_when_one_receipt_info_1.setText(DateTimeTools.toFormalDateShortTime(receipts.get(0).getDateCreated()));
                        viewHolder.tv_when_one_receipt_info_1.setVisibility(View.VISIBLE);

                        // If the name is null or whitespace, the second info line keeps the GONE
                        // state from the reset, so no stale name from a recycled tile appears.
                        if (!StringTools.isNullOrWhiteSpace(receipts.get(0).getName())) {
                            viewHolder.tv_when_one_receipt_info_2.setText(receipts.get(0).getName());
                            viewHolder.tv_when_one_receipt_info_2.setVisibility(View.VISIBLE);
                        }
                    }
                } else viewHolder.iv_receipt_icon.setVisibility(View.GONE);

                viewHolder.tvTile1.setText(parkingObject.getName());

            } else {
                // A parking object without a type gets the receipt icon, the dark green strip and
                // "*" as its label, and no receipt lookup.
                viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_receipt_new);
                viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_green_darker);
                viewHolder.tvTile1.setText("*");
            }
        } else if (baseObject instanceof ParkingCategory) {
            // Category tiles get a gray strip and the group icon whatever their contents.
            viewHolder.llTileStrip.setBackgroundResource(R.color.a3pos_cashdesk_gray);
            ParkingCategory parkingCategory = (ParkingCategory) baseObject;

            viewHolder.ivTileIcon1.setBackgroundResource(R.drawable.ic_tiles_group);

            viewHolder.tvTile1.setText(parkingCategory.getName());

            // Receipts are gathered for the whole category rather than one table, and both sum and
            // count are always shown, including 0.
            List<Receipt> receipts = ParkingUtils.getParkedReceiptOfCategory(context, parkingCategory.getId());
            BigDecimal sum = getReceiptsTotal(receipts);
            int count = getReceiptsCount(receipts);

            viewHolder.tv_sub_info.setText(String.format("%s%s", sum.toPlainString(),
                    spManager.isSKEnvironment() ? " €" : " Kč"));
            viewHolder.tv_sub_info.setVisibility(View.VISIBLE);
            // This colour and the gray tints below persist on the recycled view until a
            // parking-object tile restores the saved defaults.
            viewHolder.tv_sub_info.setTextColor(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light));

            viewHolder.tv_counter.setText(String.format(Locale.getDefault(), "%d", count));
            viewHolder.tv_counter.setVisibility(View.VISIBLE);

            ImageViewCompat.setImageTintList(viewHolder.iv_receipt_icon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light)));
            viewHolder.iv_receipt_icon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light)));
            viewHolder.iv_receipt_icon.setVisibility(View.VISIBLE);

            viewHolder.tv_counter.setTextColor(ContextCompat.getColor(context, R.color.a3pos_cashdesk_gray_light));
        }

        return rowView;
    }

    /**
     * Sums getTotalSum over all receipts, starting from zero, so a null or empty list gives 0;
     * BigDecimal addition keeps the larger scale, so 3.20 plus 5 gives 8.20.
     */
    private BigDecimal getReceiptsTotal(List<Receipt> receiptList) {
        if (receiptList == null || receiptList.isEmpty()) {
            return BigDecimal.ZERO;
        }

        BigDecimal sum = BigDecimal.ZERO;

        for (Receipt receipt : receiptList) {
            sum = sum.add(receipt.getTotalSum());
        }

        return sum;
    }

    /**
     * Returns 0 for a null list as well as an empty one, so callers can compare the count without
     * a null check.
     */
    private int getReceiptsCount(List<Receipt> receipts) {
        if (receipts == null || receipts.isEmpty()) {
            return 0;
        }

        return receipts.size();
    }

    /**
     * Delegates to the superclass and returns the item at that position as a BaseObject.
     */
    @Override
    public BaseObject getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Holds one tile's views plus the colours captured at inflation, which are reused to reset
     * recoloured tiles.
     */
    private class ViewHolderItem {
        LinearLayout llTileStrip;

        ImageView ivTileIcon1;
        TextView tvTile1;
        TextView tvTile2;

        TextView tv_counter;
        ImageView iv_receipt_icon;

        TextView tv_when_one_receipt_info_1;
        TextView tv_when_one_receipt_info_2;
        TextView tv_sub_info;

        ColorStateList defaultSubInfoColors;
        ColorStateList defaultCounterColors;
        ColorStateList defaultIconTint;
        ColorStateList defaultIconBackgroundTint;
    }

    /**
     * Returns the backing list itself, not a copy, so a caller can map grid positions back to
     * their objects.
     */
    public List<BaseObject> getValues(){
        return  values;
    }
}
