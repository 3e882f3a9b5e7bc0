/*
 * Renders discount choices as grid tiles, choosing each tile's icon and background from the item's
 * numeric id and always hiding the price field. Id 0 gets a percentage icon and id 1 a cash icon,
 * both on green. Ids 2 and 3 get red tiles with a back arrow and a delete icon. Any other id is
 * green and keeps whatever icon the reused tile already showed.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.model.DiscountItem;
import com.zallador.a3pos.utils.SPManager;

import java.util.List;

public class DiscountSelectionGridAdapter extends ArrayAdapter<DiscountItem> {


    /**
     * This is the list passed to the base adapter, so positions given to getView index into it.
     */
    private List<DiscountItem> values;
    private Context context;

    public DiscountSelectionGridAdapter(Context context, List<DiscountItem> objects) {
        super(context, R.layout.cashdesk_grid_item, objects);
        this.values = objects;
        this.context = context;
    }

    @Override
	public View getView(int position, View contentView, ViewGroup parent) {

        final ViewHolderItem tag;

        // A tile is inflated only when no recycled view is offered. The holder caches the three
        // child views so that reused tiles skip the lookups.
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.cashdesk_grid_item, parent, false);
            tag = new ViewHolderItem();
            tag.txtName = (TextView) contentView.findViewById(R.id.grid_item_title);
            tag.txtPrice = (TextView) contentView.findViewById(R.id.grid_item_price);
            tag.imgFolder = (ImageView) contentView.findViewById(R.id.imgFolder);
            contentView.setTag(tag);
        } else {
            tag = (ViewHolderItem) contentView.getTag();
        }

        final DiscountItem item = values.get(position);

        // Sets the icon for the first two ids only. Later ids get their icon, if any, from the
        // check below.
        switch (item.getId()) {

            case 0:
                tag.imgFolder.setImageResource(R.mipmap.ic_percentage);
                break;

            case 1:
                // A new SPManager is built on every bind of id 1, so the cash icon follows the
                // current environment setting each time the tile is drawn.
                SPManager spManager = new SPManager(context);
                tag.imgFolder.setImageResource(spManager.isSKEnvironment() ? R.drawable.payment_method_cash : R.drawable.payment_method_cash_cze);
                break;

            default:

                break;
        }

        // This runs after the switch and gives every id a background, which resets reused tiles.
        // For example, a tile last used for id 3 and now bound to id 0 turns from red back to
        // green, and its delete icon is replaced by the percentage icon.
        if (item.getId() == 3) {
            contentView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_background));
            tag.imgFolder.setImageResource(R.drawable.ic_action_delete);
        } else if (item.getId() == 2) {
            contentView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_background));
            tag.imgFolder.setImageResource(R.drawable.ic_arrow_left);
        } else {
            contentView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_green));
        }

        tag.txtName.setText(item.getName());
        // Discount tiles never show a price, and the icon is always made visible, even for ids
        // that set no image.
        tag.txtPrice.setVisibility(View.GONE);
        tag.imgFolder.setVisibility(View.VISIBLE);

        return contentView;
	}

    private class ViewHolderItem {
        TextView txtName;
        TextView txtPrice;
        ImageView imgFolder;
    }
}
