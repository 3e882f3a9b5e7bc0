/*
 * Shows one stored receipt and turns it into a cancellation (storno) document, for the whole
 * receipt or for a single line, optionally for only part of its quantity. onCreate loads the
 * receipt and the line to cancel from the fragment arguments. onCreateView fills the views, wires
 * the storno button and can start a storno at once. performDocumentStorno and
 * performReceiptProductStorno rewrite the loaded Receipt in place into a new storno receipt, save
 * it with copied lines and payments, and build its XML. They then either simulate success after a
 * delay in test mode or send native commands to a network or USB device. The device result either
 * reverts the storno restrictions or reads the last document info, marks the receipt paid, uploads
 * the combined XML to the portal and leaves the screen, with the itemStorno and documentStorno
 * flags choosing which listener runs.
 */
package com.zallador.a3pos.fragments.receipts;

import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.FragmentResultActivity;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ReceiptProductsAdapter;
import com.zallador.a3pos.api.PortalApi;
import com.zallador.a3pos.api.generator.PortalApiGenerator2;
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.base.usb.CommunicationFragment;
import com.zallador.a3pos.base.usb.ICommunicationView;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.epson.exceptions.ConnectionHealthException;
import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.CardPaymentAbortedException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOOperationResultExtensions;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.fiscal.PaymentOKListener;
import com.zallador.a3pos.communication.nativeprotocol.GeneralNativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.IProvideCharArrayData;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeCommandPaymentResultWrapper;
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.fragments.receipts.viewmodel.ReceiptViewModel;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.IPv4Address;
import com.zallador.a3pos.models.PrintReceiptOptionInfo;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.CheckDrawerUtil;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.EkasaUnblockUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.database.documentstatus.data.DocumentStatusMapper;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.database.receipt.domain.ReceiptRepository;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.rounding.RoundingUseCase;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(CommunicationFragment.class)
public class ReceiptFragment extends Hilt_ReceiptFragment<ICommunicationView, ReceiptViewModel> {

    /**
     * Stored as the product id in originalReceiptId for a whole-document storno;
     * isItemCancellation compares against it to tell the two kinds of storno apart.
     */
    private static final int INVALID_RECEIPT_PRODUCT_ID = -1;
    public static final String TAG = "ReceiptFragment";
    private final Log log = Logging.create(TAG);

    /**
     * The first five keys are fragment arguments written by the newInstance factories; the other
     * five hold state written in onSaveInstanceState and read back in onCreate.
     */
    private static final String CANCEL_PRODUCT_KEY = "CANCEL_PRODUCT_KEY";
    private static final String CANCEL_DOCUMENT_KEY = "CANCEL_DOCUMENT_KEY";
    private static final String CANCEL_QUANTITY_KEY = "CANCEL_QUANTITY_KEY";
    private static final String RECEIPT_UNIQUE_ID_KEY = "RECEIPT_UNIQUE_ID_KEY";
    private static final String RECEIPT_PRODUCTS_KEY = "RECEIPT_PRODUCTS_KEY";
    private static final String RECEIPT_PAYMENTS_KEY = "RECEIPT_PAYMENTS_KEY";
    private static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
    private static final String XML_KEY = "XML_KEY";
    private static final String ITEM_STORNO_KEY = "ITEM_STORNO_KEY";
    private static final String DOCUMENT_STORNO_KEY = "DOCUMENT_STORNO_KEY";

    /**
     * Starts as the original receipt loaded by id, but both storno methods rewrite this same
     * object into the new storno receipt, giving it new ids, a new UUID and a new type.
     * loadReceiptByArgument reloads the original after a revert.
     */
    private Receipt receipt;
    /**
     * prevReceipt and prevProducts come from Receipt.getReparkingClone in fillPrevValues; after a
     * successful document storno with reverseDocument set they are saved again by
     * recreateOriginalParkedDocument.
     */
    private Receipt prevReceipt;
    private List<Product> prevProducts;
    /**
     * Restored from saved state in onCreate, but onCreateView overwrites it with a fresh copy of
     * the receipt's lines before giving it to the adapter.
     */
    private ArrayList<ReceiptProduct> products;
    /**
     * The payments that getPayments creates for the storno receipt; processAndSendNativeCommands
     * sums their cash part to decide on the cash drawer check.
     */
    private ArrayList<Payment> payments;
    private ReceiptProduct receiptProductToCancel;
    private Activity activity;
    /**
     * The storno XML is built before anything is sent. The listener from getListener receives it,
     * and paymentOk merges it with the device result before the upload.
     */
    private String xml;
    /**
     * itemStorno and documentStorno choose the listener that getListener returns; each is set when
     * its storno starts and cleared in that listener's callbacks. With neither set, getListener
     * returns null.
     */
    private boolean itemStorno = false;
    private boolean documentStorno = false;
    /**
     * Set in onCreateView only for an automatic document cancel that meets the distribution
     * conditions. After a successful document storno it makes the listener update the portal and
     * recreate the original parked document, instead of leaving the screen straight away.
     */
    private boolean reverseDocument = false;
    /**
     * Quantity to cancel on a partial item storno; null means the whole line.
     * performReceiptProductStorno may flip its sign to match the new line's amount, and
     * getPayments then uses the signed value.
     */
    private BigDecimal cancelQuantity;
    /**
     * The quantity added to the item's cancelled quantity by the current item storno, or null.
     */
    private BigDecimal addedCancelQuantity;

    /**
     * Holds the original receipt and line ids, captured before the receipt is given new ids.
     * Revert, payment lookup and rounding need the original ids, not those of the storno receipt.
     */
    private final ReceiptIdWrapper originalReceiptId = new ReceiptIdWrapper();

    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    @Inject
    SPManager spManager;
    @Inject
    DocumentStatusRepository documentStatusRepository;
    @Inject
    ReceiptRepository receiptRepository;
    @Inject
    NativeCommunicator nativeCommunicator;
    @Inject
    UuidProvider uuidProvider;

    @Inject
    VatRepository vatRepository;

    /**
     * Both come from the arguments. Besides starting the storno in onCreateView, they feed the
     * cash drawer checks in isCancelPositiveCashPayment and isNotCancelButNegativeCashPayment.
     */
    private boolean cancelDocument;
    private boolean cancelProduct;

