/*
 * Declares what a cash-desk or returns screen must offer to the code that drives it, on top of the
 * communication callbacks from ICommunicationView. This covers building and setting the current
 * receipt, removing products from the list, paying and parking, managing documents being split,
 * and showing its dialogs.
 */
package com.zallador.a3pos.fragments.base.viewmodel.view;

import android.content.Context;

import com.zallador.a3pos.base.usb.ICommunicationView;
import com.zallador.a3pos.communication.oberon.OberonOperationListener;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;

import java.math.BigDecimal;
import java.util.List;

public interface ICashdeskReturnBaseView extends ICommunicationView {


    public void setReceipt(Receipt receipt);

    /**
     * Shorter overload of createReceipt. The longer one also says whether to print a ticket and
     * whether the order is a fast order.
     */
    public Receipt createReceipt(ReceiptStatus receiptStatus, String tableNumber, String hotel, int documentReference) ;
    public Receipt createReceipt(ReceiptStatus receiptStatus, String tableNumber, String hotel, int documentReference, boolean printTicket, boolean isFastOrder);
    public void removeLastProductFromAdapter();
    public void removeProductFromAdapter(Product product);
    public void pay();
    public void park();

    public void showContextMenu(Product product);
    public void addDistributingDocumentsProduct(Product product);
    public void updateFavoritesUI();
    public void showDividingDocumentsDialog();
    public void updateDistributingDocumentUI(List<BaseObject> distributingDocuments, BigDecimal itemCount);
    public void hideDistributingDocumentsDialog();
    public void showParkDividingDocument();
    public void hideParkDividingDocument();
    public void showRestoreReceiptsDialog();
    public void setExternalId(String externalId);
    public void showMissingPrinterDialog(boolean isPayError);
    /**
     * Results come back through the given OberonOperationListener rather than as a return value.
     */
    public void getOberonDesksAndDocuments(Context context, boolean isSetBackendConnection, OberonOperationListener listener);
    public void setupAdapterItems(List<Product> products);
}
