/*
 * Return-view contract for ReturnViewModel that adds nothing to the cash-desk base.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.fragments.base.viewmodel.view.ICashdeskReturnBaseView;

public interface IReturnView extends ICashdeskReturnBaseView {

}
