/*
 * Runs the payment step of a sale. It gathers one or more payments for a Receipt, shows totals,
 * rounding and what remains, then saves everything and sends the document to a fiscal device over
 * the network or USB. Payments live in a PaymentAdapter, and adjustValuesAndSendCommands
 * recomputes the header and mirrors it to a customer display after each change. Once isReceiptPaid
 * reports the total covered, sendPayment builds the sale XML and native commands, and
 * completesNativePayment retries, reports errors or moves on. After success, document and card
 * details are read from the device, the XML goes to the portal, and control returns to the cash
 * desk fragment.
 */
package com.zallador.a3pos.payment;

import com.zallador.a3pos.base.usb.CommunicationFragment;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ViewPagerAdapter;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.common.InputDialogFragment;
import com.zallador.a3pos.common.NonFiscalNumberingProvider;
import com.zallador.a3pos.common.PromptDialog;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException;
import com.zallador.a3pos.communication.exceptions.EkasaUnexpectedResultException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
import com.zallador.a3pos.communication.exceptions.InvalidVatIndexException;
import com.zallador.a3pos.communication.exceptions.MissingRoundingLicenceException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.exceptions.ResponseTimeoutException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOOperationResultExtensions;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.communication.nativeprotocol.GeneralNativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.IProvideCharArrayData;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativeCommandPaymentResultWrapper;
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils;
import com.zallador.a3pos.communication.nativeprotocol.NativeUtils;
import com.zallador.a3pos.communication.nativeprotocol.UsbNativeCommandPaymentResult;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.nativeprotocol.model.GeneralNativeAsyncResult;
import com.zallador.a3pos.communication.nativeprotocol.model.NativeCardPaymentResult;
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.communication.oberon.OberonParkFragment;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DividingDocument;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.events.DiscountSelectionEvent;
import com.zallador.a3pos.events.InvoicePaymentEvent;
import com.zallador.a3pos.events.keyboard.KeyboardSubmitEvent;
import com.zallador.a3pos.extensions.ContextExtensionsKt;
import com.zallador.a3pos.extensions.ReceiptExtensionsKt;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment;
import com.zallador.a3pos.financial.operations.paragon.AddParagonFragment;
import com.zallador.a3pos.fragments.CashDeskFragment;
import com.zallador.a3pos.fragments.DiscountSelectionFragment;
import com.zallador.a3pos.fragments.FragmentUtil;
import com.zallador.a3pos.fragments.ICanHandleKeyPress;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.fragments.base.MenuItemOption;
import com.zallador.a3pos.fragments.common.KeyboardFragment;
import com.zallador.a3pos.fragments.dialogs.PaymentDialogFragment;
import com.zallador.a3pos.fragments.receipts.PrintReceiptExecutor;
import com.zallador.a3pos.fragments.receipts.ReceiptUtil;
import com.zallador.a3pos.fragments.viewmodel.PaymentHeaderInfo;
import com.zallador.a3pos.interfaces.EANReader;
import com.zallador.a3pos.interfaces.Prompt;
import com.zallador.a3pos.interfaces.ResetInputKeyboard;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.models.ParagonData;
import com.zallador.a3pos.models.PaymentTypeLimit;
import com.zallador.a3pos.models.PrintReceiptOptionInfo;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.payment.viewmodel.PaymentViewModel;
import com.zallador.a3pos.payment.viewmodel.view.IPaymentView;
import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase;
import com.zallador.a3pos.utils.CheckDrawerUtil;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.EkasaUnblockUtils;
import com.zallador.a3pos.utils.KeyboardEnterOnceChecker;
import com.zallador.a3pos.utils.OberonUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.utils.UtilsExtensionsKt;
import com.zallador.a3pos.widgets.CustomViewPager;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.google.android.material.snackbar.Snackbar;
import com.j256.ormlite.dao.Dao;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.database.documentstatus.data.DocumentStatusMapper;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.documents.DocumentInspectionSharedViewModel;
import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.external.oberon.OberonResultCallback;
import sk.aldatra.external.oberon.OberonViewModel;
import sk.aldatra.external.oberon.model.BillOpen;
import sk.aldatra.external.oberon.model.BillOpenItem;
import sk.aldatra.external.oberon.model.response.BaseResponse;
import sk.aldatra.external.oberon.ui.HotelAccountsActivity;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingPayRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.receiptprocessing.ReceiptProcessingManager;
import sk.aldatra.receiptprocessing.model.CompleteProcessState;
import sk.aldatra.rounding.RoundingUseCase;
import sk.aldatra.utils.DateTimeUtils;
import sk.aldatra.utils.DateTimeUtilsKt;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.UIUtils;

/**
 * Hilt-injected fragment. Besides running the payment screen it listens to the adapter's item
 * callbacks, so each added, changed or removed payment is pushed to the advanced display, and it
 * answers hardware key presses forwarded by the host.
 */
@AndroidEntryPoint(CommunicationFragment.class)
public class PaymentFragment extends Hilt_PaymentFragment<IPaymentView, PaymentViewModel> implements IPaymentView, ICanHandleKeyPress, PaymentAdapter.PaymentAdapterItemStateListener {

    public static final String TAG = "PaymentFragment";
    private final Log log = Logging.create(TAG);
    /**
     * Bundle keys. RECEIPT_KEY, IS_RETURN, PRODUCTS_KEY and PARAGON_DATA__KEY carry the
     * newInstance arguments. The PAYMENT_* and XML* keys hold state across recreation through
     * onSaveInstanceState. SHOW_REPORT_DIALOG, the REPORT_* keys and POP_BACK_STACK_IMMEDIATE are
     * written back into the arguments so that onResume can act on them later.
     */
    private final static String RECEIPT_KEY = "RECEIPT_KEY";
    private final static String PRODUCTS_KEY = "PRODUCTS_KEY";
    private final static String PAYMENT_ADAPTER_ITEMS_KEY = "PAYMENT_ADAPTER_ITEMS_KEY";
    private final static String PAYMENT_ADAPTER_POS_VALUE_KEY = "PAYMENT_ADAPTER_POS_VALUE_KEY";
    private final static String PAYMENT_CHANGING_AMOUNT_KEY = "PAYMENT_CHANGING_AMOUNT_KEY";
    private final static String IS_RETURN = "IS_RETURN";
    private final static String PAYMENT_TYPE_KEY = "PAYMENT_TYPE_KEY";
    private final static String XML1_KEY = "XML1_KEY";
    private final static String XML2_KEY = "XML2_KEY";
    private final static String XML21_KEY = "XML21_KEY";
    private final static String SHOW_REPORT_DIALOG = "SHOW_REPORT_DIALOG";
    private final static String REPORT_TITLE_KEY = "REPORT_TITLE_KEY";
    private final static String REPORT_MESSAGE_KEY = "REPORT_MESSAGE_KEY";
    private final static String POP_BACK_STACK_IMMEDIATE = "POP_BACK_STACK_IMMEDIATE";
    private final static String PARAGON_DATA__KEY = "PARAGON_DATA__KEY";
    /**
     * Request code passed to startActivityForResult for the hotel account picker and matched again
     * in onActivityResult.
     */
    private final static int REQUEST_CODE_CHOOSE_HOTEL_ACCOUNT = 2001;
    /**
     * Milliseconds during which onEnterPressed ignores a second Enter; the guard flag is cleared
     * by a delayed post on handler.
     */
    private final static int ENTER_PRESSED_BLOCKING_TIME_MS = 2000;
    /**
     * Maximum input length given to the variable symbol dialog, applied only when the payment type
     * id is 2.
     */
    private final static int MAX_VARIABLE_SYMBOL_LENGTH_CARD_PAYMENT = 10;
    private Receipt receipt;
    private TextView txtSumAfterDiscount;
    private TextView txtPay;
    private TextView txtPayTitle;
    private TextView txtReceivedSum;
    private TextView txtSumBeforeDiscount;
    private TextView txtDiscount;
    private RecyclerView paymentItems;
    private TextView abDiscount;
    private PaymentAdapter paymentAdapter;
    private View rootView;
    private CustomViewPager pager;
    private Menu menu_2;
    private TextView abAmount;
    /**
     * Portal XML built lazily in paymentIsAccepted from xml1 and cleared again right after it is
     * sent.
     */
    private String cachedTicketXml = null;
    /**
     * Selects the upload branch in paymentIsAccepted. When true, all stored XML documents are
     * re-sent; when false, cachedTicketXml for this receipt is sent. It is reset to false after
     * either branch.
     */
    private boolean xmlSaved = false;
    /**
     * Count typed before the times key. It becomes the count of the next entered payment and is
     * reset to 1 once that payment is built or when parsing fails.
     */
    private int tmpAmount = 1;
    private FrameLayout frameLayout;
    private ResetInputKeyboard mCallback;
    private Prompt mPromptCallback;
    private EANReader mEANReaderCallback;
    /**
     * Sale XML of the current document, set through setXml1. The blocking dialog and the portal
     * upload derive their ticket from it, and a rejected card payment rewrites its UUID. xml2 and
     * xml21 are only saved and restored with the instance state.
     */
    private String xml1 = null;
    private String xml2 = null;
    private String xml21 = null;
    private ArrayList<Product> products;
    /**
     * True while the amount key is active, so the next Enter sets the selected payment's count
     * instead of adding a new payment.
     */
    private boolean changingAmount = false;
    private Activity activity;
    private boolean isReturn = false;
    private TextView txtRoundingValue;
    /**
     * Hotel account chosen in HotelAccountsActivity and the payment type waiting for it. Both must
     * be set before a payment with id 100 is added.
     */
    private Long oberon_hotelAccountId = null;
    private PaymentType oberon_lastPaymentType = null;
    private ImageView ivLogo;
    @Inject
    DailyClosureManager dailyClosureManager;
    /**
     * Last result of isReceiptPaid. continueAddPayment refuses further payments while it is true
     * and the adapter holds items.
     */
    private boolean _isPayed = false;
    private OberonViewModel oberonViewModel;
    /**
     * Static, so the config, the list of payment type names returned by oberonViewModel and the
     * retry counters are shared by every instance of this fragment.
     */
    private static OberonConfig oberonConfig;
    private static List<String> oberonPaymentList = new ArrayList<>();
    /**
     * Retry counters for the document-info and card-info requests. Each is reset to 0 in
     * paymentIsAccepted and allows up to two repeats after failed results.
     */
    private static int docInfoFailCounter = 0;
    private static int payInfoFailCounter = 0;
    /**
     * <i>true</i> once the error ticket for a blocking situation has been sent to the portal,
     * so that it is not sent again.
     */
    private boolean ticketResponseForBlockingEkasaWasSend = false;
    /**
     * Number of automatic resends done in completesNativePayment for unclassified errors. Once it
     * exceeds 10 the fragment stops resending and returns to the cash desk.
     */
    private int nativeRepeatPaymentCount = 0;

    /**
     * Guard against a double Enter; see ENTER_PRESSED_BLOCKING_TIME_MS.
     */
    private boolean isEnterAlreadyPressed = false;
    private final Handler handler = new Handler();
    /**
     * Input from the variable symbol dialog. onEnterPressed attaches it as the note of the next
     * payment and then clears it; sendPayment also passes it to the sale XML while it is still
     * set.
     */
    private String variableSymbol = null;
    /**
     * Set when an exception was thrown while printing. In that case the correction document
     * is not printed, only stored.
     */
    private boolean hasBeenExceptionThrownWhilePrinting = false;
    @Inject
    DBHelper dbHelper;
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    SPManager spManager;
    private ParkingViewModel parkingViewModel;
    /**
     * Missing-license dialog, kept so it is shown only once and can be dismissed when a later
     * document-info request succeeds on Device.OtherAndroid.
     */
    AlertDialog missingLicenseDialog = null;
    private TextView txtForeignCurrencyValue;
    private TextView txtForeignCurrencyLabel;
    private View foreignCurrencyRow;
    @Inject CalculateForeignCurrencyExchangeUseCase calculateForeignCurrencyExchangeUseCase;
    @Inject ReceiptManager receiptManager;
    @Inject ReceiptProcessingManager receiptProcessingManager;
    @Inject DocumentStatusRepository documentStatusRepository;
    @Inject UuidProvider uuidProvider;
    @Inject NativeCommunicator nativeCommunicator;
    @Inject DrawerManager drawerManager;
    @Inject CardPaymentProgressManager cardPaymentProgressManager;
    /**
     * Receipt total plus the current cash rounding, written by adjustValuesAndSendCommands.
     * isReceiptPaid compares against it, so the header must be adjusted after the last change
     * before a paid check is made.
     */
    private BigDecimal sumAfterDiscountWithRounding;
    private DocumentInspectionSharedViewModel documentInspectionSharedViewModel;
    private View roundingRow;

    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the receipt, the return flag, the product list and the optional paragon data into the
     * arguments, which onCreateView reads back. A non-null paragonData switches ticket creation to
     * createParagonTicket and changes how backToCashdesk unwinds the back stack.
     */
    public static PaymentFragment newInstance(Receipt receipt, boolean isReturn, ArrayList<Product> products, ParagonData paragonData) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(RECEIPT_KEY, receipt);
        args.putBoolean(IS_RETURN, isReturn);
        args.putParcelableArrayList(PRODUCTS_KEY, products);
        args.putSerializable(PARAGON_DATA__KEY, paragonData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host activity and casts it to the three callback interfaces. A host that lacks any
     * of them fails here with a ClassCastException naming all three.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

        // This makes sure that the container activity has implemented
        // the callback interfaces. If not, it throws an exception
        try {
            mCallback = (ResetInputKeyboard) activity;
            mPromptCallback = (Prompt) activity;
            mEANReaderCallback = (EANReader) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ResetInputKeyboard, Prompt, EANReader");
        }
    }

    /**
     * Loads the custom logo. For one combination of document types it also switches the screen to
     * invoice payment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivLogo = view.findViewById(R.id.imgLogo);
        checkCustomLogo();
        // A receipt with document type 40 and payment document type 10 is paid through
        // InvoiceBaseFragment, which is placed over the pager.
        if (receipt.getDocumentType() == 40 &&
                receipt.getPaymentDocumentType() != null &&
                receipt.getPaymentDocumentType() == 10) {
            showInvoiceFragment();
        }
    }

    /**
     * Shows the invoice form in the frame and hides the action buttons. The InvoicePaymentEvent it
     * posts is handled in the RxBus subscription of onCreateView, where a paid invoice adds a
     * generic delivery-note payment.
     */
    private void showInvoiceFragment() {
        pager.setVisibility(View.INVISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.frame,
                        InvoiceBaseFragment.newInstance(
                                false, false,
                                false, true,
                                receipt.getReference(),
                                receipt.getTotalSum(),
                                receipt.getPairingUId(),
                                receipt.getAllowedPaymentTypes(),
                                true)
                ).commit();
        rootView.findViewById(R.id.actionButtons).setVisibility(View.GONE);

    }

