/*
 * Downloading-view contract that also requires the implementer to provide bindViews.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseDownloadingView;

public interface ICashiersView extends IBaseDownloadingView {

    void bindViews();

}
