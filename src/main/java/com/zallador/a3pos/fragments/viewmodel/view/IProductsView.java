/*
 * View contract on top of the downloading view through which callers push a product list paired
 * with a typed EAN string, a single product's detail, and the visibility of an EAN error dialog.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseDownloadingView;

import java.util.List;

public interface IProductsView extends IBaseDownloadingView {

    void bindViews();

    /**
     * The EAN string travels with the list, so an implementer can match it against the given
     * products.
     */
    void setUpProducts(List<Product> productList, String keyboardEanCode);

    void showProductDetail(Product product);

    void showEanErrorDialog();

    void hideEanErrorDialog();
}
