/*
 * View contract with no members of its own; everything an implementer must provide comes from
 * IBaseCashDeskView.
 */
package com.zallador.a3pos.fragments.viewmodel.view;

import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView;

public interface ICashDeskView extends IBaseCashDeskView{
}