    /**
     * Uses logo.png from the app's files directory when the file exists and decodes. Any failure
     * is printed and the default image stays.
     */
    private void checkCustomLogo() {
        try {
            File logoFile = new File(getContext().getFilesDir(), "logo.png");
            if (logoFile.exists()) {
                Bitmap image = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                if (image != null) {
                    ivLogo.setImageBitmap(image);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the XML strings, the amount mode, the current payment type, and the adapter's items
     * with their selection. When getItems returns null, neither the items nor the selected
     * position is written.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (xml1 != null) {
            outState.putString(XML1_KEY, xml1);
        }
        if (xml2 != null) {
            outState.putString(XML2_KEY, xml2);
        }
        if (xml21 != null) {
            outState.putString(XML21_KEY, xml21);
        }
        outState.putBoolean(PAYMENT_CHANGING_AMOUNT_KEY, changingAmount);
        outState.putInt(PAYMENT_TYPE_KEY, paymentType);
        List<Payment> items = paymentAdapter.getItems();
        if (items == null) return;

        outState.putParcelableArrayList(PAYMENT_ADAPTER_ITEMS_KEY, (ArrayList<Payment>) items);
        outState.putInt(PAYMENT_ADAPTER_POS_VALUE_KEY, paymentAdapter.getSelectedPosition());

    }

    /**
     * Creates a fragment-scoped view model for the external bill service and an activity-scoped
     * DocumentInspectionSharedViewModel, which is shared with other fragments of the same
     * activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        oberonViewModel = new ViewModelProvider(this).get(OberonViewModel.class);
        documentInspectionSharedViewModel = new ViewModelProvider(requireActivity()).get(DocumentInspectionSharedViewModel.class);
    }

    /**
     * Hides cash desk actions in the shared menu. hideOption needs menu_2, which is set in
     * onCreateOptionsMenu, and does nothing while it is null.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        hideOption(R.id.menu_search);
        hideOption(R.id.menu_pay);
        hideOption(R.id.menu_park);
        hideOption(R.id.menu_super_smart_scan);
        hideOption(R.id.menu_dividing_documents);
        hideOption(R.id.menu_print_preliminary_receipt);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Replaces any menu already present with the cash desk menu and keeps a reference for
     * hideOption.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        this.menu_2 = menu;
        inflater.inflate(R.menu.cashdesk, menu);
    }

    /**
     * Only OPEN_DRAWER and DISCARD are handled; other items return false so other handlers can
     * take them. Discarding all payments is refused while a card payment (id 2 or 99) is in the
     * list; otherwise a non-cancelable confirmation dialog is shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MenuItemOption selected = MenuItemOption.fromResId(item.getItemId());

        if (selected == null) {
            return false;
        }
        switch (selected) {
            case OPEN_DRAWER:
                log.send(new Event.Info.Verbose("Open drawer"));
                drawerManager.sendOpenDrawerInstructions();
                break;
            case DISCARD:
                if (paymentAdapter.getItemCount() > 0) {
                    if (getCardPaymentsCount() > 0) {
                        UIUtils.showSnackbar(getActivity().findViewById(R.id.root_view), R.string.cashdesk_txt_discard_all_card_payments_before_delete, Snackbar.LENGTH_LONG, 3);
                    } else {
                        DialogFragment dialogFragment = PaymentDialogFragment.newInstance(R.string.cashdesk_delete_payments_title, R.string.cashdesk_delete_payments_text, 1);
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getFragmentManager(), PaymentDialogFragment.TAG);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Clears every payment from the adapter, refreshes the header and display, and shows the
     * discount button again, because adding a payment hides it.
     */
    public void doPositiveDeleteItemsClick() {
        log.send(new Event.Info.Verbose("doPositiveDeleteItemsClick()"));

        paymentAdapter.clearAdapter();
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);
        abDiscount.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the screen from the arguments. The receipt total is recalculated first, and a
     * document under inspection is copied into the receipt. Then the views, the pager, the payment
     * adapter, the event subscription and the remote payment type list are set up, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        log.send(new Event.Info.Verbose("onCreateView()"));
        // Inflate the layout for this fragment

        this.receipt = getArguments().getParcelable(RECEIPT_KEY);
        // The total is recalculated before any view reads it.
        if (receipt != null) {
            receipt.recalculateTotal(getContext());
        }
        this.products = getArguments().getParcelableArrayList(PRODUCTS_KEY);
        this.paragonData = (ParagonData) getArguments().getSerializable(PARAGON_DATA__KEY);
        // A missing product list becomes empty, so prepareOberonBills can iterate it.
        if (products == null) {
            products = new ArrayList<>();
        }
        if (documentInspectionSharedViewModel.isInspectionInProgress()) {
            documentInspectionSharedViewModel.copyUnderInspectionDocumentToCurrentDocument(receipt);
        }

        if (ReceiptExtensionsKt.isPreparedFromPortal(receipt)) {
            // generate new uuid for the fresh new receipt and put original one to pairing UId of the receipt
            receipt.setPairingUId(receipt.getUUID());
            receipt.setUUID(uuidProvider.uniqueUuidString());
        }
        this.isReturn = getArguments().getBoolean(IS_RETURN);
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        // The config for the external bill service is loaded only when that feature is enabled;
        // otherwise the static oberonConfig keeps whatever value it had.
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            oberonConfig = spManager.getOberonConfig(false);
        }
        txtSumAfterDiscount = rootView.findViewById(R.id.txtSumAfterDiscount);
        txtSumAfterDiscount.setText(Utils.convertNumber(getActivity(), receipt.getTotalSum(), 2) + spManager.getCurrency());
        txtPay = rootView.findViewById(R.id.txtPay);
        txtPayTitle = rootView.findViewById(R.id.txtPayTitle);
        txtReceivedSum = rootView.findViewById(R.id.txtReceivedSum);
        txtSumBeforeDiscount = rootView.findViewById(R.id.txtSumBeforeDiscount);
        txtDiscount = rootView.findViewById(R.id.txtDiscount);
        frameLayout = rootView.findViewById(R.id.frame);
        abDiscount = rootView.findViewById(R.id.abDiscount);
        txtRoundingValue = rootView.findViewById(R.id.txtRoundingValue);
        roundingRow = rootView.findViewById(R.id.roundingRow);
        txtForeignCurrencyLabel = rootView.findViewById(R.id.txtForeignCurrencyLabel);
        txtForeignCurrencyValue = rootView.findViewById(R.id.txtForeignCurrencyValue);
        foreignCurrencyRow = rootView.findViewById(R.id.foreignCurrencyRow);

        // The document discount button is hidden when the sales right that disables document
        // discounts is set.
        abDiscount.setVisibility(
                remoteSettingsRepository.getSalesRightsDisableDocDiscountEnabled() ? View.GONE : View.VISIBLE);

        // Views and click handlers are set up before the adapter and header are filled below,
        // because adjustValuesAndSendCommands writes to these views.
        initRecyclerView();
        initPlusEvent();
        initMinusEvent();
        initDiscountEvent();
        initAmountEvent();
        initDeleteEvent();
        initLoyaltyCardEvent();
        this.pager = rootView.findViewById(R.id.pagerPaymentFrag);
        // Keeps the neighbouring pager pages alive. Swipe paging is disabled, so only
        // swipeToPayments and swipeToKeyboard move the pager.
        this.pager.setOffscreenPageLimit(2);
        ViewPagerAdapter pagerAdapter;

        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), activity, true, receipt, paragonData != null, true, remoteSettingsRepository.getSaleScreenDefault());
        this.pager.setAdapter(pagerAdapter);
        this.pager.setPagingEnabled(false);

