/*
 * Shows each parking object as a single line of text holding its name, using the platform's
 * one-line list item layout. A row is inflated only when none is recycled, and its text view is
 * cached through the view tag.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallador.a3pos.db.ParkingObject;

import java.util.List;

public class ParkingAdapter extends ArrayAdapter<ParkingObject> {

    private final Context context;
    private final List<ParkingObject> values;
    private static final String TAG = "ParkingAdapter";

    public ParkingAdapter(Context context, List<ParkingObject> values) {
        // The platform layout exposes one text view under android.R.id.text1, which is the only
        // view getView fills.
        super(context, android.R.layout.simple_list_item_1, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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
            // A recycled view's tag must be the ViewHolderItem stored at inflation, otherwise the
            // cast throws.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // The list is read by position directly, so values must hold the items in display order.
        viewHolder.txtName.setText(values.get(position).getName());

        return rowView;

    }

    private class ViewHolderItem {
        TextView txtName;
    }
}
