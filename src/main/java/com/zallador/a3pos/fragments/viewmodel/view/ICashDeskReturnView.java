/*
 * View contract that adds no members of its own, so implementers need only satisfy
 * IBaseCashDeskView.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView;

public interface ICashDeskReturnView extends IBaseCashDeskView {

}
