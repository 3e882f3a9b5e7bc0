/*
 * Cash-desk view model for the main cash-desk view. onBindView only defers to the shared base
 * binding.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICashDeskView;

public class CashDeskViewModel extends BaseCashDeskViewModel<ICashDeskView> {

    @Override
    public void onBindView(ICashDeskView view) {
        super.onBindView(view);
    }
}
