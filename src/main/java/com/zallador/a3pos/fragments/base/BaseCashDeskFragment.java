/*
 * Drives one cash desk screen. Input from the keyboard keys, hardware Enter and the scanner flow
 * into onEnterPressed or addProductByCode. They either edit the selected row or add a product
 * through addProduct into CashDeskAdapter. Each change ends in recalculatePrice, which refreshes
 * the header and customer display, and in changeProcessStateIfNeeded, which sets the pay state.
 * Paying goes menuPayOptionClick, the view model, pay() and PaymentFragment. Parking goes
 * processParking, a dialog and saveReceiptToObject. Both payment and parking end in finishPayment,
 * which empties every receipt field. The host activity must implement the three callback
 * interfaces, and subclasses must assign the adapter and views before these methods run.
 */
package com.zallador.a3pos.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.base.usb.CommunicationFragment;
import com.zallador.a3pos.cashdesk.CashDeskAdapter;
import com.zallador.a3pos.communication.nativeprotocol.NativeUtils;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.oberon.OberonOperationListener;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.dialogs.receiptAdditionalInfo.AddReceiptNoteDialogFragment;
import com.zallador.a3pos.enums.CustomerPrintInfo;
import com.zallador.a3pos.fragments.ICanHandleKeyPress;
import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView;
import com.zallador.a3pos.fragments.dialogs.ParkingDialogFragment;
import com.zallador.a3pos.fragments.dialogs.PriceDialogFragment;
import com.zallador.a3pos.fragments.dialogs.ReselectParkingObjectDialogFragment;
import com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment;
import com.zallador.a3pos.fragments.viewmodel.CashDeskReturnViewModel;
import com.zallador.a3pos.fragments.viewmodel.CashDeskSharedViewModel;
import com.zallador.a3pos.interfaces.EANReader;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.interfaces.Prompt;
import com.zallador.a3pos.interfaces.ResetInputKeyboard;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.models.ParagonData;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase;
import com.zallador.a3pos.utils.BonUtilsKt;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.widgets.CustomViewPager;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.receipt.domain.ReceiptRepository;
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.documents.DocumentInspectionSharedViewModel;
import sk.aldatra.documents.DocumentsOverviewFragment;
import sk.aldatra.hostdevice.model.HostDevice;
import sk.aldatra.kit.provider.bills.domain.usecase.scanning.Ean13PluDataResult;
import sk.aldatra.kit.provider.bills.domain.usecase.scanning.ParseEan13PluDataUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.scanning.Success;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketMessageType;
import sk.aldatra.lotteryticket.LotteryTicketUtils;
import sk.aldatra.lotteryticket.manager.LotteryTicketManager;
import sk.aldatra.lotteryticket.model.LotteryTicketVerificationData;
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel;
import sk.aldatra.printing.bon.actions.BonPrintingActionsFactory;
import sk.aldatra.scanning.BarcodeScannerViewModel;
import sk.aldatra.search.SearchContactsActivity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * Common part of the sale and return cash desks. It holds the receipt being built and its items
 * (through CashDeskAdapter), takes the keyboard and scanner input from the host activity, keeps the
 * totals header up to date, opens the payment screen and the parking dialogs, and restores parked
 * receipts. Both cash desks are registered under the tag BASE_CASH_DESK, which is how the payment
 * screen, the parking dialogs and the documents overview find it.
 */
