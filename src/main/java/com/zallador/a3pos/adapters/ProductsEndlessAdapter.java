/*
 * Wraps a ProductsAdapter in the CWAC EndlessAdapter, which shows a spinning placeholder row at
 * the end of the list while cacheInBackground fetches the next 25 products and appendCachedData
 * adds them. The page field is the paging state shared by both of these and by resetData. The
 * search term from the constructor filters every query.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.utils.Utils;
import com.commonsware.cwac.endless.EndlessAdapter;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Loads products from the DB page by page (25 rows per page) into the wrapped ListView adapter.
 */
public class ProductsEndlessAdapter extends EndlessAdapter {

    private final Log log = Logging.create(ProductsEndlessAdapter.class.getSimpleName());
    private Context context;
    private List<Product> newValues;
    private String searchBy;
    private RotateAnimation rotate = null;
    private View pendingView = null;
    /**
     * Page number used as the query offset (page * 25). It is advanced only after a fetch returns
     * rows.
     */
    private int page = 1;

    public ProductsEndlessAdapter(final Context ctx, final List<Product> list, String searchTerm) {
        super(new ProductsAdapter(ctx, list));

        // One full turn around the view's centre every 600 ms, repeating until the placeholder row
        // is discarded.
        rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);

        this.context = ctx;
        this.searchBy = searchTerm;
    }

    @Override
    protected View getPendingView(ViewGroup parent) {
        // Placeholder row that hides the product content and shows only the throbber. pendingView
        // ends up pointing at the throbber, which is the view startProgressAnimation spins.
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_list_item, null);
        pendingView = row.findViewById(R.id.relativeLayout);
        pendingView.setVisibility(View.GONE);
        pendingView = row.findViewById(R.id.throbber);
        pendingView.setVisibility(View.VISIBLE);
        startProgressAnimation();
        return (row);
    }

    @Override
    protected boolean cacheInBackground() {

        // EndlessAdapter runs this off the UI thread; the fetched rows wait in newValues until
        // appendCachedData adds them.
        newValues = getProductsFromDB(searchBy);
        // An empty page returns false, which tells EndlessAdapter to stop asking for more. A query
        // error also returns an empty list and so ends paging.
        if (newValues.size() > 0) {
            page += 1;
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void appendCachedData() {
        // The wrapped adapter is the ProductsAdapter made in the constructor, so the cast holds.
        @SuppressWarnings("unchecked")
        ArrayAdapter<Product> a = (ArrayAdapter<Product>) getWrappedAdapter();
        a.addAll(newValues);
    }

    public void startProgressAnimation() {
        if (pendingView != null) {
            pendingView.startAnimation(rotate);
        }
    }

    @SuppressWarnings("unchecked")
    public void resetData() {

        ArrayAdapter<Product> a = (ArrayAdapter<Product>) getWrappedAdapter();
        a.clear();
        // Page 0 gives offset 0, so this reload starts from the first 25 rows.
        page = 0;

        List<Product> products = getProductsFromDB(searchBy);
        newValues = products;
        // After the first page is loaded, the next background fetch uses page 1, offset 25, which
        // is rows 26 to 50, and then moves on to page 2.
        page = 1;

        a.addAll(products);

        a.notifyDataSetChanged();
    }

    private List<Product> getProductsFromDB(final String search) {
        List<Product> list = new ArrayList<>();
        Cursor c = null;
        SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();

        try {
            StringBuilder query = new StringBuilder("SELECT `id`, `name`, `PLU`, `price`, `favorite` FROM `products` ");
            String[] args = null;
            // A null search lists all products. Otherwise a product matches if its PLU or EAN
            // equals the term exactly, or if its name without diacritics contains the term with
            // its diacritics stripped. The term is passed as bound arguments.
            if (search != null) {
                query = new StringBuilder("SELECT `id`, `name`, `PLU`, `price`, `favorite` FROM `products`  WHERE `PLU` = ? OR `EAN` = ? OR `nameWithoutDiacritics` LIKE ? ");
                args = new String[]{search, search, "%" + Utils.stripDiacritics(search) + "%"};
            }
            // Appends SQLite "LIMIT offset,count", for example page 2 gives "LIMIT 50,25".
            query.append(" ORDER BY `nameWithoutDiacritics` ASC LIMIT ").append((page * 25)).append(",25");
            c = db.rawQuery(query.toString(), args);
            while (c.moveToNext()) {
                list.add(Product.cursorToProduct(c));
            }
            c.close();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }
}
