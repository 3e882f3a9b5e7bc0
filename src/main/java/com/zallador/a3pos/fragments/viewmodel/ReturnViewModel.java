/*
 * Specialises the cash-desk return base view model for IReturnView. Binding is passed directly to
 * the base class, and no state of its own is added.
 */
package com.zallador.a3pos.fragments.viewmodel;

import com.zallador.a3pos.fragments.base.viewmodel.CashDeskReturnBaseViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.IReturnView;

public class ReturnViewModel extends CashDeskReturnBaseViewModel<IReturnView> {

    private static final String TAG = ReturnViewModel.class.getSimpleName();

    public void onBindView(IReturnView view) {
        super.onBindView(view);
    }

}