        // The receipt date is set to the moment the payment view is built, each time the view is
        // created.
        receipt.setDate(new Date());
        // A fresh screen gets a new empty adapter. A restored screen takes the adapter items,
        // selection, amount mode, payment type and XML strings back from the bundle.
        if (savedInstanceState == null) {
            paymentAdapter = new PaymentAdapter(this, new ArrayList<Payment>(), this);
            // Because && binds tighter than ||, one payment of id 1 for the whole total is
            // preloaded when the total is zero, or when return to card and voucher is disabled and
            // the sale is a return or not positive. Example: with the setting off, a total of
            // -4.99 gives a preloaded payment of -4.99, scaled with getNumberOfRounding.
            int minus = receipt.getTotalSum().compareTo(BigDecimal.ZERO);
            int nula = receipt.getTotalSum().compareTo(BigDecimal.ZERO);
            if (remoteSettingsRepository.getReturnToCardAndVoucherEnabled() == false && (isReturn || minus <= 0) || nula == 0) {
                PaymentType paymentType = new PaymentType();
                paymentType.setId(1);
                paymentType.setValue(receipt.getTotalSum().setScale(Utils.getNumberOfRounding(activity, false), RoundingMode.HALF_UP));
                addPaymentType(paymentType);
            }
        } else {
            ArrayList<Payment> items = savedInstanceState.getParcelableArrayList(PAYMENT_ADAPTER_ITEMS_KEY);
            paymentAdapter = new PaymentAdapter(this, items, this);
            if (savedInstanceState.containsKey(PAYMENT_ADAPTER_POS_VALUE_KEY)) {
                int value = savedInstanceState.getInt(PAYMENT_ADAPTER_POS_VALUE_KEY);
                paymentAdapter.setSelectedPosition(value);
            }
            if (savedInstanceState.containsKey(PAYMENT_CHANGING_AMOUNT_KEY)) {
                changingAmount = savedInstanceState.getBoolean(PAYMENT_CHANGING_AMOUNT_KEY);
                setChangingAmount(changingAmount);
            }
            if (savedInstanceState.containsKey(PAYMENT_TYPE_KEY)) {
                paymentType = savedInstanceState.getInt(PAYMENT_TYPE_KEY);
            }
            if (savedInstanceState.containsKey(XML1_KEY)) {
                xml1 = savedInstanceState.getString(XML1_KEY);
            }
            if (savedInstanceState.containsKey(XML2_KEY)) {
                xml2 = savedInstanceState.getString(XML2_KEY);
            }
            if (savedInstanceState.containsKey(XML21_KEY)) {
                xml21 = savedInstanceState.getString(XML21_KEY);
            }
        }
        // Attaches the adapter, fills the header and display, and shows the payment page.
        paymentItems.setAdapter(paymentAdapter);
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);
        swipeToPayments();


        // React to discount selection, keyboard submit and invoice payment events
        RxBus.subscribe(2, this, object -> {
            // Handles three kinds of events: discount choices from DiscountSelectionFragment,
            // values from KeyboardFragment, and paid invoices. Switching to a percentage while a
            // value discount exists, or the reverse, asks for confirmation first, because
            // setDiscount zeroes the other kind.
            if (object instanceof DiscountSelectionEvent) {
                DiscountSelectionEvent discountSelectionEvent = (DiscountSelectionEvent) object;
                switch (discountSelectionEvent.getDiscountAction()) {
                    case PERCENTAGE -> {
                        if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                            new PromptDialog(getContext(), R.string.discount, R.string.cashdesk_discount_percent_discount_change, new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    KeyboardFragment keyboardFragment = KeyboardFragment
                                            .newInstance(true, 2,
                                                    getString(R.string.cashdesk_commands_enter_discount));
                                    keyboardFragment.setType(KeyboardFragment.Type.PERCENTAGE);
                                    getChildFragmentManager().beginTransaction().replace(R.id.frame, keyboardFragment).commit();

                                }
                            }).show();
                        } else {
                            KeyboardFragment keyboardFragment = KeyboardFragment
                                    .newInstance(true, 2,
                                            getString(R.string.cashdesk_commands_enter_discount));
                            keyboardFragment.setType(KeyboardFragment.Type.PERCENTAGE);
                            getChildFragmentManager().beginTransaction().replace(R.id.frame, keyboardFragment).commit();
                        }
                        // PERCENTAGE and VALUE return here and leave the keyboard in the frame.
                        // CANCEL and BACK fall through to the lines after the switch, which show
                        // the pager again.
                        return;
                    }
                    case VALUE -> {
                        if (receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                            new PromptDialog(getContext(), R.string.discount, R.string.cashdesk_discount_value_discount_change, new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    createAndCommitValueDiscountKeyboardFragment();
                                }
                            }).show();
                        } else {
                            createAndCommitValueDiscountKeyboardFragment();
                        }
                        return;
                    }
                    // Removes the active discount. The flag is true when a percentage discount is
                    // set, so setDiscount zeroes the matching kind.
                    case CANCEL -> new PromptDialog(getContext(), R.string.common_warning, R.string.cashdesk_discount_cancel, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //one from the conditionals has to be true, value or percent discount should be already setted
                            setDiscount(BigDecimal.ZERO, receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1);
                        }
                    }).show();
                    case BACK -> {
                    }
                    default -> {
                        return;
                    }
                }
                pager.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            } else if (object instanceof KeyboardSubmitEvent) {
                KeyboardSubmitEvent keyboardSubmitEvent = (KeyboardSubmitEvent) object;
                // The keyboard text is parsed as a double, for example "12.5" gives 12.5. The
                // event's type decides between a percentage and a value discount.
                setDiscount(BigDecimal.valueOf(Double.parseDouble(keyboardSubmitEvent.getValue())),
                        keyboardSubmitEvent.getType() == KeyboardFragment.Type.PERCENTAGE);
                pager.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            } else if (object instanceof InvoicePaymentEvent) {
                InvoicePaymentEvent event = (InvoicePaymentEvent) object;
                // A paid invoice becomes a generic delivery-note payment for the receipt's
                // document type and is added like any other payment.
                if (event.isPaid()) {
                    PaymentType delivery = PaymentType.getGenericDeliveryNotePayment(getContext(), receipt.getDocumentType());
                    addPaymentType(delivery);
                }
            }
        });

        // Stores only the names of payment types that the external bill service knows;
        // continueAddPayment checks payment names against this list. On error the previous list is
        // kept.
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            oberonViewModel.getPaymentTypes(getContext(), oberonConfig, new OberonResultCallback<List<sk.aldatra.external.oberon.model.PaymentType>>() {

                @Override
                public void onSuccess(BaseResponse<List<sk.aldatra.external.oberon.model.PaymentType>> response) {
                    oberonPaymentList.clear();
                    for (sk.aldatra.external.oberon.model.PaymentType paymentType : response.getData()) {
                        oberonPaymentList.add(paymentType.getName());
                    }
                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        }

        return rootView;
    }

    /**
     * Value discounts use the keyboard with its default type, so the submit event is read as a
     * value rather than a percentage.
     */
    private void createAndCommitValueDiscountKeyboardFragment() {
        KeyboardFragment keyboardFragment = KeyboardFragment
                .newInstance(true, 2,
                        getString(R.string.cashdesk_commands_enter_amount_discount));
        getChildFragmentManager().beginTransaction().replace(R.id.frame, keyboardFragment).commit();
    }

    /**
     * Empties the adapter, blanks the payments header on the advanced display, and drops the RxBus
     * subscription so events no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        paymentAdapter.clearAdapter();
        sendAdvancedDisplayPaymentsHeadersCommands("", "");
        RxBus.unregister(this);
        super.onDestroy();
    }

    private void initRecyclerView() {
        paymentItems = rootView.findViewById(R.id.listItems);
        paymentItems.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        paymentItems.setLayoutManager(layoutManager);
    }

    /**
     * Plus adds one to the selected payment's count. If that now covers the receipt, the document
     * is sent at once; otherwise only the header and display are refreshed.
     */
    private void initPlusEvent() {
        TextView abPlus = rootView.findViewById(R.id.abPlus);
        abPlus.setOnClickListener(view -> {
            log.send(new Event.Info.All("Action button plus event."));
            paymentAdapter.incrementAmountToSelected();
            if (!paymentAdapter.isEmpty() && isReceiptPaid(NO_PAYMENT_TYPE_FOCUSED)) {
                sendPayment();
            } else {
                adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);
            }
        });
    }

    /**
     * Discounts are refused when the external bill feature is on, when the receipt has a negative
     * item, or when the unit price, percent and value discount rights are all disabled. Otherwise
     * DiscountSelectionFragment opens in the frame and is told whether a discount is already in
     * use.
     */
    private void initDiscountEvent() {
        abDiscount.setOnClickListener(view -> {
            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                Toast.makeText(getContext(), getString(R.string.cashdesk_warning_discount_disabled), Toast.LENGTH_LONG).show();
            } else if (receipt.includesNegativeItem()) {
                Toast.makeText(getContext(), getString(R.string.cashdesk_warning_doc_discount_not_possible), Toast.LENGTH_LONG).show();
            } else {
                if (remoteSettingsRepository.getSalesRightsDisableChangeUnitPriceEnabled()
                        && remoteSettingsRepository.getSalesRightsDisablePercentDiscountEnabled()
                        && remoteSettingsRepository.getSalesRightsDisableValueDiscountEnabled()
                ) {
                    showToast(R.string.restrictions_all_forbiden);
                } else {
                    pager.setVisibility(View.INVISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    boolean isDiscountUsed = (receipt.getDiscount() != null && receipt.getDiscount().compareTo(BigDecimal.ZERO) > 0)
                            || (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0);
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame,
                                    DiscountSelectionFragment.newInstance(isDiscountUsed, 2, false, false))
                            .commit();
                }
            }
        });
    }

    /**
     * Mirror of the plus handler: it lowers the selected payment's count, then sends or refreshes
     * in the same way.
     */
    private void initMinusEvent() {
        TextView abMinus = rootView.findViewById(R.id.abMinus);
        abMinus.setOnClickListener(view -> {
            log.send(new Event.Info.All("Action button minus event."));
            paymentAdapter.decrementAmountToSelected();
            if (!paymentAdapter.isEmpty() && isReceiptPaid(NO_PAYMENT_TYPE_FOCUSED)) {
                sendPayment();
            } else {
                adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);
            }
        });
    }

    /**
     * The loyalty card button is hidden when the view is built.
     */
    private void initLoyaltyCardEvent() {
        LinearLayout abLoyaltyCard = rootView.findViewById(R.id.abLoyaltyCard);
        abLoyaltyCard.setVisibility(View.GONE);
    }

    /**
     * Computes and stores important information about current payment screen and based on
     * {@code selected} variable sends native commands for advanced display terminals.
     *
     * @param selected specifies what message set should be sent
     */
    private void adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType selected) {
        // Rounding is computed first because the totals below include it.
        final BigDecimal roundingBigDecimal = getCurrentRoundingValue();

        // Totals come from the business processor for the current receipt. The receipt's stored
        // total is overwritten with the processor's result, so later checks see the discounts.
        IReceiptProcessor receiptProcessor = new BusinessProcessorFactory(spManager).getReceiptProcessor(receipt);
        BigDecimal totalSum = receiptProcessor.getTotal();
        receipt.setTotalSum(totalSum);
        BigDecimal totalSumBeforeDiscount = receiptProcessor.getTotalWithoutDiscounts();
        // Example: if the rounding provider returns -0.02 for a total of 10.02, the field becomes
        // 10.00, which isReceiptPaid later compares with the amount paid.
        sumAfterDiscountWithRounding = totalSum.add(roundingBigDecimal == null ? BigDecimal.ZERO : roundingBigDecimal);

        txtSumBeforeDiscount.setText(formatAmountWithCurrency(totalSumBeforeDiscount));
        txtDiscount.setText(formatAmountWithCurrency(receiptProcessor.getDiscountTotal()));
        String txtSumAfterDiscountRemaing = formatAmountWithCurrency(totalSum);
        txtSumAfterDiscount.setText(txtSumAfterDiscountRemaing);

        boolean isLessThanZero;
        // The digits follow getNumberOfRounding, with the card flag set for card types and also
        // while no type is chosen (0). A negative remainder or receipt type 3 counts as a payout
        // and skips subtracting the payments.
        BigDecimal remaining = sumAfterDiscountWithRounding.setScale(Utils.getNumberOfRounding(activity, PaymentType.isCardPayment(paymentType) || paymentType == 0), RoundingMode.HALF_UP);

        isLessThanZero = remaining.compareTo(BigDecimal.ZERO) < 0 || receipt.getType() == 3;
        if (!isLessThanZero) {
            // Otherwise the adapter turns the total into what is still to pay after the existing
            // payments.
            remaining = paymentAdapter.getRemainingAmount(remaining);
        }
        // A negative remainder means change is due. When the view model does not allow a cash
        // refund for this type, it is shown as zero.
        if (!getViewModel().isCashRefundAllowed(paymentType) && remaining.compareTo(BigDecimal.ZERO) < 0) {
            remaining = BigDecimal.ZERO;
        }
        // Here the rounding digits take only the card flag, unlike the scale used above.
        final String remainingString = Utils.convertNumber(activity, remaining, Utils.getNumberOfRounding(activity, PaymentType.isCardPayment(paymentType))) + new SPManager(activity).getCurrency();
        txtPay.setText(remainingString);
        txtReceivedSum.setText(formatAmountWithCurrency(paymentAdapter.getAlreadyPaid()));

        // When exchange is enabled, the foreign currency row shows the remaining amount converted
        // by the use case.
        if (RemoteSettingsExtensionsKt.isExchangeCurrencyEnabled(remoteSettingsRepository)) {
            foreignCurrencyRow.setVisibility(View.VISIBLE);
            txtForeignCurrencyLabel.setText(getString(R.string.pay_in_foreign_currency, remoteSettingsRepository.getExchangeCurrency()));
            String formattedExchangedAmount = calculateForeignCurrencyExchangeUseCase.invoke(remaining);
            txtForeignCurrencyValue.setText(formattedExchangedAmount);
        } else {
            foreignCurrencyRow.setVisibility(View.GONE);
        }

        // Title choice: a return reads as to be paid out; a positive remainder asks for payment; a
        // payout case reads as to be paid out; any other case reads as change to give.
        int paymentTypeResId;
        if (isReturn) {
            paymentTypeResId = R.string.to_be_paid_out;
        } else if (remaining.compareTo(BigDecimal.ZERO) > 0) {
            paymentTypeResId = R.string.payment_pay;
        } else if (isLessThanZero) {
            paymentTypeResId = R.string.to_be_paid_out;
        } else {
            paymentTypeResId = R.string.payment_give;
        }

        if (txtPayTitle != null) {
            txtPayTitle.setText(getString(paymentTypeResId));
        }

        // NONE updates only the screen. HEADER_TOP sends the remaining-amount line,
        // FOOTER_PAYMENTS sends the total line, and HEADER_AND_FOOTER sends both.
        switch (selected) {
            case NONE:
                break;
            case HEADER_TOP:
                sendAdvancedDisplayProductsHeaderRightCommands(getString(paymentTypeResId), remainingString);
                break;
            case FOOTER_PAYMENTS:
                sendAdvancedDisplayPaymentsHeadersCommands(getString(R.string.cashdesk_total_sum), txtSumAfterDiscountRemaing);
                break;
            case HEADER_AND_FOOTER:
                sendAdvancedDisplayProductsHeaderRightCommands(getString(paymentTypeResId), remainingString);
                sendAdvancedDisplayPaymentsHeadersCommands(getString(R.string.cashdesk_total_sum), txtSumAfterDiscountRemaing);
                break;
        }

        // Called last so that the receipt's rounding matches the totals just shown.
        refreshRoundingPanel();
    }

    /**
     * Rounding applies only in the SK environment, and only when the current type is 1 or the
     * payments already reach the rounded total. Otherwise null means no rounding.
     */
    private BigDecimal getCurrentRoundingValue() {
        if (spManager.isSKEnvironment() && (isCurrentPaymentTypeCash() || hasEnoughPayments())) {
            return RoundingUseCase.INSTANCE.getRoundingProvider(activity).computeCashRounding(
                    receipt.getTotalSum(),
                    paymentAdapter.getItems(),
                    isCurrentPaymentTypeCash());
        }
        return null;
    }

    /**
     * Computes the rounded total on its own and checks whether the sum already paid reaches it.
     * Example: if computeCashRounding gives -0.02 for a total of 10.02, paying 10.00 is enough.
     */
    private boolean hasEnoughPayments() {
        BigDecimal roundingBigDecimal = RoundingUseCase.INSTANCE.getRoundingProvider(activity)
                .computeCashRounding(receipt.getTotalSum(), paymentAdapter.getItems(), isCurrentPaymentTypeCash());
        final BigDecimal totalRounded = receipt.getTotalSum().add(roundingBigDecimal == null ? BigDecimal.ZERO : roundingBigDecimal);
        return paymentAdapter.getAlreadyPaid().compareTo(totalRounded) >= 0;
    }

    /**
     * Type id 1 is the one the rounding checks treat as cash.
     */
    private boolean isCurrentPaymentTypeCash() {
        return paymentType == 1;
    }

    /**
     * The amount key switches into count editing, clears the keyboard input, sets keyboard mode 1
     * and shows the keyboard page. The next Enter is then read as a whole number.
     */
    private void initAmountEvent() {
        abAmount = rootView.findViewById(R.id.abAmount);
        abAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangingAmount(true);
                mCallback.resetInput();
                mPromptCallback.setKeyboardMode(1);
                swipeToKeyboard();
            }
        });
    }

    /**
     * Deleting the selected payment goes through a non-cancelable confirmation dialog. With an
     * empty list nothing happens.
     */
    private void initDeleteEvent() {
        LinearLayout abDelete = rootView.findViewById(R.id.abDelete);
        abDelete.setOnClickListener(view -> {

            if (paymentAdapter.getItemCount() > 0) {
                DialogFragment dialogFragment = PaymentDialogFragment.newInstance(R.string.cashdesk_delete_payments_title, R.string.cashdesk_delete_payment, 0);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getFragmentManager(), PaymentDialogFragment.TAG);
            }
        });
    }

    public void doPositiveDeleteItemClick() {
        removeSelectedPayment();
    }

    /**
     * After removal the amount mode ends, the keyboard prompt is set to match the current type,
     * and only the top display line is resent. The discount button comes back once no payment is
     * left.
     */
    private void removeSelectedPayment() {
        log.send(new Event.Info.Verbose("removeSelectedPayment()"));

        paymentAdapter.removeSelected();
        setChangingAmount(false);
        setTextByPaymentType();
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_TOP);
        mCallback.resetInput();
        if (paymentAdapter.isEmpty()) {
            abDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs deferred actions stored in the arguments while the fragment could not change state. A
     * report dialog is shown once, because its flag is cleared here; a back stack pop is run when
     * savePopBackStackImmediate has set its flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(getResources().getString(R.string.title_payment));
        Bundle args = this.getArguments();
        if (args == null) {
            return;
        }


        boolean showReportDialog = false;
        if (args.containsKey(SHOW_REPORT_DIALOG)) {
            showReportDialog = args.getBoolean(SHOW_REPORT_DIALOG);
            args.putBoolean(SHOW_REPORT_DIALOG, false);
        }

        boolean hasSaveBackStack = false;
        if (args.containsKey(POP_BACK_STACK_IMMEDIATE)) {
            hasSaveBackStack = args.getBoolean(POP_BACK_STACK_IMMEDIATE);
        }

        if (showReportDialog) {
            int title = args.getInt(REPORT_TITLE_KEY);
            int message = args.getInt(REPORT_MESSAGE_KEY);
            FragmentUtil.showReportDialogFragment(getFragmentManager(), title, message);
        }

        if (hasSaveBackStack) {
            ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Current payment type id. 0 means none has been chosen, and in that case onEnterPressed does
     * nothing. It is set by continueAddPaymentProcess and restored from the bundle.
     */
    private int paymentType = 0;

    //pridame novu platbu
    public void addPaymentType(final PaymentType paymentType) {

        // With the external bill feature on and an external ID on the receipt, the bill must still
        // exist remotely before a payment is added. If it is gone, or the request fails, the
        // screen returns to the cash desk. The header is refreshed right away, before the remote
        // answer arrives.
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)
                && receipt != null && !TextUtils.isEmpty(receipt.getExternalID())) {
            Long oberonBillId = Long.parseLong(receipt.getExternalID());
            oberonViewModel.getBill(getContext(), oberonConfig, oberonBillId, new OberonResultCallback<BillOpen>() {

                @Override
                public void onSuccess(BaseResponse<BillOpen> response) {

                    if (response != null && response.getData() != null) {
                        continueAddPayment(paymentType);
                    } else {
                        backToCashdeskIfNonExistingOberonBill();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    backToCashdeskIfNonExistingOberonBill();
                }
            });
        } else {
            continueAddPayment(paymentType);
        }
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.NONE);
    }

    private void continueAddPayment(final PaymentType paymentType) {
        // No new payment is accepted once the receipt is paid and payments exist.
        if (_isPayed && paymentAdapter.getItemCount() != 0) {
            return;
        }
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            // The payment type's name must match one returned by the bill service. Otherwise a
            // dialog lists the known names joined by ", " (for example ["A","B"] gives "A, B") and
            // nothing is added.
            if (!oberonPaymentExists(paymentType.getName())) {
                String oberonList = "";
                if (!oberonPaymentList.isEmpty())
                    oberonList += oberonPaymentList.get(0);

                if (oberonPaymentList.size() > 1) {
                    for (int i = 1; i < oberonPaymentList.size(); i++)
                        oberonList += ", " + oberonPaymentList.get(i);
                }
                String message = String.format(getString(R.string.oberon_error_payment_type_not_found), paymentType.getName(), paymentType.getName(), oberonList);
                UIUtils.showDialog(getActivity(), getString(R.string.oberon_info_payments), message,
                        getString(R.string.common_close), null,
                        null, (dialog, which) -> {
                        }, null, null, true, null);
                return;
            } else if (paymentType.getId() == 100) {
                if (oberon_hotelAccountId == null || oberon_lastPaymentType == null) {
                    oberon_hotelAccountId = null;
                    oberon_lastPaymentType = paymentType;
                    Intent intent = new Intent(getActivity(), HotelAccountsActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_HOTEL_ACCOUNT);
                    return;
                }
            }
        }
        // Any accepted payment hides the document discount button and ends count editing.
        abDiscount.setVisibility(View.INVISIBLE);
        setChangingAmount(false);

        int id = paymentType.getId();
        // A no-tax payment can only be the single payment. With other payments present a snackbar
        // refuses it; otherwise it covers the whole total and is sent at once.
        if (paymentType.isNoTaxPayment()) {
            if (paymentAdapter.getItemCount() > 0) {
                UIUtils.showSnackbar(getActivity().findViewById(R.id.root_view), R.string.cashdesk_non_fiscal_and_fiscal_operations_cannot_be_combined, Snackbar.LENGTH_LONG, 3);
            } else {
                if (paymentType.isRequireVariableSymbol()) {
                    showVariableSymbolInputDialog(paymentType, id);
                } else {
                    addPaymentToAdapterAndSendNoTaxPayment(receipt, paymentType, id);
                }
            }
        } else {
            // Other types first ask for a variable symbol when the type requires one, then
            // continue in continueAddPaymentProcess.
            if (paymentType.isRequireVariableSymbol()) {
                showVariableSymbolInputDialog(paymentType, id);
            } else {
                continueAddPaymentProcess(paymentType, id);
            }
        }
    }

    /**
     * Sets keyboard mode 2, then picks the prompt and the current paymentType from the id. Ids 2
     * and 99 share the card path, which allows one card payment per receipt. Any other id sets
     * paymentType to 1 and, when the type carries a fixed value, adds that value at once.
     */
    private void continueAddPaymentProcess(PaymentType paymentType, int id) {
        mPromptCallback.setKeyboardMode(2);
        //spravanie pri rozdielnom type platby
        switch (id) {
            case 1: {
                swipeToKeyboard();
                mPromptCallback.setText(getString(R.string.cashdesk_enter_received_amount));
                this.paymentType = 1;
                break;
            }
            case 2:
            case 99: {
                if (getCardPaymentsCount() > 0) {
                    UIUtils.showSnackbar(getActivity().findViewById(R.id.root_view), R.string.just_one_card_payment_is_available, Snackbar.LENGTH_LONG, 3);
                } else {
                    swipeToKeyboard();
                    mPromptCallback.setText(getString(R.string.cashdesk_enter_value_card));
                    this.paymentType = id;
                }
                break;
            }
            case 3: {
                swipeToKeyboard();
                mPromptCallback.setText(getString(R.string.cashdesk_enter_value_cheque));
                this.paymentType = 3;
                break;
            }
            case 14: {
                swipeToKeyboard();
                mPromptCallback.setText(getString(R.string.cashdesk_enter_value_meal_ticket));
                this.paymentType = 14;
                break;
            }
            default: {
                this.paymentType = 1;
                String remainingAmountText = String.format(getString(spManager.isSKEnvironment()
                                ? R.string.cashdesk_remaing_amount_sk
                                : R.string.cashdesk_remaing_amount_cze),
                        paymentAdapter.getRemainingAmount(receipt.getTotalSum()));
                if (paymentType.getValue() == null) {
                    swipeToKeyboard();
                    mPromptCallback.setText(getString(R.string.cashdesk_enter_value) + "\n" + remainingAmountText);
                } else {
                    // A preset value becomes a payment with type 1 and count 1. The document is
                    // sent when that covers the receipt; otherwise the prompt shows what remains.
                    addPaymentToAdapter(new Payment(paymentType.getValue(), 1, 1));
                    if (isReceiptPaid(1)) {
                        sendPayment();
                    } else {
                        mPromptCallback.setText(String.format(getString(spManager.isSKEnvironment()
                                        ? R.string.cashdesk_remaing_amount_sk
                                        : R.string.cashdesk_remaing_amount_cze),
                                paymentAdapter.getRemainingAmount(receipt.getTotalSum())));
                    }
                }
                break;
            }
        }
        // The keyboard is prefilled with the rounded remaining amount, for example 12.5 gives
        // "12.50"; for the cheque id it is prefilled with 0.00. String.format uses the default
        // locale, so the decimal separator follows it.
        BigDecimal remaining = paymentAdapter.getRemainingAmount(getTotalWithRounding());
        String remainingString;
        if (paymentType.getId() == PaymentTypeId.CHEQUE.getValue()) {
            remaining = new BigDecimal("0.00").setScale(2, RoundingMode.HALF_UP);
        }
        remainingString = String.format("%.2f", remaining);
        mPromptCallback.setInput(remainingString);
        // Voucher entry enables the times key for counts. Card ids press Enter automatically with
        // the prefilled remainder, and so does id 1 when the sale is a return or nothing remains,
        // so the payment is added without typing.
        if (id == 3) { //vouchery
            mPromptCallback.setKeyTimesButtonEnabled(true);
        } else if (PaymentType.isCardPayment(id)) {
            onEnterPressed("", ENTER_PRESSED_BLOCKING_TIME_MS);
        } else if ((isReturn || remaining.compareTo(BigDecimal.ZERO) <= 0) && id == 1) {
            onEnterPressed("", ENTER_PRESSED_BLOCKING_TIME_MS);
        }
    }

    private void addPaymentToAdapterAndSendNoTaxPayment(final Receipt receipt, final PaymentType paymentType, final int id) {
        addPaymentToAdapterAndSendNoTaxPayment(receipt, paymentType, id, null);
    }

    /**
     * Adds one payment for the entire total, puts the variable symbol on it as a note when given,
     * and sends the no-tax document.
     */
    private void addPaymentToAdapterAndSendNoTaxPayment(final Receipt receipt, final PaymentType paymentType, final int id, @Nullable final String variableSymbol) {
        Payment payment = new Payment(receipt.getTotalSum(), id, 1);
        if (variableSymbol != null) {
            payment.setNote(variableSymbol);
        }
        paymentAdapter.add(payment);
        // Printed text: when the type requires a symbol and one was given, it is either the
        // receipt's payment label (document type 40) or the type name, then a space and the
        // symbol, so name "X" with symbol "123" gives "X 123". Otherwise it is the label or the
        // name alone. The last argument is the symbol or an empty string.
        sendNoTaxPayment(id, (paymentType.isRequireVariableSymbol() && variableSymbol != null) ? receipt.getDocumentType() == 40 ? getString(receipt.getPaymentTypeStringID(true)) + ' ' + variableSymbol : paymentType.getName() + ' ' + variableSymbol : receipt.getDocumentType() == 40 ? getString(receipt.getPaymentTypeStringID(false)) : paymentType.getName(), paymentType.isRequireVariableSymbol() && variableSymbol != null ? variableSymbol : "");
    }

    /**
     * Registers a one-shot result listener before showing the input dialog; the listener is
     * cleared after the first result, confirmed or not. No-tax types are sent at once, while other
     * types keep the symbol for onEnterPressed.
     */
    private void showVariableSymbolInputDialog(PaymentType paymentType, int id) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.setFragmentResultListener("INPUT_DIALOG_FRAGMENT_REQUEST_KEY", this, (requestKey, bundle) -> {
            InputDialogFragment.ResultData resultData = bundle.getParcelable("INPUT_DIALOG_FRAGMENT_DATA_RESULT_KEY");
            if (resultData.getAction() == InputDialogFragment.Action.HANDLE_INPUT) {
                if (paymentType.isNoTaxPayment()) {
                    addPaymentToAdapterAndSendNoTaxPayment(receipt, paymentType, id, resultData.getInput());
                } else {
                    variableSymbol = resultData.getInput();
                    continueAddPaymentProcess(paymentType, id);
                }
            }
            fragmentManager.clearFragmentResultListener("INPUT_DIALOG_FRAGMENT_REQUEST_KEY");
        });

        // Voucher number wording for the cheque id, variable symbol wording for every other id.
        // The length cap applies only to id 2.
        Pair<String, String> messageInfo;
        switch (PaymentTypeId.fromInt(id)) {
            case CHEQUE: {
                messageInfo = new Pair<>(getString(R.string.enter_voucher_number), getString(R.string.voucher_number));
                break;
            }
            default: {
                messageInfo = new Pair<>(getString(R.string.enter_variable_symbol), getString(R.string.variable_symbol_long));
                break;
            }
        }
        InputDialogFragment.newInstance(new InputDialogFragment.Params(messageInfo.first, messageInfo.second, null, 0, true, false, null, paymentType.getId() == 2 ? Integer.valueOf(MAX_VARIABLE_SYMBOL_LENGTH_CARD_PAYMENT) : null)).show(fragmentManager, "");
    }

    /**
     * Used when the remote bill no longer exists. It pops back to the cash desk fragment and asks
     * it to warn and reset the bill. When popping is not allowed at this point, the pop is
     * deferred to onResume.
     */
    private void backToCashdeskIfNonExistingOberonBill() {
        FragmentActivity myFragmentActivity = (FragmentActivity) activity;
        FragmentManager supportFragmentManager = myFragmentActivity.getSupportFragmentManager();
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("BASE_CASH_DESK");
        if (fragmentByTag != null && fragmentByTag instanceof BaseCashDeskFragment) {
            BaseCashDeskFragment cashDeskFragment = (BaseCashDeskFragment) fragmentByTag;
            try {
                supportFragmentManager.popBackStackImmediate();
            } catch (IllegalStateException e) {
                savePopBackStackImmediate();
                log.send(new Event.Error.Verbose(e));
            }
            cashDeskFragment.showNonExistingOberonBillWarningAndResetBill();
        }
    }

    /**
     * Decides whether the payments cover the receipt and stores the answer in _isPayed. A zero
     * total returns true, but _isPayed is true only when payments exist. A negative total needs
     * the amount paid to equal the rounded total exactly: a total of -5.00 with -5.00 paid is
     * paid, while -6.00 is not. A positive total needs at least sumAfterDiscountWithRounding.
     */
    public boolean isReceiptPaid(int selectedPayment) {
        if (receipt == null) {
            _isPayed = false;
            return false;
        }
        if (receipt.getTotalSum().compareTo(BigDecimal.ZERO) == 0) {
            _isPayed = !paymentAdapter.isEmpty();
            return true;
        }
        final BigDecimal alreadyPaid = paymentAdapter.getAlreadyPaid();
        // Rounding digits follow the card flag when either the current type or the given one is a
        // card type.
        boolean isCurrentCardPayment = PaymentType.isCardPayment(paymentType) || PaymentType.isCardPayment(selectedPayment);
        if (receipt.getTotalSum().compareTo(BigDecimal.ZERO) < 1 &&
                paymentAdapter.getAlreadyPaid().compareTo(getTotalWithRounding().setScale(Utils.getNumberOfRounding(activity, isCurrentCardPayment), RoundingMode.HALF_UP)) != 0) {
            _isPayed = false;
            return false;

        }
        _isPayed = alreadyPaid.compareTo(sumAfterDiscountWithRounding.setScale(Utils.getNumberOfRounding(activity, isCurrentCardPayment), RoundingMode.HALF_UP)) >= 0;
        return _isPayed;
    }

    /**
     * Adds the payment, scrolls to it when the adapter reports a position (-1 means none), and
     * resends only the top display line.
     */
    private void addPaymentToAdapter(Payment newPayment) {
        log.send(new Event.Info.Verbose("addPaymentToAdapter(paymentType: " + newPayment.getType() + ")"));
        int position = paymentAdapter.add(newPayment);
        if (position != -1) {
            paymentItems.smoothScrollToPosition(position);
        }
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_TOP);
    }

    /**
     * For non-card types, the typed number becomes tmpAmount and the keyboard switches to mode 9.
     * Non-numeric text resets the count to 1. Card payments ignore counts.
     */
    public void onTimesPressed(String tempTmpAmount) {
        try {
            if (!PaymentType.isCardPayment(paymentType)) {
                tmpAmount = Integer.parseInt(tempTmpAmount);
                mPromptCallback.setKeyboardMode(9);
            }
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
            tmpAmount = 1;
        }
    }

    /**
     * Main entry from the keyboard. In count editing it sets the selected payment's count.
     * Otherwise the text becomes a new payment of the current type, checked against rounding, type
     * limits and card overflow before it is added and possibly sent.
     */
    public void onEnterPressed(String currentText, int blockingTime) {
        log.send(new Event.Info.Verbose("onEnterPressed()"));

        // Enter does nothing until a payment type is chosen, or while the previous Enter is still
        // blocked.
        if (paymentType == 0 || isEnterAlreadyPressed) {
            return;
        }
        // The reset is posted before the flag is set, so even the early returns below leave Enter
        // blocked for blockingTime milliseconds.
        handler.postDelayed(() -> isEnterAlreadyPressed = false, blockingTime);
        isEnterAlreadyPressed = true;

        if (changingAmount) {
            int amount;
            try {
                amount = Integer.parseInt(currentText);
            } catch (NumberFormatException e) {
                // An invalid count shows a toast and resets KeyboardEnterOnceChecker, so the next
                // Enter is accepted.
                Toast.makeText(getActivity(), String.format(getText(R.string.payment_warning_invalid_input).toString(), currentText), Toast.LENGTH_SHORT).show();
                KeyboardEnterOnceChecker.INSTANCE().reset();
                return;
            }
            paymentAdapter.setAmountToSelected(amount);
            // The selected payment's own type decides the rounding digits for this check.
            if (isReceiptPaid(paymentAdapter.getSelected().getType())) {
                sendPayment();
            } else {
                adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);
                setChangingAmount(false);
                setTextByPaymentType();
            }
            swipeToPayments();
        } else {

            Payment payment;
            // Empty input means pay the remaining amount. A negative remainder is added and sent
            // at once, without the checks below.
            if (currentText.isEmpty()) {
                payment = new Payment(paymentAdapter.getRemainingAmount(getTotalWithRounding()), paymentType, 1);
                if (payment.getValue().compareTo(BigDecimal.ZERO) < 0) {
                    addPaymentToAdapter(payment);
                    sendPayment();
                    return;
                }
            } else {
                try {

                    final BigDecimal value = new BigDecimal(currentText);
                    // A positive input on a negative total is negated: typing 12.50 on a -12.50
                    // refund gives -12.50.
                    BigDecimal adjustedValue = (value.compareTo(BigDecimal.ZERO) > 0 && receipt.getTotalSum().compareTo(BigDecimal.ZERO) < 0) ? value.negate() : value;
                    if (spManager.isSKEnvironment()) {
                        // In the SK environment, a type 1 amount that the rounding provider does
                        // not report as rounded is refused. Accepted amounts are kept with two
                        // decimals.
                        if (paymentType == 1 && !RoundingUseCase.INSTANCE.getRoundingProvider(activity).isRoundedValue(adjustedValue)) {
                            Toast.makeText(getActivity(), String.format(getText(R.string.payment_warning_invalid_input).toString(), currentText), Toast.LENGTH_SHORT).show();
                            KeyboardEnterOnceChecker.INSTANCE().reset();
                            return;
                        }
                        payment = new Payment(adjustedValue.setScale(2, RoundingMode.HALF_UP), paymentType, tmpAmount);
                    } else {
                        payment = new Payment(adjustedValue, paymentType, tmpAmount);
                    }
                    tmpAmount = 1;
                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.format(getText(R.string.payment_warning_invalid_input).toString(), currentText), Toast.LENGTH_SHORT).show();
                    KeyboardEnterOnceChecker.INSTANCE().reset();
                    return;
                }
            }

            // The limit lookup uses the enum form of the current type.
            PaymentTypeId paymentTypeId = PaymentTypeId.fromInt(paymentType);

            // Types with a country limit ("SK" or "CZ", by environment) refuse larger payments. A
            // snackbar names the limit, the currency and the type, and the type name falls back to
            // the cash label when it is missing.
            if (PaymentTypeLimit.isLimited(paymentTypeId)) {
                PaymentTypeLimit paymentTypeLimit = PaymentTypeLimit.fromCountryCodeAndPaymentType(spManager.isSKEnvironment() ? "SK" : "CZ", paymentTypeId);
                BigDecimal paymentTypeLimitValue = paymentTypeLimit.getValue();
                if (payment.getValue().compareTo(paymentTypeLimitValue) > 0) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Without an activity or a stored payment type, the limit message cannot be
                    // built and the entry is dropped silently.
                    PaymentType paymentTypeForDialog = DBUtils.getPaymentTypeById(activity, paymentTypeId.getValue());
                    if (paymentTypeForDialog == null) {
                        return;
                    }
                    String paymentTypeName = paymentTypeForDialog.getName();
                    if (paymentTypeName == null) {
                        paymentTypeName = activity.getString(R.string.common_cash);
                    }

                    UIUtils.showSnackbar(activity.findViewById(R.id.root_view), String.format(activity.getString(R.string.you_have_exceeded_the_allowed_limit_for_payment_type), paymentTypeLimitValue, spManager.getCurrency(), paymentTypeName), Snackbar.LENGTH_LONG, 3);
                    KeyboardEnterOnceChecker.INSTANCE().reset();
                    return;
                }
            }

            // The variable symbol is used once, as this payment's note.
            if (variableSymbol != null) {
                payment.setNote(variableSymbol);
                variableSymbol = null;
            }
            // Id 99 asks whether the external terminal payment succeeded. Id 2 first asks whether
            // to use the external terminal when that setting is on. Declining returns to the
            // payment page without adding anything.
            if (paymentType == 99) {
                showIsExternalTerminalPaymentSuccessfulDialog(payment);
            } else if (paymentType == 2 && spManager.getUseExternalPaymentTerminal()) {
                final Payment externalTerminalPayment = payment;
                UIUtils.showUseExternalTerminalPaymentDialog(getActivity(), (d, w) -> {
                    showIsExternalTerminalPaymentSuccessfulDialog(externalTerminalPayment);
                }, (d, w) -> swipeToPayments());
            } else {
                continuePaymentInner(payment);
            }
        }
    }

    private void showIsExternalTerminalPaymentSuccessfulDialog(final Payment payment) {
        UIUtils.showIsExternalTerminalPaymentSuccessfulDialog(getActivity(), (DialogInterface dialog, int which) -> continuePaymentInner(payment), (d, w) -> swipeToPayments());
    }

    /**
     * Receipt total scaled to the rounding digits of the current type, plus the cash rounding when
     * one applies. It is the base for every remaining-amount calculation.
     */
    private BigDecimal getTotalWithRounding() {
        BigDecimal scaledTotalSum = receipt.getTotalSum().setScale(Utils.getNumberOfRounding(activity, PaymentType.isCardPayment(paymentType)), RoundingMode.HALF_UP);
        final BigDecimal currentRoundingValue = getCurrentRoundingValue();
        if (currentRoundingValue == null) {
            return scaledTotalSum;
        }
        return scaledTotalSum.add(currentRoundingValue);
    }

    /**
     * A card payment larger than the remaining amount is refused with a toast, and the Enter
     * checker is reset.
     */
    private void continuePaymentInner(Payment payment) {
        if (PaymentType.isCardPayment(paymentType) && payment.getValue().compareTo(paymentAdapter.getRemainingAmount(getTotalWithRounding())) == 1) {
            Toast.makeText(getActivity(), R.string.payment_warning_card_payment_overflow, Toast.LENGTH_SHORT).show();
            KeyboardEnterOnceChecker.INSTANCE().reset();
            return;
        }
        addPayment(payment);
    }

    /**
     * Adds the payment, and sends the document when that completes the receipt; otherwise it
     * returns to the payment list for more payments.
     */
    private void addPayment(Payment payment) {
        addPaymentToAdapter(payment);
        if (isReceiptPaid(payment.getType())) {
            sendPayment();
        } else {
            swipeToPayments();
        }
    }

    /**
     * A picked hotel account id is kept. When both the account and the pending type are set,
     * addPaymentType runs again and now passes the id 100 check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_HOTEL_ACCOUNT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    oberon_hotelAccountId = data.getLongExtra("oberon_hotelAccountId", -1);
                    // -1 is the default when the extra is missing, and any negative id is treated
                    // as no account.
                    if (oberon_hotelAccountId < 0) oberon_hotelAccountId = null;

                    if (oberon_hotelAccountId != null && oberon_lastPaymentType != null) {
                        addPaymentType(oberon_lastPaymentType);
                    }
                }
                break;
        }
    }

    /**
     * Sets the prompt text for the current paymentType after editing. With no recognised type it
     * asks the user to choose a method and shows the payment page.
     */
    private void setTextByPaymentType() {
        mPromptCallback.setKeyboardMode(2);


        switch (paymentType) {
            case 1: {
                mPromptCallback.setText(getString(R.string.cashdesk_enter_received_amount));
                break;
            }
            case 2: {
                mPromptCallback.setText(getString(R.string.cashdesk_enter_value_card));
                break;
            }
            case 3: {
                mPromptCallback.setText(getString(R.string.cashdesk_enter_value_meal_ticket));
                break;
            }
            case 4: {
                mPromptCallback.setText(getString(R.string.cashdesk_enter_value_cheque));
                break;
            }
            default: {
                mPromptCallback.setText(getString(R.string.choose_a_payment_method));
                swipeToPayments();
            }
        }

    }

    /**
     * Does nothing before onCreateOptionsMenu has stored the menu.
     */
    private void hideOption(int id) {
        if (menu_2 == null) {
            return;
        }
        MenuItem item = menu_2.findItem(id);
        item.setVisible(false);
    }

    /**
     * Mirrors the keyboard input into the EAN reader field, and clears that field when the input
     * is empty.
     */
    public void onInputChanged(String currentContent) {

        if (currentContent.length() > 0) {
            mEANReaderCallback.setEditEANReaderInput(currentContent, false);
        } else {
            mEANReaderCallback.resetEANReaderInput();
        }
    }

    public int getPagerItem() {
        return pager.getCurrentItem();
    }

    /**
     * Shows the rounding row only when a rounding applies. With none, the receipt's rounding
     * becomes null and the text shows zero.
     */
    private void refreshRoundingPanel() {
        final BigDecimal roundingBigDecimal = getCurrentRoundingValue();
        receipt.setRounding(roundingBigDecimal); // Do not forget to set recalculated rounding value on the receipt for later print

        if (roundingBigDecimal != null) {
            txtRoundingValue.setText(formatAmountWithCurrency(roundingBigDecimal));
            roundingRow.setVisibility(View.VISIBLE);
        } else {
            txtRoundingValue.setText(formatAmountWithCurrency(BigDecimal.ZERO));
            roundingRow.setVisibility(View.GONE);
        }
    }

    /**
     * A null amount is shown as zero. The number has two decimals and is followed by the
     * configured currency.
     */
    private String formatAmountWithCurrency(@Nullable final BigDecimal amount) {
        Context context = requireContext();
        final BigDecimal finalAmount = amount == null ? BigDecimal.ZERO : amount;
        String valueString = Utils.convertNumber(context, finalAmount, 2);
        String currency = new SPManager(context).getCurrency();
        return valueString + currency;
    }

    /**
     * Goes through the daily closure check first; the lambda saves the receipt and payments, then
     * builds the sale XML and sends it. Force storno replaces the status code with 1; otherwise 3
     * is used for returns and 1 for sales.
     */
    private void sendPayment() {
        dailyClosureManager.automaticExecution(this::getActivity, this::getView, () -> {
            abDiscount.setVisibility(View.INVISIBLE);
            List<Payment> payments = paymentAdapter.getItems();
            int statusChangedBy = isReturn ? 3 : 1;

            saveReceiptAndPayment(payments);

            boolean shouldForceStornoMode = isForceStornoMode();
            // sendPaymentFinish recomputes statusChangedBy from isReturn alone for the native
            // ticket.
            String paymentDialogText = CommonXmlCreator.createSaleStornoXML(activity, receipt, shouldForceStornoMode ? 1 : statusChangedBy, payments, "SellDocument", variableSymbol == null ? "" : variableSymbol, shouldForceStornoMode, authenticationManager.getAuthenticatedUser());

            sendPaymentFinish(paymentDialogText, payments);
        });
    }

    /**
     * True for a return whose only stored payment is negative. It reads the receipt's own
     * payments, not the adapter.
     */
    private boolean isForceStornoMode() {
        return isReturn && receipt.getPayments().size() == 1 && receipt.getPayments().iterator().next().getValue().compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * Keeps the XML in xml1, then branches on the configured device. Testing mode simulates
     * success after 2 seconds. FiskalPro and USB first ask for the print options through
     * PrintReceiptExecutor. Any other configuration only shows a toast. Exceptions are logged.
     */
    public void sendPaymentFinish(final String paymentDialogText, final List<Payment> payments) {
        int statusChangedBy = isReturn ? 3 : 1;
        setXml1(paymentDialogText);

        FragmentManager fragmentManager = getChildFragmentManager();
        try {
            log.send(new Event.Info.All(paymentDialogText));
            PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
            if (config instanceof PrinterAndCommunicationConfiguration.TestingMode) {
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.payment_test);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.dismissProgressDialog((AppCompatActivity) activity);
                            backToCashdesk(true, false);
                            Toast.makeText(activity, activity.getResources().getText(R.string.payment_save_test), Toast.LENGTH_LONG).show();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    }
                }, 2000);
                // In testing mode with the remote server feature, the receipt is still queued as
                // paid for parking sync.
                if (RemoteSettingsExtensionsKt.isMobileWaiterRemoteServerEnabled(remoteSettingsRepository)) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.common_master_parking_sync);
                    ParkingPayRequest parkingPayRequest = new ParkingPayRequest(spManager.getPidKey(),
                            receipt.getUniqueId(),
                            receipt.getDateModified(),
                            JsonTools.INSTANCE().getGson().toJson(receipt));
                    parkingPayRequest.setShouldOverrideReceiptStatus(true);
                    parkingPayRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PAYED);
                    parkingViewModel.addData(new ParkingDataEntity(ParkingDataEntity.OPERATION_RECEIPT_PAY, JsonTools.INSTANCE().getGson().toJson(parkingPayRequest), ""));
                    parkingViewModel.startParking();
                }
            } else if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro
                    || config instanceof PrinterAndCommunicationConfiguration.Usb) {
                // Commands are built only after PrintReceiptExecutor reports the print options,
                // which may carry a customer email.
                new PrintReceiptExecutor(remoteSettingsRepository, nativeCommunicator, this)
                        .execute(printReceiptOptionInfo ->
                                processAndSendNativeCommands(fragmentManager, config, statusChangedBy, paymentDialogText, payments, printReceiptOptionInfo));
            } else {
                Toast.makeText(activity, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * A customer email from the print options is saved on the receipt before the commands are
     * built. If command creation fails, the method stops. Cash flowing out of the drawer (a return
     * paid by positive cash, or a sale with negative cash) is checked against the drawer first,
     * and a failed check returns to the cash desk without resetting the sale.
     */
    private void processAndSendNativeCommands(
            FragmentManager fragmentManager,
            PrinterAndCommunicationConfiguration config,
            int statusChangedBy,
            String paymentDialogText,
            List<Payment> payments,
            PrintReceiptOptionInfo printReceiptOptionInfo
    ) {
        if (printReceiptOptionInfo != null &&
                printReceiptOptionInfo.getCustomerEmail() != null
        ) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            receipt.setEmailTo(printReceiptOptionInfo.getCustomerEmail());
            receipt.persist(context);
        }

        String[] commands = createNativeCommands(statusChangedBy, paymentDialogText, payments, printReceiptOptionInfo);
        if (commands == null) return;

        BigDecimal paidByCash = CheckDrawerUtil.getSumOfCashPayment(payments);

        if ((isReturn && paidByCash.compareTo(BigDecimal.ZERO) > 0) || (!isReturn && paidByCash.compareTo(BigDecimal.ZERO) < 0)) {
            CheckDrawerUtil.checkCashDrawer(
                    nativeCommunicator,
                    paidByCash,
                    this,
                    () -> backToCashdesk(false, false),
                    () -> sendNativeCommands(config, fragmentManager, commands)
            );
        } else {
            sendNativeCommands(config, fragmentManager, commands);
        }
    }

    /**
     * FiskalPro sends to its IPv4 address and stops on an invalid config; USB sends through the
     * activity. Both use a listener built for these same commands, so that failures can resend
     * them.
     */
    private void sendNativeCommands(
            PrinterAndCommunicationConfiguration config,
            FragmentManager fragmentManager,
            String[] commands
    ) {
        if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalPro = (PrinterAndCommunicationConfiguration.FiskalPro) config;
            if (fiskalPro.isNotValid()) {
                return;
            }
            NativeAsyncTask.sendNativeCommands(fiskalPro.getIpv4address(), commands, createNativeListener(fragmentManager, commands));
        } else if (config instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(activity, commands, createNativeListener(fragmentManager, commands));
        }
    }

    /**
     * A UUID is passed only when card payments sum to more than zero: the receipt's own UUID, or a
     * new one when it has none. The refund amount is the remaining amount only when a cash refund
     * is allowed for the type. Paragon data selects the paragon ticket. Errors show a toast and
     * return null.
     */
    @Nullable
    private String[] createNativeCommands(
            int statusChangedBy,
            String paymentDialogText,
            List<Payment> payments,
            PrintReceiptOptionInfo printReceiptOptionInfo
    ) {
        String uuid = null;
        // A compareTo result of 1 means strictly greater than zero.
        final boolean hasPaymentCard = sumCardPayments(payments).compareTo(BigDecimal.ZERO) == 1;
        if (hasPaymentCard) {
            String newUuid = uuidProvider.uniqueUuidString();
            if (receipt == null || receipt.getUUID() == null || receipt.getUUID().isEmpty()) {
                uuid = newUuid;
            } else {
                uuid = receipt.getUUID();
            }
        }

        boolean isRefundPossible = getViewModel().isCashRefundAllowed(paymentType);
        boolean isOpenDrawerNeeded = getViewModel().isNecessaryToOpenDrawer(payments);
        // Type 99 in any payment is reported to the ticket as an external terminal payment.
        boolean hasExternalTerminalPayment = payments.stream().anyMatch(payment -> payment.getType() == 99);
        try {
            String[] commands;
            if (paragonData == null) {
                commands = NativeTicketsCreator.createPaymentTicket(paymentDialogText, statusChangedBy, uuid, isOpenDrawerNeeded, isRefundPossible ? getRemainingAmount() : BigDecimal.ZERO, activity, receipt, hasExternalTerminalPayment, printReceiptOptionInfo);
            } else {
                commands = NativeTicketsCreator.createParagonTicket(paymentDialogText, statusChangedBy, uuid, isOpenDrawerNeeded, isRefundPossible ? getRemainingAmount() : BigDecimal.ZERO, activity, receipt, paragonData, hasExternalTerminalPayment, printReceiptOptionInfo);
            }
            log.send(new Event.Info.Verbose(Arrays.toString(commands)));
            return commands;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            Toast.makeText(activity, R.string.general_document_error_creating, Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * No-tax documents get receipt type 6, and ids above 3 also get a number from
     * NonFiscalNumberingProvider. The cashier is filled from the signed-in user when missing.
     * Unlike sendPayment, the XML is built before the receipt is saved, and the ticket depends on
     * whether a fixed-font printer is connected.
     */
    private void sendNoTaxPayment(int id, String note, String paymentNote) {
        List<Payment> payments = paymentAdapter.getItems();

        if (StringTools.isNullOrEmpty(receipt.getCashierName()) || StringTools.isNullOrEmpty(receipt.getCashierPersonalNumber())) {
            receipt.setCashierNameAndPersonalNumber(authenticationManager.getAuthenticatedUser());
        }

        receipt.setType(6);
        // Ids from 1 to 3 keep their fiscal number unchanged here.
        if (id > 3) {
            int nonFiscalNumber = NonFiscalNumberingProvider.getNextNumber(spManager, id, true);
            receipt.setFiscalNumber(nonFiscalNumber);
        }

        int statusChangedBy = isReturn ? 3 : 1;
        final String forcedDocumentType = ReceiptUtil.getDocumentTypeForNoTaxPayment(receipt, payments, dbHelper);

        boolean shouldForceStornoMode = isForceStornoMode();
        String paymentDialogText = CommonXmlCreator.createSaleStornoXML(activity, receipt, shouldForceStornoMode ? 1 : statusChangedBy, payments, forcedDocumentType, paymentNote, shouldForceStornoMode, authenticationManager.getAuthenticatedUser());


        saveReceiptAndPayment(payments);
        setXml1(paymentDialogText);

        FragmentManager fragmentManager = getChildFragmentManager();

        try {
            log.send(new Event.Info.All(paymentDialogText));

            PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
            if (config instanceof PrinterAndCommunicationConfiguration.TestingMode) {
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.payment_test);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.dismissProgressDialog((AppCompatActivity) activity);
                            backToCashdesk(true, false);
                            Toast.makeText(activity, activity.getResources().getText(R.string.payment_save_test), Toast.LENGTH_LONG).show();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    }
                }, 2000);
            } else if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro
                    || config instanceof PrinterAndCommunicationConfiguration.Usb) {
                // The printer check is asynchronous, so the commands are created and sent inside
                // its callback.
                nativeCommunicator.isFixedFontPrinterConnectedWithCallback(isFixedFontPrinterConnected -> {
                    String[] commands = createNotTaxPaymentTicketNativeCommands(receipt, note, false, activity, isFixedFontPrinterConnected);
                    if (commands == null) return;
                    sendNativeCommands(config, fragmentManager, commands);
                });
            } else {
                Toast.makeText(activity, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Wraps ticket creation. On any exception it logs, shows a toast and returns null, so the
     * caller stops.
     */
    private String[] createNotTaxPaymentTicketNativeCommands(
            @NonNull Receipt currentReceipt,
            @NonNull String paymentTypeName,
            boolean isCancellation,
            @NonNull Context context,
            boolean isFixedFontPrinterConnected
    ) {
        try {
            String[] commands = NativeTicketsCreator.createNotTaxPaymentTicket(
                    currentReceipt,
                    paymentTypeName,
                    isCancellation,
                    context,
                    isFixedFontPrinterConnected
            );
            log.send(new Event.Info.Verbose(Arrays.toString(commands)));
            return commands;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            Toast.makeText(activity, R.string.general_document_error_creating, Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * onStart shows the sending progress unless a dialog is already showing; when the external
     * bill feature is on, it is shown in any case. onFinish hands the result to
     * completesNativePayment.
     */
    private BNPIServiceEvents createNativeListener(
            FragmentManager fragmentManager,
            String[] commands
    ) {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                if (!Utils.isDialogShowing((AppCompatActivity) activity) || RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                }

            }

            @Override
            public void onFinish(BNPOperationResult result) {
                log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + result.Result));
                // On a PinPad config, the first FTOTA command's text goes to the basic display
                // ("FTOTA12.50" gives "12.50"), and default texts return 5 seconds later. The
                // config is read again at finish time.
                if (PrinterAndCommunicationUtils.getConfiguration(activity) instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
                    String stringFromNativeTextCommands = "";
                    for (String command : commands) {
                        // Cleaning basic display after FTOTA
                        if (command != null && command.startsWith("FTOTA")) {
                            stringFromNativeTextCommands = command.replace("FTOTA", "");
                            break;
                        }
                    }
                    callBasicDisplayTextClearanceCommands(stringFromNativeTextCommands, () ->
                            Observable.timer(5, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(aLong -> showBasicDisplayDefaultTextsCommands()));
                }
                completesNativePayment(result, fragmentManager, commands);
            }
        };
    }

    /**
     * Reads the last document from the device and copies its OKP, its UID and, only when the
     * receipt has none, its number onto the receipt. USB goes to its own variant. Failed results
     * are retried twice after 500 ms; after that, or on success, continueWith runs 500 ms later. A
     * missing-license result goes through handleNativeCommandGeneralLicenseException instead.
     */
    private void acquireTerminalLastDocumentInfo(@Nullable Runnable continueWith) {
        PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
        if (config instanceof PrinterAndCommunicationConfiguration.Usb) {
            acquireTerminalLastDocumentInfoUsb(continueWith);
            return;
        }
        if (!(config instanceof PrinterAndCommunicationConfiguration.FiskalPro)) {
            return;
        }
        PrinterAndCommunicationConfiguration.FiskalPro fiskalPro = (PrinterAndCommunicationConfiguration.FiskalPro) config;
        if (!fiskalPro.isValid()) {
            return;
        }
        String[] docInfoCommand = NativeTicketsCreator.createGetDocInfoCommands();
        new GeneralNativeAsyncTask(fiskalPro.getIpv4address(), docInfoCommand, result -> {
            if (BNPOOperationResultExtensions.isNativeCommandLicenseMissingGeneralException(result)) {
                handleNativeCommandGeneralLicenseException(continueWith, result);
                return;
            }
            if (BNPOOperationResultExtensions.isNativeCommandResultValid(result)) {
                GeneralNativeAsyncResult generalAsyncResult = (GeneralNativeAsyncResult) result.Result;
                NativeDocumentInfoResult documentInfo = new NativeDocumentInfoResult(generalAsyncResult.getData());
                // -1 marks a receipt without a fiscal number; an existing number is kept.
                if (receipt.getFiscalNumber() == -1) {
                    receipt.setFiscalNumber(documentInfo.geteKasaDocumentNumber());
                }
                receipt.setFiscalDataFromLastDocumentInfo(
                        documentInfo.getOkp(),
                        documentInfo.getUid(),
                        spManager.isSKEnvironment()
                );
                receipt.persist(activity);

                log.send(new Event.Info.Verbose(new String(generalAsyncResult.getData())));
                // A successful reply clears the missing-license dialog shown on
                // Device.OtherAndroid.
                if (DeviceKt.getDevice() instanceof Device.OtherAndroid && missingLicenseDialog != null) {
                    missingLicenseDialog.dismiss();
                    missingLicenseDialog = null;
                }
            }
            String command = docInfoCommand[0];
            log.send(new Event.Info.Verbose(command));
            // Example: the first failure (counter 0) retries, the second (counter 1) retries, the
            // third (counter 2) stops and logs the error, and continueWith still runs.
            if (BNPOOperationResultExtensions.isNativeCommandResultFailed(result) && docInfoFailCounter < 2) {
                new Handler().postDelayed(() -> {
                    try {
                        docInfoFailCounter++;
                        acquireTerminalLastDocumentInfo(continueWith);
                    } catch (IllegalStateException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 500);
            } else {
                if (docInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(result)) {
                    if (result != null) {
                        log.send(new Event.Error.Verbose(result.Exception));
                    } else {
                        log.send(new Event.Info.Verbose("Acquiring document info failed too many times!"));
                    }
                }
                if (continueWith != null) {
                    new Handler().postDelayed(() -> {
                        try {
                            continueWith.run();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    }, 500);
                }
            }
        }).execute();
    }
    /**
     * Same handling for USB. Retries go through acquireTerminalLastDocumentInfo, which picks this
     * method again while the config is USB.
     */
    private void acquireTerminalLastDocumentInfoUsb(@Nullable Runnable continueWith) {
        String[] docInfoCommand = NativeTicketsCreator.createGetDocInfoCommands();
        NativeUsbClientAsyncTask.sendNativeCommands(activity, docInfoCommand, (result -> {
            if (BNPOOperationResultExtensions.isNativeCommandLicenseMissingGeneralException(result)) {
                handleNativeCommandGeneralLicenseException(continueWith, result);
                return;
            }
            if (BNPOOperationResultExtensions.isNativeCommandResultValid(result)) {
                UsbNativeCommandPaymentResult generalAsyncResult = (UsbNativeCommandPaymentResult) result.Result;
                NativeDocumentInfoResult documentInfo = new NativeDocumentInfoResult(generalAsyncResult.getData());
                if (receipt.getFiscalNumber() == -1) {
                    receipt.setFiscalNumber(documentInfo.geteKasaDocumentNumber());
                }
                receipt.setFiscalDataFromLastDocumentInfo(
                        documentInfo.getOkp(),
                        documentInfo.getUid(),
                        spManager.isSKEnvironment()
                );
                receipt.persist(activity);
                log.send(new Event.Info.Verbose(new String(generalAsyncResult.getData())));
            }
            String command = docInfoCommand[0];
            log.send(new Event.Info.Verbose(command));
            if (BNPOOperationResultExtensions.isNativeCommandResultFailed(result) && docInfoFailCounter < 2) {
                new Handler().postDelayed(() -> {
                    try {
                        docInfoFailCounter++;
                        acquireTerminalLastDocumentInfo(continueWith);
                    } catch (IllegalStateException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 500);
            } else {
                if (docInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(result)) {
                    if (result != null) {
                        log.send(new Event.Error.Verbose(result.Exception));
                    } else {
                        log.send(new Event.Info.Verbose("Acquiring document info failed too many times!"));
                    }
                }
                if (continueWith != null) {
                    new Handler().postDelayed(() -> {
                        try {
                            continueWith.run();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    }, 500);
                }
            }
        }));
    }

    /**
     * Shows the missing-license dialog once on Device.OtherAndroid and retries the document-info
     * request after 2 seconds. These retries are not counted in docInfoFailCounter.
     */
    private void handleNativeCommandGeneralLicenseException(Runnable continueWith, BNPOperationResult result) {
        if (DeviceKt.getDevice() instanceof Device.OtherAndroid && missingLicenseDialog == null) {
            Context context = getContext();
            if (context != null) {
                missingLicenseDialog = UIUtils.buildGeneralMissingLicenseDialog(context);
                missingLicenseDialog.show();
            }
        }
        log.send(new Event.Error.Verbose(result.Exception));
        new Handler().postDelayed(() -> {
            try {
                acquireTerminalLastDocumentInfo(continueWith);
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }, 2000);
    }

    /**
     * Valid card info is stored as JSON on the receipt's last card payment. A tip from the
     * terminal that differs from the receipt's tip is added to the total: a 1.00 tip on a 20.00
     * receipt without a tip gives 21.00. Retries and the continuation follow the document-info
     * pattern, using payInfoFailCounter.
     */
    void onFinishTerminalLastCardPaymentInfo(
            BNPOperationResult result,
            String[] payInfoCommand,
            @Nullable Runnable continueWith
    ) {
        if (BNPOOperationResultExtensions.isNativeCommandResultValid(result)) {
            IProvideCharArrayData charResultData = (IProvideCharArrayData) result.Result;
            NativeCardPaymentResult cardPayInfo = new NativeCardPaymentResult(charResultData.getData());

            // Nothing is stored when the receipt has no card payment.
            Payment payment = receipt.getLastCardPayment();
            if (payment != null) {


                GenericCardOperationResponse paymentDetails = cardPayInfo.toGenericCardOperationResponse();
                payment.setSerializedPaymentDetails(paymentDetails.toJson());
                payment.persist(activity);
                BigDecimal tipAmount = paymentDetails.getTipAmount();
                if (tipAmount != null &&
                        (receipt.getTipAmount() == null || tipAmount.compareTo(receipt.getTipAmount()) != 0)) {
                    addTipAmountAndRecalculateReceipt(tipAmount);
                }
            }

            log.send(new Event.Info.Verbose(new String(charResultData.getData())));
        }
        String command = payInfoCommand[0];
        log.send(new Event.Info.Verbose(command));
        if (BNPOOperationResultExtensions.isNativeCommandResultFailed(result) && payInfoFailCounter < 2) {
            new Handler().postDelayed(() -> {
                try {
                    payInfoFailCounter++;
                    acquireTerminalLastCardPaymentInfo(continueWith);
                } catch (IllegalStateException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }, 500);
        } else {
            if (payInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(result)) {
                if (result != null) {
                    log.send(new Event.Error.Verbose(result.Exception));
                } else {
                    log.send(new Event.Info.Verbose("Acquiring last card payment info failed too many times!"));
                }
            }
            if (continueWith != null) {
                new Handler().postDelayed(() -> {
                    try {
                        continueWith.run();
                    } catch (IllegalStateException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 500);
            }
        }
    }

    /**
     * Sends the pay-info request over the configured link. For other configs, or an invalid
     * FiskalPro config, nothing is sent and continueWith does not run.
     */
    private void acquireTerminalLastCardPaymentInfo(@Nullable Runnable continueWith) {
        String[] payInfoCommands = NativeTicketsCreator.createGetPayInfoCommands();
        PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(activity);
        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalPro = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fiskalPro.isNotValid()) {
                return;
            }
            new GeneralNativeAsyncTask(fiskalPro.getIpv4address(), payInfoCommands, result -> onFinishTerminalLastCardPaymentInfo(
                    result, payInfoCommands, continueWith
            )).execute();
        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(activity, payInfoCommands, result ->
                    onFinishTerminalLastCardPaymentInfo(
                            result, payInfoCommands, continueWith
                    ));
        }
    }

    /**
     * Shows value on the basic display, with empty second and third lines. continueWith runs only
     * when the send reports no exception.
     */
    private void callBasicDisplayTextClearanceCommands(
            final String value,
            final Runnable continueWith
    ) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.createExtBasicDisplayTextCommands(value, "", "");
        log.send(new Event.Info.Verbose("Call clearance on basic display terminal: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendBasicDisplayCommands(context, commands, (result) -> {
                        if (result.Exception != null) {
                            return;
                        }
                        if (continueWith != null) {
                            continueWith.run();
                        }
                    }
            );
    }

    /**
     * Restores the configured after-transaction texts on the basic display.
     */
    private void showBasicDisplayDefaultTextsCommands() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.createExtBasicDisplayTextCommands(spManager.getAfterTransactionText1(), spManager.getAfterTransactionText2(), "");
        log.send(new Event.Info.Verbose("Show default text on basic display terminal: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendBasicDisplayCommands(context, commands, null);
    }

    /**
     * Reloads the receipt from the database first, so later updates work on the stored copy. Each
     * known exception ends in its own way. Any other error resends the same commands every 2
     * seconds until nativeRepeatPaymentCount exceeds 10; starting from 0, that is 11 resends.
     * Without an exception, or with OutOfPaperException, success handling follows.
     */
    public void completesNativePayment(BNPOperationResult result, FragmentManager fragmentManager, final String[] commands) {
        if (receipt != null) {
            receipt = Receipt.getReceiptById(activity, receipt.getUniqueId());
        }
        // Any exception marks printing as failed, which later keeps a correction document from
        // being printed.
        if (result.Exception != null) {
            View rootView = getView();
            hasBeenExceptionThrownWhilePrinting = true;
            // Paper ran out with the document open. The snackbar action resends the same commands,
            // and the payment stays open until then.
            if (result.Exception instanceof OutOfPaperFtOpenException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                if (isVisible() && rootView != null) {
                    UIUtils.showNativePrintInterruptedErrorWithActionSnackbar(rootView, v ->
                            sendNativeCommands(
                                    PrinterAndCommunicationUtils.getConfiguration(activity),
                                    fragmentManager, commands
                            ));
                }
                return;
            } else if (result.Exception instanceof OutOfPaperException) {
                if (isVisible() && rootView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(rootView, R.string.native_print_interrupted_error);
                }
                doAfterPrintIsSuccess(result, fragmentManager, commands);
                return;
            } else if (result.Exception instanceof ErrorFmException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                if (isVisible() && rootView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(rootView, R.string.native_print_fm_error);
                }
                backToCashdesk(false, true);
                return;
            } else if (result.Exception instanceof RequiredClosureException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                Toast.makeText(activity, R.string.status_required_closure, Toast.LENGTH_LONG).show();
                backToCashdesk(false, true);
                return;
            } else if (result.Exception instanceof BlockingSituationException) {
                spManager.setManagerReportedEkasaBlocking(true);
                OfflineFiscalWatch.refreshEkasaState(activity);
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                showBlockingSituationDialog(null);
                return;
            } else if (result.Exception instanceof InvalidVatIndexException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                if (isVisible()) {
                    UIUtils.showSnackbar(getView(), R.string.invalid_vat_index, Snackbar.LENGTH_LONG, 3);
                }
                backToCashdesk(false, false);
                return;
            } else if (result.Exception instanceof InvalidStatusException || result.Exception instanceof CommunicationErrorException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                tryShowProcessDocumentErrorSnackBar(R.string.payment_end_with_invalid_status_exception);
                backToCashdesk(false, false);
                return;
            } else if (result.Exception instanceof NoRouteToHostException || result.Exception instanceof ResponseTimeoutException || result.Exception instanceof EkasaUnexpectedResultException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(result.Exception, activity);
                backToCashdesk(false, false);
                return;
            } else if (result.Exception instanceof MissingRoundingLicenceException) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                UIUtils.showDialog(requireContext(),
                        getString(R.string.common_warning),
                        getString(R.string.device_does_not_have_purchased_license_with_possibility_of_rounding),
                        getString(R.string.common_ok),
                        null,
                        null,
                        (anotherDialog, whichth) -> {
                            backToCashdesk(false, false);
                            anotherDialog.dismiss();
                        },
                        null,
                        null,
                        false,
                        null);
                return;
            } else if (nativeRepeatPaymentCount > 10) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                if (result.Exception instanceof ConnectException) {
                    NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(result.Exception, activity); // ConnectException is handled only once the repeat limit is exceeded
                } else {
                    tryShowProcessDocumentErrorSnackBar(R.string.payment_end_with_invalid_status_exception);
                }
                backToCashdesk(false, false);
                return;
            } else {
                // Resends on the UI thread after 2 seconds, using the configuration that is
                // current at that time.
                handler.postDelayed(() -> activity.runOnUiThread(() -> {
                    nativeRepeatPaymentCount++;
                    sendNativeCommands(PrinterAndCommunicationUtils.getConfiguration(activity), fragmentManager, commands);
                }), 2000);
                return;
            }
        }
        doAfterPrintIsSuccess(result, fragmentManager, commands);
    }

    private void tryShowProcessDocumentErrorSnackBar(@StringRes int messageRes) {
        if (isVisible()) {
            UIUtils.showSnackbar(getView(), messageRes, Snackbar.LENGTH_LONG, 3);
        }
    }

    /**
     * Reads the status and the tip when the result wraps a payment result. An accepted status
     * closes the bill as paid. A rejected card payment reads the card details, gives the receipt
     * and the commands a new UUID, and asks whether to repeat the payment with the updated
     * commands or to restore the payment screen.
     */
    private void doAfterPrintIsSuccess(BNPOperationResult result, FragmentManager fragmentManager, String[] commands) {
        Utils.dismissProgressDialog((AppCompatActivity) activity);

        BigDecimal tipAmount = BigDecimal.ZERO;
        PaymentStatus paymentStatus = PaymentStatus.STATUS_UNKNOWN;
        Object nativeResultObj = result.Result;
        if (nativeResultObj instanceof NativeCommandPaymentResultWrapper) {
            NativeCommandPaymentResultWrapper paymentResult = (NativeCommandPaymentResultWrapper) nativeResultObj;
            paymentStatus = paymentResult.getPaymentStatus();
            tipAmount = paymentResult.getTipAmount();
        }
        // STATUS_UNKNOWN, which is also used when the result is not a payment wrapper, is handled
        // like an accepted payment.
        if (paymentStatus == PaymentStatus.PAYMENT_IS_ACCEPTED) {
            closeOberonBillFromNativeComm(tipAmount);
        } else if (paymentStatus == PaymentStatus.PAYMENT_IS_NOT_ACCEPTED) {
            acquireTerminalLastCardPaymentInfo(() -> {
                Context context = getContext();

                // The repeated attempt runs under a new UUID; xml1 is rewritten to match, so the
                // portal ticket carries it too.
                String newUuid = uuidProvider.uniqueUuidString();
                receipt.changeUuidAndPersist(context, newUuid);
                if (xml1 != null) {
                    xml1 = CommonXmlCreator.updateUuid(xml1, newUuid);
                }
                String[] updatedCommands = NativeTicketsCreator.changeUid(commands, receipt.getUUID(), 1);
                Payment payment = receipt.getLastCardPayment();
                String lastCardPaymentInfoText = "";
                if (payment != null && payment.getSerializedPaymentDetails() != null) {
                    final String message = GenericCardOperationResponse.fromJson(payment.getSerializedPaymentDetails()).getMessage();
                    final String dateString = GenericCardOperationResponse.fromJson(payment.getSerializedPaymentDetails()).getDateTime();
                    String transactionDetails = null;
                    if (dateString != null) {
                        Date transactionDate = DateTimeUtils.parseIso8601Date(dateString);
                        if (transactionDate != null) {
                            transactionDetails = DateTimeUtilsKt.toDateTimeWithSecondsText(transactionDate);
                        }
                    }
                    lastCardPaymentInfoText = (message != null ? message + "\n" : "") + (transactionDetails != null ? transactionDetails : "");
                }
                if (context == null) {
                    log.send(new Event.Info.Critical("Context is null in doAfterPrintIsSuccess (Payment is not accepted)"));
                    return;
                }
                // Yes repeats the payment through the view model with a listener for the updated
                // commands; No calls restorePayment.
                ContextExtensionsKt.tryShowErrorAlertDialogWithAction(
                        context,
                        R.string.rejected,
                        context.getString(
                                R.string.card_payment_was_not_accepted_repeat,
                                lastCardPaymentInfoText != null ? lastCardPaymentInfoText : "",
                                receipt.getTotalSum() + " " + spManager.getCurrency()
                        ),
                        R.string.common_yes,
                        (repeatDialog, which) -> getViewModel().repeatPayment(createNativeListener(fragmentManager, updatedCommands), updatedCommands),
                        R.string.common_no,
                        (restoreDialog, which) -> restorePayment());
            });
        } else {
            closeOberonBillFromNativeComm(tipAmount);
        }
    }

    /**
     * The error ticket is sent to the portal at most once per fragment instance. For FiskalPro and
     * USB a dialog offers two choices. Unblock now resets the sale on success and shows the dialog
     * again with an error text on failure; later returns without resetting. Other configs show an
     * indefinite snackbar and return.
     */
    public void showBlockingSituationDialog(@Nullable String errorMessage) {
        // The flag is set only after a successful send, so a failed send is tried again the next
        // time the dialog appears.
        if (!ticketResponseForBlockingEkasaWasSend) {
            try {
                changeReceiptStatus(receipt, ReceiptStatus.RS_ERROR, false);
                Dao<Receipt, Integer> receiptsDao = dbHelper.getDao(Receipt.class);
                receiptsDao.update(receipt);
                final String ticketResponse = CommonXmlCreator.createSaleStornoXmlForNewPortal(xml1, receipt, spManager);
                receiptManager.sendXmlToPortal(receipt, ticketResponse);
                ticketResponseForBlockingEkasaWasSend = true;
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
        if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro ||
                config instanceof PrinterAndCommunicationConfiguration.Usb) {
            UIUtils.showDialog(getContext(),
                    getString(R.string.payment_dialog_blocking_info),
                    StringTools.isNullOrWhiteSpace(errorMessage) ?
                            getString(R.string.payment_dialog_blocking_detail_text) : errorMessage,
                    getString(R.string.payment_dialog_blocking_unblock_now),
                    null,
                    getString(R.string.payment_dialog_blocking_unblock_later),
                    (dialog, which) -> {
                        Context context = getContext();
                        if (context != null) {
                            EkasaUnblockUtils.INSTANCE.callFiscalUnblock(context, unblocked -> {
                                if (unblocked) {
                                    backToCashdesk(true, true);
                                } else {
                                    showBlockingSituationDialog(activity.getString(R.string.unblocking_failed_error_info_text));
                                }
                            });
                        }
                    },
                    null,
                    (dialog, which) -> backToCashdesk(false, false),
                    false,
                    null);
        } else {
            UIUtils.showSnackbar(activity.findViewById(R.id.root_view), getString(R.string.payment_blocking_info_native_fpro), null, null, null, Snackbar.LENGTH_INDEFINITE, 3);
            backToCashdesk(false, false);
        }
    }

    /**
     * Marks the receipt paid and adds the tip, then continues with the bill-parking flow or
     * directly with paymentIsAccepted(true).
     */
    private void closeOberonBillFromNativeComm(BigDecimal tipAmount) {
        // A receipt that is already paid skips the status change and the tip, so a repeated call
        // does not add the tip again.
        if (receipt.getStatus() != ReceiptStatus.RS_PAYED) {
            try {
                changeReceiptStatus(receipt, ReceiptStatus.RS_PAYED);
                addTipAmountAndRecalculateReceipt(tipAmount);
                Dao<Receipt, Integer> receiptsDao = dbHelper.getDao(Receipt.class);
                receiptsDao.update(receipt);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
            paymentIsAcceptedOberon(paymentAdapter.getItems(), true);
        } else {
            paymentIsAccepted(true);
        }
    }

    /**
     * Adds the tip to the stored total, so 20.00 with a 2.00 tip becomes 22.00, and persists the
     * receipt.
     */
    private void addTipAmountAndRecalculateReceipt(BigDecimal tipAmount) {
        receipt.setTipAmount(tipAmount);
        receipt.setTotalSum(receipt.getTotalSum().add(tipAmount));
        receipt.persist(activity);
    }

    /**
     * Used after a rejected card payment. It clears the payments, sets the receipt back to parked
     * with its stored payments deleted, and shows the payment page for a new attempt.
     */
    public void restorePayment() {
        doPositiveDeleteItemsClick();
        resetReceipt(true);
        swipeToPayments();
    }

    /**
     * With closePayment true the bill is parked remotely first; otherwise paymentIsAccepted(true)
     * runs directly.
     */
    private void paymentIsAcceptedOberon(final List<Payment> payments, final boolean closePayment) {
        if (closePayment) {
            prepareOberonBills(payments);
        } else {
            paymentIsAccepted(!closePayment);
        }
    }

    /**
     * Parks the receipt in the external system. A stored dividing source ID first replaces the
     * receipt's external ID. On success, unprinted orders are checked; on failure,
     * paymentIsAccepted(true) follows. A database error is only logged.
     */
    private void prepareOberonBills(final List<Payment> payments) {

        final String dividingDocumentReceiptExternalId = spManager.getOberonDividingSourceReceiptExtId();
        if (!TextUtils.isEmpty(dividingDocumentReceiptExternalId)) {
            receipt.setExternalID(dividingDocumentReceiptExternalId);
        }

        try {
            List<DividingDocument> dividingDocuments = dbHelper.getDao(DividingDocument.class).queryForAll();

            OberonParkFragment.OberonParkCallback callback = new OberonParkFragment.OberonParkCallback() {

                @Override
                public void onParkSuccess(Receipt parkedReceipt, String parkResult) {

                    checkPreparedOberonBillOrders(parkedReceipt, payments);
                }

                @Override
                public void onParkError() {
                    paymentIsAccepted(true);
                }
            };

            // Products with an external ID are marked in memory to print orders before the list is
            // passed to the park call.
            for (Product product : products) {
                if (!TextUtils.isEmpty(product.getExternalID())) {
                    product.setPrintOrderEnabled(true);
                }
            }

            AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();

            // The dividing variant is used only when a stored dividing document exists and the
            // first one has an external ID.
            if (dividingDocuments == null || dividingDocuments.isEmpty() || dividingDocuments.get(0).getExternalID() == null) {
                OberonUtils.ParkOberonDocument(
                        activity,
                        receipt,
                        products,
                        false,
                        authenticatedUser,
                        callback
                );
            } else {
                OberonUtils.ParkOberonDividingDocument(
                        activity,
                        receipt,
                        products,
                        dividingDocuments.get(0),
                        false,
                        authenticatedUser,
                        callback
                );
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * A missing or unparsable external ID skips the remote check. Items with a printer order flag
     * below zero count as not printed, and any such item leads to the print-or-skip dialog.
     */
    private void checkPreparedOberonBillOrders(final Receipt savedReceipt, final List<Payment> payments) {
        Long oberonBillId = null;
        if (!TextUtils.isEmpty(savedReceipt.getExternalID())) {
            try {
                oberonBillId = Long.parseLong(savedReceipt.getExternalID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (oberonBillId != null) {
            Long extId = oberonBillId;
            oberonViewModel.getBill(getContext(), oberonConfig, oberonBillId, new OberonResultCallback<BillOpen>() {

                @Override
                public void onSuccess(BaseResponse<BillOpen> response) {

                    int notPrintedOrdersCount = 0;
                    for (BillOpenItem item : response.getData().getItems()) {
                        if (item.getPrinterOrderFlag() < 0) {
                            notPrintedOrdersCount++;
                        }
                    }

                    if (notPrintedOrdersCount > 0) {
                        resolveOberonBillNotPrintedOrders(savedReceipt, payments, notPrintedOrdersCount, extId);
                    } else {
                        finishPreparedOberonBill(savedReceipt, payments);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    finishPreparedOberonBill(savedReceipt, payments);
                }
            });
        } else {
            finishPreparedOberonBill(savedReceipt, payments);
        }
    }

    /**
     * Print asks the service to print the orders for the bill and finishes on success; skip
     * finishes straight away.
     */
    private void resolveOberonBillNotPrintedOrders(Receipt receipt, List<Payment> payments, int notPrintedOrdersCount, Long extId) {

        DialogInterface.OnClickListener onPrintOrdersClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                oberonViewModel.printOrder(getContext(), oberonConfig, extId, new OberonResultCallback<String>() {

                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                        finishPreparedOberonBill(receipt, payments);
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }
                });
            }
        };

        String message = String.format(getString(R.string.oberon_outcome_orders_warning_info), notPrintedOrdersCount);

        UIUtils.showDialog(activity, getString(R.string.oberon_outcome_orders), message,
                getString(R.string.oberon_print_orders), null,
                getString(R.string.oberon_skip_orders), onPrintOrdersClickListener,
                null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finishPreparedOberonBill(receipt, payments);
                    }
                }, false, null);
    }

    /**
     * Lets the view model handle printer status with the hotel account, then calls
     * paymentIsAccepted(false). The fragment stays open unless a correction document later leads
     * back to the cash desk.
     */
    private void finishPreparedOberonBill(Receipt savedReceipt, List<Payment> payments) {

        PaymentViewModel paymentViewModel = getViewModel();
        paymentViewModel.printerStatus(getActivity(), this, getContext(), savedReceipt, payments, oberon_hotelAccountId);
        paymentIsAccepted(false);
    }

    /**
     * Finishes a fiscalised payment. For FiskalPro and USB it waits 500 ms and reads document
     * info, then after 250 ms reads card info when a card payment exists; each counter is reset
     * first. Then it syncs parking, sends the portal XML, closes the progress and either returns
     * to the cash desk or makes the correction document. Without a context it only hides the
     * progress.
     */
    public void paymentIsAccepted(final boolean closePayment) {
        if (getContext() == null) {
            hideProgress();
            return;
        }
        PrinterAndCommunicationConfiguration config = PrinterAndCommunicationUtils.getConfiguration(activity);
        int progressText = PaymentType.isCardPayment(paymentType) ? R.string.fiscal_finishing_card_payment : R.string.fiscal_finishing;
        DialogFragment progress = Utils.showProgressDialog((AppCompatActivity) activity, progressText);

        Runnable resultProcessing = () -> {
            Runnable afterSavePaymentInfo1 = () -> {
                if (RemoteSettingsExtensionsKt.isMobileWaiterRemoteServerEnabled(remoteSettingsRepository)) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.common_master_parking_sync);
                    ParkingPayRequest parkingPayRequest = new ParkingPayRequest(spManager.getPidKey(),
                            receipt.getUniqueId(),
                            receipt.getDateModified(),
                            JsonTools.INSTANCE().getGson().toJson(receipt));
                    parkingPayRequest.setShouldOverrideReceiptStatus(true);
                    parkingPayRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PAYED);
                    parkingViewModel.addData(new ParkingDataEntity(ParkingDataEntity.OPERATION_RECEIPT_PAY, JsonTools.INSTANCE().getGson().toJson(parkingPayRequest), ""));
                    parkingViewModel.startParking();
                }

                // xmlSaved selects between uploading every stored XML and sending this receipt's
                // ticket built from xml1.
                if (xmlSaved) {
                    if (getContext() == null) {
                        UploadDocumentAsyncTask.trySendAllSavedXml(AldaTraApplication.getContext(), true);
                    } else {
                        UploadDocumentAsyncTask.trySendAllSavedXml(getContext(), true);
                    }
                } else {
                    if (cachedTicketXml == null) {
                        cachedTicketXml = CommonXmlCreator.createSaleStornoXmlForNewPortal(xml1, receipt, spManager);
                    }
                    receiptManager.sendXmlToPortal(receipt, cachedTicketXml);
                }
                xmlSaved = false;
                cachedTicketXml = null;
                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }
                if (shouldClosePaymentFragment(closePayment)) {
                    backToCashdesk(true, false);
                } else {
                    doCorrectionDocumentIfNecessary();
                }
            };
            // Card info is read only for FiskalPro or USB, and only when the receipt has a card
            // payment.
            if ((config instanceof PrinterAndCommunicationConfiguration.FiskalPro
                    || config instanceof PrinterAndCommunicationConfiguration.Usb)
                    && receipt != null && receipt.getLastCardPayment() != null) {
                new Handler().postDelayed(() -> {
                    try {
                        payInfoFailCounter = 0;
                        acquireTerminalLastCardPaymentInfo(afterSavePaymentInfo1);
                    } catch (IllegalStateException e) {
                        if (progress != null) {
                            progress.dismissAllowingStateLoss();
                        }
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 250);
            } else {
                afterSavePaymentInfo1.run();
            }
        };
        if (config instanceof PrinterAndCommunicationConfiguration.FiskalPro
                || config instanceof PrinterAndCommunicationConfiguration.Usb) {
            new Handler().postDelayed(() -> {
                try {
                    docInfoFailCounter = 0;
                    acquireTerminalLastDocumentInfo(resultProcessing);
                } catch (IllegalStateException e) {
                    if (progress != null) {
                        progress.dismissAllowingStateLoss();
                    }
                    log.send(new Event.Error.Verbose(e));
                }
            }, 500);
        } else {
            resultProcessing.run();
        }
    }

    /**
     * A pending correction document keeps the fragment open even when closing was requested.
     */
    private boolean shouldClosePaymentFragment(boolean closePayment) {
        return closePayment && !documentInspectionSharedViewModel.shouldDoCorrectionDocument();
    }

    /**
     * Builds the correction document from the paid receipt. If printing failed earlier, it is only
     * stored as sent for printing and the user is told. Otherwise it is processed, and state
     * updates drive the progress, the messages and the return to the cash desk. Critical errors
     * reset without keeping the UUID.
     */
    private void doCorrectionDocumentIfNecessary() {
        if (!documentInspectionSharedViewModel.shouldDoCorrectionDocument()) {
            return;
        }

        Receipt correctionReceipt = documentInspectionSharedViewModel.buildCorrectionDocument(receipt);
        if (correctionReceipt == null) { // If there is some kind of error
            return;
        }

        if (hasBeenExceptionThrownWhilePrinting) {
            // We tried to print it, but it failed
            changeReceiptStatus(correctionReceipt, ReceiptStatus.RS_SENT_FOR_PRINTING, false);
            correctionReceipt.persist(activity);

            UIUtils.showDialog(
                    activity,
                    R.string.printing_failed_title,
                    R.string.an_error_occurred_during_printing_and_the_correction_document_was_not_printed,
                    R.string.common_continue,
                    -1,
                    -1,
                    (dialog, button) -> {
                        backToCashdesk(true, false);
                        dialog.dismiss();
                    },
                    null,
                    null,
                    false,
                    -1
            );
            return;
        }

        // The observer is attached before processReceipt is called. Every state dismisses or shows
        // the progress, and most end with backToCashdesk.
        FlowLiveDataConversions.asLiveData(receiptProcessingManager.getCompleteProcessStateFlow()).observe(getViewLifecycleOwner(), state -> {
            if (state instanceof CompleteProcessState.Start) {
                UtilsExtensionsKt.tryShowProgressDialog(getActivity(), R.string.processing_the_correction_document);
            } else if (state instanceof CompleteProcessState.Pending.NonCritical) {
                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                tryShowProcessDocumentErrorSnackBar(((CompleteProcessState.Pending.NonCritical) state).getReasonMessage());
                backToCashdesk(true, false);
            } else if (state instanceof CompleteProcessState.Pending.Critical) {
                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                showToast(((CompleteProcessState.Pending.Critical) state).getReasonMessage());
                backToCashdesk(false, true);
            } else if (state instanceof CompleteProcessState.Pending.BlockingSituation) {
                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                showBlockingSituationDialog(null);
            } else if (state instanceof CompleteProcessState.Failure) {
                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                tryShowProcessDocumentErrorSnackBar(R.string.payment_end_with_invalid_status_exception);
            } else if (state instanceof CompleteProcessState.Finished) {
                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                if (!((CompleteProcessState.Finished) state).getFailedReceiptIds().isEmpty()) {
                    tryShowProcessDocumentErrorSnackBar(R.string.payment_end_with_invalid_status_exception);
                }
                backToCashdesk(true, false);
            }
        });

        getViewModel()
                .processReceipt(receiptProcessingManager, parkingViewModel, true, Collections.singletonList(correctionReceipt));
    }

    /**
     * Returns to the cash desk. Paragon sales go back through the paragon screen and refresh it;
     * an exception there falls through to the normal path. The normal path pops this fragment,
     * deferring the pop to onResume if state is saved, then either finishes the sale (optionally
     * with a payment summary) or resets the payments, discarding the UUID when asked.
     */
    public void backToCashdesk(boolean resetSale, boolean discardUUID) {
        FragmentActivity myFragmentActivity = (FragmentActivity) activity;
        FragmentManager supportFragmentManager = myFragmentActivity.getSupportFragmentManager();

        if (paragonData != null) {
            try {
                Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("BASE_CASH_DESK");
                if (fragmentByTag instanceof BaseCashDeskFragment && resetSale) {
                    ((BaseCashDeskFragment) fragmentByTag).finishPayment();
                }

                AddParagonFragment addParagonFragmentByTag = (AddParagonFragment) supportFragmentManager
                        .findFragmentByTag(AddParagonFragment.Companion.getTAG());
                if (addParagonFragmentByTag != null) {
                    addParagonFragmentByTag.clearValues();
                    // Pops to the BASE_CASH_DESK entry and then two more entries, and calls
                    // onResume on the paragon fragment directly to refresh it.
                    supportFragmentManager.popBackStack("BASE_CASH_DESK", -1);
                    supportFragmentManager.popBackStack();
                    supportFragmentManager.popBackStack();
                    addParagonFragmentByTag.onResume();
                }
                return;
            } catch (Exception ex) {
                log.send(new Event.Error.Verbose(ex));
            }
        }

        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("BASE_CASH_DESK");

        if (fragmentByTag instanceof BaseCashDeskFragment) {
            BaseCashDeskFragment fragment = (BaseCashDeskFragment) fragmentByTag;
            try {
                supportFragmentManager.popBackStackImmediate();
            } catch (IllegalStateException e) {
                savePopBackStackImmediate();
                log.send(new Event.Error.Verbose(e));
            }

            if (resetSale) {
                // The summary is shown only on CashDeskFragment with a positive timeout, for a
                // positive non-return sale without paragon data. It copies the header texts
                // exactly as they are on screen.
                if (fragment instanceof CashDeskFragment
                        && remoteSettingsRepository.getSalePaymentInformationTimeoutInSeconds() > 0
                        && !isReturn && receipt.getTotalSum().compareTo(BigDecimal.ZERO) > 0
                        && this.paragonData == null) {
                    ((CashDeskFragment) fragment).finishPaymentAndShowPaymentInfo(new PaymentHeaderInfo(
                            this.txtPay.getText().toString(),
                            this.txtSumBeforeDiscount.getText().toString(),
                            this.txtDiscount.getText().toString(),
                            this.txtReceivedSum.getText().toString(),
                            this.txtSumAfterDiscount.getText().toString(),
                            this.txtRoundingValue.getText().toString(),
                            this.roundingRow.getVisibility(), new PaymentHeaderInfo.ForeignCurrencyRow(foreignCurrencyRow.getVisibility(),
                            this.txtForeignCurrencyLabel.getText().toString(), this.txtForeignCurrencyValue.getText().toString())));

                    return;
                }
                fragment.finishPayment();
            } else {
                resetReceipt(!discardUUID);
                fragment.resetPayments(discardUUID);
            }
        }
    }

    /**
     * Function used for saving receipt and payment.
     *
     * @param payments object with all payments in receipt.
     */
    private void saveReceiptAndPayment(List<Payment> payments) {
        // Order matters here. The payment type and status are set before the receipt is written,
        // and the payments are linked to the stored receipt last. SQL errors are only logged.
        try {
            Dao<Receipt, Integer> receiptDao = dbHelper.getDao(Receipt.class);
            Dao<Payment, Integer> paymentDao = dbHelper.getDao(Payment.class);
            Dao<ReceiptProduct, Integer> receiptProductDao = dbHelper.getDao(ReceiptProduct.class);
            Dao<ReceiptContact, Integer> receiptContactDao = dbHelper.getDao(ReceiptContact.class);

            int type = getReceiptPaymentType();
            receipt.setPaymentType(type);

            saveLatestPaymentType(type);
            changeReceiptStatus(receipt, ReceiptStatus.RS_SENT_FOR_PRINTING);

            // update returns the number of changed rows. Zero means a new receipt, so the receipt
            // and its products are created.
            if (receiptDao.update(receipt) <= 0) {
                receiptDao.create(receipt);
                for (ReceiptProduct receiptProduct : receipt.getProducts()) {
                    receiptProductDao.createOrUpdate(receiptProduct);
                }
            }

            if (receipt.getReceiptContact() != null) {
                receipt.getReceiptContact().setReceipt(receipt);
                receiptContactDao.createOrUpdate(receipt.getReceiptContact());
            }

            for (Payment payment : payments) {
                payment.setReceipt(receipt);
                paymentDao.create(payment);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Stores the receipt payment type as the latest one on every cash desk fragment.
     */
    private void saveLatestPaymentType(int type) {
        // Cash desk fragments are found in the activity's fragment manager, not in this fragment's
        // child manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragmentsList = fragmentManager.getFragments();

        for (Fragment fragment : fragmentsList) {
            if (fragment instanceof BaseCashDeskFragment) {
                BaseCashDeskFragment cashDeskFragment = (BaseCashDeskFragment) fragment;
                cashDeskFragment.latestReceiptPaymentId = type;
            }
        }
    }

    /**
     * Optionally reloads the receipt, deletes its payments from the database, sets it to parked
     * without rounding or payments, and updates it.
     */
    public void resetReceipt(boolean refreshFromDB) {
        try {
            if (refreshFromDB && receipt != null) {
                receipt = Receipt.getReceiptById(activity, receipt.getUniqueId());
            }
            Dao<Receipt, Integer> receiptDao = dbHelper.getDao(Receipt.class);
            Dao<Payment, Integer> paymentDao = dbHelper.getDao(Payment.class);

            paymentDao.delete(receipt.getPayments());

            changeReceiptStatus(receipt, ReceiptStatus.RS_PARKED);
            receipt.setRounding(null);

            receipt.setPayments(null);
            receiptDao.update(receipt);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns the type shared by all payments, or 15 when they differ: [1,1] gives 1 and [1,2]
     * gives 15. The adapter must hold at least one payment.
     */
    private int getReceiptPaymentType() {
        int type;
        List<Payment> paymentList = paymentAdapter.getItems();
        type = paymentList.get(0).getType();
        for (int i = 1; i < paymentList.size(); i++) {
            if (paymentList.get(i).getType() != type) {
                return 15;
            }
        }
        return type;
    }

    /**
     * Remaining amount against the rounded total; createNativeCommands passes it as the refund
     * amount.
     */
    private BigDecimal getRemainingAmount() {
        return paymentAdapter.getRemainingAmount(getTotalWithRounding());
    }

    /**
     * The page index of the payment list depends on which sale screen is the default. Resets the
     * Enter checker and refreshes the values without sending display commands.
     */
    public void swipeToPayments() {
        KeyboardEnterOnceChecker.INSTANCE().reset();
        if (RemoteSettingsExtensionsKt.isDefaultSaleScreenKeyboard(remoteSettingsRepository)) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.NONE);
    }

    /**
     * The keyboard page index depends on the default sale screen setting; the values are refreshed
     * the same way.
     */
    private void swipeToKeyboard() {
        KeyboardEnterOnceChecker.INSTANCE().reset();
        if (RemoteSettingsExtensionsKt.isDefaultSaleScreenFavoriteProducts(remoteSettingsRepository)) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.NONE);
    }

    public void setXml1(String xml1) {
        this.xml1 = xml1;
    }

    /**
     * Only one kind of discount is active at a time, so setting one zeroes the other. A value
     * discount above the discountable total after item discounts is refused with a snackbar (50 on
     * 40.00, for example), by which point the percentage has already been zeroed. The result is
     * mirrored to the cash desk fragment.
     */
    public void setDiscount(BigDecimal discount, boolean percentage) {
        log.send(new Event.Info.Verbose("setDiscount(" + discount + ", isPercentage: " + percentage + ")"));
        if (percentage) {
            receipt.setAmountDiscount(BigDecimal.ZERO);
            receipt.setDiscount(discount);
        } else {
            receipt.setDiscount(BigDecimal.ZERO);

            IReceiptProcessor receiptProcessor = new BusinessProcessorFactory(spManager).getReceiptProcessor(receipt);
            if (discount.compareTo(receiptProcessor.getDiscountableTotalAfterItemDiscounts()) > 0) {
                UIUtils.showSnackbar(activity.findViewById(android.R.id.content),
                        String.format(getString(R.string.cashdesk_error_discount_amount_out_of_bounds), receiptProcessor.getDiscountableTotalAfterItemDiscounts().toPlainString()),
                        null, null, null,
                        Snackbar.LENGTH_LONG, 3);
                return;
            }
            receipt.setAmountDiscount(discount);
        }
        adjustValuesAndSendCommands(NativeProtocolCommandMessageSetType.HEADER_AND_FOOTER);

        receipt.recalculateTotal(activity);

        // The fragment tagged BASE_CASH_DESK is cast to CashDeskFragment here.
        Fragment fragmentByTag = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
        if (fragmentByTag != null) {
            ((CashDeskFragment) fragmentByTag).setDiscount(discount, percentage);
        }
    }

    public PaymentAdapter getPaymentAdapter() {
        return paymentAdapter;
    }

    /**
     * Dark blue background while count editing is active, light blue otherwise.
     */
    private void setChangingAmount(boolean changingAmount) {
        this.changingAmount = changingAmount;
        if (changingAmount) {
            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_dark));
        } else {
            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
        }
    }

    /**
     * Paragon data from the arguments. When it is non-null, ticket creation and the return path
     * both change.
     */
    private ParagonData paragonData = null;

    /**
     * Set the value of <i>POP BACK STACK IMMEDIATE</i> value in {@code args} to <i>true</i>
     */
    public void savePopBackStackImmediate() {
        // Deferred pop, used when popBackStackImmediate throws because state was saved; onResume
        // reads the flag.
        Bundle args = this.getArguments();
        if (args == null) {
            return;
        }

        args.putBoolean(POP_BACK_STACK_IMMEDIATE, true);
    }

    /**
     * Stores a report dialog that onResume shows once when the fragment resumes.
     */
    public void setReportDialog(int title, int message) {
        Bundle args = this.getArguments();
        if (args == null) {
            return;
        }

        args.putBoolean(SHOW_REPORT_DIALOG, true);
        args.putInt(REPORT_TITLE_KEY, title);
        args.putInt(REPORT_MESSAGE_KEY, message);
    }

    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * Sum of the card payments at scale 2; a null list gives 0.00. createNativeCommands only
     * checks whether it is above zero.
     */
    @NonNull
    private static BigDecimal sumCardPayments(List<Payment> paymentList) {
        BigDecimal cardPaymentsSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        if (paymentList == null) return cardPaymentsSum;

        for (Payment payment : paymentList) {
            if (PaymentType.isCardPayment(payment.getType())) {
                cardPaymentsSum = cardPaymentsSum.add(payment.getValue());
            }
        }
        return cardPaymentsSum;
    }

    /**
     * Counts payments with ids 2 and 99, or returns -1 before the adapter exists.
     */
    public int getCardPaymentsCount() {
        if (paymentAdapter != null) {
            return paymentAdapter.getPaymentsCount(Arrays.asList(2, 99));
        } else return -1;
    }

    /**
     * The parking view model is activity-scoped, so queued pay operations outlive this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parkingViewModel = new ViewModelProvider(getActivity()).get(ParkingViewModel.class);
    }

    /**
     * A null name counts as known and an empty name as unknown. Any other name needs an exact,
     * case-sensitive match in the cached list.
     */
    private boolean oberonPaymentExists(String name) {
        boolean result = (name == null);
        if (TextUtils.isEmpty(name) || oberonPaymentList == null) {
            return result;
        }

        for (String str : oberonPaymentList) {
            if (str.equals(name)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Resets the EAN reader input when an enter key is pressed.
     *
     * @param key                   key pressed.
     * @param event                 key event.
     * @param currentInputString    actual keyboard input.
     * @param keyboardInputIsNumber if keyboard input can be an amount.
     * @return whether the key press was handled
     */
    @Override
    public boolean handleKeyPress(int key, KeyEvent event, String currentInputString,
                                  boolean keyboardInputIsNumber) {

        // Enter only clears the EAN reader input and reports the key as handled; other keys are
        // left to the caller.
        switch (key) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                mEANReaderCallback.resetEANReaderInput();
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the payment line to the advanced display, with an en dash prefix for returns.
     */
    @Override
    public void onPaymentItemAdded(Payment payment) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.getExtAdvancedDisplayPaymentCommands(context, payment, getValueIdentifier());
        log.send(new Event.Info.Verbose("onPaymentItemAdded: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendAdvancedDisplayCommands(context, commands, null);
    }

    /**
     * A changed payment is resent with the same command as an added one.
     */
    @Override
    public void onPaymentItemModified(Payment payment) {
        onPaymentItemAdded(payment);
    }

    /**
     * Removes the line identified by the payment's UUID from the advanced display.
     */
    @Override
    public void onPaymentItemRemoved(UUID uuid) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.getExtAdvancedDisplayPaymentRemoveCommand(uuid);
        log.send(new Event.Info.Verbose("onPaymentItemRemoved: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendAdvancedDisplayCommands(context, commands, null);
    }

    /**
     * Which advanced display lines adjustValuesAndSendCommands sends.
     */
    private enum NativeProtocolCommandMessageSetType {
        NONE,
        HEADER_TOP,
        FOOTER_PAYMENTS,
        HEADER_AND_FOOTER
    }

    /**
     * Passed to isReceiptPaid when no specific payment type is in focus.
     */
    private static final int NO_PAYMENT_TYPE_FOCUSED = 0;

    /**
     * An empty value goes out unchanged; any other value is prefixed with getValueIdentifier.
     */
    private void sendAdvancedDisplayProductsHeaderRightCommands(String label, String value) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.getExtAdvancedDisplayProductsHeaderRightCommands(label, (TextUtils.isEmpty(value) ? value : (getValueIdentifier() + value)));
        log.send(new Event.Info.Verbose("sendAdvancedDisplayProductsHeaderRightCommands: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendAdvancedDisplayCommands(context, commands, null);
    }

    private void sendAdvancedDisplayPaymentsHeadersCommands(String label, String value) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String[] commands = NativeTicketsCreator.getExtAdvancedDisplayPaymentsHeadersCommands(label, (TextUtils.isEmpty(value) ? value : (getValueIdentifier() + value)));
        log.send(new Event.Info.Verbose("sendAdvancedDisplayPaymentsHeadersCommands: " + StringUtils.join(commands, "  |  ")));
        NativeUtils.sendAdvancedDisplayCommands(context, commands, null);
    }

    /**
     * Returns use an en dash as the sign on the display.
     */
    private String getValueIdentifier() {
        return isReturn ? "\u2013" : "";
    }

    /**
     * Changes the status and records the current user key as the one who changed it.
     */
    private void changeReceiptStatus(Receipt receipt, ReceiptStatus receiptStatus) {
        changeReceiptStatus(receipt, receiptStatus, true);
    }

    /**
     * With shouldChangeChangedByUser, the receipt records the current user key. Otherwise only the
     * status changes, and the repository is given the receipt's existing changed-by value. Both
     * paths persist the mapped document status for the receipt.
     */
    private void changeReceiptStatus(Receipt receipt,
                                     ReceiptStatus receiptStatus,
                                     boolean shouldChangeChangedByUser) {
        DocumentStatus documentStatus = DocumentStatusMapper.toDocumentStatus(receiptStatus);
        if (shouldChangeChangedByUser) {
            receipt.changeStatus(receiptStatus, spManager.getPidKey());
            documentStatusRepository.createOrUpdateDocumentStatus(
                    receipt.getUniqueId(),
                    DocumentType.RECEIPT,
                    documentStatus
            );
        } else {
            receipt.setStatus(receiptStatus);
            documentStatusRepository.createOrUpdateDocumentStatus(
                    receipt.getUniqueId(),
                    DocumentType.RECEIPT,
                    documentStatus,
                    receipt.getStatusChangedBy()
            );
        }
    }

}
