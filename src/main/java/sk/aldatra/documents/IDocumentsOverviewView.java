/*
 * Declares what the documents-overview screen must support: refreshing, hiding the keyboard,
 * reacting to taps, long taps and copy requests on documents, showing cancellation, merge and
 * unlock dialogs, and opening a receipt in the cash desk, returns or invoice screens. Documents
 * arrive as untyped Object, so implementers must check their type themselves.
 */
package sk.aldatra.documents;

import android.content.Context;

import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;

import eu.inloop.viewmodel.IView;

import java.util.List;

/**
 * rozhranie pre koncoveho pouzivatela pre pracu s prehladom dokladov
 */
public interface IDocumentsOverviewView extends IView {

    void refresh();
    void hideKeyboard();

    boolean onDocumentLongClicked(Object doc);
    void onDocumentItemLongClicked(final Context context, Object doc);
    void onDocumentSelected(Object doc);
    void onDocumentCopyClicked(final Context context, final Object doc);
    /**
     * Two overloads: the argument's static type decides whether a whole receipt or a single
     * product is offered for cancellation.
     */
    void showCancellationConfirmationDialog(final Receipt receipt);
    void showCancellationConfirmationDialog(final ReceiptProduct product);
    /**
     * Takes both active documents from the server response type and locally parked receipts,
     * together with a quick-validation flag.
     */
    void showMergeDocumentsDialog(List<ParkedDocumentResponse> activeReceipts, List<Receipt> parkedReceipts, boolean quickValidation);
    void showUnlockConfirmationDialog(final Receipt receipt);
    void openReceiptInCashdesk(final Receipt receipt);
    void openReceiptInReturns(final Receipt receipt);

    void openInvoice(final Receipt receipt);

}
