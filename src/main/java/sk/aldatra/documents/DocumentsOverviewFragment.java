/*
 * Shows a searchable, expandable list of receipts read from the local database. An OverviewMode
 * selects parked, closed, all or caller-supplied receipts, and the list appears either as a normal
 * screen or as a popup with a cancel button. Typing or scanning sets searchString. After a 500 ms
 * debounce, search() queries the DAO on an IO coroutine and hands the receipts to the view model.
 * The view model's adapter-data flow, observed in onViewCreated, is pushed into the list adapter.
 * Item clicks are forwarded to the view model, and the view-interface methods open receipts in the
 * cash desk or returns screen, show cancellation, unlock and merge dialogs, or open invoices. The
 * mode, search text and custom receipts are saved in the instance-state bundle, and onCreate must
 * run before any query because it builds the receipt DAO.
 */
package sk.aldatra.documents;

import eu.inloop.viewmodel.base.ViewModelBaseFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsActivity;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsMode;
import com.zallador.a3pos.common.InputDialogFragment;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.HandledSimpleNativeListener;
import com.zallador.a3pos.databinding.FragmentDocumentsOverviewBinding;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment;
import com.zallador.a3pos.fragments.CashDeskFragment;
import com.zallador.a3pos.fragments.CashDeskReturnFragment;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.fragments.base.MenuItemOption;
import com.zallador.a3pos.fragments.receipts.ReceiptFragment;
import com.zallador.a3pos.utils.CoroutineUtils;
import com.zallador.a3pos.utils.FragmentActivityUtils;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.ToolbarUtils;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.zallador.a3pos.xml.tickets.NonTaxTicketType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.common.barcode.BarcodeType;
import sk.aldatra.documents.model.ReceiptViewState;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.scanning.BarcodeScannerViewModel;
import sk.aldatra.scanning.ScanningExtensionsKt;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.UIUtils;

/**
 * Hilt entry point whose generated base class sits on ViewModelBaseFragment, so injected fields
 * are filled before onCreate uses spManager and remoteSettingsRepository.
 */
