/*
 * Binds an ICashiersView to the behaviour inherited from the downloading base view model; the
 * class itself adds only a tag taken from its simple class name.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.BaseDownloadingViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICashiersView;

public class CashiersViewModel extends BaseDownloadingViewModel<ICashiersView> {

    private static final String TAG = CashiersViewModel.class.getSimpleName();

}
