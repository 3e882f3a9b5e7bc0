/*
 * Loads all product categories from the local database and shows them in the bound view. The list
 * is read once in onCreate. It is pushed to the view on every bind, after the view's widgets are
 * bound, and updateCategories reads it again and pushes the new list.
 */
package com.zallador.a3pos.fragments.viewmodel;

import android.os.Bundle;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.fragments.base.viewmodel.BaseDownloadingViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICategoriesView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class CategoriesViewModel extends BaseDownloadingViewModel<ICategoriesView> {

    private static final Log log = Logging.create("CategoriesViewModel");
    private List<ProductCategory> categories;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        categories = getCategoriesFromDB();
    }

    @Override
    public void onBindView(ICategoriesView view) {
        super.onBindView(view);

        // The widgets must exist before the cached categories are handed to the view.
        view.bindViews();
        view.setUpCategories(categories);
    }

    public void downloadClicked() {
    }

    public void updateCategories() {
        categories = getCategoriesFromDB();
        getViewOptional().setUpCategories(categories);
    }

    /**
     * If the query throws SQLException, the error is logged and the empty list made above is
     * returned, so a failed read shows no categories instead of throwing.
     */
    private static List<ProductCategory> getCategoriesFromDB() {
        List<ProductCategory> categories = new ArrayList();
        try {
            categories = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ProductCategory.class).queryForAll();
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return categories;
    }
}