@AndroidEntryPoint(ViewModelBaseFragment.class)
public class DocumentsOverviewFragment
  extends Hilt_DocumentsOverviewFragment<IDocumentsOverviewView, DocumentsOverviewViewModel>
  implements IDocumentsOverviewView, IRefreshable {

  /**
   * Numeric mode ids are what gets written to the saved-state bundle, so each value must stay
   * distinct and stable across recreation.
   */
  static final int MODE_ID_ALL = 0;
  static final int MODE_ID_CLOSED = 1;
  static final int MODE_ID_PARKED = 2;
  static final int MODE_ID_PARKED_SALES_POPUP = 3;
  static final int MODE_ID_PARKED_RETURNS_POPUP = 4;
  static final int MODE_ID_CUSTOM_POPUP = 5;

  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate; both sides must use the
   * same constant.
   */
  static final String STATE_SEARCH_STRING = "searchStringParam";
  static final String STATE_OVERVIEW_MODE = "overviewModeParam";
  static final String STATE_CUSTOM_POPUP_RECEIPTS = "customPopupReceiptsParam";

  /**
   * Chooses which receipts are queried in getReceiptsFromDB and, through isPopupMode and
   * isParkingMode, the adapter mode, toolbar handling and menu items.
   */
  public enum OverviewMode {
    ALL(MODE_ID_ALL), CLOSED(MODE_ID_CLOSED), PARKED(MODE_ID_PARKED), PARKED_SALES_POPUP(MODE_ID_PARKED_SALES_POPUP), PARKED_RETURNS_POPUP(MODE_ID_PARKED_RETURNS_POPUP), CUSTOM_POPUP(MODE_ID_CUSTOM_POPUP);

    private final int id;

    OverviewMode(final int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }

    /**
     * Scans every value and falls back to ALL when no id matches, so fromId(7) returns ALL rather
     * than null; with distinct ids at most one mode can match.
     */
    public static OverviewMode fromId(final int findId) {
      OverviewMode result = OverviewMode.ALL;
      for (OverviewMode mode : OverviewMode.values()) {
        if (mode.getId() == findId) {
          result = mode;
        }
      }
      return result;
    }
  }

  /**
   * Debounce in milliseconds between the last text change or scan and the database search.
   */
  private static final long SEARCH_INPUT_DELAY = 500;

  private final Log log = Logging.create("DocumentsOverviewFragment");

  @Inject
  SPManager spManager;

  @Inject
  RemoteSettingsRepository remoteSettingsRepository;

  @Inject
  NativeCommunicator nativeCommunicator;

  /**
   * Stays null when onCreate has no context or the DAO lookup throws; both select methods then
   * return an empty list instead of querying.
   */
  Dao<Receipt, Long> receiptDao;

  private DocumentsExpandableListAdapter documentsExpandableListAdapter;
  private AppCompatEditText searchDocumentEditText;
  private FragmentDocumentsOverviewBinding binding;
  private BarcodeScannerViewModel scannerViewModel;

  /**
   * Kept so that showMergeDocumentsDialog can ignore a second request while this dialog is still
   * showing.
   */
  private AlertDialog mergeDocumentsDialog = null;

  /**
   * Current search text, reused after view recreation, by refresh, by doRefresh and as the
   * highlight text passed to the adapter.
   */
  private String searchString = "";
  /**
   * A single handler for all delayed searches, so removeCallbacksAndMessages(null) cancels every
   * pending search at once.
   */
  private final Handler searchHandler = new Handler();

  /**
   * Set only by the private constructor through newInstance or restored from the bundle in
   * onCreate; the public no-argument constructor leaves it unset.
   */
  private OverviewMode overviewMode;

  /**
   * In CUSTOM_POPUP mode this list is shown as-is instead of a database query; getReceiptsFromDB
   * returns the same list object, not a copy.
   */
  private List<Receipt> customPopupReceipts;

  public List<Receipt> getCustomPopupReceipts() {
    return customPopupReceipts;
  }

  public void setCustomPopupReceipts(List<Receipt> customPopupReceipts) {
    this.customPopupReceipts = customPopupReceipts;
  }

  public DocumentsOverviewFragment() {
  }

  private DocumentsOverviewFragment(final OverviewMode overviewMode) {
    this.overviewMode = overviewMode;
  }

  /**
   * The only path that sets the mode at construction time; after the system recreates the
   * fragment, the mode comes from the saved bundle instead.
   */
  public static DocumentsOverviewFragment newInstance(final OverviewMode overviewMode) {
    return new DocumentsOverviewFragment(overviewMode);
  }

  /**
   * <p>This method does its best to recreate appearance of CustomPopup</p>
   *
   * @param rootView This is basically a root view of the screen
   */
  public void visualizeLikePopup(final View rootView) {
    // Cancel restores the main toolbar before popping the back stack, undoing the toolbar hiding
    // done below and in onResume.
    final Button bottomButtonCancel = binding.bottomButtonCancel;
    bottomButtonCancel.setOnClickListener(v -> {
      ToolbarUtils.toggleMainActivityToolbar(getActivity(), true);
      getParentFragmentManager().popBackStack();
    });
    bottomButtonCancel.setVisibility(View.VISIBLE);
    // Padding is in raw pixels, and the semi-transparent background lets the screen behind show
    // through the 20 px border.
    rootView.setPadding(20, 20, 20, 20);
    rootView.setBackgroundResource(R.color.black_partially_transparent);

    ToolbarUtils.toggleMainActivityToolbar(getActivity(), false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentDocumentsOverviewBinding.inflate(inflater, container, false);
    binding.setViewModel(getViewModel());
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Scoped to this fragment, so the scanner state lives as long as the fragment rather than the
    // activity.
    scannerViewModel = new ViewModelProvider(this).get(BarcodeScannerViewModel.class);

    ExpandableListView elvDocResultList = binding.elvDocResultList;
    searchDocumentEditText = binding.etSearchDoc;
    AppCompatImageView ivScanDocSearchParam = binding.ivScanDocSearchParam;

    final Context context = getContext();
    // With no context there is no adapter or listener; the list and the search field then stay
    // inert for this view.
    if (context != null) {

      final DocumentsExpandableListAdapter.AdapterMode adapterMode = getAdapterMode();
      // The setting is read once per view creation, so a change takes effect only when the view is
      // rebuilt.
      final boolean saleAllowCancellationLastDocumentOnly = remoteSettingsRepository.getSaleAllowCancellationLastDocumentOnly();
      final DocumentsExpandableListAdapter adapter = new DocumentsExpandableListAdapter(context, this, adapterMode, spManager, saleAllowCancellationLastDocumentOnly);
      documentsExpandableListAdapter = adapter;
      elvDocResultList.setAdapter(adapter);

      // This happens also when view is eg. rotated, so search string should be reused
      if (!StringTools.isNullOrWhiteSpace(searchString)) {
        searchDocumentEditText.setText(searchString);
      }

      // Search field TextWatcher
      searchDocumentEditText.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
          // Each keystroke cancels the previous pending search and schedules a new one, so only
          // the last text within 500 ms triggers a query.
          searchHandler.removeCallbacksAndMessages(null);
          searchHandler.postDelayed(() -> search(s.toString()), SEARCH_INPUT_DELAY);
        }
      });

      ivScanDocSearchParam.setOnClickListener(v -> {
        hideKeyboard();
        // The button acts as a toggle. It reads the current scanner state: a scan in progress is
        // stopped and the icon reset, otherwise a scan starts and the active icon is shown.
        if (scannerViewModel.getScannerLiveData().getValue() instanceof ScanResource.InProgress) {
          scannerViewModel.stopScan();
          ivScanDocSearchParam.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.barcode_icon));
        } else {
          scannerViewModel.startScan();
          ivScanDocSearchParam.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.barcode_icon_active));
        }
      });
    }
    // Popup modes are decorated once the binding exists, because visualizeLikePopup reads the
    // cancel button from the binding.
    if (isPopupMode()) {
      visualizeLikePopup(binding.getRoot());
    }

    return binding.getRoot();
  }

  /**
   * Every popup mode uses the UnParking adapter behaviour, and ALL, CLOSED and PARKED use
   * Overview.
   */
  private DocumentsExpandableListAdapter.AdapterMode getAdapterMode() {

    DocumentsExpandableListAdapter.AdapterMode result = DocumentsExpandableListAdapter.AdapterMode.Overview;
    if (isPopupMode()) {
      result = DocumentsExpandableListAdapter.AdapterMode.UnParking;
    }
    return result;
  }

  /**
   * True for the three modes shown over another screen; PARKED alone is a parking mode but not a
   * popup.
   */
  private boolean isPopupMode() {
    return (
            overviewMode == OverviewMode.PARKED_SALES_POPUP
                    || overviewMode == OverviewMode.PARKED_RETURNS_POPUP
                    || overviewMode == OverviewMode.CUSTOM_POPUP);
  }

  /**
   * Modes that list parked receipts; these drive automatic document downloads and, outside popups,
   * the extra menu items.
   */
  private boolean isParkingMode() {
    return (
            overviewMode == OverviewMode.PARKED
                    || overviewMode == OverviewMode.PARKED_SALES_POPUP
                    || overviewMode == OverviewMode.PARKED_RETURNS_POPUP);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (shouldInflateBulkPrinting()) {
      inflater.inflate(R.menu.bulk_printing, menu);
    }
    if (shouldInflateDownloadMenu()) {
      inflater.inflate(R.menu.download, menu);
    }
  }

  /**
   * Menus appear only for the full-screen PARKED mode, since it is the only mode that is parking
   * but not popup.
   */
  private boolean shouldInflateMenu() {
    return isParkingMode() && !isPopupMode();
  }

  private boolean shouldInflateDownloadMenu() {
    return (remoteSettingsRepository.getDistributionDownloadExternalDoc() && shouldInflateMenu());
  }

  private boolean shouldInflateBulkPrinting() {
    return (remoteSettingsRepository.getPrintDocumentsInBulk() && shouldInflateMenu());
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Any menu selection first stops an active scan and resets the scan icon, so a scan is not
    // left running behind the new screen or download.
    scannerViewModel.stopScan();
    binding.ivScanDocSearchParam.setBackgroundDrawable(
            AppCompatResources.getDrawable(binding.ivScanDocSearchParam.getContext(), R.drawable.barcode_icon)
    );

    MenuItemOption option = MenuItemOption.fromResId(item.getItemId());
    // Items not mapped to a MenuItemOption are reported as unhandled, so the activity or other
    // fragments can process them.
    if (option == null) {
      return false;
    }

    switch (option) {
      case DOWNLOAD: {
        // The application context is passed so the download does not hold this fragment's context.
        getViewModel().updateParkingDocuments(requireContext().getApplicationContext());
        break;
      }
      case BULK_PRINTING: {
        openParkedDocumentsActivity(searchString);
        break;
      }
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The current search text is forwarded so the bulk-printing screen opens already filtered; its
   * result comes back through parkedActivityResultLauncher.
   */
  private void openParkedDocumentsActivity(final String searchQuery) {
    Intent intent = new Intent(getActivity(), ParkedDocumentsActivity.class);
    intent.putExtra("KEY_PARKED_DOCUMENTS_MODE", ParkedDocumentsMode.ALL);
    intent.putExtra("KEY_SEARCH_QUERY", searchQuery);
    parkedActivityResultLauncher.launch(intent);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds this fragment as the view of the view model before any observers below can receive
    // data.
    setModelView(this);
    scannerViewModel.getScannerLiveData().observe(
      getViewLifecycleOwner(),
      resource -> ScanningExtensionsKt.handleScanProgressWithSuccessCallback(
        requireActivity(), resource,
        searchString -> {
          // The lambda parameter shadows the field. For a GeoPost code128 barcode, the package
          // number replaces the raw scan. The field is then set with this.searchString, and
          // handleScanResult runs the search.
          binding.ivScanDocSearchParam.setBackgroundDrawable(
                  AppCompatResources.getDrawable(binding.ivScanDocSearchParam.getContext(), R.drawable.barcode_icon)
          );
          BarcodeType type = BarcodeType.from(searchString);
          if (type instanceof BarcodeType.Code128.GeoPost) {
            searchString = ((BarcodeType.Code128.GeoPost) type).getPackageNumber();
          }
          this.searchString = searchString;
          handleScanResult(searchString);
        }
      )
    );
    // The view model's flow is converted to LiveData tied to the view lifecycle, so updates stop
    // when the view is destroyed.
    LiveData<List<ReceiptViewState>> adapterDataLiveData =
            FlowLiveDataConversions.asLiveData(
                    getViewModel().getAdapterData()
            );
    adapterDataLiveData.observe(
            getViewLifecycleOwner(),
            adapterData -> updateList(new ArrayList<>(Objects.requireNonNull(adapterData)))
    );
    LiveData<Boolean> isLoadingLiveData =
            FlowLiveDataConversions.asLiveData(
                    getViewModel().isLoading()
            );
    isLoadingLiveData.observe(
            getViewLifecycleOwner(),
            this::setProgress
    );
  }

  /**
   * Progress bar and list are mutually exclusive: loading hides the list, and finishing shows it
   * again.
   */
  private void setProgress(final Boolean isLoading) {
    binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    binding.elvDocResultList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // searchString persistence with fragment STATE saving
    if (savedInstanceState != null) {
      // Restored values override whatever the constructor set. A missing mode id falls back to
      // ALL, and a missing search string falls back to empty.
      searchString = savedInstanceState.getString(STATE_SEARCH_STRING, "");
      overviewMode = OverviewMode.fromId(savedInstanceState.getInt(STATE_OVERVIEW_MODE, OverviewMode.ALL.getId()));
      customPopupReceipts = savedInstanceState.getParcelableArrayList(STATE_CUSTOM_POPUP_RECEIPTS);
    } else {
      searchString = "";
    }

    final Context context = getContext();
    if (context != null) {
      try {
        // The DAO is fetched once per fragment instance; on SQLException it is logged and stays
        // null, leaving searches empty.
        receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
      } catch (SQLException e) {
        log.send(new Event.Error.Verbose(e));
      }
    }
    // The options menu is switched on only when the download or bulk printing menu applies.
    if (shouldInflateDownloadMenu() || shouldInflateBulkPrinting()) {
      // This check depends on overviewMode, so it must run after the mode is restored above.
      setHasOptionsMenu(true);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // These values are what onCreate reads back; the cast assumes the custom receipt list is an
    // ArrayList of parcelable receipts.
    outState.putString(STATE_SEARCH_STRING, searchString);
    outState.putInt(STATE_OVERVIEW_MODE, overviewMode.getId());
    outState.putParcelableArrayList(STATE_CUSTOM_POPUP_RECEIPTS, (ArrayList) customPopupReceipts);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    final Activity activity = getActivity();
    if (activity != null) {
      activity.setTitle(R.string.title_documents_overview);
    }

    // Popups hide the main toolbar on every resume because onPause shows it again; parked popups
    // may also pull new external documents.
    if (isPopupMode()) {
      ToolbarUtils.toggleMainActivityToolbar(getActivity(), false);
      updateParkingDocumentsIfNeeded();
    }
    // Every resume reruns the current search, so changes made on other screens appear when
    // returning.
    search(searchString);
  }

  /**
   * Only the document download check runs here, with no title change or search, unlike onResume.
   */
  public void onResumeInViewPager() {
    updateParkingDocumentsIfNeeded();
  }

  private void updateParkingDocumentsIfNeeded() {
    // All three must hold: external document download enabled, automatic update enabled, and a
    // parked-documents mode.
    if (
      remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
      remoteSettingsRepository.getDistributionAutomaticUpdate() &&
      isParkingMode()
    ) {
      getViewModel().updateParkingDocuments(requireContext().getApplicationContext());
    }
  }

  @Override
  public void onDestroy() {
    // Drops pending debounced searches so none fires after destruction, and stops any running
    // scan.
    searchHandler.removeCallbacksAndMessages(null);
    scannerViewModel.stopScan();
    super.onDestroy();
  }

  @Override
  public void refresh() {
    // Reruns the current search immediately, unlike doRefresh, which delays it.
    search(searchString);
  }

  @Override
  public void showMergeDocumentsDialog(
          final List<ParkedDocumentResponse> documents,
          final List<Receipt> existingExtReceipts,
          final boolean distributionDocReplacementAllowed
  ) {
    // A dialog already on screen wins, and repeated calls while it shows are ignored.
    if (mergeDocumentsDialog != null && mergeDocumentsDialog.isShowing()) {
      return;
    }

    Context context = requireContext();
    Context applicationContext = context.getApplicationContext();

    // The replace action is offered only when replacement is allowed; otherwise null is passed for
    // that button. Merge and replace go to the view model with the application context.
    mergeDocumentsDialog =
            ParkingUtils.showProductsMergeOrReplaceDialog(
                    context,
                    documents,
                    existingExtReceipts,
                    distributionDocReplacementAllowed,
                    (dialog, which) -> {
                      getViewModel().mergeDocuments(applicationContext, documents, existingExtReceipts);
                    },
                    distributionDocReplacementAllowed ? (dialog, which) -> {
                      getViewModel().replaceDocuments(applicationContext, documents, existingExtReceipts);
                    } : null,
                    (dialog, which) -> {
                      // just dismiss and disappear
                      dialog.dismiss();
                    }
            );
  }

  @Override
  public void hideKeyboard() {
    final Activity activity = getActivity();
    if (activity != null) {
      // The search field's window token is used; if the view was never created there is nothing to
      // hide.
      View view = searchDocumentEditText;
      if (view != null) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both hide calls use HIDE_NOT_ALWAYS with the same token, covering the input method and
        // the window.
        inputMethodManager.hideSoftInputFromInputMethod(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @Override
  public void openReceiptInCashdesk(final Receipt receipt) {
    // Navigation is skipped when this fragment is removing, detached or not added, and the reason
    // is logged.
    if (isFragmentInInvalidState()) {
      return;
    }
    FragmentManager fragmentManager = getSupportFragmentManagerOrNull();
    if (fragmentManager == null) return;


    // Transactions after state saving would otherwise be lost or throw, so the navigation is
    // dropped and logged.
    if (fragmentManager.isStateSaved()) {
      log.send(new Event.Info.Verbose("Navigation blocked - FragmentManager state is saved"));
      return;
    }

    // If a cash desk fragment is already present, as when this overview is a popup over it, the
    // receipt is restored into that fragment instead of opening a new one.
    Fragment fragment = fragmentManager.findFragmentByTag("BASE_CASH_DESK");
    if (fragment instanceof BaseCashDeskFragment) {
      openReceiptFromPopUpOverview(receipt, fragmentManager, (BaseCashDeskFragment) fragment);
      return;
    }

    while (fragmentManager.getBackStackEntryCount() > 0 && !isAdded()) {
      fragmentManager.popBackStackImmediate();
    }
    CashDeskFragment baseCashDeskFragment = CashDeskFragment.newInstance();
    // The receipt is handed to the new cash desk only when neither mobile waiter server is
    // enabled; otherwise the cash desk opens without it.
    if (isMobileWaiterServerDisabled()) {
      baseCashDeskFragment.setReceiptToRestore(receipt);
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Added with the same tag that the lookup above uses, so the next request finds this instance.
    transaction.add(R.id.container, baseCashDeskFragment, "BASE_CASH_DESK");
    transaction.addToBackStack(null);
    // Uses commitAllowingStateLoss even though a saved state already returned early above.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void openReceiptInReturns(final Receipt receipt) {
    // Same flow as openReceiptInCashdesk, except that a new screen is a CashDeskReturnFragment.
    if (isFragmentInInvalidState()) {
      return;
    }
    FragmentManager fragmentManager = getSupportFragmentManagerOrNull();
    if (fragmentManager == null) return;


    if (fragmentManager.isStateSaved()) {
      log.send(new Event.Info.Verbose("Navigation blocked - FragmentManager state is saved"));
      return;
    }

    // An existing fragment with the shared tag is reused even when it is a sale cash desk, since
    // the check is only for BaseCashDeskFragment.
    Fragment fragment = fragmentManager.findFragmentByTag("BASE_CASH_DESK");
    if (fragment instanceof BaseCashDeskFragment) {
      openReceiptFromPopUpOverview(receipt, fragmentManager, (BaseCashDeskFragment) fragment);
      return;
    }

    while (fragmentManager.getBackStackEntryCount() > 0 && !isAdded()) {
      fragmentManager.popBackStackImmediate();
    }
    CashDeskReturnFragment baseCashDeskFragment = CashDeskReturnFragment.newInstance();
    if (isMobileWaiterServerDisabled()) {
      baseCashDeskFragment.setReceiptToRestore(receipt);
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // The returns screen uses the same tag as the sale cash desk, so only one of them is found by
    // later lookups.
    transaction.add(R.id.container, baseCashDeskFragment, "BASE_CASH_DESK");
    transaction.addToBackStack(null);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Reports true for any of the three conditions and logs all three flags, so the log shows which
   * one blocked navigation.
   */
  private boolean isFragmentInInvalidState() {
    if (
            isRemoving()
            || isDetached()
            || !isAdded()
    ) {
      log.send(new Event.Info.Verbose(
              "Navigation blocked - fragment in invalid state: " +
                      "removing=" + isRemoving() +
                      ", detached=" + isDetached() +
                      ", added=" + isAdded()
      ));
      return true;
    }
    return false;
  }

  private static void openReceiptFromPopUpOverview(
          final Receipt receipt,
          final FragmentManager fragmentManager,
          final BaseCashDeskFragment baseCashDeskFragment
  ) {
    // Restores the receipt into the existing cash desk, then pops synchronously so this overview
    // closes before control returns.
    baseCashDeskFragment.doItemsRestoreReceiptClick(receipt);
    fragmentManager.popBackStackImmediate();
  }

  /**
   * True only when both the local and remote mobile waiter servers are disabled.
   */
  private boolean isMobileWaiterServerDisabled() {
    return (
            !RemoteSettingsExtensionsKt.isMobileWaiterLocalServerEnabled(remoteSettingsRepository)
            && !RemoteSettingsExtensionsKt.isMobileWaiterRemoteServerEnabled(remoteSettingsRepository)
    );
  }

  /**
   * <p>Do proper scan handling</p>
   * <p>Upon detected barcode:</p>
   * <p>- hide keyboard</p>
   * <p>- set scanned text to search field</p>
   * <p>- delete active search timer</p>
   * <p>- create new search timer.</p>
   *
   * @param scannedText text received from the scanner
   */
  private void handleScanResult(final String scannedText) {
    // setText fires the TextWatcher, which schedules its own search; clearing the handler right
    // after leaves only the search posted here.
    hideKeyboard();
    searchDocumentEditText.setText(scannedText);
    searchHandler.removeCallbacksAndMessages(null);
    searchHandler.postDelayed(() -> search(scannedText), SEARCH_INPUT_DELAY);
  }

  /**
   * <p>Method for acquiring parked receipts from db.</p>
   *
   * @return list of parked receipts
   */
  private List<Receipt> selectParkedReceiptsFromDb(final String searchParameter) {
    // A null DAO skips the query and falls through to the empty result at the end.
    if (receiptDao != null) {

      try {
        QueryBuilder<Receipt, Long> queryBuilder = receiptDao.queryBuilder();
        // The status filter becomes an OR group of parked and locked. In the popup modes, and(2)
        // combines the last two clauses, so the type filter is ANDed onto that group.
        Where<Receipt, Long> where = queryBuilder.where();
        // status
        where.eq("status", ReceiptStatus.RS_PARKED)
                .or()
                .eq("status", ReceiptStatus.RS_LOCKED);
        if (overviewMode == OverviewMode.PARKED_SALES_POPUP) {
          // only sale document types
          where.in("type", 1, 4)
                  .and(2);
        } else if (overviewMode == OverviewMode.PARKED_RETURNS_POPUP) {
          // only return document types
          where.in("type", 3, 5)
                  .and(2);
        }
        // search parameter check
        if (!StringTools.isNullOrWhiteSpace(searchParameter)) {
          where.like("uniqueNumber", searchParameter)
                  .or()
                  .like("fiscalId", searchParameter)
                  .or()
                  .like("name", searchParameter)
                  .or()
                  .like("reference", searchParameter)
                  .or()
                  .like("note", searchParameter)
                  .or()
                  .like("additionalInfo", searchParameter)
                  .or()
                  .eq("UUID", searchParameter);
          where.and(2);
        }
        // At most 100 parked receipts are returned, sorted by uniqueNumber ascending and then by
        // dateModified newest first.
        queryBuilder.offset(0L)
                .limit(100L)
                .orderBy("uniqueNumber", true)
                .orderBy("dateModified", false);
        List<Receipt> receipts = receiptDao.query(queryBuilder.prepare());
        // An empty or null result and any query exception both end in a new empty list, so callers
        // never get null.
        if (receipts != null && receipts.size() > 0) {
          return receipts;
        }
      } catch (Exception e) {
        log.send(new Event.Error.Verbose(e));
      }

    }
    return new ArrayList<>();
  }

  /**
   * Turns a dotted search text into a LIKE pattern with the dot-separated parts reversed. Text
   * before a space in the last part comes first, and the rest after the space comes last. For
   * "%1.2.3 4%" the percent signs are stripped, the parts are ["1","2","3 4"], and the result is
   * "%3%2%1%4%".
   */
  private String transformDateSearchParam(String searchParameter) {
    StringBuilder sb = new StringBuilder("%");
    // trim % symbol
    String trimmedParameter = searchParameter.replace("%", "");
    // Text made only of percent signs or whitespace is returned unchanged.
    if (!StringTools.isNullOrWhiteSpace(trimmedParameter)) {
      // regular expression splits on single character, and backslash before is escape character!
      String[] dateParts = trimmedParameter.split("\\.");
      // Without a dot, split yields one part, sb stays "%", and the original parameter is
      // returned; "1." also yields one part because trailing empty parts are dropped.
      if (dateParts.length > 1) {
        String[] yearParts = null;
        for (int i = dateParts.length - 1; i > -1; i--) {
          String datePart = dateParts[i];
          // Only the last part is split on spaces. Its first piece is appended with the other
          // parts, and the remaining pieces are appended after the loop.
          if (i == dateParts.length - 1 && datePart.contains(" ")) {
            yearParts = datePart.split(" ");
            sb.append(yearParts[0]).append("%");
            continue;
          }
          sb.append(datePart).append("%");
        }
        if (yearParts != null && yearParts.length > 1) {
          for (int i = 1; i < yearParts.length; i++) {
            sb.append(yearParts[i]).append("%");
          }
        }
      }
      if (sb.length() > 1) {
        searchParameter = sb.toString();
      }
    }

    return searchParameter;
  }

  private List<Receipt> selectClosedReceiptsFromDb(String searchParameter) {

    // The PID key is read only when the fragment has a context; a null or blank key leaves the
    // statusChangedBy filter off.
    String pid = null;
    if (getContext() != null) {
      pid = spManager.getPidKey();
    }

    if (receiptDao != null) {

      try {
        QueryBuilder<Receipt, Long> queryBuilder = receiptDao.queryBuilder();
        // Starts with paid receipts only; with a PID key, and(2) ANDs the status and
        // statusChangedBy clauses together.
        Where<Receipt, Long> where = queryBuilder.where();
        // status
        where.eq("status", ReceiptStatus.RS_PAYED);
        // pidKey
        if (!StringTools.isNullOrWhiteSpace(pid)) {
          where.eq("statusChangedBy", pid)
                  .and(2);
        }
        // search parameter check
        if (!StringTools.isNullOrWhiteSpace(searchParameter)) {
          where.like("uniqueNumber", searchParameter)
                  .or()
                  .like("fiscalId", searchParameter)
                  .or()
                  .like("name", searchParameter)
                  .or()
                  .like("reference", searchParameter)
                  .or()
                  .like("note", searchParameter)
                  .or()
                  // date compared as text with LIKE
                  .raw("date like ?", new SelectArg(SqlType.STRING, transformDateSearchParam(searchParameter)))
                  .or()
                  .eq("UUID", searchParameter);
          where.and(2);
        }
        // Closed receipts are capped at 50 and returned newest date first.
        queryBuilder
                .offset(0L)
                .limit(50L)
                .orderBy("date", false);
        List<Receipt> receipts = receiptDao.query(queryBuilder.prepare());
        if (receipts != null && receipts.size() > 0) {
          return receipts;
        }
      } catch (Exception e) {
        log.send(new Event.Error.Verbose(e));
      }

    }
    return new ArrayList<>();
  }

  /**
   * Parked receipts come first and closed ones follow, each with its own limit and order, so the
   * combined list can hold up to 150 entries.
   */
  private List<Receipt> selectAllReceiptsForOverviewFromDb(final String searchParameter) {
    List<Receipt> receipts = new ArrayList<>();
    receipts.addAll(selectParkedReceiptsFromDb(searchParameter));
    receipts.addAll(selectClosedReceiptsFromDb(searchParameter));
    return receipts;
  }

  private List<Receipt> getReceiptsFromDB(final String searchParameter) {
    // Each mode picks its source; parked popup modes share the parked query, which applies their
    // type filter itself.
    List<Receipt> undefinedList = new ArrayList<>();
    switch (overviewMode) {
      case ALL: {
        undefinedList.addAll(selectAllReceiptsForOverviewFromDb(searchParameter));
        break;
      }
      case CLOSED: {
        undefinedList.addAll(selectClosedReceiptsFromDb(searchParameter));
        break;
      }
      case PARKED:
      case PARKED_SALES_POPUP:
      case PARKED_RETURNS_POPUP: {
        undefinedList.addAll(selectParkedReceiptsFromDb(searchParameter));
        break;
      }
      case CUSTOM_POPUP: {
        // The custom list is returned directly, so later changes to that list show on the next
        // search.
        undefinedList = customPopupReceipts == null ? new ArrayList<>() : customPopupReceipts;
        break;
      }
    }

    return undefinedList;
  }

  private void search(final String searchText) {
    Editable text;
    // Null or whitespace-only text becomes an empty string, so searchString is never null after a
    // search.
    if (StringTools.isNullOrWhiteSpace(searchText)) {
      text = Editable.Factory.getInstance().newEditable("");
    } else {
      text = Editable.Factory.getInstance().newEditable(searchText);
    }
    searchString = text.toString();
    // The database work runs on an IO coroutine; the view model then publishes the result through
    // the adapter-data flow observed in onViewCreated.
    CoroutineUtils.launchIo(() -> {
      getViewModel().setLoading(true);
      getViewModel().buildAdapterData(
              requireContext(),
              getAdapterMode(),
              getReceiptsFromDB("%" + text + "%"));

    });
  }

  private void updateList(final List<ReceiptViewState> adapterData) {
    // searchString is passed along with the data so the adapter receives the text that produced
    // it.
    documentsExpandableListAdapter.setData(adapterData, searchString);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Restores the main toolbar whenever this fragment leaves the foreground, undoing the popup
    // hiding in onResume.
    ToolbarUtils.toggleMainActivityToolbar(getActivity(), true);
  }

  @Override
  public void onDocumentSelected(Object itemObject) {
    getViewModel().proceedSelectedDocument(itemObject);
  }

  @Override
  public boolean onDocumentLongClicked(Object itemObject) {
    return getViewModel().unlockSelectedDocument(itemObject);
  }

  @Override
  public void onDocumentItemLongClicked(Context context, Object itemObject) {
    getViewModel().proceedSelectedDocumentItem(context, itemObject);
  }

  @Override
  public void openInvoice(final Receipt receiptInvoice) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // A lifecycle callback watches the activity's fragments so the list can refresh when the
      // invoice screen closes.
      FragmentActivityUtils.openInvoice(activity, receiptInvoice, new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
          // Only the detach of an InvoiceBaseFragment counts. The search reruns only if this
          // overview is visible, and the callback then unregisters itself so it fires at most
          // once.
          if (fragment instanceof InvoiceBaseFragment) {
            if (DocumentsOverviewFragment.this.isVisible()) {
              search(searchString); // update document state
            }
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
          }
        }
      });
    }
  }

  @Override
  public void onDocumentCopyClicked(final Context context, final Object itemObject) {
    if (itemObject instanceof Receipt) {
      Receipt receipt = (Receipt) itemObject;
      // Copies are printed only for paid receipts; other statuses and non-receipt items are
      // ignored.
      if (receipt.getStatus() == ReceiptStatus.RS_PAYED) {
        // The ticket is built inside the callback because its layout depends on whether a
        // fixed-font printer is connected.
        nativeCommunicator.isFixedFontPrinterConnectedWithCallback(isFixedFontPrinterConnected -> {
          String[] commands = NativeTicketsCreator.createNonTaxSpecificReceiptTicket(context,
                  receipt, NonTaxTicketType.Copy, isFixedFontPrinterConnected);
          nativeCommunicator.send(commands,
                  new HandledSimpleNativeListener(nativeCommunicator, commands,
                          R.string.fiscal_sending, this::getActivity, this::getView));
        });
      }
    }
  }

  @Override
  public void showCancellationConfirmationDialog(final Receipt receipt) {
    final Context context = getContext();
    if (context != null && receipt != null) {
      // Storno is treated as refused if the receipt itself refuses it or all of its products do;
      // this only changes the description shown.
      boolean refuseStorno = receipt.getRefuseStorno() || receipt.allProductsRefusesStorno(context.getApplicationContext());
      String descriptionString = DocumentsHelper.getSimpleDescriptionString(context, receipt, refuseStorno);
      String message = getString(R.string.receipt_storno_confirm) + "\n" + descriptionString;
      UIUtils.showDialog(context, getString(R.string.global_alert), message,
              getString(R.string.confirm), null, getString(R.string.common_cancel),
              ((dialogInterface, i) -> {
                final FragmentManager fragmentManager = getSupportFragmentManagerOrNull();
                if (fragmentManager == null) return;

                // Confirming opens a ReceiptFragment for this receipt over the activity container;
                // it uses plain commit, unlike the cash desk navigation.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container,
                        ReceiptFragment.newInstance(receipt.getUniqueId(), true),
                        ReceiptFragment.TAG);
                transaction.addToBackStack(null);
                transaction.commit();
              }), null,
              null, false, null);
    }
  }

  @Override
  public void showUnlockConfirmationDialog(final Receipt receipt) {
    final Context context = getContext();
    if (context != null && receipt != null) {
      DocumentsHelper.showUnlockConfirmationDialog(context, receipt, (dialog, result) -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
          // The unlock happens only if the activity is still present; doRefresh then reloads the
          // list after a delay.
          receipt.unlock(activity);
          doRefresh();
        }
      });
    }
  }

  @Override
  public void showCancellationConfirmationDialog(final ReceiptProduct receiptProduct) {

    if (getContext() != null && receiptProduct != null && receiptProduct.getReceipt() != null) {
      FragmentManager supportFm = getChildFragmentManager();
      // The listener on the child fragment manager receives the quantity typed in the input dialog
      // shown below, and it is cleared after any result so listeners do not pile up across
      // dialogs.
      supportFm.setFragmentResultListener("INPUT_DIALOG_FRAGMENT_REQUEST_KEY", this, (requestKey, result) -> {
        InputDialogFragment.ResultData resultData = result.getParcelable(
          "INPUT_DIALOG_FRAGMENT_DATA_RESULT_KEY"
        );
        if (resultData.getAction() == InputDialogFragment.Action.HANDLE_INPUT) {
          String inputValue = resultData.getInput();
          FragmentActivity activity;
          try {
            // A comma is accepted as the decimal separator and the sign is dropped, so "-1,5"
            // becomes 1.5; non-numeric text throws and is handled in the catch below.
            BigDecimal newAmount = new BigDecimal(inputValue.replace(",", ".")).abs();
            activity = getActivity();
            // Zero is rejected with a snackbar, and nothing is cancelled.
            if (newAmount.compareTo(BigDecimal.ZERO) == 0) {
              if (activity != null) {
                UIUtils.showSnackbar(
                  activity.findViewById(R.id.root_view),
                  activity.getString(R.string.receipt_product_storno_zero_error),
                  null, null, null, 0, 3);
              }
            } else if (newAmount.compareTo(
              receiptProduct.getAmount().abs().subtract(
                receiptProduct.getCanceledQuantity().abs()
              )
            ) > 0) {
              if (activity != null) {
                // Example: amount 5 and cancelled 2 leave 3 cancellable, so an input of 3.5 is
                // rejected with a maximum of 3 while 2 proceeds.
                String infoMessage =
                  activity.getString(R.string.receipt_producet_quantity_too_much) +
                    activity.getString(R.string.receipt_producet_storno_max_is) + " " +
                    receiptProduct.getAmount().subtract(receiptProduct.getCanceledQuantity())
                      .toPlainString();
                UIUtils.showSnackbar(
                  activity.findViewById(R.id.root_view),
                  infoMessage,
                  null, null, null, 0, 3);
              }
            } else {
              // A valid quantity opens a ReceiptFragment for the product's receipt and product id
              // with the chosen quantity.
              final FragmentManager fragmentManager = getSupportFragmentManagerOrNull();
              if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container,
                  ReceiptFragment.newInstance(receiptProduct.getReceipt().getUniqueId(), receiptProduct.getId(),
                    true, newAmount), ReceiptFragment.TAG);
                transaction.addToBackStack(null);
                transaction.commit();
              }
            }
          } catch (Exception e) {
            // Any failure, including a parse error, is logged and reported with the raw input
            // quoted in the snackbar.
            log.send(new Event.Error.Verbose(e));
            activity = getActivity();
            if (activity != null) {
              String invalidInputMessage = activity.getString(R.string.receipt_producet_quantity_input_error) + " \"" + inputValue + "\"";
              UIUtils.showSnackbar(
                activity.findViewById(R.id.root_view),
                invalidInputMessage,
                null, null, null, 0, 3);
            }
          }
        }
        supportFm.clearFragmentResultListener("INPUT_DIALOG_FRAGMENT_REQUEST_KEY");
      });
      // The dialog starts prefilled with the remaining quantity, amount minus the absolute
      // cancelled quantity, which is 3 in the example above.
      InputDialogFragment.newInstance(new InputDialogFragment.Params(
        getString(R.string.receipt_producet_storno_confirm) + "\n" + StringTools.getTextOrEmpty(receiptProduct.getName()),
        getString(R.string.receipt_producet_storno_hint),
        null,
        0,
        true,
        true,
        receiptProduct.getAmount().subtract(receiptProduct.getCanceledQuantity().abs()).toPlainString(),
        null,
        InputDialogFragment.EditFormatType.QUANTITY_NUMBER)
      ).show(supportFm, "");
    }
  }

  @Override
  public void doRefresh() {
    // Loading is shown at once.
    getViewModel().setLoading(true);
    // Loading is shown at once, and the search runs after 500 ms on the debounce handler, so
    // onDestroy drops it.
    searchHandler.postDelayed(() -> search(searchString), 500);
    // The scanner is stopped and its icon reset together, so the toggle in onCreateView sees a
    // matching state next time.
    scannerViewModel.stopScan();
    binding.ivScanDocSearchParam.setBackgroundDrawable(
            AppCompatResources.getDrawable(binding.ivScanDocSearchParam.getContext(), R.drawable.barcode_icon)
    );
  }

  /**
   * Registered as a field initializer so registration happens while the fragment is being created,
   * which the activity result API requires.
   */
  private final ActivityResultLauncher<Intent> parkedActivityResultLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> {
            if (result.getResultCode() == android.app.Activity.RESULT_OK) {
              // There are no request codes to be handled here
              Intent data = result.getData();
              if (data != null) {
                // -1 is the fallback when the result carries no receipt id, and it skips the
                // lookup.
                long parkedReceiptId = data.getLongExtra(
                        "KEY_PARKED_RECEIPT_ID_RESULT",
                        -1
                );
                if (parkedReceiptId != -1) {
                  Receipt parkedReceipt = Receipt.getReceiptById(getContext(), parkedReceiptId);
                  if (parkedReceipt != null) {
                    // A receipt picked on the parked documents screen is handled like a receipt
                    // selected in this list.
                    onDocumentSelected(parkedReceipt);
                  }
                }
              }
            }
          });

  /**
   * Navigation uses the activity's fragment manager rather than this fragment's, so new screens go
   * into the activity container; it returns null once detached.
   */
  private FragmentManager getSupportFragmentManagerOrNull() {
    FragmentActivity activity = getActivity();
    if (activity == null) return null;
    return activity.getSupportFragmentManager();
  }
}
