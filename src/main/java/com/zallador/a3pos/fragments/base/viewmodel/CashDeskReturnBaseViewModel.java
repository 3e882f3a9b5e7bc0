/*
 * Drives a cash-desk screen. It sends output to an external fiscal terminal, runs the payment
 * flow, and manages a stored "dividing document" that holds items split off from the current sale.
 * Terminal output goes either over USB through usbService or over TCP through NativeAsyncTask: ESC
 * strings are sent as bytes, native commands as string arrays, and display and scale requests
 * reuse the same channels. menuPayClicked either pays the products in the cart or, when the cart
 * is empty, loads the first stored dividing document and pays that. Items move into the document
 * through onCashDeskLongClick and back out through addDividingDocumentProduct. Two flags record
 * which dialogs are open so a rebound view can reopen them, and every SQL error is logged rather
 * than rethrown.
 */
package com.zallador.a3pos.fragments.base.viewmodel;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeScaleWeightAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.model.ScaleWeight;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DividingDocument;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.viewmodel.view.ICashdeskReturnBaseView;
import com.zallador.a3pos.handler.ScaleWeightHandler;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.peldeto.a3softlogger.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingDeleteRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;

/**
 * Subclasses choose the view type I; all UI work here goes through getViewOptional(), except the
 * context menu, which uses getView().
 */
public abstract class CashDeskReturnBaseViewModel<I extends ICashdeskReturnBaseView> extends CommunicationAbstractViewModel<I> {

    /**
     * True while the dividing-document dialog should be on screen. showDividingDocument sets it
     * and only hideDividingDocument(true) clears it, so it survives clearView and onBindView
     * reopens the dialog.
     */
    private boolean dividingDocumentDialog;
    /**
     * Same rule as dividingDocumentDialog, but for the park dialog. It is set only in
     * showParkDividingDocumentDialog and cleared only by hideParkDividingDocumentDialog(true).
     */
    private boolean parkDividingDocumentDialog;

    private static final String TAG = CashDeskReturnBaseViewModel.class.getSimpleName();

    @Override
    public void onBindView(I view) {
        // The superclass binds the view first, so the dialog calls below reach the new view.
        super.onBindView(view);
        if (dividingDocumentDialog) {
            showDividingDocument();
        }
        if (parkDividingDocumentDialog) {
            showParkDividingDocumentDialog();
        }
    }

    @Override
    public void clearView() {
        // Passing false hides the dialogs but keeps their flags set, so the next onBindView shows
        // them again. This runs before super.clearView while the view is still attached.
        hideDividingDocument(false);
        hideParkDividingDocumentDialog(false);
        super.clearView();
    }

    /**
     * Sends an ESC ticket only when a USB service exists and its serial port is connected;
     * otherwise it shows a toast and nothing is written.
     */
    public void sendEscTicketViaUsb(String escTicketDataString) {
        if (usbService != null && usbService.isSerialPortConnected()) {
            doUsbPrint(escTicketDataString, spManager.isSKEnvironment());
        } else {
            sendToast(R.string.usb_communication_not_connected);
        }
    }

    /**
     * The progress dialog is shown first. In the SK environment a device status check runs before
     * writing, and any non-zero status is handed to handleUsbStatus and aborts the print. After a
     * write the dialog is closed by a 2-second timer rather than by a device result.
     */
    private void doUsbPrint(String escTicketDataString, boolean skEnvironment) {
        try {
            showProgressDialog(R.string.fiscal_order_sending);

            if (skEnvironment) {
                int status = usbService.checkSkStatus(true, true);
                if (status != 0) {
                    handleUsbStatus(status);
                    hideProgressDialog();
                    return;
                }
            }

            // Encoding by charset name can throw UnsupportedEncodingException. The catch below
            // then reports a failure toast and closes the dialog.
            usbService.write(escTicketDataString.getBytes("windows-1250"));
            hideProgressDialogWithDelay();
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
            sendToast(R.string.usb_communication_fail);
            hideProgressDialog();
        }
    }

    /**
     * Native command arrays go through usbService with the progress listener, so the dialog opens
     * on start and closes on finish. The array is logged before sending.
     */
    public void sendNativeTicketViaUsb(String[] nativeCommandDataArray) {
        if (usbService != null && usbService.isSerialPortConnected()) {
            Logger.d(TAG, Arrays.toString(nativeCommandDataArray));
            usbService.sendNativeCommands(nativeCommandDataArray, createNativeListenerWithProgress());
        } else {
            sendToast(R.string.usb_communication_not_connected);
        }
    }

