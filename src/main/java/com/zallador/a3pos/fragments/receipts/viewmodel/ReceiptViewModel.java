/*
 * Adds no members; all behaviour comes from CommunicationAbstractViewModel typed with
 * ICommunicationView.
 */
package com.zallador.a3pos.fragments.receipts.viewmodel;

import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.base.usb.ICommunicationView;

public class ReceiptViewModel extends CommunicationAbstractViewModel<ICommunicationView> {
}
