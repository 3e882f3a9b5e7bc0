/*
 * Shows each product category as one line of text in an Android list, using the platform's simple
 * single-line item layout.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallador.a3pos.db.ProductCategory;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<ProductCategory> {

    private static final String TAG = "CategoriesAdapter";

    private final Context context;
    /**
     * The same list is handed to the base adapter, so the positions that getView receives index
     * into this list.
     */
    private final List<ProductCategory> values;

    public CategoriesAdapter(Context context, List<ProductCategory> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
        this.values = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolderItem tag;

        // A row is inflated only when the list has no recycled row to reuse. The holder caches the
        // text view, so a reused row skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1 , parent, false);
            tag = new ViewHolderItem();
            tag.txtName = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(tag);
        } else {
            // A reused row always carries the holder set at inflation, because every inflated row
            // gets one before it is returned.
            tag = (ViewHolderItem) convertView.getTag();
        }

        final ProductCategory item = values.get(position);

        // Only the name is bound, so nothing else from a recycled row needs resetting.
        tag.txtName.setText(item.getName());

        return convertView;
    }

    private class ViewHolderItem {
        TextView txtName;
    }
}