    /**
     * Opens the receipt for viewing only; no storno is started automatically.
     */
    public static ReceiptFragment newInstance(final long receiptUniqueId) {
        ReceiptFragment fragment = new ReceiptFragment();

        Bundle args = new Bundle();
        args.putLong(RECEIPT_UNIQUE_ID_KEY, receiptUniqueId);
        args.putBoolean(CANCEL_DOCUMENT_KEY, false);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With cancelDocument true, onCreateView clicks the storno button itself once the views are
     * built.
     */
    public static ReceiptFragment newInstance(final long receiptUniqueId, final boolean cancelDocument) {
        ReceiptFragment fragment = new ReceiptFragment();

        Bundle args = new Bundle();
        args.putLong(RECEIPT_UNIQUE_ID_KEY, receiptUniqueId);
        args.putBoolean(CANCEL_DOCUMENT_KEY, cancelDocument);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A product id of 0 is treated as "no product" in onCreate, so receiptProductToCancel stays
     * unset.
     */
    public static ReceiptFragment newInstance(final long receiptUniqueId, final long receiptProductId,
                                              final boolean cancelProduct) {
        ReceiptFragment fragment = new ReceiptFragment();

        Bundle args = new Bundle();
        args.putLong(RECEIPT_UNIQUE_ID_KEY, receiptUniqueId);
        args.putLong(PRODUCT_ID_KEY, receiptProductId);
        args.putBoolean(CANCEL_DOCUMENT_KEY, false);
        args.putBoolean(CANCEL_PRODUCT_KEY, cancelProduct);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Bundles cannot hold a BigDecimal, so the quantity travels as its plain string; onCreate
     * parses it back and falls back to null if parsing fails.
     */
    public static ReceiptFragment newInstance(final long receiptUniqueId,
                                              final long receiptProductId,
                                              final boolean cancelProduct,
                                              @NonNull final BigDecimal cancelQuantity) {
        ReceiptFragment fragment = new ReceiptFragment();

        Bundle args = new Bundle();
        args.putLong(RECEIPT_UNIQUE_ID_KEY, receiptUniqueId);
        args.putLong(PRODUCT_ID_KEY, receiptProductId);
        args.putBoolean(CANCEL_DOCUMENT_KEY, false);
        args.putBoolean(CANCEL_PRODUCT_KEY, cancelProduct);
        args.putString(CANCEL_QUANTITY_KEY, cancelQuantity.toPlainString());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs before onCreate, so every later database, dialog and toast call can use this stored
     * activity; the cast throws ClassCastException if the context is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setTitle(R.string.title_receipt);
    }

    /**
     * The receipt itself is not saved here; it is reloaded from the RECEIPT_UNIQUE_ID_KEY argument
     * when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (xml != null) {
            outState.putString(XML_KEY, xml);
        }
        if (products != null) {
            outState.putParcelableArrayList(RECEIPT_PRODUCTS_KEY, products);
        }
        if (payments != null) {
            outState.putParcelableArrayList(RECEIPT_PAYMENTS_KEY, payments);
        }

        outState.putBoolean(ITEM_STORNO_KEY, itemStorno);
        outState.putBoolean(DOCUMENT_STORNO_KEY, documentStorno);
    }

    /**
     * Saved state is restored first; after that the arguments reload the receipt and the line to
     * cancel, which replaces receiptProductToCancel on every creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(XML_KEY)) {
                xml = savedInstanceState.getString(XML_KEY);
            }
            if (savedInstanceState.containsKey(ITEM_STORNO_KEY)) {
                itemStorno = savedInstanceState.getBoolean(ITEM_STORNO_KEY);
            }
            if (savedInstanceState.containsKey(DOCUMENT_STORNO_KEY)) {
                documentStorno = savedInstanceState.getBoolean(DOCUMENT_STORNO_KEY);
            }
            if (savedInstanceState.containsKey(RECEIPT_PRODUCTS_KEY)) {
                products = savedInstanceState.getParcelableArrayList(RECEIPT_PRODUCTS_KEY);
            }
            if (savedInstanceState.containsKey(RECEIPT_PAYMENTS_KEY)) {
                payments = savedInstanceState.getParcelableArrayList(RECEIPT_PAYMENTS_KEY);
            }
        }

        activity.invalidateOptionsMenu();
        // The receipt must be loaded before onCreateView runs, since that method reads receipt
        // without a null guard on most of its lines.
        if (getArguments() != null){
            loadReceiptByArgument();
            cancelDocument = getArguments().getBoolean(CANCEL_DOCUMENT_KEY, false);

            // A missing PRODUCT_ID_KEY defaults to 0, which skips the lookup; a failed query
            // leaves receiptProductToCancel as it was.
            long prodId = getArguments().getLong(PRODUCT_ID_KEY, 0L);
            if (prodId != 0){
                try {
                    receiptProductToCancel =
                            DBHelper.getInstance(activity).<Dao<ReceiptProduct, Long>, ReceiptProduct>getDao(ReceiptProduct.class)
                            .queryForId(prodId);
                } catch (SQLException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }
            cancelProduct = getArguments().getBoolean(CANCEL_PRODUCT_KEY, false);
            // The default of "" makes a missing quantity read as null, so a whole-line storno is
            // done unless a valid number was passed.
            final String cancelQuantityStr = getArguments().getString(CANCEL_QUANTITY_KEY, "");
            if (StringTools.isNullOrWhiteSpace(cancelQuantityStr)) {
                cancelQuantity = null;
            } else {
                try {
                    cancelQuantity = new BigDecimal(cancelQuantityStr);
                } catch (Exception e) {
                    log.send(new Event.Error.Verbose(e));
                    cancelQuantity = null;
                }
            }
        }
        // Refreshing here brings the eKasa state up to date before getReferenceString checks
        // isEkasaActive during a storno.
        OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(activity);
        if (offlineFiscalWatch != null) {
            offlineFiscalWatch.refreshEkasaState();
        }
    }

    /**
     * Loads the receipt whose id was passed in the arguments. An id of 0 or a failed query leaves
     * the current receipt object as it is. revertStornoRestrictionsAndDeleteReceipt calls it to
     * drop the in-memory storno rewrite and show the original again.
     */
    private void loadReceiptByArgument(){
        if (getArguments() == null) return;

        final long receiptUniqueId = getArguments().getLong(RECEIPT_UNIQUE_ID_KEY);
        if (receiptUniqueId != 0){
            try {
                receipt = DBHelper.getInstance(activity).<Dao<Receipt, Long>, Receipt>getDao(Receipt.class).queryForId(receiptUniqueId);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
    }

    /**
     * Fills the header, totals and product list from the loaded receipt, decides which buttons
     * show, and can start a document or item storno at once when the arguments ask for one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_receipt, container, false);

        activity.invalidateOptionsMenu();

        // initializing of fields
        TextView txtBarcode = root.findViewById(R.id.txtReceiptBarcode);
        TextView txtDate = root.findViewById(R.id.txtReceiptDate);
        TextView txtCashierName = root.findViewById(R.id.txtReceiptCashierName);
        TextView txtCashierNumber = root.findViewById(R.id.txtReceiptCashierNumber);
        TextView txtTotalSum = root.findViewById(R.id.txtReceiptTotalSum);
        TextView txtReceiptSubTotalSum = root.findViewById(R.id.txtReceiptSubTotalSum);
        TextView txtDiscount = root.findViewById(R.id.txtReceiptDiscount);
        TextView txtPaymentType = root.findViewById(R.id.txtReceiptPaymentType);
        ListView listView = root.findViewById(R.id.listReceiptProducts);

        if (receipt != null && receipt.getCustomerCardNumber() != null) {
            root.findViewById(R.id.loyaltyCard).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.txtLoyaltyCard))
                    .setText(receipt.getCustomerCardNumber());
        }

        txtBarcode.setText(String.valueOf(receipt.getUniqueNumber()));
        if (receipt.getDate() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            txtDate.setText(sdf.format(receipt.getDate()));
        }
        txtCashierName.setText(receipt.getCashierName());
        txtCashierNumber.setText(receipt.getCashierPersonalNumber());
        // Subtotal and discount come from the business processor; for a simple reversion both
        // totals are negated. Example: total 9.00 and subtotal 10.00 then show as -9.00 and
        // -10.00, and the discount line shows -1.00.
        IReceiptProcessor receiptProcessor =
                new BusinessProcessorFactory(spManager).getReceiptProcessor(receipt);
        BigDecimal totalSum = receipt.getTotalSum();
        BigDecimal totalSumWithoutDiscount = receiptProcessor.getTotalWithoutDiscounts();
        if (receiptProcessor.getSimpleReceipt().isSimpleReversion()) {
            totalSum = totalSum.negate();
            totalSumWithoutDiscount = totalSumWithoutDiscount.negate();
        }
        txtTotalSum.setText(Utils.convertNumber(activity, totalSum, 2).concat(spManager.getCurrency()));
        txtReceiptSubTotalSum.setText(Utils.convertNumber(activity, totalSumWithoutDiscount, 2).concat(spManager.getCurrency()));
        txtDiscount.setText(Utils.convertNumber(activity, totalSumWithoutDiscount.subtract(totalSum), 2).concat(spManager.getCurrency()));
        txtPaymentType.setText(Receipt.getReceiptPaymentType(activity, false, receipt));

        // Rebuilt from the receipt each time the view is created, replacing any list restored from
        // saved state.
        products = new ArrayList<>(receipt.getProducts());

        // The row callback makes that row the line to cancel and starts an item storno for it
        // straight away.
        ReceiptProductsAdapter receiptProductsAdapter = new ReceiptProductsAdapter(activity, products,
                (receiptProduct, view) -> {
                    receiptProductToCancel = receiptProduct;
                    performReceiptProductStorno();
                });

        listView.setAdapter(receiptProductsAdapter);
        listView.setLongClickable(true);

        // init buttons
        Button btnCopy = root.findViewById(R.id.btnReceiptCopy);
        Button btnStorno = root.findViewById(R.id.btnReceiptStorno);

        // A receipt without a UUID gets neither button.
        if (receipt.getUUID() == null) {
            btnCopy.setVisibility(View.GONE);
            btnStorno.setVisibility(View.GONE);
        }

        // STORNO, RETURN and TEST_STORNO receipts, and ones already blocked for storno, get no
        // storno button.
        if (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN || receipt.getType() == Receipt.TEST_STORNO
                || !receipt.canProceedDocumentStorno()) {
            btnStorno.setVisibility(View.GONE);
        }

        // Copying is not offered from this screen; the button only shows an error toast.
        btnCopy.setOnClickListener(v -> Toast.makeText(activity, R.string.receipt_copy_error, Toast.LENGTH_LONG).show());

        // When the Oberon mobile waiter setting is on, stornos are refused with a dialog.
        // Otherwise the clone is taken first; a receipt of document type 40 with payment document
        // type 10 goes through FragmentResultActivity under request code 1001, and
        // onActivityResult continues from there.
        btnStorno.setOnClickListener(v -> {
            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
            } else {
                fillPrevValues(activity);
                final Receipt prevReceipt = this.prevReceipt;
                if (prevReceipt.getDocumentType() == 40 && prevReceipt.getPaymentDocumentType() != null
                        && prevReceipt.getPaymentDocumentType() == 10) {
                    Intent intent = new Intent(getActivity(), FragmentResultActivity.class);
                    intent.putExtra(FragmentResultActivity.REQUEST_CODE_KEY, 1001);
                    intent.putExtra(FragmentResultActivity.RECEIPT_KEY, prevReceipt);
                    this.startActivityForResult(intent, 1001);
                } else {
                    performDocumentStorno();
                }
            }
        });

        // reverseDocument is set only when last-document cancel for distribution is enabled and
        // the receipt was downloaded, requires closure and is the last finished downloaded one
        // without a closure. It must be set before the click, because the listener reads it after
        // success.
        if (cancelDocument) {
            if (remoteSettingsRepository.getDistributionLastDocCancelEnabled() && receipt.isDownloaded()
                    && receipt.getRequireClosure() != null && receipt.getRequireClosure()
                    && receipt.isLastFinishedDownloadedWithoutClosure(getContext())) {
                reverseDocument = true;
            }
            btnStorno.performClick();
        }
        // Needs receiptProductToCancel from the PRODUCT_ID_KEY argument; without it, no item
        // storno starts automatically.
        if (cancelProduct && receipt != null && receiptProductToCancel != null) {
            performReceiptProductStorno();
        }

        return root;
    }

    /**
     * Takes the reparking clone of the receipt as it is right now; the Pair is raw, so both halves
     * are cast.
     */
    private void fillPrevValues(final Context context) {
        final Pair cloneResult = Receipt.getReparkingClone(context, receipt);
        this.prevReceipt = (Receipt) cloneResult.first;
        this.prevProducts = (List<Product>) cloneResult.second;
    }

    /**
     * Only request 1001 from the storno button is handled: RESULT_OK goes on with the document
     * storno, any other result leaves the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if(resultCode == Activity.RESULT_OK){
                performDocumentStorno();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Turns the loaded receipt into a storno of one line. It checks settings, VAT, reference and
     * mode; restricts the original line; rewrites and saves the receipt with one copied line;
     * works out rounding and payments; builds the XML; then simulates, or sends to the device.
     * Storno, return and test storno receipts fall through and nothing happens.
     */
    private void performReceiptProductStorno() {
        PrinterAndCommunicationConfiguration configuration =
                PrinterAndCommunicationUtils.getConfiguration(activity);
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
            return;
        }
        if (receipt.getType() != Receipt.TEST_STORNO && receipt.getType() != Receipt.STORNO && receipt.getType() != Receipt.RETURN) {
            final ReceiptProduct productToCancel = this.receiptProductToCancel;

            // A line with an invalid VAT rate cannot be cancelled; the dialog explains this and
            // nothing is changed.
            if (productToCancel.isVatRateInvalid()) {
                showInvalidVatRateDialog();
                return;
            }

            final BusinessProcessorFactory factory =
                    new BusinessProcessorFactory(spManager);
            final IItemProcessor itemProcessor =
                    factory.getItemProcessor(productToCancel, receipt);
            // The line's share of the document discount is cancelled only when the receipt has a
            // positive amount discount. For a partial quantity the unit share is multiplied by it.
            // Example: unit share 0.50 and cancelling 2 of 5 pieces gives 1.00.
            BigDecimal productDiscountStorno;
            if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount()
                    .compareTo(BigDecimal.ZERO) > 0) {
                productDiscountStorno = itemProcessor.getPartialDocumentDiscountValue();
            } else {
                productDiscountStorno = BigDecimal.ZERO;
            }
            if (productDiscountStorno.compareTo(BigDecimal.ZERO) > 0) {
                if (cancelQuantity != null
                        && cancelQuantity.compareTo(productToCancel.getAmount()) != 0) {
                    productDiscountStorno = itemProcessor.getPartialDocumentDiscountUnitValue()
                            .multiply(cancelQuantity);
                }
            }
            // Must run before the receipt gets new ids below, because it can fall back to the
            // original unique id; null means an eKasa sale without fiscal codes, which cannot be
            // cancelled.
            final String originalProductRef = getReferenceString(receipt);
            if (originalProductRef == null) {
                showInvalidDocumentUID();
                return;
            }

            // Captured while the receipt still carries its original ids, so later revert and
            // payment lookup find the original rows.
            originalReceiptId.setReceiptUniqueId(productToCancel.getReceipt().getUniqueId());
            originalReceiptId.setReceiptProductId(productToCancel.getId());

            // A line whose storno was already done or blocked is refused here.
            if (productToCancel.getRefuseStorno()) {
                Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_already_done_error);
                return;
            }

            // Test mode only accepts test sales and real mode refuses them. The receipt type
            // becomes TEST_STORNO or STORNO to match.
            boolean isTestMode = configuration instanceof PrinterAndCommunicationConfiguration.TestingMode;
            if (isTestMode) {
                if (receipt.getType() != Receipt.TEST_SALE) {
                    Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_test_error);
                    return;
                }
                receipt.setType(Receipt.TEST_STORNO); //TODO check whether this is needed
            } else {
                if (receipt.getType() == Receipt.TEST_SALE) {
                    Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_real_error);
                    return;
                }
                receipt.setType(Receipt.STORNO);
            }

            // Set before the original line is restricted, so getListener picks the item callbacks
            // and a failure can revert exactly this storno.
            itemStorno = true;

            // A partial quantity is added to the line's cancelled quantity and remembered in
            // addedCancelQuantity for revert. A full quantity, or none given, blocks further
            // stornos of the line instead. Example: cancelling 2 of 5 adds 2; cancelling 5 of 5
            // restricts the line.
            if (cancelQuantity != null
                    && cancelQuantity.compareTo(productToCancel.getAmount()) != 0) {
                addedCancelQuantity = cancelQuantity;
                ReceiptProduct.addCancelQuantity(activity, productToCancel.getId(), cancelQuantity);
            } else {
                addedCancelQuantity = null;
                ReceiptProduct.restrictStorno(activity, Long.valueOf(productToCancel.getId()));
            }

            Date creationDate = new Date();
            receipt.setDateCreated(creationDate);
            receipt.setDate(creationDate);

            // The original unique id is kept locally because the next line replaces it, and
            // payment notes must still be read from the original receipt.
            final long originalReceiptUniqueId = receipt.getUniqueId();
            // New unique id and number from the device key and creation time, plus a fresh UUID,
            // make the receipt a new document; the total is reset to zero until recalculateTotal
            // runs below.
            receipt.setUniqueId(Receipt.getReceiptUniqueNumber(spManager.getPidKey(),
                    receipt.getDateCreated()));
            receipt.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), receipt.getDateCreated()));
            receipt.setUUID(uuidProvider.uniqueUuidString());
            final AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
            receipt.setCashierNameAndPersonalNumber(authenticatedUser);
            receipt.setDate(new Date());
            changeReceiptStatus(receipt, ReceiptStatus.RS_LOCKED);
            receipt.setAmountDiscount(productDiscountStorno);
            receipt.setTotalSum(BigDecimal.ZERO);
            receipt.setRequireClosure(true);

            // When no payment type is found for a document of type 40, a generic delivery note
            // payment type is used, so the no-tax branch can still apply.
            PaymentType paymentType = DBUtils.getPaymentTypeById(activity, receipt.getPaymentType());
            if (paymentType == null && receipt.getDocumentType() == 40) {
                paymentType =
                        PaymentType.getGenericDeliveryNotePayment(activity, receipt.getDocumentType());
            }

            // A no-tax payment makes the storno a NON_TAX document named STORNO that cannot itself
            // be cancelled; its line amounts are negated below.
            boolean isNotTaxStorno = false;
            if (paymentType != null && paymentType.isNoTaxPayment()) {
                isNotTaxStorno = true;
                receipt.setType(Receipt.NON_TAX);
                receipt.setName("STORNO");
                receipt.setRefuseStorno(true);
            }

            final String paymentNotes =
                    Payment.getNotesByUniqueDocumentId(activity, originalReceiptUniqueId);

            // create inserts the rewritten receipt as a new row under its new id, leaving the
            // original row in the table; refresh reloads it before lines are attached.
            try {
                Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
                Dao<ReceiptProduct, Long> productDao =
                        DBHelper.getInstance(activity).getDao(ReceiptProduct.class);
                dao.create(receipt);

                dao.refresh(receipt);

                ReceiptProduct receiptProduct = new ReceiptProduct();
                receiptProduct.setReceipt(receipt);
                receiptProduct.setName(productToCancel.getName());
                receiptProduct.setDiscount(productToCancel.getDiscount());
                receiptProduct.setAmountDiscount(productToCancel.getAmountDiscount());
                receiptProduct.setPrice(productToCancel.getPrice());

                // The line copies the original's fields except for amount, reference and VAT
                // index, which are worked out for the cancellation.
                final List<Vat> validVatList = vatRepository.getValidVatList();

                changeToVatIndexForCancellationByDate(validVatList, productToCancel, receiptProduct);

                // Example: a no-tax storno of a 3-piece line gets -3, a taxed one 3.
                receiptProduct.setAmount(isNotTaxStorno ? productToCancel.getAmount().negate() : productToCancel.getAmount());
                if (cancelQuantity != null) {
                    // Keeps the sign chosen above, so a no-tax storno of 3 units with
                    // cancelQuantity 2 gets -2. The field itself is negated, so the payment split
                    // later sees the signed value.
                    if (cancelQuantity.multiply(receiptProduct.getAmount()).compareTo(BigDecimal.ZERO) < 0) {
                        cancelQuantity = cancelQuantity.negate();
                    }
                    receiptProduct.setAmount(cancelQuantity);
                }
                receiptProduct.setPLU(productToCancel.getPLU());
                receiptProduct.setUnit(productToCancel.getUnit());
                receiptProduct.setItemNettoTotalValue(productToCancel.getItemNettoTotalValue());
                receiptProduct.setItemNettoValue(productToCancel.getItemNettoValue());
                receiptProduct.setEAN(productToCancel.getEAN());
                receiptProduct.setItemValue(productToCancel.getItemValue());
                receiptProduct.setNetto(productToCancel.isNetto());
                receiptProduct.setNote(productToCancel.getNote());
                receiptProduct.setTxt1(productToCancel.getTxt1());
                receiptProduct.setTxt2(productToCancel.getTxt2());
                receiptProduct.setTxt3(productToCancel.getTxt3());
                receiptProduct.setParentProduct(productToCancel.getParentProduct());
                receiptProduct.setSetProductInstanceUid(productToCancel.getSetProductInstanceUid());
                // Returnable packages get no reference to the original document; every other line
                // points at the fiscal id, fiscal code or unique id found earlier.
                if (productToCancel.getArticleType() != null
                        && productToCancel.getArticleType().isReturnablePackage()) {
                    receiptProduct.setReference(null);
                } else {
                    receiptProduct.setReference(originalProductRef);
                }
                receiptProduct.setArticleType(productToCancel.getArticleType());
                receiptProduct.setRequiresSn(productToCancel.isRequiresSn());
                receiptProduct.setSerialNumberMask(productToCancel.getSerialNumberMask());
                receiptProduct.setPheValue(productToCancel.getPheValue());
                receiptProduct.setExternalUid(productToCancel.getExternalUid());
                receiptProduct.setTextCodeList1Id(productToCancel.getTextCodeList1Id());
                if (productToCancel.getBarcodeMatchCode() != null) {
                    receiptProduct.setBarcodeMatchCode(productToCancel.getBarcodeMatchCode());
                }
                receiptProduct.setSerializedNotes(productToCancel.getSerializedNotes());
                receiptProduct.setHiddenProduct(productToCancel.isHiddenProduct());
                productDao.create(receiptProduct);

                // The order matters. The refresh loads the new line, recalculateTotal sets the
                // total, rounding reads that total, update saves both, and getPayments then reads
                // the saved rounding for the cash payment.
                dao.refresh(receipt);
                receipt.recalculateTotal(activity);
                fillPrevValues(activity);
                computeAndSetRoundingForReceipt(paymentType);

                dao.update(receipt);
                // The payments are created with the storno receipt as owner; their notes come from
                // the original receipt.
                payments = getPayments(paymentType, factory, paymentNotes);
                dao.refresh(receipt);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }

            // Example: a no-tax payment type with document type 40 gives "UserDoc_40"; all other
            // cases give "SellDocument".
            String paymentTypeStr;
            if (paymentType != null && paymentType.getNoTaxPayment()) {
                paymentTypeStr = "UserDoc_";
                paymentType.getRequireVariableSymbol().booleanValue();

                paymentTypeStr += String.valueOf(paymentType.getDocumentType());
            } else {
                paymentTypeStr = "SellDocument";
            }

            xml = CommonXmlCreator.createSaleStornoXML(activity, receipt, 2, payments, paymentTypeStr,
                    paymentNotes,  false, authenticatedUser);

            // Test mode sends nothing to a device: after a progress dialog and a 2000 ms delay it
            // calls paymentOK directly. An IllegalStateException, such as a fragment no longer
            // attached to its manager, is only logged.
            if (isTestMode) {

                Utils.showProgressDialog((AppCompatActivity) activity, R.string.receipt_storno_test);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Utils.dismissProgressDialog((AppCompatActivity) activity);

                            getListener(xml).paymentOK();
                        } catch (IllegalStateException ex) {
                            log.send(new Event.Error.Verbose(ex));
                        }
                    }

                }, 2000L);
            } else if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro
                    || configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
                handleNativeCommandsProcess(configuration, paymentType);
            } else {
                Toast.makeText(activity, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets the cash rounding of the storno receipt from its current total, so recalculateTotal
     * must have run first. With return to card and voucher enabled, the original receipt's
     * payments are passed in and cash is not assumed; otherwise no payments are passed and the
     * cash flag comes from the payment type.
     */
    private void computeAndSetRoundingForReceipt(PaymentType paymentType) throws SQLException {
        List<Payment> cardAndVoucherPayments = new ArrayList<>();
        boolean taxStornoWithCash;
        if (remoteSettingsRepository.getReturnToCardAndVoucherEnabled()) {
            long uniqueId = originalReceiptId.receiptUniqueId;
            Dao<Payment, Long> dao = DBHelper.getInstance(activity).getDao(Payment.class);
            final QueryBuilder<Payment, Long> paymentQuery = dao.queryBuilder();
            paymentQuery.where().eq("receipt_uniqueId", uniqueId);
            cardAndVoucherPayments.addAll(dao.query(paymentQuery.prepare()));
            taxStornoWithCash = false;
        } else {
            taxStornoWithCash = isTaxStornoWithCash(paymentType);
        }
        receipt.setRounding(RoundingUseCase.INSTANCE.getRoundingProvider(activity)
                .computeCashRounding(receipt.getTotalSum(), cardAndVoucherPayments, taxStornoWithCash));
    }

    /**
     * True for a cash-type storno, or for any payment type that is not a no-tax payment.
     */
    private boolean isTaxStornoWithCash(PaymentType paymentType) {
        return isCancellationWithCash(paymentType) || !paymentType.isNoTaxPayment();
    }

    /**
     * True when the payment type is unknown, is the cash type, or return to card and voucher is
     * disabled; in those cases getPayments makes a single cash payment.
     */
    private boolean isCancellationWithCash(@Nullable final PaymentType payment) {
        boolean result = payment == null || payment.getId() == PaymentTypeId.CASH.getValue()
                || !remoteSettingsRepository.getReturnToCardAndVoucherEnabled();
        log.send(new Event.Info.Verbose("isStornoWithCash() result: " + result));
        return result;
    }

    /**
     * Only a known payment type with the cheque id counts; the result is logged.
     */
    private boolean isCancellationWithCheque(@Nullable final PaymentType payment) {
        boolean result = payment != null && payment.getId() == PaymentTypeId.CHEQUE.getValue();
        log.send(new Event.Info.Verbose("isStornoWithCheque() result: " + result));
        return result;
    }

    /**
     * Used for no-tax document stornos, which go straight to the device without asking for print
     * options.
     */
    private void processAndSendNativeCommands(
            final PrinterAndCommunicationConfiguration config, final PaymentType paymentType) {
        processAndSendNativeCommands(config, paymentType, null);
    }

    /**
     * A customer e-mail from the print options is stored and persisted on the receipt first; if
     * the fragment has no context at that point, nothing is sent. Commands are built once the
     * fixed-font printer check answers. A cash drawer check runs before sending when the cash part
     * needs it; if that check fails the storno is reverted and the storno receipt deleted.
     */
    private void processAndSendNativeCommands(
            final PrinterAndCommunicationConfiguration config, final PaymentType paymentType,
            final PrintReceiptOptionInfo info) {
        if (info != null && info.getCustomerEmail() != null) {
            final Context context = getContext();
            if (context == null) return;
            receipt.setEmailTo(info.getCustomerEmail());
            receipt.persist(context);
        }

        nativeCommunicator.isFixedFontPrinterConnectedWithCallback(isPrinterConnected -> {
            String[] nativeCommands = createNativeCommands(paymentType, info, isPrinterConnected);
            if (nativeCommands == null) return;

            BigDecimal sumCashPayments = CheckDrawerUtil.getSumOfCashPayment(payments);
            if (isCancelPositiveCashPayment(sumCashPayments)
                    || isNotCancelButNegativeCashPayment(sumCashPayments)) {
                CheckDrawerUtil.checkCashDrawer(
                        nativeCommunicator,
                        sumCashPayments,
                        this,
                        this::revertStornoRestrictionsAndDeleteReceipt,
                        () -> sendCommands(config, nativeCommands)
                );
            } else {
                sendCommands(config, nativeCommands);
            }
        });
    }

    /**
     * Example: with cancelDocument false and a cash sum of -5.00 the drawer is checked; with a sum
     * of 0 it is not.
     */
    private boolean isNotCancelButNegativeCashPayment(final BigDecimal sumCashPayments) {
        return !cancelDocument && sumCashPayments.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * Example: an item or document cancel with a cash sum of 5.00 triggers the drawer check before
     * sending.
     */
    private boolean isCancelPositiveCashPayment(final BigDecimal sumCashPayments) {
        return (cancelDocument || cancelProduct)
                && sumCashPayments.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * FiskalPro sends over the configured IPv4 address and returns silently when that
     * configuration is not valid; USB sends through the activity. Both wrap the listener chosen by
     * getListener so the device result reaches createNativeListener.
     */
    private void sendCommands(
            final PrinterAndCommunicationConfiguration config, final String[] nativeCommands) {
        if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            final PrinterAndCommunicationConfiguration.FiskalPro nativeConfig =
                    (PrinterAndCommunicationConfiguration.FiskalPro) config;
            if (nativeConfig.isNotValid()) return;
            NativeAsyncTask.sendNativeCommands(
                    nativeConfig.getIpv4address(), nativeCommands, createNativeListener(getListener(xml), receipt));
        } else if (config instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(
                    activity, nativeCommands, createNativeListener(getListener(xml), receipt));
        }
    }

    /**
     * No-tax payment types get a no-tax ticket built from the receipt; all others get a storno
     * ticket built from the XML and print options, with a flag set when the payment type id is 99.
     * Any exception shows a toast and returns null, and the caller then sends nothing.
     */
    @Nullable
    private String[] createNativeCommands(
            final PaymentType paymentType,
            final PrintReceiptOptionInfo info,
            final boolean isPrinterConnected) {
        try {
            String[] nativeCommands;
            if (paymentType != null && paymentType.isNoTaxPayment()) {
                nativeCommands =
                        NativeTicketsCreator.createNotTaxPaymentTicket(
                                receipt, paymentType.getName(), true, activity, isPrinterConnected);
            } else
                nativeCommands =
                        NativeTicketsCreator.createStornoTicket(activity, xml, receipt, info,
                                paymentType != null
                                        && paymentType.getId() == 99);

            log.send(new Event.Info.Verbose(Arrays.toString(nativeCommands)));
            return nativeCommands;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            Toast.makeText(activity, R.string.general_document_error_creating, Toast.LENGTH_LONG)
                    .show();
        }

        return null;
    }

    /**
     * The cash value is the processor's cash total plus the receipt's rounding, if any. Example:
     * 10.02 with rounding -0.02 gives 10.00. A no-tax payment type uses the receipt total and its
     * own type id instead.
     */
    private Payment prepareCashStornoPayment(
            @Nullable final PaymentType paymentType, final IReceiptProcessor iReceiptProcessor,
            final String paymentNotes) {
        BigDecimal paymentValue = iReceiptProcessor.getTotalForCashPayment();
        if (receipt.getRounding() != null) {
            paymentValue = paymentValue.add(receipt.getRounding());
        }

        final Payment cashPayment;
        if (paymentType != null && paymentType.getNoTaxPayment()) {
            cashPayment = new Payment(receipt.getTotalSum(), paymentType.getId(), 1);
        } else {
            cashPayment = new Payment(paymentValue, 1, 1);
        }
        cashPayment.setNote(paymentNotes);

        return cashPayment;
    }

    /**
     * Picks the reference written into the storno lines: fiscal id first, then fiscal code 1, then
     * the receipt's unique id. It must run while the receipt still holds its original ids.
     */
    private String getReferenceString(final Receipt receipt) {
        if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId())) {
            return receipt.getFiscalId();
        } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
            return receipt.getFiscalCode1();
        } else {
            if (isEkasaActive() && receipt.getType() == Receipt.SALE) {
                // fiscal code1 is not set, stop signaling storno
                return null;
            } else {
                // in other case we pass uniqueId
                return String.valueOf(receipt.getUniqueId());
            }
        }
    }

    /**
     * Turns the loaded receipt into a storno of the whole document. It validates the reference,
     * the storno state, VAT and the mode; restricts the original receipt and all its lines;
     * rewrites and saves the receipt with copies of every line; works out rounding and payments;
     * builds the XML; then simulates, or sends to the device.
     */
    private void performDocumentStorno() {
        final BusinessProcessorFactory factory =
                new BusinessProcessorFactory(spManager);
        final String ref = getReferenceString(receipt);
        if (ref == null) {
            showInvalidDocumentUID();
            return;
        }

        // The product id INVALID_RECEIPT_PRODUCT_ID marks this as a document storno for
        // isItemCancellation and revert.
        originalReceiptId.setReceiptUniqueId(receipt.getUniqueId());
        originalReceiptId.setReceiptProductId(INVALID_RECEIPT_PRODUCT_ID);

        if (!receipt.canProceedDocumentStorno()) {
            Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_already_done_error);
            return;
        }

        // A single line with an invalid VAT rate blocks the whole document storno.
        if (receipt.getProducts().stream().anyMatch(ReceiptProduct::isVatRateInvalid)) {
            showInvalidVatRateDialog();
            return;
        }

        PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);

        boolean isTestMode = config instanceof PrinterAndCommunicationConfiguration.TestingMode;
        if (isTestMode) {
            if (receipt.getType() != Receipt.TEST_SALE) {
                Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_test_error);
                return;
            }
            receipt.setType(Receipt.TEST_STORNO); //TODO check whether this is needed
        } else {
            if (receipt.getType() == Receipt.TEST_SALE) {
                Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.receipt_storno_real_error);
                return;
            }
            receipt.setType(Receipt.STORNO);
        }

        // The original receipt and every one of its lines are blocked before the new document is
        // created; a failure later lifts both blocks through
        // revertStornoRestrictionsAndDeleteReceipt.
        Receipt.restrictStorno(activity, Long.valueOf(receipt.getUniqueId()));
        Receipt.restrictAllReceiptProductsStorno(activity, Long.valueOf(receipt.getUniqueId()));
        documentStorno = true;

        Date creationDate = new Date();
        receipt.setDateCreated(creationDate);
        receipt.setDate(creationDate);

        // New unique id, number and UUID turn the same object into a new document; from here on
        // receipt.getUniqueId() is the storno's id, while originalReceiptId keeps the old one.
        receipt.setUniqueId(Receipt.getReceiptUniqueNumber(spManager.getPidKey(),
                receipt.getDateCreated()));
        receipt.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), receipt.getDateCreated()));
        receipt.setUUID(uuidProvider.uniqueUuidString());
        final AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
        receipt.setCashierNameAndPersonalNumber(authenticatedUser);
        receipt.setDate(new Date());
        changeReceiptStatus(receipt, ReceiptStatus.RS_LOCKED);
        receipt.setRequireClosure(true);

        PaymentType paymentType = DBUtils.getPaymentTypeById(activity, receipt.getPaymentType());
        if (paymentType == null && receipt.getDocumentType() == 40) {
            paymentType =
                    PaymentType.getGenericDeliveryNotePayment(activity, receipt.getDocumentType());
        }

        boolean isNotTaxStorno = false;
        if (paymentType != null && paymentType.isNoTaxPayment()) {
            isNotTaxStorno = true;
            receipt.setType(Receipt.NON_TAX);
            receipt.setName("STORNO");
            receipt.setRefuseStorno(true);
        }

        String paymentNotes = "";

        try {
            // The original lines are copied to an array before the receipt is saved and refreshed
            // under its new id, so the loop works from the lines loaded with the original.
            ReceiptProduct[] products = receipt.getProducts().toArray(new ReceiptProduct[0]);

            Dao<ReceiptProduct, Long> productDao = DBHelper.getInstance(activity).getDao(ReceiptProduct.class);
            Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
            dao.create(receipt);
            dao.refresh(receipt);

            final List<Vat> validVatList = vatRepository.getValidVatList();

            for (ReceiptProduct product : products) {
                ReceiptProduct receiptProduct = new ReceiptProduct();
                receiptProduct.setReceipt(receipt);
                receiptProduct.setName(product.getName());
                receiptProduct.setDiscount(product.getDiscount());
                receiptProduct.setAmountDiscount(product.getAmountDiscount());
                receiptProduct.setPrice(product.getPrice());

                // Each copied line takes its VAT rate from the original, with the index remapped
                // against the VAT rates valid now.
                changeToVatIndexForCancellationByDate(validVatList, product, receiptProduct);

                // No-tax stornos negate each amount; taxed ones keep the original sign, and the
                // storno type carries the reversal.
                receiptProduct.setAmount(isNotTaxStorno ? product.getAmount().negate() : product.getAmount());
                receiptProduct.setPLU(product.getPLU());
                receiptProduct.setUnit(product.getUnit());
                receiptProduct.setItemNettoTotalValue(product.getItemNettoTotalValue());
                receiptProduct.setItemNettoValue(product.getItemNettoValue());
                receiptProduct.setEAN(product.getEAN());
                receiptProduct.setItemValue(product.getItemValue());
                receiptProduct.setNetto(product.isNetto());
                receiptProduct.setNote(product.getNote());
                receiptProduct.setTxt1(product.getTxt1());
                receiptProduct.setTxt2(product.getTxt2());
                receiptProduct.setTxt3(product.getTxt3());
                receiptProduct.setParentProduct(product.getParentProduct());
                receiptProduct.setSetProductInstanceUid(product.getSetProductInstanceUid());
                if (product.getArticleType() != null && product.getArticleType().isReturnablePackage()) {
                    receiptProduct.setReference(null);
                } else {
                    receiptProduct.setReference(ref);
                }
                receiptProduct.setArticleType(product.getArticleType());
                receiptProduct.setRequiresSn(product.isRequiresSn());
                receiptProduct.setSerialNumberMask(product.getSerialNumberMask());
                receiptProduct.setPheValue(product.getPheValue());
                receiptProduct.setExternalUid(product.getExternalUid());
                receiptProduct.setTextCodeList1Id(product.getTextCodeList1Id());
                if (product.getBarcodeMatchCode() != null) {
                    receiptProduct.setBarcodeMatchCode(product.getBarcodeMatchCode());
                }
                receiptProduct.setSerializedNotes(product.getSerializedNotes());
                receiptProduct.setHiddenProduct(product.isHiddenProduct());
                productDao.create(receiptProduct);
            }

            // Same order as in the item storno: reload lines, recalculate the total, compute
            // rounding, save, then create the payments that read the saved rounding.
            dao.refresh(receipt);
            receipt.recalculateTotal(activity);

            computeAndSetRoundingForReceipt(paymentType);

            dao.update(receipt);
            // Notes are read under the original receipt id, since the receipt object now carries
            // the storno's id.
            paymentNotes = Payment.getNotesByUniqueDocumentId(activity, originalReceiptId.getReceiptUniqueId());
            payments = getPayments(paymentType, factory, paymentNotes);
            dao.refresh(receipt);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        String paymentTypeStr;
        if (paymentType != null && paymentType.getNoTaxPayment()) {
            paymentTypeStr = "UserDoc_";

            paymentTypeStr += String.valueOf(paymentType.getDocumentType());
        } else {
            paymentTypeStr = "SellDocument";
        }

        xml = CommonXmlCreator.createSaleStornoXML(activity, receipt, 2, payments, paymentTypeStr, paymentNotes, false, authenticatedUser);

        if (isTestMode) {

            Utils.showProgressDialog((AppCompatActivity) activity, R.string.receipt_storno_test);

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                try {
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    getListener(xml).paymentOK();
                } catch (IllegalStateException ex) {
                    log.send(new Event.Error.Verbose(ex));
                }
            }, 2000L);

        } else if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro || config instanceof PrinterAndCommunicationConfiguration.Usb) {
            // No-tax document stornos are sent without asking for print options; all others go
            // through the print option dialog first.
            if (paymentType != null && paymentType.isNoTaxPayment()) {
                processAndSendNativeCommands(config, paymentType);
            } else {
                handleNativeCommandsProcess(config, paymentType);
            }
        } else {
            Toast.makeText(activity, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The executor gathers the print options and then passes them to processAndSendNativeCommands.
     */
    private void handleNativeCommandsProcess(
            final PrinterAndCommunicationConfiguration config, final PaymentType paymentType) {
        new PrintReceiptExecutor(remoteSettingsRepository, nativeCommunicator, this)
                .execute(info -> processAndSendNativeCommands(config, paymentType, info));
    }

    /**
     * Copies the VAT rate and second index, then takes the index of the first valid VAT whose rate
     * equals the source rate by value (20 equals 20.00). A zero rate on index 5 keeps index 5;
     * with no match the source index is kept. Example: source rate 20.00 on index 1 and a valid
     * rate 20 on index 3 gives index 3.
     */
    private void changeToVatIndexForCancellationByDate(
            final List<Vat> validVatList, final ReceiptProduct sourceReceiptProduct,
            final ReceiptProduct targetReceiptProduct) {
        targetReceiptProduct.setVatRate(sourceReceiptProduct.getVatRate());
        targetReceiptProduct.setVatIndex2(sourceReceiptProduct.getVatIndex2());

        final BigDecimal sourceProductVatRate = sourceReceiptProduct.getVatRate();
        final int sourceProductVatIndex = sourceReceiptProduct.getVatIndex();

        for (Vat vat : validVatList) {
            if (sourceProductVatRate.compareTo(vat.getRate()) == 0) {
                targetReceiptProduct.setVatIndex(
                        sourceProductVatRate.compareTo(BigDecimal.ZERO) == 0 && sourceProductVatIndex == 5 ?
                                sourceProductVatIndex :
                                vat.getIndex()
                );
                return;
            }
        }

        targetReceiptProduct.setVatIndex(sourceProductVatIndex);
    }

    /**
     * Default used after device and drawer failures: lift restrictions and also delete the storno
     * receipt.
     */
    private void revertStornoRestrictionsAndDeleteReceipt() {
        revertStornoRestrictionsAndDeleteReceipt(true);
    }

    /**
     * An item storno lifts the line's block and takes back any added partial quantity; a document
     * storno lifts the blocks on the receipt and all its lines. With deleteParkedReceipt true the
     * storno receipt is reported to the portal as deleted and removed locally. The original is
     * always reloaded afterwards.
     */
    private void revertStornoRestrictionsAndDeleteReceipt(final boolean deleteParkedReceipt) {
        if (isItemCancellation()) {
            ReceiptProduct.restrictStorno(
                    activity, Long.valueOf(originalReceiptId.getReceiptProductId()), true);
            if (addedCancelQuantity != null) {
                ReceiptProduct.revertCancelQuantity(activity, originalReceiptId.getReceiptProductId(), addedCancelQuantity);
            }
        } else {
            Receipt.restrictStorno(activity, Long.valueOf(originalReceiptId.getReceiptUniqueId()), true);
            Receipt.restrictAllReceiptProductsStorno(activity,
                    Long.valueOf(originalReceiptId.getReceiptUniqueId()), true);
        }
        if (receipt != null && deleteParkedReceipt) {
            ParkingUtils.sendOrderAsDeletedToPortal(activity, receipt,
                    authenticationManager.getAuthenticatedUser());
            DBUtils.deleteParkedReceipt(activity, receipt);
        }
        loadReceiptByArgument();
    }

    /**
     * True whenever a real line id was captured, so a document storno must store
     * INVALID_RECEIPT_PRODUCT_ID here.
     */
    private boolean isItemCancellation() {
        return originalReceiptId.getReceiptProductId() != INVALID_RECEIPT_PRODUCT_ID;
    }

    /**
     * Wraps the device exchange. onStart shows progress. onFinish sorts by exception: a blocking
     * situation reverts and shows the eKasa blocking dialog; out of paper and connection health
     * problems still count as success; an FM error reverts but keeps the storno receipt; any other
     * exception reverts and deletes it. With no exception, the success path runs.
     */
    private BNPIServiceEvents createNativeListener(
            final PaymentOKListener listener, final Receipt stornoReceipt) {

        return new BNPIServiceEvents() {

            @Override
            public void onStart() {
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
            }

            @Override
            public void onFinish(BNPOperationResult res) {
                log.send(new Event.Info.All("Fiscal web service finished. Result = " + res.Result));
                final Exception exception = res.Exception;
                if (exception != null) {
                    if (exception instanceof BlockingSituationException) {
                        revertStornoRestrictionsAndDeleteReceipt();
                        spManager.setManagerReportedEkasaBlocking(true);
                        OfflineFiscalWatch.refreshEkasaState(activity);
                        EkasaUnblockUtils.INSTANCE.showBlockingDialog(activity);
                    } else if (exception instanceof OutOfPaperException) {
                        onSuccessBNPOperation(res, listener, stornoReceipt);
                        NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(exception, activity);
                    } else if (exception instanceof ErrorFmException) {
                        revertStornoRestrictionsAndDeleteReceipt(false);
                        NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(exception, activity);
                    } else if (exception instanceof ConnectionHealthException) {
                        onSuccessBNPOperation(res, listener, stornoReceipt);
                    } else {
                        revertStornoRestrictionsAndDeleteReceipt();
                        NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(exception, activity);
                    }
                    // Only the exception paths close the progress dialog here; the success path
                    // closes it once the last document info has been read.
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                } else {
                    onSuccessBNPOperation(res, listener, stornoReceipt);
                }
            }
        };
    }

    /**
     * A card payment the terminal did not accept reverts the storno and refreshes the receipts
     * list. Otherwise the last document info is requested from the device; the receipt copy print
     * is started at once, without waiting for that reply.
     */
    private void onSuccessBNPOperation(
            final BNPOperationResult res, final PaymentOKListener listener,
            final Receipt stornoReceipt) {
        if (res.Result instanceof NativeCommandPaymentResultWrapper) {
            NativeCommandPaymentResultWrapper paymentResult =
                    (NativeCommandPaymentResultWrapper) res.Result;
            if (paymentResult.getPaymentStatus() == PaymentStatus.PAYMENT_IS_NOT_ACCEPTED) {
                revertStornoRestrictionsAndDeleteReceipt();
                NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(new CardPaymentAbortedException(), activity);
                Utils.dismissProgressDialog((AppCompatActivity) activity);

                AllReceiptsFragment allReceiptsFragment =
                        (AllReceiptsFragment) getParentFragmentManager()
                                .findFragmentByTag(AllReceiptsFragment.TAG);
                if (allReceiptsFragment != null) allReceiptsFragment.tryRefreshReceiptsTab();
                return;
            }
        }

        PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
        if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            final PrinterAndCommunicationConfiguration.FiskalPro nativeConfig =
                    (PrinterAndCommunicationConfiguration.FiskalPro) config;
            // An invalid FiskalPro configuration returns before the copy print as well, so neither
            // the document info nor the copy is requested.
            if (nativeConfig.isNotValid()) return;
            acquireTerminalLastDocumentInfo(nativeConfig.getIpv4address(), listener, stornoReceipt);
        } else if (config instanceof PrinterAndCommunicationConfiguration.Usb) {
            acquireTerminalLastDocumentInfoUsb(listener, stornoReceipt);
        }

        if (activity != null && activity instanceof AppCompatActivity) {
            getViewModel().printReceiptCopyBasedOnSettings((AppCompatActivity) activity,
                    false);
        }
    }

    /**
     * A valid result fills the storno receipt's fiscal data from the device and persists it. The
     * listener gets the storno XML in either case; a failed or missing result is only logged, so
     * the storno still completes.
     */
    private void onFinishAcquireTerminalLastDocumentInfo(
            @Nullable final BNPOperationResult result, final Receipt receipt,
            final PaymentOKListener listener) {
        if (BNPOOperationResultExtensions.isNativeCommandResultValid(result)) {
            final IProvideCharArrayData dataInfo = (IProvideCharArrayData) result.Result;
            final NativeDocumentInfoResult infoResult = new NativeDocumentInfoResult(dataInfo.getData());
            if (receipt.getFiscalNumber() == -1 || receipt.getType() == Receipt.STORNO){ // Fiscal number is unknown or this is receipt storno
                receipt.setFiscalNumber(infoResult.geteKasaDocumentNumber());
            }
            receipt.setFiscalDataFromLastDocumentInfo(infoResult.getOkp(), infoResult.getUid(), spManager.isSKEnvironment());
            receipt.persist(activity);
        }

        if (result != null && result.Exception != null) {
            log.send(new Event.Error.Verbose(result.Exception, "onFinishAcquireTerminalLastDocumentInfo()"));
        }

        if (listener != null)
            listener.paymentOk(xml);

        Utils.dismissProgressDialog((AppCompatActivity) activity);
    }

    /**
     * The network variant sends the document-info commands to the given address; the USB variant
     * below sends them through the activity. Both end in onFinishAcquireTerminalLastDocumentInfo.
     */
    private void acquireTerminalLastDocumentInfo(
            final IPv4Address ipv4address, final PaymentOKListener listener,
            final Receipt receipt) {
        new GeneralNativeAsyncTask(ipv4address, NativeTicketsCreator.createGetDocInfoCommands(),
                res -> onFinishAcquireTerminalLastDocumentInfo(res, receipt, listener))
                .execute();
    }

    private void acquireTerminalLastDocumentInfoUsb(
            final PaymentOKListener listener,
            final Receipt receipt) {
        NativeUsbClientAsyncTask.sendNativeCommands(activity,
                NativeTicketsCreator.createGetDocInfoCommands(),
                res -> onFinishAcquireTerminalLastDocumentInfo(res, receipt, listener));
    }

    /**
     * Clears any inherited items, so this screen shows an empty options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Returns the success callbacks for the storno in progress, or null if none is. Both kinds
     * mark the receipt RS_PAYED, save it, refresh the receipts list and go back. paymentOK, used
     * in test mode, uploads nothing. paymentOk merges the storno XML with the device result and
     * uploads it.
     */
    private PaymentOKListener getListener(final String xml) {
        if (itemStorno) {
            return new PaymentOKListener() {

                @Override
                public void paymentOK() {
                    itemStorno = false;

                    Toast.makeText(activity, R.string.receipt_storno_success, Toast.LENGTH_SHORT)
                            .show();

                    try {
                        Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
                        changeReceiptStatus(receipt, ReceiptStatus.RS_PAYED);
                        dao.update(receipt);
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }

                    for (Fragment fragment : getParentFragmentManager().getFragments()) {
                        if (fragment instanceof AllReceiptsFragment) {
                            ((AllReceiptsFragment) fragment).tryRefreshReceiptsTab();
                        }
                    }
                    activity.onBackPressed();
                }

                @Override
                public void paymentOk(String xmlResult) {
                    itemStorno = false;

                    Toast.makeText(activity, R.string.receipt_storno_success, Toast.LENGTH_SHORT)
                            .show();

                    try {
                        Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
                        changeReceiptStatus(receipt, ReceiptStatus.RS_PAYED);
                        dao.update(receipt);
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }

                    String xmlSend =
                            CommonXmlCreator.getXMLByXML1XML2(receipt, spManager.getPidKey(), xml, xmlResult, spManager);

                    sendXmlDocToPortal(spManager, xmlSend);

                    for (Fragment fragment : getParentFragmentManager().getFragments()) {
                        if (fragment instanceof AllReceiptsFragment) {
                            ((AllReceiptsFragment) fragment).tryRefreshReceiptsTab();
                        }
                    }
                    activity.onBackPressed();
                }
            };
        } else if (documentStorno) {
            return new PaymentOKListener() {

                @Override
                public void paymentOK() {
                    documentStorno = false;

                    Toast.makeText(activity, R.string.receipt_storno_success, Toast.LENGTH_SHORT).show();
                    try {
                        Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
                        changeReceiptStatus(receipt, ReceiptStatus.RS_PAYED);
                        dao.update(receipt);
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }

                    for (Fragment fragment : getParentFragmentManager().getFragments()) {
                        if (fragment instanceof AllReceiptsFragment) {
                            ((AllReceiptsFragment) fragment).tryRefreshReceiptsTab();
                        }
                    }
                    activity.onBackPressed();
                }

                @Override
                public void paymentOk(String xmlResult) {
                    documentStorno = false;

                    Toast.makeText(activity, R.string.receipt_storno_success, Toast.LENGTH_SHORT)
                            .show();
                    try {
                        Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
                        changeReceiptStatus(receipt, ReceiptStatus.RS_PAYED);
                        dao.update(receipt);
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }

                    String xmlSend =
                            CommonXmlCreator.getXMLByXML1XML2(receipt, spManager.getPidKey(), xml, xmlResult, spManager);

                    sendXmlDocToPortal(spManager, xmlSend);

                    for (Fragment fragment : getParentFragmentManager().getFragments()) {
                        if (fragment instanceof AllReceiptsFragment) {
                            ((AllReceiptsFragment) fragment).tryRefreshReceiptsTab();
                        }
                    }

                    // After a reverse-document cancel, the portal update waits 500 ms and then
                    // takes over leaving the screen; without it the screen closes now.
                    if (reverseDocument && prevReceipt != null){
                        new Handler().postDelayed(() -> {
                            refreshPortalOriginalDocument();
                        }, 500);
                    } else {
                        activity.onBackPressed();
                    }
                }
            };
        } else {
            return null;
        }
    }

    /**
     * Reports the original document's UUID to the portal with status 2. Only a 200 response goes
     * on to recreate the original parked document; any other response or a failure shows a toast
     * and leaves the screen.
     */
    private void refreshPortalOriginalDocument() {
        PostUpdateParkedStatusModel data = new PostUpdateParkedStatusModel();
        data.setDeviceType("A3Mobile");
        data.setSerialNumber(spManager.getDeviceId());
        data.getDocuments().clear();

        PostUpdateParkedStatusModel.DocumentStatus status = new PostUpdateParkedStatusModel.DocumentStatus();
        status.setUid(prevReceipt.getUUID());
        status.setStatus(2);
        data.getDocuments().add(status);

        Call<Void> call = PortalApiGenerator2.getInstance().createService(PortalApi.class)
                .postUpdateParkedStatus("YOUR_PORTAL_AUTH_TOKEN", data);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    recreateOriginalParkedDocument();
                } else {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.downloading_documents_error),
                            Toast.LENGTH_LONG).show();
                    activity.onBackPressed();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(getContext(),
                        getContext().getString(R.string.downloading_documents_error),
                        Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            }
        });
    }

    /**
     * Replaces the stored lines of prevReceipt with prevProducts, where null counts as an empty
     * list, after saving the receipt itself. The screen is left in the finally block even when a
     * database step fails.
     */
    private void recreateOriginalParkedDocument(){
        try {
            Dao<Receipt, String> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
            if (prevProducts == null) {
                prevProducts = new ArrayList<>();
            }
            DBUtils.deleteReceiptProducts(prevReceipt, activity);
            dao.createOrUpdate(prevReceipt);
            dao.refresh(prevReceipt);
            receiptRepository.saveProductListToReceipt(prevProducts, prevReceipt);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        } finally {
            activity.onBackPressed();
        }

    }

    /**
     * Builds and saves the storno receipt's payments. With return to card and voucher enabled, not
     * cash, and not an item storno on cheque, the original payments are reused: whole for a
     * document storno, split in proportion for an item storno. Otherwise one cash payment is made.
     * Every returned payment is created in the database with the storno receipt as owner.
     */
    @NonNull
    private ArrayList<Payment> getPayments(
            @Nullable final PaymentType paymentType,
            final BusinessProcessorFactory businessProcessorFactory, final String paymentNotes)
            throws SQLException {
        List<Payment> payments = new ArrayList<>();
        ArrayList<Payment> paymentsToReturn = new ArrayList<>();
        Dao<Payment, Long> paymentDao = DBHelper.getInstance(activity).getDao(Payment.class);
        boolean isStornoWithCash = isCancellationWithCash(paymentType);
        boolean isStornoWithCheque = isCancellationWithCheque(paymentType);
        if (remoteSettingsRepository.getReturnToCardAndVoucherEnabled() && !isStornoWithCash
                && !(isStornoWithCheque && isItemCancellation())) {
            long uniqueId = originalReceiptId.receiptUniqueId;
            final QueryBuilder<Payment, Long> paymentQuery = paymentDao.queryBuilder();
            paymentQuery.where().eq("receipt_uniqueId", uniqueId);
            payments.addAll(paymentDao.query(paymentQuery.prepare()));
            if (isItemCancellation()) {
                // The share to cancel is the item value times the cancelled quantity over the line
                // amount, rounded half-up at the scale of the product. Example: item value 12,
                // amount 3 and cancelQuantity 1 give 4; payments of 6 and 6 (total 12) then become
                // 6×4/12 = 2 each.
                final BigDecimal valueToBeCanceled =
                        new BigDecimal(receiptProductToCancel.getItemValue())
                                .multiply(cancelQuantity != null ?
                                        cancelQuantity :
                                        receiptProductToCancel.getAmount())
                                .divide(receiptProductToCancel.getAmount(), RoundingMode.HALF_UP);
                BigDecimal total = BigDecimal.ZERO;
                for (Payment payment : payments) {
                    total = total.add(payment.getValue());
                }
                for (Payment payment : payments) {
                    BigDecimal paymentCancelledValue =
                            payment.getValue()
                                    .multiply(valueToBeCanceled)
                                    .divide(total, RoundingMode.HALF_UP);
                    final Payment newPayment =
                            new Payment(paymentCancelledValue, payment.getType(), 1);
                    newPayment.setNote(paymentNotes);
                    newPayment.setSerializedPaymentDetails(payment.getSerializedPaymentDetails());
                    paymentsToReturn.add(newPayment);
                }
            } else {
                // A document storno copies the original payment objects as they are; the loop
                // below then gives them the storno receipt and creates them as rows.
                paymentsToReturn.addAll(payments);
            }
        } else {
            paymentsToReturn.add(prepareCashStornoPayment(paymentType,
                    businessProcessorFactory.getReceiptProcessor(receipt), paymentNotes));
        }

        for (Payment payment : paymentsToReturn) {
            payment.setReceipt(receipt);
            paymentDao.create(payment);
        }
        return paymentsToReturn;
    }

    /**
     * Uploads on the thread pool; status code 0 counts as success, and any other code or a failure
     * hands the XML to handleError and shows an error toast. The document number is incremented
     * right away, without waiting for the upload to finish.
     */
    private void sendXmlDocToPortal(SPManager spManager, final String xml) {
        new UploadDocumentAsyncTask(
                "A3Mobile",
                spManager.getDeviceId(),
                spManager.getPidKey(),
                xml,
                new UploadDocumentListener() {
                    @Override
                    public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                        log.send(new Event.Info.All("onUploadDocumentSuccess"));

                        if (uploadDocument.getStatusCode() == 0) {
                            Toast.makeText(activity, R.string.portal_document_upload_succeded, Toast.LENGTH_SHORT).show();
                        } else {
                            UploadDocumentAsyncTask.handleError(activity, xml);
                            Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onUploadDocumentFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e, "onUploadDocumentFailure"));

                        UploadDocumentAsyncTask.handleError(activity, xml);

                        Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
                    }
                }
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        spManager.incrementDocumentNumber();
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private void showInvalidVatRateDialog() {
        if (activity != null) {
            UIUtils.showSimpleDialog(
                    activity,
                    activity.getString(R.string.dialog_title_receipt_cancellation_error),
                    activity.getString(R.string.dialog_message_receipt_cancellation_error_vat_rate)
            );
        }
    }

    private void showInvalidDocumentUID() {
        if (activity == null) return;
        UIUtils.showSimpleDialog(
                activity,
                activity.getString(R.string.dialog_title_receipt_cancellation_error),
                activity.getString(R.string.dialog_message_receipt_cancellation_error_invalid_uid)
        );
    }

    /**
     * Changes the status on the receipt object and records it in the document status table under
     * the receipt's current unique id, which is the storno's id once it has been rewritten;
     * callers save the receipt themselves.
     */
    private void changeReceiptStatus(final Receipt receipt, final ReceiptStatus newReceiptStatus) {
        receipt.changeStatus(newReceiptStatus, spManager.getPidKey());
        documentStatusRepository.createOrUpdateDocumentStatus(
                receipt.getUniqueId(),
                DocumentType.RECEIPT,
                DocumentStatusMapper.toDocumentStatus(newReceiptStatus));
    }

    /**
     * False when no watcher instance exists.
     */
    private boolean isEkasaActive() {
        OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.INSTANCE(activity);
        return offlineFiscalWatch != null && offlineFiscalWatch.isEkasaActive();
    }

    /**
     * Holds the original receipt id and line id for the storno in progress; the outer class also
     * reads receiptUniqueId directly when loading the original payments.
     */
    private class ReceiptIdWrapper {

        // String UID of receipt is not used because fiscal storno is effectively new receipt
        // it is assigned new uuid
        private long receiptUniqueId;
        private long receiptProductId;

        ReceiptIdWrapper() { }

        long getReceiptUniqueId() {
            return receiptUniqueId;
        }

        void setReceiptUniqueId(long receiptUniqueId) {
            this.receiptUniqueId = receiptUniqueId;
        }

        long getReceiptProductId() {
            return receiptProductId;
        }

        void setReceiptProductId(long receiptProductId) {
            this.receiptProductId = receiptProductId;
        }
    }
}
