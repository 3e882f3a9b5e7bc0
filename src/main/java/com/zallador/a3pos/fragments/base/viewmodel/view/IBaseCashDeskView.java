/*
 * Declares the contract a cash desk screen implements on top of ICommunicationView, so callers can
 * drive it without knowing the concrete fragment. It covers dividing and distributing a document
 * across several parts, parking and paying, building and restoring receipts, and keeping the
 * product adapter in step with the receipt contents. Nothing here has behaviour; implementers
 * decide threading and ordering.
 */
package com.zallador.a3pos.fragments.base.viewmodel.view;

import android.content.Context;

import com.zallador.a3pos.base.usb.ICommunicationView;
import com.zallador.a3pos.communication.oberon.OberonOperationListener;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;

import java.math.BigDecimal;
import java.util.List;

public interface IBaseCashDeskView extends ICommunicationView {
    void updateDistributingDocumentUI(final List<BaseObject> dividedDocumentsList, final BigDecimal hundredPercentMinimum);
    void showDividingDocumentsDialog();
    void hideParkDividingDocument();
    void showParkDividingDocument();
    void hideDistributingDocumentsDialog();
    void addDistributingDocumentsProduct(Product selectedProduct);
    void park();
    void updateFavoritesUI();
    void setReceipt(Receipt receipt);
    void pay();
    void showMissingPrinterDialog(boolean showPrinterWarning);
    /**
     * Three overloads build a Receipt, each adding parameters to the previous one: first the
     * legacy tax and reverse-charge flags, then extra receipt information.
     */
    Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id);
    Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id, boolean legacyTaxReceipt, boolean reverzeCharge);
    Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id, boolean legacyTaxReceipt, boolean reverzeCharge, ReceiptAdditionalInfo additionalInfo);
    void showRestoreReceiptsDialog();
    void setExternalId(String externalId);
    void removeLastProductFromAdapter();
    void showLongClickContextMenu(final Product clickedProduct);
    void removeProductFromAdapter(Product product);

    void setMergedAdapterProducts(List<Product> cashdeskProducts);

    void addChildProductsToCashdeskAdapter(final Product parentProduct, final List<Product> childProduct);

    /**
     * The method is void, so results come back through the passed OberonOperationListener rather
     * than as a return value.
     */
    void getOberonDesksAndDocuments(Context context, boolean isRegisteredDocumentsChecked, OberonOperationListener oberonOperationListener);
}
