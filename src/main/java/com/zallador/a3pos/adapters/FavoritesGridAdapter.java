/*
 * Renders a grid whose items may be products, product categories, payment categories, payment
 * types or receipt products, choosing text, price, icon and background by type. One of two tile
 * layouts is chosen at construction and used both for the base adapter and for inflation. For a
 * product other than the back and park buttons, getItem reloads it from the database by id, so
 * callers get the stored row rather than the grid's object. getPaymentTypeItem searches the
 * backing items for a payment type id without touching the database.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentCategory;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.sql.SQLException;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class FavoritesGridAdapter<T extends BaseObject> extends ArrayAdapter<T> {

    // grid item layout variants: favorites, or article selection
    public static final int USE_LAYOUT_FOR_FAVORITES = 0;
    /**
     * Only this exact value selects the article-selection layout. Any other value passed to the
     * constructor, this constant included, falls back to the favorites layout.
     */
    public static final int USE_LAYOUT_FRO_ARTICLE_SELECTION = 1;

    private final Log log = Logging.create("FavoritesGridAdapter");

    /**
     * Decides which layout getView inflates, and must match the layout given to the base
     * constructor.
     */
    private final int gridItemLayoutToUse;

    private final Context context;
    private final List<T> values;

    /**
     * The two-argument form always uses the favorites layout.
     */
    public FavoritesGridAdapter(Context context, List<T> objects) {
        super(context, R.layout.cashdesk_grid_item, objects);
        this.context = context;
        this.values = objects;
        this.gridItemLayoutToUse = USE_LAYOUT_FOR_FAVORITES;
    }

    public FavoritesGridAdapter(Context context, List<T> objects, int gridItemLayoutToUse) {
        // The same test as in getView, so the base adapter and the inflated tiles agree on the
        // layout.
        super(context, gridItemLayoutToUse == USE_LAYOUT_FRO_ARTICLE_SELECTION ? R.layout.select_article_grid_item : R.layout.cashdesk_grid_item, objects);
        this.context = context;
        this.values = objects;
        this.gridItemLayoutToUse = gridItemLayoutToUse;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolderItem tag;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(gridItemLayoutToUse == USE_LAYOUT_FRO_ARTICLE_SELECTION ? R.layout.select_article_grid_item : R.layout.cashdesk_grid_item, parent, false);
            tag = new ViewHolderItem();
            tag.txtName = (TextView) convertView.findViewById(R.id.grid_item_title);
            tag.txtPrice = (TextView) convertView.findViewById(R.id.grid_item_price);
            tag.imgFolder = (ImageView) convertView.findViewById(R.id.imgFolder);
            // The layout's own background and icon are remembered at inflation, so a category tile
            // can restore them after the recycled tile was painted for another item type.
            tag.defaultBackground = convertView.getBackground();
            tag.defaultIcon = tag.imgFolder.getDrawable();
            convertView.setTag(tag);
        } else {
            tag = (ViewHolderItem) convertView.getTag();
        }

        final T item = values.get(position);
        // A new SPManager is created per bind for the rounding scale and, in the payment-type
        // branch, the currency.
        final SPManager spManager = new SPManager(context);

        //set layout items based on object type
        if (item instanceof Product) {

            tag.imgFolder.setVisibility(View.GONE);
            final String shortName = ((Product) item).getShortName();
            // Uses the short name unless it is null or empty, in which case the full name is
            // shown.
            tag.txtName.setText(shortName == null || shortName.isEmpty() ? ((Product) item).getName() : shortName);

            // The back and park ids mark buttons placed among the products. Back is red with its
            // price hidden; park is light red with its price shown.
            if (((Product) item).getId() == CashdeskFavoritesFragment.BACK_BUTTON_ID) {
                convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_background));
                tag.txtPrice.setVisibility(View.INVISIBLE);
            } else if (((Product) item).getId() == CashdeskFavoritesFragment.PARK_BUTTON_ID) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.a3pos_red_light));
                tag.txtPrice.setVisibility(View.VISIBLE);
                tag.txtPrice.setText(Utils.convertNumber(context, ((Product) item).getPrice(), spManager.getRoundingScale()));
            } else {
                convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_blue));
                tag.txtPrice.setVisibility(View.VISIBLE);
                // A regular product hides its price field when the price is null. In every product
                // case the price text is still set after this chain, even where the field stays
                // invisible.
                if (((Product) item).getPrice() == null) {
                    tag.txtPrice.setVisibility(View.INVISIBLE);
                } else {
                    tag.txtPrice.setVisibility(View.VISIBLE);
                }
            }

            tag.txtPrice.setText(Utils.convertNumber(context, ((Product) item).getPrice(), spManager.getRoundingScale()));

        } else if (item instanceof ProductCategory) {

            tag.txtName.setText(((ProductCategory) item).getName());
            tag.txtPrice.setVisibility(View.GONE);
            tag.imgFolder.setVisibility(View.VISIBLE);
            // Category tiles explicitly restore the remembered icon and background, which undoes
            // any color or icon left on a reused tile.
            tag.imgFolder.setImageDrawable(tag.defaultIcon);
            convertView.setBackgroundDrawable(tag.defaultBackground);

        } else if (item instanceof PaymentCategory) {

            // A payment category sets a green background but no image, so its icon is whatever the
            // reused tile last showed.
            tag.txtName.setText(((PaymentCategory) item).getName());
            tag.txtPrice.setVisibility(View.GONE);
            tag.imgFolder.setVisibility(View.VISIBLE);
            convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_green));

        } else if (item instanceof PaymentType) {

            // A payment type without a value is a named, green method tile with its icon. One with
            // a value shows that value to 2 decimals plus the currency, on blue, with the icon
            // hidden.
            if (((PaymentType) item).getValue() == null) {
                tag.txtName.setText(((PaymentType) item).getName());
                tag.imgFolder.setVisibility(View.VISIBLE);
                convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_green));
            } else {
                tag.txtName.setText(Utils.convertNumber(context, ((PaymentType) item).getValue(), 2).concat(new SPManager(context).getCurrency()));
                tag.imgFolder.setVisibility(View.INVISIBLE);
                convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_blue));
            }

            // Picks the icon by id, with ids 2 and 99 both using the card icon. Other ids keep the
            // reused tile's icon.
            switch (((PaymentType) item).getId()) {
                case 1:
                    tag.imgFolder.setImageResource(spManager.isSKEnvironment() ? R.drawable.payment_method_cash : R.drawable.payment_method_cash_cze);
                    break;

                case 2:
                    tag.imgFolder.setImageResource(R.drawable.payment_method_card);
                    break;

                case 3:
                    tag.imgFolder.setImageResource(R.drawable.payment_method_meal_ticket);
                    break;
                case 99:
                    tag.imgFolder.setImageResource(R.drawable.payment_method_card);
                    break;
                default:
                    break;
            }

            // Checked after the value branch, so a back-button id overrides whichever background
            // that branch chose with red.
            if (((PaymentType) item).getId() == CashdeskFavoritesFragment.BACK_BUTTON_ID) {
                convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_background));
            }

            tag.txtPrice.setVisibility(View.GONE);

        } else if (item instanceof ReceiptProduct) {

            tag.imgFolder.setVisibility(View.GONE);
            final String shortName = ((ReceiptProduct) item).getShortName();
            tag.txtName.setText(shortName == null || shortName.isEmpty() ? ((ReceiptProduct) item).getName() : shortName);

            convertView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_blue));
            tag.txtPrice.setVisibility(View.VISIBLE);
            // Both the amount and the unit must be present. The amount is printed in plain
            // notation directly followed by the unit text with no space, so 1.5 with a unit whose
            // toString is kg shows 1.5kg.
            if (((ReceiptProduct) item).getAmount() == null || ((ReceiptProduct) item).getUnit() == null) {
                tag.txtPrice.setVisibility(View.INVISIBLE);
            } else {
                tag.txtPrice.setVisibility(View.VISIBLE);
                tag.txtPrice.setText(((ReceiptProduct) item).getAmount().toPlainString().concat(((ReceiptProduct) item).getUnit().toString()));
            }

        }

        return convertView;
    }

    @Override
    public T getItem(int position) {
        // Reads the raw list item first. Only regular products are swapped for a database copy.
        T item = super.getItem(position);

        if (item instanceof Product) {
            if (((Product) item).getId() == CashdeskFavoritesFragment.BACK_BUTTON_ID) {
                return item;
            } else if (((Product) item).getId() == CashdeskFavoritesFragment.PARK_BUTTON_ID) {
                return item;
            } else {
                try {
                    // Queries the ORMLite DAO by id. It returns null both when no row has that id
                    // and, after logging, when the query throws SQLException.
                    return (T) DBHelper.getInstance(context).<com.j256.ormlite.dao.Dao<Product, Integer>, Product>getDao(Product.class).queryForId(((Product) item).getId());
                } catch (SQLException e) {
                    log.send(new Event.Error.Verbose(e));
                    return null;
                }
            }
        } else {
            return item;
        }
    }

    /**
     * Scans the base adapter's items in order, skips anything that is not a payment type, and
     * returns the first payment type with a matching id, or null if none matches.
     */
    public PaymentType getPaymentTypeItem(int paymentTypeId) {

        for (int i = 0; i < super.getCount(); i++) {
            final T item = super.getItem(i);

            if (item instanceof PaymentType) {

                PaymentType paymentType = ((PaymentType) item);

                if (paymentType.getId() == paymentTypeId) {
                    return paymentType;
                }
            }
        }

        return null;
    }

    /**
     * Holds a tile's views together with the background and icon captured at inflation, which the
     * category branch reuses.
     */
    private class ViewHolderItem {
        TextView txtName;
        TextView txtPrice;
        ImageView imgFolder;
        Drawable defaultBackground;
        Drawable defaultIcon;
    }
}
