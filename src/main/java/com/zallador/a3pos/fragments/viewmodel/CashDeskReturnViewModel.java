/*
 * Cash-desk view model for returns. It adds nothing to the shared cash-desk base, and onBindView
 * runs the base binding unchanged.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICashDeskReturnView;

public class CashDeskReturnViewModel extends BaseCashDeskViewModel<ICashDeskReturnView> {

    @Override
    public void onBindView(ICashDeskReturnView view) {
        super.onBindView(view);
    }
}
