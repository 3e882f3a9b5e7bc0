/*
 * View contract extending the downloading view with a binding hook and a method that receives a
 * list of ProductCategory objects.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseDownloadingView;

import java.util.List;

public interface ICategoriesView extends IBaseDownloadingView {

    void bindViews();

    /**
     * The list is passed through as given; its order and contents are decided by the caller.
     */
    void setUpCategories(List<ProductCategory> productCategories);
}
