/*
 * Binds Product rows for a list, showing the name, the price formatted with the configured
 * rounding scale and currency, and a favourite icon. Each row's child views are looked up once
 * when it is inflated and then reused through the view's tag.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class ProductsAdapter extends ArrayAdapter<Product> {

    private static final String TAG = ProductsAdapter.class.getSimpleName();
    private final Context context;
    private final List<Product> values;

    /**
     * Caches the three child views of one row so recycled rows skip findViewById.
     */
    private class ViewHolderItem {
        TextView txtName;
        TextView txtPrice;
        ImageView imgFavorite;
    }

    public ProductsAdapter(Context context, List<Product> values) {
        super(context, R.layout.products_list_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.products_list_item, parent, false);

            viewHolder = new ViewHolderItem();

            viewHolder.txtName = ((TextView) convertView.findViewById(R.id.txtProductName));
            viewHolder.txtPrice = ((TextView) convertView.findViewById(R.id.txtProductPrice));
            viewHolder.imgFavorite = ((ImageView) convertView.findViewById(R.id.imgFavoriteIcon));

            // The holder is stored as the tag so that the recycled branch below can read it back;
            // any view passed in as convertView must have come from this method.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        SPManager sp = new SPManager(context);

        Product item = values.get(position);

        viewHolder.txtName.setText(item.getName());

        BigDecimal price = item.getPrice();

        // Products with no price show "---" instead of a number.
        if (price == null) {
            viewHolder.txtPrice.setText("---");
        } else {
            // Uses the rounding scale from SPManager as the number of decimals, then appends the
            // currency string.
            viewHolder.txtPrice.setText(Utils.convertNumber(context, price, sp.getRoundingScale()).concat(new SPManager(context).getCurrency()));
        }

        // INVISIBLE, not GONE, keeps the icon's space, so names and prices line up whether or not
        // a product is a favourite.
        if (item.isFavorite()) {
            viewHolder.imgFavorite.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgFavorite.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