    public void sendNativeTicketViaTcp(String ipAddress, String[] nativeCommandDataArray) {
        // The IP comes from the caller but the port always comes from settings.
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new NativeAsyncTask(
                ipAddress,
                spManager.getTerminalPortCZE(),
                nativeCommandDataArray,
                createNativeListenerWithProgress())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This listener opens the sending dialog on start. On finish it logs the result, closes the
     * dialog, and passes a non-null exception to handleStatusException.
     */
    private BNPIServiceEvents createNativeListenerWithProgress() {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.fiscal_order_sending);
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                hideProgressDialog();
                if (result.Exception != null)
                    handleStatusException(result.Exception);
            }
        };
    }

    /**
     * This listener does nothing, so display commands show no progress and their errors are
     * dropped.
     */
    private BNPIServiceEvents createNativeListener() {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(BNPOperationResult result) {
            }
        };
    }

    /**
     * Returns null when item display is off, when the USB path is used (its send is not an
     * AsyncTask), or when neither native mode is enabled. Only the native network branch returns
     * the started task. Both native branches build the same three rows: name, quantity line, and
     * total.
     */
    public AsyncTask displayProductOnTerminal(Product product, BigDecimal total) {
        AsyncTask task;

        if (!spManager.isDisplayItems()) {
            return null;
        }

        // native display commands
        if (spManager.isNativeUsbCommunication()) {

            // native over usb display message
            if (usbService != null && usbService.isSerialPortConnected()) {

                // A null product gives an empty name, and getSecondRow also returns "" for null,
                // so the display then carries only the total line.
                final String itemName = product != null ?
                        product.getName() : "";

                // format number based on currency
                final boolean skEnvironment = spManager.isSKEnvironment();
                final NumberFormat numberFormat = getNumberFormatByEnvironment(skEnvironment);

                final String secondRow = getSecondRow(numberFormat, product);
                final String thirdRow = getThirdRow(numberFormat, total);
                final String[] nativeCommandDataArray = NativeTicketsCreator.createDisplayTextCommands(itemName, secondRow, thirdRow);
                usbService.sendNativeCommands(nativeCommandDataArray, createNativeListener());
            } else {
                sendToast(R.string.usb_communication_not_connected);
            }

            // The USB send above is not tracked as a task, so the caller gets null even when the
            // commands were sent.
            task = null;
        } else {
            if (spManager.isNativeNetworkCommunication()) {
                final String itemName = product != null ? product.getName() : "";

                // format number based on currency
                final boolean skEnvironment = spManager.isSKEnvironment();
                final NumberFormat numberFormat = getNumberFormatByEnvironment(skEnvironment);

                final String secondRow = getSecondRow(numberFormat, product);
                final String thirdRow = getThirdRow(numberFormat, total);
                final String[] nativeCommandDataArray = NativeTicketsCreator.createDisplayTextCommands(itemName, secondRow, thirdRow);

                // The address and port come from settings, unlike sendNativeTicketViaTcp, which
                // takes the IP as a parameter.
                task = new NativeAsyncTask(
                        spManager.getTerminalIPAddressCZE(),
                        spManager.getTerminalPortCZE(),
                        nativeCommandDataArray,
                        createNativeListener())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task = null;
            }
        }

        return task;
    }

    /**
     * Returns true only when a weight request was actually started, which means native network
     * mode without network-manager mode. On success with a ScaleWeight result, the handler gets
     * its status and weight. On an exception it gets "" and null. If there is no exception but the
     * result is not a ScaleWeight, the handler is never called.
     */
    public boolean getScaleValue(ScaleWeightHandler scaleWeightHandler) {
        final String[] nativeCommandDataArray = new String[]{"FTWEIGH"};
        BNPIServiceEvents nativeListener = new BNPIServiceEvents() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(BNPOperationResult result) {

                if (result.Exception == null) {
                    if (result.Result instanceof ScaleWeight) {
                        scaleWeightHandler.handleWeight(
                                ((ScaleWeight) result.Result).getStatus(),
                                ((ScaleWeight) result.Result).getWeight());
                    }
                } else {
                    scaleWeightHandler.handleWeight("", null);
                }
            }
        };

        // TODO not handled for USB yet
        if (spManager.isNativeUsbCommunication()) {
            return false;
        } else {
            // Network-manager mode is excluded, so in that mode the caller gets false and no
            // request is sent.
            if (spManager.isNativeNetworkCommunication() && !spManager.isNativeNetworkManagerCommunication()) {
                new NativeScaleWeightAsyncTask(
                        spManager.getTerminalIPAddressCZE(),
                        spManager.getTerminalPortCZE(),
                        nativeCommandDataArray, nativeListener)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            } else {
                return false;
            }
        }

    }

    public void displayPaymentOnTerminal() {

    }

    /**
     * Builds "amount x price  value". The amount is rounded half-up to 3 decimals, trailing zeros
     * are stripped, and toPlainString keeps a value such as 10 from printing as 1E+1. A null price
     * prints as 0. For example, amount 2.500, price 1.20, a processor value of 3 and precision 2
     * in SK give "2.5x1.2  3.00 EUR".
     */
    private String getSecondRow(NumberFormat numberFormat, Product product) {
        String secondRow;

        if (product == null) {
            secondRow = "";
        } else {
            // The item processor is built from the current settings with a null second argument,
            // and its discounted item value is what appears on the right of the row.
            final BigDecimal itemValueAfterDiscount = new BusinessProcessorFactory(spManager)
                    .getItemProcessor(product, null)
                    .getItemValueAfterDiscount();

            secondRow = product.getAmount().setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                    .concat("x")
                    .concat((product.getPrice() == null ? BigDecimal.ZERO : product.getPrice().stripTrailingZeros()).toPlainString())
                    .concat("  ")
                    .concat(numberFormat.format(itemValueAfterDiscount));
        }

        return secondRow;
    }

    private String getThirdRow(NumberFormat numberFormat, BigDecimal total) {
        // total must not be null, because DecimalFormat.format rejects a null argument. For
        // example, 12.5 at precision 2 in CZ gives "Suma: 12.50 Kč".
        return "Suma: ".concat(numberFormat.format(total));
    }

    /**
     * The pattern only supplies the currency suffix, because the fraction digits are then forced
     * to the app's rounding precision for both the minimum and the maximum. For example, precision
     * 0 formats 12.5 as "13 EUR" with HALF_UP.
     */
    private DecimalFormat getNumberFormatByEnvironment(boolean skEnvironment) {
        final int roundingPrecision = Utils.getNumberOfRounding(AldaTraApplication.getContext());
        // format number based on currency
        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // The '.' separator is forced so that the device text does not depend on the phone's
        // locale. The other symbols still come from the default locale.
        decimalFormatSymbols.setDecimalSeparator('.');
        final DecimalFormat numberFormat;

        if (skEnvironment) {
            numberFormat = new DecimalFormat("0.00 EUR");
        } else {
            numberFormat = new DecimalFormat("0.00 Kč");
        }
        numberFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(roundingPrecision);
        numberFormat.setMaximumFractionDigits(roundingPrecision);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);

        return numberFormat;
    }

    /**
     * An empty or null cart is not an error here. It switches to paying the stored dividing
     * document, and only if none exists is a warning shown.
     */
    public void menuPayClicked(List<Product> productList, Receipt receipt, Integer priceCode, ReceiptContact receiptContact) {
        if (productList == null || productList.isEmpty()) {
            checkDividingDocument(receipt, priceCode, receiptContact);
        } else {
            pay(productList, receipt, priceCode, receiptContact);
        }
    }

    /**
     * The order is: validate the products, check that a printer is configured, prepare the receipt
     * (a new one or a rewrite of the existing one), then call the view's pay(). Each failed check
     * returns before the receipt is touched.
     */
    private void pay(List<Product> productList, Receipt receipt, Integer priceCode, ReceiptContact receiptContact) {
        // A product without a price or with an empty name blocks payment, unless it is a child
        // product.
        if (hasEmptyProduct(productList)) {
            showAlertDialog(R.string.cashdesk_warning_all_products_must_have_price);
            return;
        }

        // In cloud mode a printer IP or the test printer option is required. Otherwise, only ESC
        // network mode needs a terminal IP and a port other than -1. The dialog argument tells the
        // view which of the two cases failed.
        if (spManager.isCloudCommunication()) {
            if (Utils.getPrinterIP(AldaTraApplication.getContext()).isEmpty() &&
                    !Utils.isTestPrinterChecked(AldaTraApplication.getContext())) {
                getViewOptional().showMissingPrinterDialog(true);
                return;
            }
        } else if ((spManager.getTerminalIPAddressCZE().isEmpty() || spManager.getTerminalPortCZE() == -1)
                && spManager.isEscNetworkCommunication()) {
            getViewOptional().showMissingPrinterDialog(false);
            return;
        }

        if (receipt == null) {
            // setReceipt is called before the null check, so the view's receipt is replaced even
            // when creation returns null.
            Receipt receiptNew = getViewOptional().createReceipt(ReceiptStatus.RS_LOCKED, "", null, -1, false, false);
            getViewOptional().setReceipt(receiptNew);
            if (receiptNew == null) {
                sendToast(R.string.cashdesk_error_creating_receipt);
                return;
            }

            // In this branch the price code and contact are set only on the object; no DAO call
            // follows here.
            receiptNew.setPriceCode(priceCode);

            if (receiptContact != null) {
                // The contact gets its back-reference to the receipt before it is attached, so
                // both sides point at each other.
                receiptContact.setReceipt(receiptNew);
            }
            receiptNew.setReceiptContact(receiptContact);
        } else {
            // Replace the stored products with the merged products of the current pay process.
            List<ReceiptProduct> productsInReceipt = new ArrayList<>(receipt.getProducts());
            // productsInReceipt is a snapshot of the foreign collection taken before any delete,
            // so dao.delete below works on a fixed list.
            try {
                Dao<ReceiptContact, Long> daoRC = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptContact.class);

                if (receipt.getReceiptContact() != null) {
                    // The old contact row is deleted. Resetting the new contact's id to 0 makes
                    // createOrUpdate insert it as a new row rather than update the deleted id.
                    daoRC.delete(receipt.getReceiptContact());
                }

                if (receiptContact != null) {
                    receiptContact.setReceipt(receipt);
                    receiptContact.setId(0L);
                    daoRC.createOrUpdate(receiptContact);
                    receipt.setReceiptContact(receiptContact);
                }

                receipt.setPriceCode(priceCode);

                // All earlier payments of the receipt are deleted, so the payment flow starts with
                // no recorded payments.
                if (receipt.getPayments() != null) {
                    Dao<Payment, Long> dao2 = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Payment.class);
                    dao2.delete(new ArrayList<>(receipt.getPayments()));
                }
                Dao<ReceiptProduct, Long> dao = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptProduct.class);
                dao.delete(productsInReceipt);

                // Identical products are merged before saving, so the receipt stores one row per
                // merged item and the adapter shows that same merged list.
                final List<Product> mergedProducts = Product.mergeIdenticalProducts(productList);
                saveReceiptProductIntoDB(mergedProducts, dao, receipt);

                // update writes the price code and contact. refresh then reloads the receipt from
                // the database so its fields match the stored row.
                DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Receipt.class).update(receipt);
                DBHelper.getInstance(AldaTraApplication.getContext()).getDao(Receipt.class).refresh(receipt);
                getViewOptional().setupAdapterItems(mergedProducts);
            } catch (SQLException e) {
                Logger.e(e);
            }
        }

        getViewOptional().pay();
    }

    /**
     * Merges identical products and shows the merged list in the view's adapter.
     */
    public List<Product> doTheViewIdenticalProductsMerge(List<Product> productList) {
        final List<Product> mergedProducts = Product.mergeIdenticalProducts(productList);
        getViewOptional().setupAdapterItems(mergedProducts);

        return mergedProducts;
    }

    /**
     * Uses only the first stored dividing document. It restores that document's last parking
     * object id and deletes the document row, then copies each of its items at full amount into
     * both the cart view and the list passed to pay. With no document it shows the empty-cashdesk
     * warning.
     */
    private void checkDividingDocument(Receipt receipt, Integer priceCode, ReceiptContact receiptContact) {
        List<DividingDocument> dividingDocuments = getDividingDocuments();
        if (dividingDocuments != null && !dividingDocuments.isEmpty()) {
            DividingDocument dividingDocument = dividingDocuments.get(0);
            spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());
            try {
                DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).delete(dividingDocument);
            } catch (SQLException exception) {
                Logger.e(exception);
            }

            getViewOptional().updateFavoritesUI();

            List<Product> productList = new ArrayList<>();
            for (ReceiptProduct product : dividingDocument.getProducts()) {
                Product productNew = createProduct(product, product.getAmount());
                productList.add(productNew);
                getViewOptional().addDistributingDocumentsProduct(productNew);
            }
            pay(productList, receipt, priceCode, receiptContact);
        } else {
            showAlertDialog(R.string.cashdesk_warning_empty_cashdesk);
        }
    }

    /**
     * Stops at the first product whose price is null or whose name is empty, unless that product
     * is a child product. An empty list gives false.
     */
    private boolean hasEmptyProduct(List<Product> productList) {
        for (Product product : productList) {
            if (product.getPrice() == null || product.getName().isEmpty()) {
                // child products don't need their own price
                if (!product.isChildProduct()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The dialog is hidden with its flag cleared. If a document exists, it is consumed as in
     * checkDividingDocument, its items are added with print order enabled, its external id is
     * handed to the view, and the view parks. Otherwise, and only when restoreDividingDocument is
     * true, waiter mode loads desks and documents, and other setups open the restore-receipts
     * dialog.
     */
    public void parkDividingDocumentPositiveClicked(boolean restoreDividingDocument) {
        hideParkDividingDocumentDialog(true);
        List<DividingDocument> dividingDocuments = getDividingDocuments();
        if (dividingDocuments != null && !dividingDocuments.isEmpty()) {
            DividingDocument dividingDocument = dividingDocuments.get(0);
            spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());
            try {
                DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).delete(dividingDocument);
            } catch (SQLException exception) {
                Logger.e(exception);
            }

            getViewOptional().updateFavoritesUI();

            for (ReceiptProduct product : dividingDocument.getProducts()) {
                final Product def = createProduct(product, product.getAmount());
                def.setPrintOrderEnabled(true);
                getViewOptional().addDistributingDocumentsProduct(def);
            }

            getViewOptional().setExternalId(dividingDocument.getExternalID());
            getViewOptional().park();
        } else if (restoreDividingDocument) {
            if (spManager.isWaiterEnabled()) {
                getViewOptional().getOberonDesksAndDocuments(AldaTraApplication.getContext(), true, null);
            } else {
                getViewOptional().showRestoreReceiptsDialog();
            }
        }
    }

    /**
     * This method has side effects: it deletes the first document and loads its items into the
     * view before returning true. It returns false when there is no document, or when the document
     * (already deleted by then) had no items.
     */
    public boolean canPayDividingDocument() {
        List<DividingDocument> dividingDocuments = getDividingDocuments();
        if (dividingDocuments != null && !dividingDocuments.isEmpty()) {
            DividingDocument dividingDocument = dividingDocuments.get(0);
            spManager.setLastParkingObjectID(dividingDocument.getLastParkingObjectId());
            try {
                DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).delete(dividingDocument);
            } catch (SQLException exception) {
                Logger.e(exception);
            }

            getViewOptional().updateFavoritesUI();

            if (dividingDocument.getProducts().size() == 0)
                return false;

            for (ReceiptProduct product : dividingDocument.getProducts()) {
                Product productNew = createProduct(product, product.getAmount());
                getViewOptional().addDistributingDocumentsProduct(productNew);
            }

            return true;

        } else return false;
    }

    /**
     * When a dividing document exists, a long-clicked cart product moves into it and is removed
     * from the cart adapter. When no document exists, the product's context menu opens instead,
     * but only if a view is attached.
     */
    public void onCashDeskLongClick(Product product) {
        List<DividingDocument> dividingDocuments = getDividingDocuments();
        if (dividingDocuments != null && !dividingDocuments.isEmpty()) {
            DividingDocument dividingDocument = dividingDocuments.get(0);

            ReceiptProduct receiptProduct = createReceiptProduct(product, dividingDocument);

            try {
                Dao<DividingDocument, Long> daoDividingDocument = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class);
                Dao<ReceiptProduct, Long> daoReceiptProduct = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptProduct.class);

                // The query matches on PLU, discount, price and document id, and these string keys
                // must equal the stored column names. An item only merges with a row that has the
                // same price and discount.
                ReceiptProduct rp = daoReceiptProduct.queryBuilder().where().eq("PLU", receiptProduct.getPLU())
                        .and().eq("discount", receiptProduct.getDiscount())
                        .and().eq("price", receiptProduct.getPrice())
                        .and().eq("dividingDocument_id", dividingDocument.getId())
                        .queryForFirst();
                if (rp == null) {
                    // Adding to an ORMLite foreign collection inserts the row. refresh then
                    // reloads the document from the database.
                    dividingDocument.getProducts().add(receiptProduct);
                    daoDividingDocument.refresh(dividingDocument);
                } else {
                    // An existing matching row absorbs the amount. For example, 2 already in the
                    // document plus a moved 1.5 gives 3.5 in one row.
                    rp.setAmount(receiptProduct.getAmount().add(rp.getAmount()));
                    daoReceiptProduct.update(rp);
                }

            } catch (SQLException exception) {
                Logger.e(exception);
            }

            getViewOptional().removeProductFromAdapter(product);
            getViewOptional().updateFavoritesUI();
        } else if (getView() != null) {
            getView().showContextMenu(product);
        }
    }

    /**
     * The checks run in this order: a document already exists, the cart is empty, the document was
     * restored, otherwise open the dialog. Only one dividing document may exist. A count of -1
     * from an SQL error passes the first check.
     */
    public void menuDividingDocumentClicked(int cashDeskSize, boolean restoredDividingDocument) {
        if (getDividingDocumentTotalRecords() > 0) {
            sendToast(R.string.dividing_document_only_one_document);
        } else if (cashDeskSize == 0) {
            sendToast(R.string.cashdesk_document_no_items);
        } else if (restoredDividingDocument) {
            showAlertDialog(R.string.cashdesk_warning_all_products_must_have_price);
        } else {
            showDividingDocument();
        }
    }

    /**
     * Closes the dialog, then handles any open receipt. In local-server or master mode a parking
     * delete request carrying the receipt's unique id and modified date is queued and parking
     * started. The receipt is then marked deleted and sent to the portal with the "DeletedHidden"
     * tag, and the upload outcome is only logged. A new dividing document is then built from the
     * given sums and the cart list.
     */
    public void dividingDocumentDialogPositiveClicked(Receipt mReceipt, int methodServer, String uuid,
                                                      BigDecimal assignedPrice, BigDecimal assignedPriceDiscount,
                                                      BigDecimal assignedPriceAmountDiscount, List<Product> mCashDeskList,
                                                      ParkingViewModel parkingViewModel) {
        hideDividingDocument(true);

        if (mReceipt != null) {
            if (spManager.isLocalServerEnabled() || spManager.isMasterEnabled()) {
                ParkingDeleteRequest requestData = new ParkingDeleteRequest(
                        spManager.getPidKey(),
                        mReceipt.getUniqueId(),
                        mReceipt.getDateModified()
                );
                ParkingDataEntity parkingData = new ParkingDataEntity(
                        121,
                        JsonTools.INSTANCE().getGson().toJson(requestData),
                        ""
                );
                parkingViewModel.addData(parkingData);
                parkingViewModel.startParking();
            }

            Receipt.setAsDeleted(AldaTraApplication.getContext(), mReceipt, true);
            ParkingUtils.sendOrderToPortal(AldaTraApplication.getContext(), mReceipt, new UploadDocumentListener() {
                @Override
                public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                    Logger.i("Upload deleted dividing document was successful");
                }

                @Override
                public void onUploadDocumentFailure(Exception exception) {
                    Logger.e(exception, "Error sending deleted dividing document");
                }
            }, "DeletedHidden");
        }
        DividingDocument dividingDocument = new DividingDocument();
        dividingDocument.setLastParkingObjectId(spManager.getLastParkingObjectID());
        dividingDocument.setType(methodServer);
        // TextUtils.isEmpty treats null and "" the same way, so both get a fresh random UUID.
        if (TextUtils.isEmpty(uuid)) {
            dividingDocument.setUuid(UUID.randomUUID().toString());
        } else {
            dividingDocument.setUuid(uuid);
        }
        dividingDocument.setTotalSum(assignedPrice);
        dividingDocument.setDiscount(assignedPriceDiscount);
        dividingDocument.setAmountDiscount(assignedPriceAmountDiscount);
        dividingDocument.setExternalID((mReceipt != null ? mReceipt.getExternalID() : null));
        try {
            Dao<DividingDocument, Long> daoDividingDocument = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class);
            Dao<ReceiptProduct, Long> daoReceiptProduct = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptProduct.class);
            // The document is created before its items so they reference a stored row with an id.
            // refresh reloads it before the items are linked.
            daoDividingDocument.create(dividingDocument);
            daoDividingDocument.refresh(dividingDocument);
            saveReceiptProductIntoDB(mCashDeskList, daoReceiptProduct, dividingDocument);
        } catch (SQLException exception) {
            Logger.e(exception);
        }
        // The UI is updated even if saving failed and was only logged.
        getViewOptional().updateFavoritesUI();
    }

    /**
     * Moves an amount from a document item back into the cart. operationId 0 resets the last
     * parking object id to -1. A null amount moves one unit, or the whole amount when it is 1 or
     * less: 3 moves 1 and leaves 2, while 0.4 moves 0.4 and leaves 0. Returns the document's
     * external id only when this emptied and deleted the document, otherwise null.
     */
    public String addDividingDocumentProduct(ReceiptProduct product, BigDecimal amount, int operationId) {
        if (operationId == 0) {
            spManager.setLastParkingObjectID(-1);
        }

        if (amount == null) {
            amount = getNumberOfUnitPerOne(product.getAmount());
        }

        // The amount is subtracted before persisting. Only an exact zero afterwards deletes the
        // row; any other result is updated.
        product.setAmount(product.getAmount().subtract(amount));

        final String externalID = updateDividingDocument(product);

        // The document's items are read again after the update. An empty collection refreshes the
        // favorites UI; otherwise the remaining items and the document discount are shown.
        ForeignCollection<ReceiptProduct> productsWithUpdatedAmounts = product.getDividingDocument().getProducts();
        if (productsWithUpdatedAmounts.isEmpty()) {
            getViewOptional().updateFavoritesUI();
        } else {
            getViewOptional().updateDistributingDocumentUI(new ArrayList<>(productsWithUpdatedAmounts), product.getDividingDocument().getDiscount());
        }

        // The cart product carries the moved amount, not the amount left in the document.
        final Product productNew = createProduct(product, amount);

        getViewOptional().addDistributingDocumentsProduct(productNew);

        return externalID;
    }

    /**
     * compareTo is used so that a scaled zero such as 0.000 counts as zero, which equals would not
     * do. When the last row is deleted, the document row is deleted too and its external id is
     * returned. In every other case, including an SQL error, the result is null.
     */
    private String updateDividingDocument(ReceiptProduct product) {
        String externalID = null;
        try {
            Dao<ReceiptProduct, Long> daoReceiptProduct = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(ReceiptProduct.class);
            if (product.getAmount().compareTo(BigDecimal.ZERO) == 0) {
                daoReceiptProduct.delete(product);
                if (product.getDividingDocument().getProducts().isEmpty()) {
                    externalID = product.getDividingDocument().getExternalID();
                    DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).delete(product.getDividingDocument());
                }
            } else {
                daoReceiptProduct.update(product);
            }
        } catch (SQLException exception) {
            Logger.e(exception);
        }

        return externalID;
    }

    /**
     * Caps a quantity at one unit. For example, 5 gives 1, while 0.75 or 1 come back unchanged.
     */
    private BigDecimal getNumberOfUnitPerOne(BigDecimal amount) {
        if (amount.compareTo(BigDecimal.ONE) > 0) {
            return BigDecimal.ONE;
        } else {
            return amount;
        }
    }

    /**
     * Copies a stored item into a new cart Product with the given amount instead of the item's own
     * amount. notPrint is always set to true here.
     */
    private Product createProduct(ReceiptProduct product, BigDecimal amount) {
        Product productNew = new Product();
        productNew.setName(product.getName());
        productNew.setDiscount(product.getDiscount());
        productNew.setAmountDiscount(product.getAmountDiscount());
        productNew.setPrice(product.getPrice());
        productNew.setVATindex(product.getVATindex());
        productNew.setAmount(amount);
        productNew.setEAN(product.getEAN());
        productNew.setPLU(product.getPLU());
        productNew.setUnit(product.getUnit());
        productNew.setNetto(product.isNetto());
        productNew.setNotPrint(true);
        productNew.setNote(product.getNote());
        productNew.setTxt1(product.getTxt1());
        productNew.setTxt2(product.getTxt2());
        productNew.setTxt3(product.getTxt3());
        productNew.setPrintOrderEnabled(product.getPrintOrderEnabled());
        productNew.setExternalID(product.getExternalID());
        productNew.setStockID(product.getStockID());
        productNew.setStockPluNumber(product.getStockPluNumber());
        productNew.setParentProduct(product.getParentProduct());
        productNew.setSetProductInstanceUid(product.getSetProductInstanceUid());
        productNew.setShortPluNumber(product.getShortPluNumber());
        productNew.setReference(product.getReference());
        productNew.setArticleType(product.getArticleType());
        productNew.setRequiresSn(product.isRequiresSn());
        productNew.setSerialNumberMask(product.getSerialNumberMask());
        productNew.setPheValue(product.getPheValue());
        productNew.setExternalUid(product.getExternalUid());
        return productNew;
    }

    /**
     * Builds an unsaved row linked to the dividing document. The parent PLU is "" when there is no
     * parent product.
     */
    private ReceiptProduct createReceiptProduct(Product product, DividingDocument dividingDocument) {
        ReceiptProduct receiptProduct = new ReceiptProduct();
        receiptProduct.setDividingDocument(dividingDocument);
        receiptProduct.setName(product.getName());
        receiptProduct.setDiscount(product.getDiscount());
        receiptProduct.setAmountDiscount(product.getAmountDiscount());
        receiptProduct.setPrice(product.getPrice());
        receiptProduct.setVATindex(product.getVATindex());
        receiptProduct.setAmount(product.getAmount());
        receiptProduct.setPLU(product.getPLU());
        receiptProduct.setEAN(product.getEAN());
        receiptProduct.setUnit(product.getUnit());
        receiptProduct.setNetto(product.isNetto());
        receiptProduct.setNewlyAdded(product.isNewlyAdded());
        receiptProduct.setNotPrint(product.isNotPrint());
        receiptProduct.setNote(product.getNote());
        receiptProduct.setTxt1(product.getTxt1());
        receiptProduct.setTxt2(product.getTxt2());
        receiptProduct.setTxt3(product.getTxt3());
        receiptProduct.setExternalID(product.getExternalID());
        receiptProduct.setStockID(product.getStockID());
        receiptProduct.setStockPluNumber(product.getStockPluNumber());
        receiptProduct.setParentProduct(product.getParentProduct());
        receiptProduct.setSetProductInstanceUid(product.getSetProductInstanceUid());
        receiptProduct.setShortPluNumber(product.getShortPluNumber());
        receiptProduct.setParentProductPLU(product.getParentProduct() != null ?
                product.getParentProduct().getPLU() : "");
        receiptProduct.setReference(product.getReference());
        receiptProduct.setArticleType(product.getArticleType());
        receiptProduct.setRequiresSn(product.isRequiresSn());
        receiptProduct.setSerialNumberMask(product.getSerialNumberMask());
        receiptProduct.setPheValue(product.getPheValue());
        receiptProduct.setExternalUid(product.getExternalUid());
        return receiptProduct;
    }

    /**
     * One insert per product. An SQLException stops the loop and reaches the caller, and rows
     * inserted before it remain.
     */
    private void saveReceiptProductIntoDB(List<Product> productStringList, Dao<ReceiptProduct, Long> daoReceiptProduct, DividingDocument dividingDocument) throws SQLException {
        for (Product product : productStringList) {
            daoReceiptProduct.create(createReceiptProduct(product, dividingDocument));
        }
    }

    private void showDividingDocument() {
        getViewOptional().showDividingDocumentsDialog();
        // The flag is set after the dialog is shown, so onBindView can reopen it on the next bind.
        dividingDocumentDialog = true;
    }

    /**
     * Pass true when the user has closed the dialog. false keeps the flag set so the dialog comes
     * back on rebind, which is how clearView uses it.
     */
    public void hideDividingDocument(boolean hideVariable) {
        getViewOptional().hideDistributingDocumentsDialog();
        if (hideVariable) {
            dividingDocumentDialog = false;
        }
    }

    private void showParkDividingDocumentDialog() {
        getViewOptional().showParkDividingDocument();
        parkDividingDocumentDialog = true;
    }

    public void hideParkDividingDocumentDialog(boolean hideVariable) {
        getViewOptional().hideParkDividingDocument();
        if (hideVariable) {
            parkDividingDocumentDialog = false;
        }
    }

    /**
     * Returns false when no rows exist and also when the query failed, because a failed query
     * gives null.
     */
    public boolean isDividingDocument() {
        List<DividingDocument> dividingDocuments = getDividingDocuments();
        return dividingDocuments != null && !dividingDocuments.isEmpty();
    }

    /**
     * Returns null on an SQL error and an empty list when no rows exist, so callers test for both.
     */
    private List<DividingDocument> getDividingDocuments() {
        List<DividingDocument> dividingDocuments = null;
        try {
            dividingDocuments = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).queryForAll();
        } catch (SQLException exception) {
            Logger.e(exception);
        }
        return dividingDocuments;
    }

    private long getDividingDocumentTotalRecords() {
        // The count stays -1 if the query fails.
        long totalRecords = -1;
        try {
            totalRecords = DBHelper.getInstance(AldaTraApplication.getContext()).getDao(DividingDocument.class).countOf();
        } catch (SQLException exception) {
            Logger.e(exception);
        }
        return totalRecords;
    }

    private void hideProgressDialogWithDelay() {
        // With an interval equal to the total time, the timer only fires onFinish, once, after 2
        // seconds. CountDownTimer posts through a Handler, so it must be created on a thread that
        // has a Looper.
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
            }
        }.start();
    }

    /**
     * Writes one new receipt row per product, linked to mReceipt. The parent PLU is "" when there
     * is no parent product. An SQLException stops the loop and reaches pay's catch.
     */
    private void saveReceiptProductIntoDB(List<Product> productStringList, Dao<ReceiptProduct, Long> daoReceiptProduct, Receipt mReceipt) throws SQLException {
        for (Product productItem : productStringList) {
            ReceiptProduct receiptProductNew = new ReceiptProduct();
            receiptProductNew.setReceipt(mReceipt);
            receiptProductNew.setName(productItem.getName());
            receiptProductNew.setDiscount(productItem.getDiscount());
            receiptProductNew.setAmountDiscount(productItem.getAmountDiscount());
            receiptProductNew.setPrice(productItem.getPrice());
            receiptProductNew.setVATindex(productItem.getVATindex());
            receiptProductNew.setAmount(productItem.getAmount());
            receiptProductNew.setPLU(productItem.getPLU());
            receiptProductNew.setEAN(productItem.getEAN());
            receiptProductNew.setUnit(productItem.getUnit());
            receiptProductNew.setNetto(productItem.isNetto());
            receiptProductNew.setNewlyAdded(productItem.isNewlyAdded());
            receiptProductNew.setNotPrint(productItem.isNotPrint());
            receiptProductNew.setNote(productItem.getNote());
            receiptProductNew.setTxt1(productItem.getTxt1());
            receiptProductNew.setTxt2(productItem.getTxt2());
            receiptProductNew.setTxt3(productItem.getTxt3());
            receiptProductNew.setParentProduct(productItem.getParentProduct());
            receiptProductNew.setSetProductInstanceUid(productItem.getSetProductInstanceUid());
            receiptProductNew.setParentProductPLU(productItem.getParentProduct() != null ?
                    productItem.getParentProduct().getPLU() : "");
            receiptProductNew.setReference(productItem.getReference());
            receiptProductNew.setArticleType(productItem.getArticleType());
            receiptProductNew.setRequiresSn(productItem.isRequiresSn());
            receiptProductNew.setSerialNumberMask(productItem.getSerialNumberMask());
            receiptProductNew.setPheValue(productItem.getPheValue());
            receiptProductNew.setExternalUid(productItem.getExternalUid());
            daoReceiptProduct.create(receiptProductNew);
        }
    }
}
