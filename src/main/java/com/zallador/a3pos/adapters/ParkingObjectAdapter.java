/*
 * Fills a list with parking objects, using Android's simple_list_item_1 layout to show only each
 * object's name. getView reuses recycled rows and keeps the row's TextView in a holder stored as
 * the view tag, so findViewById runs once per inflated row.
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

public class ParkingObjectAdapter extends ArrayAdapter<ParkingObject> {
    private static final String TAG = ParkingObjectAdapter.class.getSimpleName();

    private final Context context;
    private final List<ParkingObject> values;

    public ParkingObjectAdapter(Context context, List<ParkingObject> values) {
        super(context, android.R.layout.simple_list_item_1, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row;
        final ViewHolderItem holder;
        // A null view means no recycled row is available, so one is inflated and its holder
        // attached; otherwise the holder comes back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

            holder = new ViewHolderItem();
            holder.txtName = (TextView) row.findViewById(android.R.id.text1);
            row.setTag(holder);
        } else {
            row = view;
            holder = (ViewHolderItem) row.getTag();
        }

        ParkingObject parkingObject = values.get(position);
        holder.txtName.setText(parkingObject.getName());

        return row;
    }

    private class ViewHolderItem {
        TextView txtName;
    }
}
