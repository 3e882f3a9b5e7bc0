/*
 * Shows each parking category as a single text line holding its name, using the platform's
 * one-line list item layout. Rows are inflated only when no recycled view exists, and their text
 * view is cached in the view tag. getValues returns the backing list so callers can reach the
 * categories behind the positions.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallador.a3pos.db.ParkingCategory;

import java.util.List;

public class ParkingCategoryAdapter extends ArrayAdapter<ParkingCategory> {

    private final Context context;
    /**
     * The same list instance given to the superclass and returned by getValues.
     */
    private final List<ParkingCategory> values;
    private static final String TAG = "ParkingCategoryAdapter";

    public ParkingCategoryAdapter(Context context, List<ParkingCategory> values) {
        super(context, android.R.layout.simple_list_item_1, values);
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
            rowView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.txtName = rowView.findViewById(android.R.id.text1);
            rowView.setTag(viewHolder);
        } else {
            // The cast assumes the recycled view was inflated here and tagged with a
            // ViewHolderItem.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        ParkingCategory parkingCategory = values.get(position);
        viewHolder.txtName.setText(parkingCategory.getName());

        return rowView;

    }

    /**
     * Returns the backing list itself rather than a copy, so changes made by a caller affect what
     * later rows display.
     */
    public List<ParkingCategory> getValues() {
        return values;
    }

    private class ViewHolderItem {
        TextView txtName;
    }
}