public abstract class BaseCashDeskFragment<S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>>
        extends CommunicationFragment<S, VM>
        implements IBaseCashDeskView, ICanHandleKeyPress, CashDeskAdapter.CashDeskProductStateListener {

    public static final String TAG = "BASE_CASH_DESK";

    private final Log log = Logging.create("BaseCashDeskFragment");

    /**
     * These dependencies are field-injected through javax.inject. They are null until the injector
     * has filled them, so they must not be read from a constructor.
     */
    @Inject protected SPManager spManager;
    @Inject protected DBHelper dbHelper;
    @Inject protected ContactsDatabase contactsDatabase;
    @Inject protected NativeCommunicator nativeCommunicator;
    @Inject protected UuidProvider uuidProvider;
    @Inject protected AuthenticationManager authenticationManager;
    @Inject protected RemoteSettingsRepository remoteSettingsRepository;
    @Inject protected CalculateForeignCurrencyExchangeUseCase calculateForeignCurrencyExchangeUseCase;
    @Inject protected LotteryTicketManager lotteryTicketManager;
    @Inject protected DrawerManager drawerManager;
    @Inject protected VatRepository vatRepository;
    @Inject protected GetValidVatListByDateUseCase getValidVatListByDateUseCase;
    @Inject protected ReceiptRepository receiptRepository;
    @Inject protected DailyClosureManager dailyClosureManager;
    @Inject protected DocumentStatusRepository documentStatusRepository;
    @Inject protected ParseEan13PluDataUseCase parseEan13PluDataUseCase;

    /**
     * The payment type of the last paid receipt; PaymentFragment writes it on every cash desk.
     */
    public int latestReceiptPaymentId = -1;

    // --- receipt state ---
    protected CashDeskAdapter adapter;
    /**
     * This is the stored receipt that the items belong to. It is null while the items exist only
     * in the adapter. Parking, restoring, the preliminary print and setReceipt make it current,
     * and finishPayment drops it from the screen without deleting it.
     */
    protected Receipt receipt;
    /**
     * This is the percentage receipt discount. When it is non-zero, recalculatePrice pushes it
     * onto every item on each recalculation.
     */
    protected BigDecimal discount = BigDecimal.ZERO;
    /**
     * This is the value receipt discount. In this class it is only copied into receipts, and
     * recalculatePrice does not apply it to the rows on screen.
     */
    protected BigDecimal amountDiscount = BigDecimal.ZERO;
    /**
     * This name is used when a receipt is created without a replacement number. It is also offered
     * by the parking dialog when no stored receipt exists yet.
     */
    protected String receiptName;
    /**
     * This note is taken by createReceipt when no comment is passed, and by processParking when
     * there is no stored receipt.
     */
    protected String receiptNote;
    /**
     * It is set only from the fragment arguments in onCreate. When it is true, paragonData is
     * passed to the payment screen; otherwise that argument is null.
     */
    protected boolean isParagon;
    protected ParagonData paragonData;
    protected ReceiptContact selectedReceiptContact;
    protected UniqueContactAddressCard selectedContactAddressCard;
    /**
     * This price code is restored from a parked receipt, passed to the view model on pay and
     * copied into new receipts. finishPayment clears it to null.
     */
    protected Integer priceCode;
    /**
     * The receipt is held here until onViewCreated, because restoring needs the adapter and views
     * that do not exist earlier.
     */
    private Receipt receiptToRestore;
    /**
     * mergeReceipt sets this from the receipt it merges away, saveReceiptToObject passes it to
     * ParkingUtils, and finishPayment clears it.
     */
    private String oberonDividingSourceReceiptExtId;

    // --- editing modes ---
    protected boolean changingPrice;
    /**
     * These are the editing modes for the selected row. onEnterPressed checks them in the order
     * amount, percentage discount, value discount, price; setPromptKeyboardInputType uses the same
     * order, and each mode is switched off once its value has been applied.
     */
    protected boolean changingAmountDiscount;
    protected boolean dummyProduct;
    /**
     * This is the percentage-discount mode for the selected row. It is read and written only
     * through setChangingDiscountActive and isChangingDiscountActive.
     */
    private boolean changingDiscountActive;
    /**
     * Amount typed before the times key; the next added product takes it, then it is cleared.
     */
    private BigDecimal multiplyAmount;
    protected long mLastClickTimeOnAddProduct = 0;

    // --- views ---
    protected TextView txtTotalSum, txtProductsCount, txtProductsDiscount, txtTotalBeforeDiscount,
            measureUnitCountTextView, foreignCurrencyInfoTextView, foreignCurrencyValueTextView,
            txtParkingObject, selectedCustomerTextView;
    /**
     * The subclasses assign these view references. Many uses below check them for null first, so a
     * layout may leave some of them out.
     */
    protected LinearLayout foreignCurrencyLinearLayout, measureUnitCountLinearLayout, selectedCustomerLinearLayout;
    protected RelativeLayout parkingObjectPanel;
    protected TextView abPlus, abMinus, abAmount, abDiscount;
    protected ImageView abDelete, abScan, abSearch, abReturning;
    protected FrameLayout frame;
    protected RecyclerView cashdeskItems;
    protected CustomViewPager pager;
    /**
     * currentMenu prefers menu_2 over optionsMenu. Until a menu has been created both are null,
     * and the menu helpers then do nothing.
     */
    protected Menu menu_2;
    protected Menu optionsMenu;

    // --- host activity callbacks and shared view models ---
    protected ResetInputKeyboard mCallback;
    /**
     * onAttach casts the same host context to each of these callback interfaces, so they are one
     * object seen through three interfaces.
     */
    protected Prompt mPromptCallback;
    protected EANReader mEANReaderCallback;
    /**
     * This view model is scoped to the fragment, so each cash desk gets its own scan stream. The
     * other three are activity-scoped and shared with the other fragments of the host.
     */
    protected BarcodeScannerViewModel barcodeScannerViewModel;
    protected CashDeskSharedViewModel cashDeskSharedViewModel;
    protected DocumentInspectionSharedViewModel documentInspectionSharedViewModel;
    protected BonEpsonPrintingViewModel bonEpsonPrintingViewModel;
    /**
     * This holds the Idle, InProgress or ReadyForPayment state. finishPayment sets Idle,
     * menuPayOptionClick sets InProgress while the view model works, and
     * changeProcessStateIfNeeded recomputes the state after changes to the items.
     */
    protected final CashDeskProcess cashDeskProcess = new CashDeskProcess();

    /**
     * "" on the sale screen, a dash on the returns screen; it prefixes values on the customer
     * display.
     */
    protected abstract String getValueIdentifier();

    /**
     * Brings the header back from the payment info to the totals; only the sale screen has the
     * payment info header.
     */
    protected void flipToCashDeskHeader() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // All three casts use the same context, so the host activity must implement every
        // interface. If one is missing, attaching fails with a message that names all three.
        try {
            mCallback = (ResetInputKeyboard) context;
            mPromptCallback = (Prompt) context;
            mEANReaderCallback = (EANReader) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ResetInputKeyboard, Prompt, EANReader");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment receives no options menu callbacks, and
        // onOptionsItemSelected would never run.
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // Paragon mode comes only from the arguments. A missing date falls back to the current
        // time, and a missing number to 0, the default of Bundle.getInt.
        if (arguments != null && arguments.getBoolean("IS_PARAGON__KEY", false)) {
            isParagon = true;
            Date paragonDate = (Date) arguments.getSerializable("PARAGON_DATE__KEY");
            paragonData = new ParagonData(arguments.getInt("PARAGON_NUMBER__KEY"), paragonDate != null ? paragonDate : new Date());
        }

        // These view models are activity-scoped, so the same instances are shared with other
        // fragments of this activity and outlive this fragment's view.
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        cashDeskSharedViewModel = activityProvider.get(CashDeskSharedViewModel.class);
        documentInspectionSharedViewModel = activityProvider.get(DocumentInspectionSharedViewModel.class);
        bonEpsonPrintingViewModel = activityProvider.get(BonEpsonPrintingViewModel.class);
        barcodeScannerViewModel = new ViewModelProvider(this).get(BarcodeScannerViewModel.class);

        // Only the receipt object comes back from saved state. The items, discounts and modes
        // start from their defaults after the fragment is recreated.
        if (savedInstanceState != null) {
            receipt = savedInstanceState.getParcelable("KEY_RECEIPT");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A scanned code is handled like a code typed on the keyboard and confirmed.
        barcodeScannerViewModel.getScannerLiveData().observe(getViewLifecycleOwner(), scanResource -> {
            // Only successful scan results are used; other scan states are ignored. A successful
            // code goes through the same lookup as a typed code.
            if (scanResource instanceof ScanResource.Success) {
                addProductByCode(((ScanResource.Success) scanResource).getResult());
            }
        });
        // Lottery verification results arrive asynchronously and reach onLotteryTicketState while
        // the view lifecycle is alive.
        LotteryTicketUtils.observeFlow(requireActivity(), lotteryTicketManager.getState(), getViewLifecycleOwner(), this::onLotteryTicketState);

        // A receipt handed over before the view existed (documents overview) is restored now.
        if (receiptToRestore != null) {
            // The field is cleared before restoring, so a later onViewCreated, for example after
            // the view is recreated, does not restore the same receipt again.
            Receipt toRestore = receiptToRestore;
            receiptToRestore = null;
            doItemsRestoreReceiptClick(toRestore);
        }
        // The pay state is brought in line with what the adapter holds now, for example after a
        // restore or after the view is recreated.
        changeProcessStateIfNeeded();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only for a non-null receipt. Without it, onCreate reads null from the
        // bundle, which matches having no receipt.
        if (receipt != null) {
            outState.putParcelable("KEY_RECEIPT", receipt);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        // The pay and return menu items share one handler, and the view model decides how the
        // items are paid.
        if (id == R.id.menu_pay || id == R.id.menu_return) {
            menuPayOptionClick();
            return true;
        } else if (id == R.id.menu_park) {
            park();
            return true;
        } else if (id == R.id.menu_dividing_documents) {
            // Whether the document can be divided is decided by the view model from the item count
            // and from whether any row lacks a price.
            getViewModel().menuDividingDocumentClicked(getItemsCount(), hasEmptyProduct());
            return true;
        } else if (id == R.id.menu_add_note) {
            showAddNoteDialog();
            return true;
        } else if (id == R.id.menu_open_drawer) {
            drawerManager.sendOpenDrawerInstructions();
            return true;
        } else if (id == R.id.menu_discard) {
            discardReceipt();
            return true;
        } else if (id == R.id.menu_print_preliminary_receipt) {
            printPreliminaryReceipt();
            return true;
        } else if (id == R.id.menu_search) {
            // The overview is added on top rather than replacing this fragment, so the cash desk
            // and its state stay alive underneath and back returns to them.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.PARKED))
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Receipt
    // ////////////////////////////////////////////////////////////////////////////////////////////

    public Receipt getReceipt() {
        return receipt;
    }

    @Override
    public void setReceipt(Receipt receipt) {
        // The parking panel is refreshed as well, so the object name shows as soon as a parked
        // receipt becomes current.
        this.receipt = receipt;
        updateParkingObjectPanel();
    }

    public CashDeskAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        // This returns 0 while the subclass has not yet created the adapter, so callers can ask
        // before the view exists.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean hasEmptyProduct() {
        return adapter != null && adapter.hasEmptyProduct();
    }

    public String getOberonDividingSourceReceiptExtId() {
        return oberonDividingSourceReceiptExtId;
    }

    protected boolean isReturn() {
        // The return screen is recognised by the type of its view model, not by a flag. Any other
        // view model counts as a sale.
        return getViewModel() instanceof CashDeskReturnViewModel;
    }

    @Override
    public Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id) {
        // This overload chain fills in the defaults: no legacy tax receipt, no reverse charge and
        // no additional info.
        return createReceipt(receiptStatus, replacementNumber, comment, id, false, false);
    }

    @Override
    public Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id, boolean legacyTaxReceipt, boolean reverzeCharge) {
        return createReceipt(receiptStatus, replacementNumber, comment, id, legacyTaxReceipt, reverzeCharge, null);
    }

    /**
     * Builds a receipt of the current items and stores it with its products. The name is the
     * parking object name (or the name typed for the receipt), the comment becomes the note and id
     * is the parking object (-1 for none). Returns null when the receipt cannot be stored.
     */
    @Override
    public Receipt createReceipt(ReceiptStatus receiptStatus, String replacementNumber, String comment, int id, boolean legacyTaxReceipt, boolean reverzeCharge, ReceiptAdditionalInfo additionalInfo) {
        Context context = getContext();
        // Without an attached context nothing can be stored, so the method returns null, the same
        // result as a database failure.
        if (context == null) {
            return null;
        }
        Receipt newReceipt = new Receipt();
        // One timestamp serves as the date, the creation date and the time part of the unique id
        // and unique number, so all of them agree.
        Date now = new Date();
        newReceipt.setDate(now);
        newReceipt.setDateCreated(now);
        newReceipt.setUUID(uuidProvider.uniqueUuidString());
        newReceipt.setUniqueId(Receipt.generateReceiptUniqueId(context, now));
        newReceipt.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), now));
        newReceipt.changeStatus(receiptStatus, spManager.getPidKey());
        // A CashDeskReturnViewModel gives the RETURN type; every other view model gives SALE.
        newReceipt.setType(isReturn() ? Receipt.RETURN : Receipt.SALE);
        // A non-empty replacement number wins, as when parking on a table named "T5" passes "T5".
        // A null or empty one falls back to receiptName.
        newReceipt.setName(!TextUtils.isEmpty(replacementNumber) ? replacementNumber : receiptName);
        // A null comment falls back to receiptNote, but an empty comment still replaces it, unlike
        // the empty-name check above.
        newReceipt.setNote(comment != null ? comment : receiptNote);
        // The value -1 marks a receipt that is on no parking object. The panel and the parking
        // code treat only ids above 0 as real objects.
        newReceipt.setLastParkingObjectId(id);
        newReceipt.setDiscount(discount);
        newReceipt.setAmountDiscount(amountDiscount);
        newReceipt.setPriceCode(priceCode);
        newReceipt.setExternalID(getViewModel().getExternalTicketId());
        newReceipt.setCashierNameAndPersonalNumber(authenticationManager.getAuthenticatedUser());
        if (additionalInfo != null) {
            newReceipt.setAdditionalInfo(additionalInfo);
        }
        // The contact is linked both ways before the receipt row is written.
        if (selectedReceiptContact != null) {
            selectedReceiptContact.setReceipt(newReceipt);
            newReceipt.setReceiptContact(selectedReceiptContact);
        }
        try {
            Dao<Receipt, Integer> receiptDao = dbHelper.getDao(Receipt.class);
            // create writes the row, and refresh reads it back, so values filled by the database
            // are in place before the products are attached to it.
            receiptDao.create(newReceipt);
            receiptDao.refresh(newReceipt);
            if (adapter != null) {
                // The adapter's items are saved as the products of the new receipt. With no
                // adapter the receipt is stored without products.
                receiptRepository.saveProductListToReceipt(adapter.getCopyOfProducts(), newReceipt, null);
            }
            // The total is computed from the saved products, so this must follow the product save,
            // and persist then writes the total.
            newReceipt.recalculateTotal(context);
            newReceipt.persist(context);
        } catch (SQLException e) {
            // Any SQL failure is logged and reported to the caller as null.
            log.send(new Event.Error.Verbose(e));
            return null;
        }
        return newReceipt;
    }

    /**
     * Stores the current items as a receipt parked on the parking object. An existing receipt is
     * updated in place; otherwise a new one is created. The cash desk is then left empty for the next bill.
     */
    public Receipt saveReceiptToObject(int parkingObjectId, String parkingObjectName, String note, boolean isNewReceipt, ReceiptAdditionalInfo additionalInfo, AuthenticatedUser authenticatedUser) {
        Receipt parkingReceipt = receipt;
        // Because && binds before ||, a new receipt is made when none is current, or when the
        // caller asks for a new one and the current one has no stored id (uniqueId <= 0). For
        // example, a current receipt with id 7 is always parked again even when isNewReceipt is
        // true.
        if (parkingReceipt == null || isNewReceipt && parkingReceipt.getUniqueId() <= 0) {
            // The object name reaches the receipt name, and the note reaches its note, through
            // createReceipt's replacementNumber and comment parameters.
            parkingReceipt = createReceipt(ReceiptStatus.RS_PARKED, parkingObjectName, note, parkingObjectId, false, false, additionalInfo);
            if (parkingReceipt == null) {
                return null;
            }
        } else {
            parkingReceipt.changeStatus(getContext(), ReceiptStatus.RS_PARKED, spManager.getPidKey());
            // An existing receipt always takes the name of the new object, but keeps its note when
            // note is null and keeps its additional info when none is passed.
            parkingReceipt.setName(parkingObjectName);
            if (note != null) {
                parkingReceipt.setNote(note);
            }
            parkingReceipt.setLastParkingObjectId(parkingObjectId);
            if (additionalInfo != null) {
                // New additional info is merged into the stored info rather than replacing it.
                parkingReceipt.setAdditionalInfo(parkingReceipt.getAdditionalInfo().mergeWith(additionalInfo));
            }
        }
        // Both paths record the user passed in, which may differ from the user createReceipt wrote
        // from the authentication manager.
        parkingReceipt.setCashierNameAndPersonalNumber(authenticatedUser);
        // The items are replaced by the cash desk items.
        DBUtils_deleteReceiptProducts(parkingReceipt);
        // The mobile-waiter setting and the merge source id are passed on here. On success the
        // desk is emptied; a null result leaves the items on the desk.
        Receipt saved = ParkingUtils.saveParkingObjectIntoDB(requireActivity(), parkingReceipt,
                adapter != null ? adapter.getCopyOfProducts() : new ArrayList<>(),
                RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository), true,
                oberonDividingSourceReceiptExtId, null, null, null, authenticatedUser, null);
        if (saved != null) {
            finishPayment();
        }
        return saved;
    }

    public Receipt saveReceiptToObject(int parkingObjectId, String parkingObjectName, String note, AuthenticatedUser authenticatedUser) {
        // A new receipt is created only when none is current; otherwise the current one is parked
        // again.
        return saveReceiptToObject(parkingObjectId, parkingObjectName, note, receipt == null, null, authenticatedUser);
    }

    private void DBUtils_deleteReceiptProducts(Receipt target) {
        // Only a receipt that is already stored (uniqueId > 0) and has a product list has rows to
        // delete, and the adapter's items then replace them.
        if (target.getUniqueId() > 0 && target.getProducts() != null && getContext() != null) {
            com.zallador.a3pos.utils.DBUtils.deleteReceiptProducts(target, getContext());
        }
    }

    /**
     * Adds the cash desk items to the selected parked receipt, parks it again and removes the
     * cash desk's own receipt, whose items now belong to the selected one.
     */
    public Receipt mergeReceipt(Receipt selectedReceipt, AuthenticatedUser authenticatedUser) {
        // requireContext throws if the fragment is detached, unlike the getContext checks used
        // elsewhere in this class.
        Context context = requireContext();
        List<Product> products = adapter != null ? adapter.getCopyOfProducts() : new ArrayList<>();
        // The order matters here. The products are added first, so that recalculateTotal sees
        // them, and then persist writes the new total.
        selectedReceipt.addProductsToReceiptAndPersist(context, products);
        selectedReceipt.changeStatus(context, ReceiptStatus.RS_PARKED, spManager.getPidKey());
        selectedReceipt.setCashierNameAndPersonalNumber(authenticatedUser);
        selectedReceipt.recalculateTotal(context);
        selectedReceipt.persist(context);
        // A receipt is never merged away into itself. For example, if current id 7 is merged into
        // selected id 7, it is only parked again and nothing is deleted.
        if (receipt != null && receipt.getUniqueId() != selectedReceipt.getUniqueId()) {
            // The external id is kept before the receipt is deleted, so the next park can pass it
            // on as the source of the merge.
            oberonDividingSourceReceiptExtId = receipt.getExternalID();
            ParkingUtils.sendOrderAsDeletedToPortal(context, receipt, authenticatedUser);
            com.zallador.a3pos.utils.DBUtils.deleteParkedReceipt(context, receipt);
        }
        // The selected receipt becomes current, so a following park or payment works on the merged
        // document.
        receipt = selectedReceipt;
        return selectedReceipt;
    }

    /**
     * Prints the kitchen/bar order of the receipt on the order printers. With the order setting
     * "do not print" nothing is printed; "print all items" prints every order item, otherwise only
     * the newly added ones. Items with no printer go to the first order printer.
     */
    public void sendNotTaxDocument(Receipt receipt, String name) {
        Context context = getContext();
        // There is nothing to print without a receipt, and nothing can be done without a context.
        if (receipt == null || context == null) {
            return;
        }
        final RemoteSettingKey.Order.Option orderOption = remoteSettingsRepository.getOrder();
        if (orderOption == RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING) {
            return;
        }
        // Only host devices used as order printers count. The first of them is passed to the
        // separation step below.
        List<HostDevice> hostDevices = bonEpsonPrintingViewModel.getHostDeviceManager().getHostDevices(HostDevice.UsageMode.BON, true);
        if (hostDevices.isEmpty()) {
            log.send(new Event.Info.Verbose("No order printer configured, order not printed."));
            return;
        }
        // One factory is built per call. For each host device it gives the sender that prints the
        // ticket on that printer.
        final BonPrintingActionsFactory factory = new BonPrintingActionsFactory(context, bonEpsonPrintingViewModel, getViewModel(), uuidProvider);
        // The customer is printed in limited form only when a contact card was chosen in the
        // contacts search; otherwise no customer is printed.
        final CustomerPrintInfo customerPrintInfo = selectedContactAddressCard != null ? CustomerPrintInfo.LIMITED : CustomerPrintInfo.NONE;
        // mapValid hands over the groups of items per printer together with a flag saying whether
        // every group was valid. Valid groups are printed, and a false flag adds a
        // missing-configuration toast.
        BonUtilsKt.mapValid(
                BonUtilsKt.separate(receipt, hostDevices.get(0), orderOption == RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS),
                hostDevices,
                (result, isAllValid) -> {
                    for (java.util.Map.Entry<HostDevice, List<ReceiptProduct>> entry : result.entrySet()) {
                        factory.getInstance(entry.getKey()).sendNoTaxTicket(receipt, entry.getValue(), orderOption, name, selectedContactAddressCard, customerPrintInfo);
                    }
                    if (!isAllValid) {
                        showToast(R.string.cashdesk_warning_missing_configuration);
                    }
                });
        // This runs right after printing is started, so the next park prints only the items added
        // from now on, unless the setting prints all items.
        receipt.changeAllReceiptProductsToNotNewlyAdded(context);
    }

    /**
     * Prints a change (or cancel) slip for one already ordered item of a parked receipt.
     */
    protected void sendChangeItemNotTaxDocument(Receipt receipt, Product product, boolean delete) {
        Context context = getContext();
        // Nothing is printed unless the product's order printing is on (null counts as off), the
        // setting allows order printing and a context exists.
        if (receipt == null || product == null || context == null || !Boolean.TRUE.equals(product.getPrintOrderEnabled())
                || remoteSettingsRepository.getOrder() == RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING) {
            return;
        }
        List<HostDevice> hostDevices = bonEpsonPrintingViewModel.getHostDeviceManager().getHostDevices(HostDevice.UsageMode.BON, true);
        if (hostDevices.isEmpty()) {
            return;
        }
        final BonPrintingActionsFactory factory = new BonPrintingActionsFactory(context, bonEpsonPrintingViewModel, getViewModel(), uuidProvider);
        // Only the printers serving this one product get the slip. The delete argument is passed
        // to the sender together with the receipt name.
        BonUtilsKt.mapValid(BonUtilsKt.separateForSpecificProduct(receipt, product, hostDevices.get(0)), hostDevices, (result, isAllValid) -> {
            for (HostDevice hostDevice : result.keySet()) {
                factory.getInstance(hostDevice).sendChangeTicket(receipt, product, receipt.getName(), delete);
            }
        });
    }

    /**
     * Leaves the cash desk empty for the next sale: items, receipt, discounts, customer, note and
     * the editing modes are reset, and the keyboard page is shown again.
     */
    public void finishPayment() {
        // Both the rows and the map from parent rows to their children are emptied.
        if (adapter != null) {
            adapter.clearAdapter();
            adapter.getChildList().clear();
        }
        // The receipt is only dropped from this screen here. Its stored row keeps whatever status
        // it already had.
        receipt = null;
        discount = BigDecimal.ZERO;
        amountDiscount = BigDecimal.ZERO;
        receiptName = null;
        receiptNote = null;
        priceCode = null;
        multiplyAmount = null;
        oberonDividingSourceReceiptExtId = null;
        selectedReceiptContact = null;
        selectedContactAddressCard = null;
        changingPrice = false;
        changingAmountDiscount = false;
        dummyProduct = false;
        setChangingDiscountActive(false);
        if (cashDeskSharedViewModel != null) {
            // The amount mode is kept in the shared view model, so it is reset there rather than
            // in a field of this class.
            cashDeskSharedViewModel.setChangingAmountState(false);
        }
        getViewModel().setReceiptAdditionalInfo(null);
        getViewModel().setExternalTicketId(null);
        // The value -1 means there is no last parking object, the same convention createReceipt
        // uses for its id.
        spManager.setLastParkingObjectID(-1);
        if (selectedCustomerLinearLayout != null) {
            selectedCustomerLinearLayout.setVisibility(View.GONE);
        }
        updateParkingObjectPanel();
        // View work runs only while the view exists, because dialogs and parking callbacks can
        // call this method when there is no view.
        if (getView() != null) {
            recalculatePrice(false, null);
            swipeToDefaultScreen();
            mCallback.resetInput();
        }
        // The state is Idle, not InProgress, because an empty desk is neither being edited nor
        // ready to pay.
        cashDeskProcess.setCashDeskProcessState(CashDeskProcess.State.Idle.INSTANCE);
        if (getActivity() != null) {
            // The options menus are rebuilt, so the visibility of their items can follow the
            // emptied desk.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Called when the payment screen is left without paying. The receipt is read again (its
     * payments were deleted by the payment screen); with discardUUID it gets a new UUID so the next
     * payment is a new document for the fiscal module.
     */
    public void resetPayments(boolean discardUUID) {
        Context context = getContext();
        if (receipt != null && context != null) {
            // refresh reloads the receipt from its row. SQL and runtime failures are only logged,
            // so leaving the payment screen always continues.
            try {
                Dao<Receipt, Integer> receiptDao = dbHelper.getDao(Receipt.class);
                receiptDao.refresh(receipt);
            } catch (SQLException | RuntimeException e) {
                log.send(new Event.Error.Verbose(e));
            }
            if (discardUUID) {
                // The new UUID is written to the stored receipt at once, not only to the object in
                // memory.
                receipt.changeUuidAndPersist(context, uuidProvider.uniqueUuidString());
            }
        }
        if (getView() != null) {
            recalculatePrice(false, null);
        }
        // The pay state is recomputed because menuPayOptionClick had set it to InProgress.
        changeProcessStateIfNeeded();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Payment and parking
    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The pay button: unfinished choice sets and price changes block it, otherwise the view model
     * checks the items and calls pay() back.
     */
    public void menuPayOptionClick() {
        if (adapter == null) {
            return;
        }
        if (adapter.hasUnfinishedChoiceSet()) {
            showToast(R.string.cashdesk_warning_unfinished_choice_set);
            return;
        }
        // While a price is being typed, the button does nothing and shows no message.
        if (changingPrice) {
            return;
        }
        // An empty desk may still pay when a dividing document is being paid.
        if (adapter.getItemCount() == 0 && !getViewModel().isDividingDocument()) {
            showToast(R.string.cashdesk_warning_empty_cashdesk);
            return;
        }
        // The state stays InProgress until the view model answers. changeProcessStateIfNeeded or
        // resetPayments later computes it again.
        cashDeskProcess.setCashDeskProcessState(CashDeskProcess.State.InProgress.INSTANCE);
        // The receipt may still be null here, and pay() does nothing unless a receipt has been set
        // through setReceipt by the time it is called.
        getViewModel().menuPayClicked(adapter.getCopyOfProducts(), receipt, priceCode, selectedReceiptContact);
    }

    /**
     * Opens the payment screen over the cash desk for the receipt that the view model prepared.
     */
    @Override
    public void pay() {
        if (receipt == null || getActivity() == null) {
            return;
        }
        // The desk's current discounts are copied onto the receipt before it goes to the payment
        // screen.
        receipt.setDiscount(discount);
        receipt.setAmountDiscount(amountDiscount);
        ArrayList<Product> products = new ArrayList<>(adapter.getCopyOfProducts());
        // paragonData is null outside paragon mode. The payment screen gets the receipt, the
        // return flag and the list of items.
        PaymentFragment paymentFragment = PaymentFragment.newInstance(receipt, isReturn(), products, paragonData);
        // The payment screen is added on top with a back-stack entry named by its tag, so leaving
        // it returns to this desk with its state kept.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, paymentFragment, PaymentFragment.TAG)
                .addToBackStack(PaymentFragment.TAG)
                .commit();
    }

    @Override
    public void park() {
        // Parking from the menu passes no listener, so nothing else runs after parking is
        // finished.
        processParking(null);
    }

    /**
     * Parks the cash desk items the way the parking setting says: on a table (the last one again
     * when the receipt was parked before), under a typed name, or under the receipt's own name.
     */
    public void processParking(OnParkingFinishedListener onParkingFinishedListener) {
        if (adapter == null || adapter.getItemCount() == 0) {
            showToast(R.string.cashdesk_document_no_items);
            return;
        }
        if (adapter.hasEmptyProduct()) {
            showAlertDialog(R.string.cashdesk_warning_all_products_must_have_price);
            return;
        }
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // The value is -1 when nothing is stored yet, and it is passed on to the parking dialogs
        // as it is.
        long currentReceiptId = receipt != null ? receipt.getUniqueId() : -1;
        // The note of a stored receipt takes precedence over the note typed on the desk.
        String note = receipt != null ? receipt.getNote() : receiptNote;
        RemoteSettingKey.Parking.Option parking = remoteSettingsRepository.getParking();
        if (parking == RemoteSettingKey.Parking.Option.DISABLED) {
            showToast(R.string.cashdesk_error_no_parking_objects);
        } else if (parking == RemoteSettingKey.Parking.Option.ON_TABLE) {
            // A receipt last parked on object 12 opens the reselect dialog. A receipt never
            // parked, with id -1 or 0, starts from the category list.
            if (receipt != null && receipt.getLastParkingObjectId() > 0) {
                ReselectParkingObjectDialogFragment.newInstance(note, onParkingFinishedListener, currentReceiptId)
                        .show(fragmentManager, ReselectParkingObjectDialogFragment.TAG);
            } else {
                SelectParkingCategoriesDialogFragment.showSelectParkingCategoriesDialog(fragmentManager, note, onParkingFinishedListener, currentReceiptId);
            }
        } else {
            // Any option other than disabled and on-table parks under a name. The stored receipt's
            // name comes first, then receiptName.
            String name = receipt != null ? receipt.getName() : receiptName;
            if (parking == RemoteSettingKey.Parking.Option.WITHOUT_NAME && TextUtils.isEmpty(name)) {
                // With WITHOUT_NAME, an empty name is replaced by a generated receipt number, so
                // the dialog opens with a number already filled in.
                name = Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), new Date());
            }
            ParkingDialogFragment.newInstance(name, onParkingFinishedListener)
                    .show(fragmentManager, ParkingDialogFragment.TAG);
        }
    }

    public void setReceiptToRestore(Receipt receipt) {
        // The receipt is only stored here. onViewCreated does the restore once the adapter and
        // views exist.
        this.receiptToRestore = receipt;
    }

    /**
     * A parked receipt picked by the user: the current items are parked back first when there are
     * any, then the picked receipt is locked for this cash desk and its items are loaded.
     */
    public void doItemsRestoreReceiptClick(Receipt parkedReceipt) {
        Context context = getContext();
        if (parkedReceipt == null || context == null) {
            return;
        }
        // A false result from lock, shown as the receipt being in use, leaves this desk and its
        // current receipt untouched.
        if (!parkedReceipt.lock(context, spManager.getPidKey())) {
            showToast(R.string.cashdesk_warning_receipt_used);
            return;
        }
        // The previous current receipt is unlocked, unless the same receipt was picked again;
        // unlocking it would free the receipt just locked.
        if (receipt != null && receipt.getUniqueId() != parkedReceipt.getUniqueId()) {
            receipt.unlock(context);
        }
        // restoreReceipt fills the rows first, then setReceipt makes the receipt current and shows
        // its parking panel.
        restoreReceipt(parkedReceipt);
        setReceipt(parkedReceipt);
    }

    /**
     * Loads the receipt's items, discounts, name, note and contact into the cash desk.
     */
    public void restoreReceipt(Receipt receiptToLoad) {
        Context context = getContext();
        if (receiptToLoad == null || context == null || adapter == null) {
            return;
        }
        // The desk is emptied first, so the loaded receipt replaces the current items rather than
        // adding to them.
        adapter.clearAdapter();
        adapter.getChildList().clear();
        // Children follow their parent in the stored order. They are collected until the next
        // parent and then put in the child map under that parent. For example, A, a1, a2, B gives
        // the rows A and B and the map A to [a1, a2]. A child with no parent before it becomes a
        // row of its own.
        Product lastParent = null;
        List<Product> children = new ArrayList<>();
        for (ReceiptProduct receiptProduct : receiptToLoad.getProducts()) {
            // The stored amount is passed explicitly to the conversion.
            Product product = com.zallador.a3pos.extensions.ReceiptProductExtensionsKt.convertToProduct(receiptProduct, context, receiptProduct.getAmount());
            // Loaded items carry the not-newly-added flag, the same flag sendNotTaxDocument clears
            // after printing an order.
            product.setNewlyAdded(false);
            if (product.isChildProduct() && lastParent != null) {
                children.add(product);
                continue;
            }
            if (lastParent != null && !children.isEmpty()) {
                // A copy is stored because the children list is cleared and reused for the next
                // parent.
                adapter.getChildList().put(lastParent, new ArrayList<>(children));
            }
            children.clear();
            lastParent = product;
            adapter.add(product);
        }
        // The last parent's children are stored after the loop, because no later parent comes to
        // trigger it.
        if (lastParent != null && !children.isEmpty()) {
            adapter.getChildList().put(lastParent, new ArrayList<>(children));
        }
        // A null discount becomes zero, so recalculatePrice can call signum on it.
        discount = receiptToLoad.getDiscount() != null ? receiptToLoad.getDiscount() : BigDecimal.ZERO;
        amountDiscount = receiptToLoad.getAmountDiscount() != null ? receiptToLoad.getAmountDiscount() : BigDecimal.ZERO;
        receiptName = receiptToLoad.getName();
        receiptNote = receiptToLoad.getNote();
        priceCode = receiptToLoad.getPriceCode();
        selectedReceiptContact = receiptToLoad.getReceiptContact();
        // Only a real parking object is remembered. An id of 0 or -1 leaves the stored last object
        // as it was.
        if (receiptToLoad.getLastParkingObjectId() > 0) {
            spManager.setLastParkingObjectID(receiptToLoad.getLastParkingObjectId());
        }
        updateParkingObjectPanel();
        recalculatePrice(false, null);
        changeProcessStateIfNeeded();
    }

    public void showNonExistingOberonBillWarningAndResetBill() {
        // The desk is emptied right after the alert is shown, whatever the user answers.
        showAlertDialog(R.string.oberon_info_main, getString(R.string.document_parking_error_not_found), true);
        finishPayment();
    }

    private void updateParkingObjectPanel() {
        if (parkingObjectPanel == null || txtParkingObject == null) {
            return;
        }
        // An id above 0 means the receipt is parked on an object. The panel then shows the receipt
        // name, which saveReceiptToObject sets to the object's name.
        if (receipt != null && receipt.getLastParkingObjectId() > 0) {
            parkingObjectPanel.setVisibility(View.VISIBLE);
            txtParkingObject.setText(receipt.getName());
        } else {
            parkingObjectPanel.setVisibility(View.GONE);
        }
    }

    private void showAddNoteDialog() {
        // Without a stored receipt, the note info is kept in the view model; an empty info object
        // is used when there is none.
        ReceiptAdditionalInfo info = receipt != null ? receipt.getAdditionalInfo() : getViewModel().getReceiptAdditionalInfo();
        if (info == null) {
            info = new ReceiptAdditionalInfo();
        }
        // The dialog gets the type of the parking object when the receipt sits on one, and null
        // otherwise.
        ParkingObject parkingObject = receipt != null && receipt.getLastParkingObjectId() > 0 ? ParkingUtils.getParkingObject(receipt.getLastParkingObjectId(), requireContext()) : null;
        new AddReceiptNoteDialogFragment(info, savedInfo -> {
            // The saved info always goes to the view model, and it is also written straight away
            // to a stored receipt.
            getViewModel().setReceiptAdditionalInfo(savedInfo);
            if (receipt != null) {
                receipt.setAdditionalInfo(savedInfo);
                receipt.persist(requireContext());
            }
        }, parkingObject != null ? parkingObject.getType() : null, true).show(getChildFragmentManager(), "AddReceiptNoteDialogFragment");
    }

    /**
     * Asks, then drops the items; a stored receipt is marked deleted and reported to the portal.
     */
    private void discardReceipt() {
        if (getItemsCount() == 0 && receipt == null) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.cashdesk_clear_receipt_question)
                .setPositiveButton(R.string.common_yes, (dialog, which) -> {
                    // Only a stored receipt is marked deleted and reported to the portal; unsaved
                    // items are simply cleared by finishPayment.
                    if (receipt != null) {
                        receipt.markAsDeleted(getContext());
                        ParkingUtils.sendOrderAsDeletedToPortal(getContext(), receipt, authenticationManager.getAuthenticatedUser());
                    }
                    finishPayment();
                })
                .setNegativeButton(R.string.common_no, null)
                .create()
                .show();
    }

    private void printPreliminaryReceipt() {
        if (getItemsCount() == 0) {
            showToast(R.string.cashdesk_document_no_items);
            return;
        }
        // Without a stored receipt, one is created with the locked status so the ticket has a
        // document to print, and it then becomes the current receipt.
        Receipt preliminary = receipt != null ? receipt : createReceipt(ReceiptStatus.RS_LOCKED, receiptName, receiptNote, -1);
        if (preliminary == null) {
            showToast(R.string.cashdesk_error_creating_receipt);
            return;
        }
        receipt = preliminary;
        String[] commands = NativeTicketsCreator.createNonTaxSpecificReceiptTicket(requireContext(), preliminary, com.zallador.a3pos.xml.tickets.NonTaxTicketType.Preliminary, false);
        com.zallador.a3pos.models.PrinterAndCommunicationConfiguration configuration = com.zallador.a3pos.utils.PrinterAndCommunicationUtils.getConfiguration(requireContext());
        // The transport follows the configured printer. USB sends over USB, the TCP configuration
        // sends to its IPv4 address, and anything else shows the missing-printer alert.
        if (configuration instanceof com.zallador.a3pos.models.PrinterAndCommunicationConfiguration.Usb) {
            getViewModel().sendNativeTicketViaUsb(commands, R.string.preliminary_receipt);
        } else if (configuration instanceof com.zallador.a3pos.models.PrinterAndCommunicationConfiguration.FiskalPro) {
            getViewModel().sendNativeTicketViaTcp(((com.zallador.a3pos.models.PrinterAndCommunicationConfiguration.FiskalPro) configuration).getIpv4address(), commands, R.string.preliminary_receipt);
        } else {
            showMissingPrinterDialog(spManager.isSKEnvironment());
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Items
    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds a product (with the children of a set). The amount is the amount typed before the
     * times key, else the product's default amount when useDefaultAmount, else 1. A product without
     * a price asks for it first unless autoAcceptPrice.
     */
    public void addProduct(Product product, List<Product> childProducts, boolean useDefaultAmount, boolean newlyAdded, boolean autoAcceptPrice) {
        if (product == null || adapter == null) {
            return;
        }
        // While a choice set is unfinished, only child products may be added, so that the set can
        // be completed first.
        if (adapter.hasUnfinishedChoiceSet() && !product.isChildProduct()) {
            showToast(R.string.cashdesk_warning_unfinished_choice_set);
            return;
        }
        // Typing 3 and then the times key makes the amount 3 even if the default is 0.5. Without a
        // typed amount, the default 0.5 is used when useDefaultAmount is set and the default is
        // positive. Otherwise a null or zero amount becomes 1, and any other existing amount
        // stays.
        if (multiplyAmount != null) {
            product.setAmount(multiplyAmount);
            // The pending amount is cleared here, before the price dialog or the add, so it
            // applies to one product only.
            multiplyAmount = null;
        } else if (useDefaultAmount && product.getDefaultAmount() != null && product.getDefaultAmount().compareTo(BigDecimal.ZERO) > 0) {
            product.setAmount(product.getDefaultAmount());
        } else if (product.getAmount() == null || product.getAmount().compareTo(BigDecimal.ZERO) == 0) {
            product.setAmount(BigDecimal.ONE);
        }
        product.setNewlyAdded(newlyAdded);
        // Every product gets a random instance id unless it already has one, as when it comes back
        // from the price dialog.
        if (product.getProductInstanceUid() == null) {
            product.setProductInstanceUid(UUID.randomUUID().toString());
        }
        if (product.getPrice() == null && !autoAcceptPrice) {
            // The call back passes useDefaultAmount false and autoAcceptPrice true. The amount
            // chosen above therefore stays and the dialog does not open a second time.
            DialogFragment dialogFragment = PriceDialogFragment.newInstance(price -> {
                product.setPrice(price);
                addProduct(product, childProducts, false, newlyAdded, true);
            });
            dialogFragment.setCancelable(true);
            // Cancelling the dialog drops the product, because only a chosen price calls back.
            dialogFragment.show(getParentFragmentManager(), PriceDialogFragment.TAG);
            return;
        }
        // The adapter returns the position of the new row, and a negative value means it refused
        // the product.
        int position = adapter.add(product, childProducts);
        if (position < 0) {
            showToast(R.string.cashdesk_adding_failed);
            return;
        }
        if (childProducts != null) {
            // The children of a set are added as rows after their parent, which has already been
            // registered with them.
            for (Product child : childProducts) {
                adapter.add(child);
            }
        }
        if (cashdeskItems != null) {
            cashdeskItems.scrollToPosition(position);
        }
        // The added product goes on to the customer display through recalculatePrice.
        recalculatePrice(false, product);
        changeProcessStateIfNeeded();
    }

    /**
     * Moves amount of a dividing-document row back to the cash desk.
     */
    public void addProduct(ReceiptProduct receiptProduct, BigDecimal amount) {
        // The value passed is one more than the current number of rows.
        getViewModel().addDividingDocumentProductToCashdesk(receiptProduct, amount, getItemsCount() + 1);
        recalculatePrice(false, null);
    }

    @Override
    public void addDistributingDocumentsProduct(Product selectedProduct) {
        // The product is always marked newly added, so it counts as new for order printing.
        selectedProduct.setNewlyAdded(true);
        adapter.add(selectedProduct);
        recalculatePrice(false, selectedProduct);
        changeProcessStateIfNeeded();
    }

    @Override
    public void addChildProductsToCashdeskAdapter(Product parentProduct, List<Product> childProduct) {
        adapter.add(parentProduct, childProduct);
        for (Product child : childProduct) {
            adapter.add(child);
        }
        recalculatePrice(false, parentProduct);
    }

    @Override
    public void removeLastProductFromAdapter() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // The last row of the adapter's product list is the one removed.
        adapter.removeItem(adapter.getProducts().get(adapter.getItemCount() - 1), false);
        recalculatePrice(false, null);
        changeProcessStateIfNeeded();
    }

    @Override
    public void removeProductFromAdapter(Product product) {
        adapter.removeItem(product, false);
        recalculatePrice(false, null);
        changeProcessStateIfNeeded();
    }

    @Override
    public void setMergedAdapterProducts(List<Product> cashdeskProducts) {
        adapter.setMergedProducts(cashdeskProducts);
        recalculatePrice(false, null);
    }

    /**
     * Updates the totals header: total after discounts, the sum before discounts, the discount,
     * the item count, the unit count and the total in the foreign currency.
     */
    protected void recalculatePrice(boolean firstTime, Product changedProduct) {
        Context context = getContext();
        // This returns quietly until the context, the adapter and the total view exist, so calls
        // made early do nothing.
        if (context == null || adapter == null || txtTotalSum == null) {
            return;
        }
        // firstTime keeps the current header, and every other call flips it back to the totals.
        if (!firstTime) {
            flipToCashDeskHeader();
        }
        // A receipt discount (set on the payment screen) goes to every item; none leaves the items' own discounts.
        if (discount.signum() != 0) {
            // The discount is applied on every recalculation, so items added after it was set
            // receive it too.
            adapter.applyDiscountPercent(discount);
        }
        // A new processor is built on each call over the adapter's current rows, so the figures
        // match what is listed.
        sk.aldatra.businesslogic.IReceiptProcessor processor = new sk.aldatra.businesslogic.BusinessProcessorFactory(spManager).getReceiptProcessor(adapter);
        BigDecimal total = processor.getTotal();
        BigDecimal totalBeforeDiscount = processor.getTotalWithoutDiscounts();
        BigDecimal discountTotal = processor.getDiscountTotal();
        String currency = spManager.getCurrency();
        txtTotalSum.setText(Utils.convertNumber(context, total, 2) + currency);
        if (txtTotalBeforeDiscount != null) {
            txtTotalBeforeDiscount.setText(Utils.convertNumber(context, totalBeforeDiscount, 2) + currency);
        }
        if (txtProductsDiscount != null) {
            txtProductsDiscount.setText(Utils.convertNumber(context, discountTotal, 2) + currency);
        }
        if (txtProductsCount != null) {
            // The count shows parent rows only, so a set and its children count once.
            txtProductsCount.setText(String.valueOf(adapter.getParentItemCount()));
        }
        if (measureUnitCountTextView != null) {
            // The unit count is shown without decimals.
            measureUnitCountTextView.setText(Utils.convertNumber(context, adapter.getItemsUnitCount(), 0));
        }
        // The foreign-currency total is computed only while its row is visible. A failed
        // conversion is logged and leaves the previous text in place.
        if (foreignCurrencyValueTextView != null && foreignCurrencyLinearLayout != null
                && foreignCurrencyLinearLayout.getVisibility() == View.VISIBLE) {
            try {
                foreignCurrencyValueTextView.setText(calculateForeignCurrencyExchangeUseCase.invoke(total, true));
            } catch (RuntimeException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        // The changed product, or null, and the new total go to the view model for the basic
        // customer display.
        getViewModel().displayProductOnBasicDisplayTerminal(changedProduct, total);
    }

    /**
     * Ready for payment when there are items (or a dividing document to pay) and nothing is half
     * done; the pay button follows this state.
     */
    public void changeProcessStateIfNeeded() {
        if (adapter == null) {
            return;
        }
        // Two items with no open choice set give ReadyForPayment. No items outside dividing, an
        // open choice set or a price being typed gives InProgress.
        boolean ready = (adapter.getItemCount() > 0 || getViewModel().isDividingDocument())
                && !adapter.hasUnfinishedChoiceSet() && !changingPrice;
        cashDeskProcess.setCashDeskProcessState(ready ? CashDeskProcess.State.ReadyForPayment.INSTANCE : CashDeskProcess.State.InProgress.INSTANCE);
    }

    protected boolean canApplyClickChange() {
        // Clicks on items are refused while a price or an amount is being entered.
        return !changingPrice && !cashDeskSharedViewModel.isChangingAmount();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Keyboard
    // ////////////////////////////////////////////////////////////////////////////////////////////

    protected void setChangingDiscountActive(boolean active) {
        this.changingDiscountActive = active;
    }

    protected boolean isChangingDiscountActive() {
        return changingDiscountActive;
    }

    /**
     * The receipt discount chosen on the payment screen (PaymentFragment.setDiscount): a percentage
     * or a value, which exclude each other. The receipt built again from this cash desk keeps it.
     */
    public void setDiscount(BigDecimal discount, boolean percentage) {
        // setDiscount(10, true) keeps 10 percent and zeroes the value discount, and
        // setDiscount(10, false) does the reverse.
        if (percentage) {
            this.amountDiscount = BigDecimal.ZERO;
            this.discount = discount;
        } else {
            this.discount = BigDecimal.ZERO;
            this.amountDiscount = discount;
        }
        // A stored receipt gets both values at once, so it never keeps an old value from the other
        // kind of discount.
        if (receipt != null) {
            receipt.setDiscount(this.discount);
            receipt.setAmountDiscount(this.amountDiscount);
        }
    }

    /**
     * Shows the prompt of the mode the keyboard is in.
     */
    public void setKeyboardInputType() {
        setPromptKeyboardInputType();
    }

    protected void setPromptKeyboardInputType() {
        if (mPromptCallback == null || getContext() == null) {
            return;
        }
        // The checks run in the same order as onEnterPressed, so the prompt matches what Enter
        // will do.
        if (cashDeskSharedViewModel != null && cashDeskSharedViewModel.isChangingAmount()) {
            mPromptCallback.setKeyboardMode(com.zallador.a3pos.cashdesk.CashDeskKeyboardMode.AMOUNT_CHANGE);
            mPromptCallback.setText(getString(R.string.cashdesk_commands_enter_amount));
        } else if (isChangingDiscountActive()) {
            mPromptCallback.setKeyboardMode(com.zallador.a3pos.cashdesk.CashDeskKeyboardMode.DISCOUNT);
            mPromptCallback.setText(getString(R.string.cashdesk_commands_enter_discount));
        } else if (changingAmountDiscount) {
            mPromptCallback.setKeyboardMode(com.zallador.a3pos.cashdesk.CashDeskKeyboardMode.VALUE_DISCOUNT);
            mPromptCallback.setText(getString(R.string.cashdesk_commands_enter_amount_discount));
        } else if (changingPrice) {
            mPromptCallback.setKeyboardMode(com.zallador.a3pos.cashdesk.CashDeskKeyboardMode.PRICE_CHANGE);
            mPromptCallback.setText(getString(R.string.cashdesk_commands_enter_price));
        } else {
            mPromptCallback.setKeyboardMode(com.zallador.a3pos.cashdesk.CashDeskKeyboardMode.PLU_CONTACT_AMOUNT);
            mPromptCallback.setText(getString(R.string.cashdesk_enter_plu_or_contact));
        }
    }

    protected void changeAmount() {
        mCallback.resetInput();
        // The dark colour marks amount mode, and onEnterPressed sets it back to light.
        abAmount.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.a3pos_blue_dark));
        cashDeskSharedViewModel.setChangingAmountState(true);
        // Amount mode switches both discount modes off but leaves price mode as it is.
        setChangingDiscountActive(false);
        changingAmountDiscount = false;
        setPromptKeyboardInputType();
        swipeToKeyboard();
    }

    /**
     * Enter on the keyboard or the scanner: in an editing mode the number goes to the selected
     * item; otherwise the text is a PLU or EAN code to add. An empty or invalid number is refused.
     */
    public void onEnterPressed(String input) {
        // This Enter is taken: the keyboard lets the next one through.
        com.zallador.a3pos.utils.KeyboardEnterOnceChecker.INSTANCE().reset();
        // Any editing mode sends the number to the selected row instead of looking up a code.
        boolean editing = cashDeskSharedViewModel.isChangingAmount() || isChangingDiscountActive() || changingAmountDiscount || changingPrice;
        if (!editing) {
            addProductByCode(input);
            return;
        }
        // Commas and dots are both read as the decimal point, so "1,5" is 1.5.
        BigDecimal value = parseNumber(input);
        if (value == null) {
            showToast(R.string.cashdesk_warning_wrong_number);
            return;
        }
        Product product = null;
        try {
            if (cashDeskSharedViewModel.isChangingAmount()) {
                // Zero and negative amounts are refused, and amount mode then stays on.
                if (value.compareTo(BigDecimal.ZERO) <= 0) {
                    showToast(R.string.cashdesk_warning_negative_amount);
                    return;
                }
                Product selected = adapter.getSelectedProduct();
                if (selected != null) {
                    // The old and new amounts are recorded on the selected row as a change before
                    // the amount is set.
                    selected.setProductChange(new com.zallador.a3pos.models.ProductChange(selected.getAmount(), value));
                }
                product = adapter.setAmountToSelected(value, false, true);
                cashDeskSharedViewModel.setChangingAmountState(false);
            } else if (isChangingDiscountActive()) {
                // A value of 15 is accepted as 15 percent. A value of 120 or -5 is refused, and
                // discount mode stays on for another try.
                if (value.compareTo(BigDecimal.ZERO) < 0 || value.compareTo(new BigDecimal(100)) > 0) {
                    showToast(R.string.cashdesk_error_discount_range);
                    return;
                }
                product = adapter.setDiscountToSelected(value);
                setChangingDiscountActive(false);
            } else if (changingAmountDiscount) {
                product = adapter.setAmountDiscountToSelected(value);
                changingAmountDiscount = false;
            } else {
                // Price mode is the remaining case, and it is switched off both here and in the
                // adapter.
                product = adapter.setPriceToSelected(value);
                changingPrice = false;
                adapter.setChangingPrice(false);
            }
        } catch (RuntimeException e) {
            // After a failure, product stays null, so the change slip below prints nothing and the
            // header is refreshed without a changed product.
            log.send(new Event.Error.Verbose(e));
            showToast(R.string.cashdesk_warning_wrong_number);
        }
        if (abAmount != null) {
            abAmount.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.a3pos_blue_light));
        }
        // A change slip is printed for the edited row when its order printing is on.
        sendChangeItemNotTaxDocument(receipt, product, false);
        recalculatePrice(false, product);
        setPromptKeyboardInputType();
        mCallback.resetInput();
        changeProcessStateIfNeeded();
    }

    /**
     * The times key: the typed number becomes the amount of the next product added.
     */
    public void onTimesPressed(String input) {
        BigDecimal value = parseNumber(input);
        // Zero or unreadable input is refused, and any amount already pending is kept.
        if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
            showToast(R.string.cashdesk_warning_wrong_number);
            return;
        }
        multiplyAmount = value;
        // The prompt shows the pending amount, for example "3 x", until the next product takes it.
        mPromptCallback.setText(value.toPlainString() + " x");
    }

    public void onInputChanged(String input) {
        // A key of the keyboard: its character goes into the input field.
        if (!TextUtils.isEmpty(input)) {
            mEANReaderCallback.setEditEANReaderInput(input, false);
        } else if (multiplyAmount == null) {
            setPromptKeyboardInputType();
        }
    }

    /**
     * Keys from the hardware keyboard or a keyboard-wedge scanner: Enter confirms the typed text.
     */
    @Override
    public boolean handleKeyPress(int keyCode, KeyEvent event, String currentInputString, boolean hasBarcodeSearchEnabled) {
        // Only key-down events count, so each Enter is handled once and not again when the key is
        // released.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            onEnterPressed(currentInputString);
            // The input field is cleared after the Enter has been handled.
            mEANReaderCallback.resetEANReaderInput();
            return true;
        }
        // Other keys are left for the caller to handle.
        return false;
    }

    private BigDecimal parseNumber(String input) {
        // Null, empty and blank input all mean that no number was given.
        if (input == null || input.trim().isEmpty()) {
            return null;
        }
        try {
            // Spaces at the ends are ignored and a comma is read as the decimal point. " 2,50 "
            // gives 2.50, while "1.000,5" becomes "1.000.5", which fails and gives null.
            return new BigDecimal(input.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Finds the product of a code: an EAN-13 with a weight or price part (by its PLU), then a
     * product EAN, then a PLU.
     */
    protected void addProductByCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        code = code.trim();
        Context context = requireContext();
        Product product = null;
        // An EAN-13 code that carries PLU data is matched first by its compact PLU.
        Ean13PluDataResult ean13PluData = parseEan13PluDataUseCase.invoke(code);
        if (ean13PluData instanceof Success) {
            product = Product.getProductByPlu(context, ((Success) ean13PluData).getCompactPlu());
        }
        if (product == null) {
            try {
                // When several products share the EAN, the first one returned is used.
                List<Product> byEan = dbHelper.getDao(Product.class).queryForEq(Product.EAN_COLUMN_NAME, code);
                if (byEan != null && !byEan.isEmpty()) {
                    product = byEan.get(0);
                }
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        if (product == null) {
            // As the last try, the whole code is looked up as a PLU.
            product = Product.getProductByPlu(context, code);
        }
        // The input is cleared whether or not a product was found.
        mCallback.resetInput();
        if (product == null) {
            // No product: a lottery ticket is verified, or the text is looked up among the contacts.
            if (spManager.isLotteryTicketFeatureActive()) {
                // Lottery ticket checking takes precedence over the contact search when both are
                // enabled.
                lotteryTicketManager.processLotteryTicketValidation(code);
            } else if (spManager.isContactsEnabled() && !spManager.isContactsExternal()) {
                // Only contacts that are not external are searched, and the result arrives in
                // onActivityResult.
                startActivityForResult(new Intent(context, SearchContactsActivity.class)
                        .putExtra(SearchContactsActivity.KEY_SEARCH_STRING, code), SearchContactsActivity.REQUEST_CODE);
            } else {
                showToast(R.string.products_error_ean_not_found);
            }
            return;
        }
        // A product found by code uses its default amount, counts as newly added and asks for a
        // price if it has none.
        addProduct(product, null, true, true, false);
    }

    /**
     * The contact chosen in the contacts search becomes the receipt's customer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchContactsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The search returns the card as JSON. Gson turns it into the address card, and the
            // receipt contact is built from that card.
            selectedContactAddressCard = new Gson().fromJson(data.getStringExtra(SearchContactsActivity.KEY_RESULT), UniqueContactAddressCard.class);
            selectedReceiptContact = new ReceiptContact(selectedContactAddressCard);
            if (selectedCustomerTextView != null && selectedCustomerLinearLayout != null) {
                selectedCustomerTextView.setText(selectedContactAddressCard.getCompanyName());
                selectedCustomerLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A verified lottery ticket adds its items (after the server's question or information, if it
     * sends one); a code that is no lottery ticket either is not found.
     */
    private kotlin.Unit onLotteryTicketState(LotteryTicketManager.State state) {
        if (state instanceof LotteryTicketManager.State.Verification.Verified.Success) {
            LotteryTicketVerificationData data = ((LotteryTicketManager.State.Verification.Verified.Success) state).getData();
            // Lottery items skip the price dialog and do not use default amounts.
            Runnable addItems = () -> {
                for (Product product : data.getProductList()) {
                    addProduct(product, null, false, true, true);
                }
            };
            if (data.getMessage() != null && data.getMessageType() == LotteryTicketMessageType.DIALOG) {
                // With a DIALOG message, the items are added only when the user confirms; the
                // negative button adds nothing.
                LotteryTicketUtils.showLotteryTicketVerificationConfirmationDialog(requireContext(), data.getMessage(), (d, w) -> addItems.run(), (d, w) -> { });
            } else {
                // With an INFORMATION message, the message is shown and the items are added at
                // once. Any other case just adds them.
                if (data.getMessage() != null && data.getMessageType() == LotteryTicketMessageType.INFORMATION) {
                    LotteryTicketUtils.showLotteryTicketVerificationInformationDialog(requireContext(), data.getMessage());
                }
                addItems.run();
            }
            // The state is reset after handling, so the manager is back in its initial state for
            // the next code.
            lotteryTicketManager.resetState();
        } else if (state instanceof LotteryTicketManager.State.Validation.Validated.Failure) {
            showToast(R.string.products_error_ean_not_found);
            lotteryTicketManager.resetState();
        }
        // The Kotlin function type expected by observeFlow needs a Unit result.
        return kotlin.Unit.INSTANCE;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Pager and frame
    // ////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isFrameVisible() {
        return frame != null && frame.getVisibility() == View.VISIBLE;
    }

    public void hideFrameSection() {
        if (frame == null || pager == null) {
            return;
        }
        // INVISIBLE keeps the frame's layout space while the pager is shown instead.
        frame.setVisibility(View.INVISIBLE);
        pager.setVisibility(View.VISIBLE);
        if (abDiscount != null) {
            abDiscount.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.a3pos_blue_light));
        }
    }

    /**
     * Page 1 of the pager is the keyboard.
     */
    protected void swipeToKeyboard() {
        if (pager != null) {
            pager.setCurrentItem(1, true);
        }
    }

    protected void swipeToDefaultScreen() {
        setViewPagerToDefaultCashDeskView();
    }

    /**
     * The default page is the one the sale screen setting names (favourites or keyboard).
     */
    protected void setViewPagerToDefaultCashDeskView() {
        if (pager == null) {
            return;
        }
        // The KEYBOARD setting gives page 1, and any other value gives page 0.
        pager.setCurrentItem(remoteSettingsRepository.getSaleScreenDefault() == RemoteSettingKey.SaleScreenDefault.Option.KEYBOARD ? 1 : 0, true);
    }

    protected void resetSelectedContact(View rootView) {
        // Only the customer is dropped; the items and the receipt stay on the desk.
        selectedReceiptContact = null;
        selectedContactAddressCard = null;
        if (selectedCustomerLinearLayout != null) {
            selectedCustomerLinearLayout.setVisibility(View.GONE);
        }
        if (selectedCustomerTextView != null) {
            selectedCustomerTextView.setText("");
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Options menu helpers
    // ////////////////////////////////////////////////////////////////////////////////////////////

    private Menu currentMenu() {
        // menu_2 is used when it is set, otherwise the options menu. When both are null, the
        // helpers do nothing.
        return menu_2 != null ? menu_2 : optionsMenu;
    }

    protected void hideOption(int id) {
        setOptionVisible(id, false);
    }

    protected void setOptionVisible(int id, boolean visible) {
        Menu menu = currentMenu();
        if (menu == null) {
            return;
        }
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    protected void showAsAction(int id, int action) {
        Menu menu = currentMenu();
        if (menu == null) {
            return;
        }
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setShowAsAction(action);
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // IBaseCashDeskView
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void updateDistributingDocumentUI(List<BaseObject> dividedDocumentsList, BigDecimal hundredPercentMinimum) {
        // The dividing progress is shown on the favourites page, which is reached through the
        // pager's adapter.
        com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment favoritesFragment = getFavoritesFragment();
        if (favoritesFragment != null) {
            favoritesFragment.updateDistributingDocument(dividedDocumentsList, hundredPercentMinimum);
        }
    }

    private com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment getFavoritesFragment() {
        // This returns null when the pager is missing or uses a different adapter type.
        if (pager != null && pager.getAdapter() instanceof com.zallador.a3pos.adapters.ViewPagerAdapter) {
            return ((com.zallador.a3pos.adapters.ViewPagerAdapter) pager.getAdapter()).getCashdeskFavoritesFragment();
        }
        return null;
    }

    @Override
    public void showDividingDocumentsDialog() {
        // The view model gets the receipt if there is one, its UUID, the price of the items, both
        // discounts, the items and the activity's parking view model. The desk is emptied right
        // after.
        getViewModel().dividingDocumentDialogPositiveClicked(receipt, 0, receipt != null ? receipt.getUUID() : null,
                adapter.getProductsPrice(), discount, amountDiscount, adapter.getCopyOfProducts(),
                new ViewModelProvider(requireActivity()).get(sk.aldatra.parking.ParkingViewModel.class),
                authenticationManager.getAuthenticatedUser());
        finishPayment();
    }

    @Override
    public void hideParkDividingDocument() {
    }

    @Override
    public void showParkDividingDocument() {
        getViewModel().parkDividingDocumentPositiveClicked(true);
    }

    @Override
    public void hideDistributingDocumentsDialog() {
    }

    @Override
    public void updateFavoritesUI() {
        com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment favoritesFragment = getFavoritesFragment();
        // The favourites are refreshed only while that fragment is attached.
        if (favoritesFragment != null && favoritesFragment.isAdded()) {
            favoritesFragment.showProducts();
        }
    }

    @Override
    public void showMissingPrinterDialog(boolean showPrinterWarning) {
        // The state goes back to ReadyForPayment, so the pay button works again after the alert.
        cashDeskProcess.setCashDeskProcessState(CashDeskProcess.State.ReadyForPayment.INSTANCE);
        showAlertDialog(R.string.cashdesk_warning_missing_configuration);
    }

    @Override
    public void showRestoreReceiptsDialog() {
        // This opens the same parked-documents overview as the search menu item, on top of the
        // desk.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.PARKED))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void setExternalId(String externalId) {
        getViewModel().setExternalTicketId(externalId);
    }

    @Override
    public void showLongClickContextMenu(Product clickedProduct) {
        if (clickedProduct == null || getContext() == null) {
            return;
        }
        // There are two options: index 0 deletes the item and any other index enters price mode.
        String[] options = new String[]{getString(R.string.cashdesk_delete_product), getString(R.string.cashdesk_commands_enter_price)};
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(clickedProduct.getName())
                .setItems(options, (dialog, which) -> {
                    // The clicked row is selected first, because price mode edits the selected
                    // row.
                    adapter.selectItem(clickedProduct);
                    if (which == 0) {
                        removeProductFromAdapter(clickedProduct);
                        // After the item is removed, a cancel slip is printed for it if its order
                        // printing is on.
                        sendChangeItemNotTaxDocument(receipt, clickedProduct, true);
                    } else {
                        // Price mode is set here and in the adapter, and the keyboard page then
                        // opens for the new price.
                        changingPrice = true;
                        adapter.setChangingPrice(true);
                        setPromptKeyboardInputType();
                        swipeToKeyboard();
                    }
                })
                .show();
    }

    @Override
    public void getOberonDesksAndDocuments(Context context, boolean isRegisteredDocumentsChecked, OberonOperationListener oberonOperationListener) {
        // This opens the same parked-documents overview as the search menu item.
        showRestoreReceiptsDialog();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Customer display (CashDeskAdapter.CashDeskProductStateListener)
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCashDeskProductRemoved(UUID uuid) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The customer display is told which row to remove, identified by its UUID.
        NativeUtils.sendAdvancedDisplayCommands(context, NativeTicketsCreator.getExtAdvancedDisplayProductRemoveCommand(uuid), null);
    }

    @Override
    public void onCashDeskProductAdded(Product product) {
        Context context = getContext();
        if (context == null || product == null) {
            return;
        }
        // The product's display commands are built with this screen's value prefix.
        NativeUtils.sendAdvancedDisplayCommands(context, NativeTicketsCreator.getExtAdvancedDisplayProductCommands(context, product, getValueIdentifier()), null);
    }

    @Override
    public void onCashDeskProductModified(Product product) {
        // A modified product is sent again as if it were added, so the display receives its
        // current values.
        onCashDeskProductAdded(product);
    }
}
