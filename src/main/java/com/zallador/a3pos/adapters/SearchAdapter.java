/*
 * Lists products found by a PLU search. Each row shows the product's name, its PLU with every
 * occurrence of the searched text colored through HTML, and its price with the configured
 * currency. The search text is fixed at construction, and rows are recycled through a holder kept
 * in the view tag.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends ArrayAdapter<Product> {
    private static final String TAG = SearchAdapter.class.getSimpleName();

    private final Context context;
    private final List<Product> values;
    /**
     * The searched PLU text. getView's local plu shadows it, so getView reads it as this.plu.
     */
    private final String plu;

    public SearchAdapter(Context context, List<Product> values, String plu) {
        super(context, R.layout.search_item, values);
        this.context = context;
        this.values = values;
        this.plu = plu;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row;
        final ViewHolderItem holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.search_item, parent, false);

            holder = new ViewHolderItem();
            holder.txtName = (TextView) row.findViewById(R.id.txtSearchName);
            holder.txtPLU = (TextView) row.findViewById(R.id.txtSearchPLU);
            holder.txtPrice = (TextView) row.findViewById(R.id.txtSearchPrice);

            row.setTag(holder);
        } else {
            row = view;
            holder = (ViewHolderItem) row.getTag();
        }

        Product product = values.get(position);

        String plu = product.getPLU();
        String pluToDisplay = "";
        // With search text "12", PLU "1123" becomes "1<font color='#2a66b1'>12</font>3", which
        // Html.fromHtml renders with the match colored. A product without a PLU shows an empty
        // field.
        if (plu != null) {
            // Highlight the searched text literally, not as a regular expression
            pluToDisplay = plu.replaceAll(Pattern.quote(this.plu),
                    Matcher.quoteReplacement("<font color='#2a66b1'>" + this.plu + "</font>"));
        }

        holder.txtName.setText(product.getName());
        holder.txtPLU.setText(Html.fromHtml(pluToDisplay));

        BigDecimal price = product.getPrice();

        // A missing price shows "---". Otherwise the price goes to Utils.convertNumber with 2
        // decimal digits and is followed by SPManager's currency string.
        if (price == null) {
            holder.txtPrice.setText("---");
        } else {
            holder.txtPrice.setText(Utils.convertNumber(context, price, 2) + new SPManager(context).getCurrency());
        }

        return row;
    }

    public List<Product> getValues() {
        return values;
    }

    private class ViewHolderItem {
        TextView txtName;
        TextView txtPLU;
        TextView txtPrice;
    }
}
