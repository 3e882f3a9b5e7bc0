/*
 * Payment-screen view type that adds nothing beyond ICommunicationView.
 */
package com.zallador.a3pos.payment.viewmodel.view;

import com.zallador.a3pos.base.usb.ICommunicationView;

public interface IPaymentView extends ICommunicationView {

}
