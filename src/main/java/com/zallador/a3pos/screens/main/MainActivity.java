/*
 * Runs the main sales screen: a navigation drawer opens cash desk, returns, documents, closures,
 * settings and management screens as fragments in one container, and the activity passes keyboard,
 * favorites and barcode input to whichever cash-desk or payment fragment is showing. onCreate sets
 * up view models and observers. Login state drives the cashier name and the return to login, card
 * payment progress drives one shared progress dialog, print and parking results drive retry
 * dialogs, and failed-print flows reopen the affected document. The current document is found by
 * the shared TAG_BASE_CASH_DESK tag, and keyboard pages are reached through whichever pager is on
 * screen, so most input callbacks do nothing when those fragments are absent. Leaving a non-empty
 * sale, by back or by drawer, goes through a leave warning that can park the sale first, and each
 * drawer choice empties the back stack before opening its screen.
 */
package com.zallador.a3pos.screens.main;

import com.zallador.a3pos.base.ViewModelCoreEmptyActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.AboutActivity;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.LoginActivity;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment;
import com.zallador.a3pos.cashdesk.CashdeskKeyboardFragment;
import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.communication.nativeprotocol.CardProgressInfo;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.events.FocusEanEvent;
import com.zallador.a3pos.events.GeneralEvent;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.events.OpenCoinageEvent;
import com.zallador.a3pos.financial.FinancialOperationsFragment;
import com.zallador.a3pos.financial.operations.CashBaseFragment;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment;
import com.zallador.a3pos.financial.operations.paragon.AddParagonFragment;
import com.zallador.a3pos.fragments.CashDeskFragment;
import com.zallador.a3pos.fragments.CashDeskReturnFragment;
import com.zallador.a3pos.fragments.CategoriesFragment;
import com.zallador.a3pos.fragments.ClosuresFragment;
import com.zallador.a3pos.fragments.CoinReportFragment;
import com.zallador.a3pos.fragments.DashboardFragment;
import com.zallador.a3pos.fragments.DiscountSelectionFragment;
import com.zallador.a3pos.fragments.ParkingCategoriesFragment;
import com.zallador.a3pos.fragments.ProductsFragment;
import com.zallador.a3pos.fragments.SearchFragment;
import com.zallador.a3pos.fragments.SendLocationFragment;
import com.zallador.a3pos.fragments.admin.AdminUsersFragment;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.fragments.dialogs.PinPadSnPairErrorDialogFragment;
import com.zallador.a3pos.fragments.receipts.AllReceiptsFragment;
import com.zallador.a3pos.fragments.settings.SettingsFragment;
import com.zallador.a3pos.interfaces.EANReader;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.interfaces.PaymentProvider;
import com.zallador.a3pos.interfaces.Prompt;
import com.zallador.a3pos.interfaces.ResetInputKeyboard;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.portal.update.AppManagementManager;
import com.zallador.a3pos.manager.portal.update.model.AppManagementResult;
import com.zallador.a3pos.models.AccessRestrictionSettings;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.models.PrinterAndCommunicationConfigurationKt;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.LocationUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase;
import sk.aldatra.documents.DocumentInspectionSharedViewModel;
import sk.aldatra.documents.DocumentsOverviewFragment;
import sk.aldatra.fiscal.domain.model.OpeningLayer;
import sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivity;
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingCommunicationResult;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.process.ParkingProcessor;
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(ViewModelCoreEmptyActivity.class)
public class MainActivity extends Hilt_MainActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        SearchFragment.OnSearchingFinished,
        CashdeskKeyboardFragment.InputFromKeyboard,
        CashdeskFavoritesFragment.AddProductFromFavorites,
        ResetInputKeyboard,
        PaymentProvider,
        Prompt,
        EANReader {

    /**
     * Logger for parking results, pairing outcomes, the switch to login and exceptions caught
     * during navigation.
     */
    private final Log log = Logging.create("MainActivity");

    /**
     * Tag under which the drawer's CLOSURES option adds ClosuresFragment, kept apart from the cash
     * desk tag.
     */
    public static final String TAG_CLOSURES = "CLOSURES";
    /**
     * Shared tag for the fragment this activity treats as the current document: the cash desk, the
     * returns desk, and the invoice, financial-operation and closure screens reopened after a
     * failed print. getBaseCashDeskFragmentInstance looks it up and returns the fragment only when
     * it is a BaseCashDeskFragment.
     */
    public static final String TAG_BASE_CASH_DESK = "BASE_CASH_DESK";
    /**
     * Bundle key that holds whether the connection error bar was VISIBLE when state was saved;
     * onCreate reads it back only when the activity is recreated.
     */
    private static final String STATE_CONNECTION_STATUS = "STATE_CONNECTION_STATUS";
    /**
     * Number of failed OPERATION_NULL parking results in a row that are tolerated. With 2, the
     * counter goes 1, 2, 3, and only the third failure (3 > 2) publishes a disconnected event.
     */
    private static final int MASTER_FAIL_COUNTER_TOLERANCE = 2;

    /**
     * Bar shown while the master connection is reported down. Its visibility is also the value
     * saved in onSaveInstanceState.
     */
    private View connectionErrorBar;
    /**
     * One dialog reused for all progress updates of a card payment. It is null whenever no payment
     * is in progress and is created again on the next ProgressInfo.
     */
    private ProgressDialog paymentProgressDialog;

    /**
     * Injected by Hilt. checkForAppUpdate uses it to ask whether runtime app operations are
     * pending.
     */
    @Inject
    AppManagementManager appManagementManager;

    /**
     * Supplies the logged-in user and the login state flow. Every logout path here only changes
     * this state, and the observer in onCreate then opens LoginActivity.
     */
    @Inject
    AuthenticationManager authenticationManager;

    /**
     * Decides whether a daily closure must be done first. The sale and return options open their
     * cash desk only inside its continuation callback.
     */
    @Inject
    DailyClosureManager dailyClosureManager;

    /**
     * Publishes card payment progress as a flow, which onCreate turns into the shared progress
     * dialog.
     */
    @Inject
    CardPaymentProgressManager cardPaymentProgressManager;

    /**
     * Preference wrapper read for environment flags (SK environment, SK portable, cheap variant
     * restrictions) and written for the forced daily closure flags.
     */
    @Inject
    SPManager spManager;

    /**
     * Created in initPrintViewModel. It supplies print results and the print queue operations that
     * the failure dialog calls.
     */
    private BonEpsonPrintingViewModel bonEpsonPrintingViewModel;
    /**
     * Created in initParkingViewModel. It holds the parking configuration and queue and publishes
     * each parking result.
     */
    private ParkingViewModel parkingViewModel;
    /**
     * Read by initParkingViewModel, the drawer visibility logic, the navigation checks and most
     * observers, so it must exist before any of them runs.
     */
    private MainActivityViewModel mainActivityViewModel;
    /**
     * When an inspection is in progress, back navigation, drawer navigation, the leave warning and
     * added receipt products all pass through it.
     */
    private DocumentInspectionSharedViewModel documentInspectionSharedViewModel;

    /**
     * Failed OPERATION_NULL parking results in a row. The first successful one resets it to zero.
     */
    private int masterFailCounter = 0;

    /**
     * Builds the screen and registers every observer. The order matters: the main view model is
     * read by later steps, and the dashboard is added only on a fresh start so that fragments
     * restored after recreation are not stacked twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The dispatcher callback and onKeyDown both call onBackButtonPressed, so all custom back
        // handling has one entry point.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                MainActivity.this.onBackButtonPressed();
            }
        });

        // The main view model is created before the parking view model because
        // initParkingViewModel reads its parking and server settings.
        initMainActivityViewModel();
        initPrintViewModel();
        initParkingViewModel();

        // Activity-scoped instance, so any fragment that asks its activity's ViewModelProvider for
        // this class gets the same object.
        documentInspectionSharedViewModel = new ViewModelProvider(this).get(DocumentInspectionSharedViewModel.class);

        // checkLastClosureDate is evaluated first, and only when it returns true in the SK
        // environment are both the forced daily closure and the forced old VAT rates flags set. A
        // false result leaves both flags unchanged rather than clearing them.
        if (mainActivityViewModel.checkLastClosureDate(context) && spManager.isSKEnvironment()) {
            spManager.setForceDailyClosure(true);
            spManager.setForceOldVatRatesForDailyClosure(true);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setUpSupportActionBar(0, null, toolbar);

        connectionErrorBar = findViewById(R.id.connection_error_bar);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // On a fresh start the dashboard replaces whatever is in the container, and the pin-pad
        // pairing check runs once. After recreation the fragment manager has already restored the
        // stack, so neither step repeats.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, DashboardFragment.newInstance())
                    .commit();

            checkPrinterAndCommunicationConfiguration(this);
        } else {
            // Restores the error bar. A missing key reads as false and gives INVISIBLE, while bus
            // events hide the bar with GONE.
            boolean connectionStatus = savedInstanceState.getBoolean(STATE_CONNECTION_STATUS);
            connectionErrorBar.setVisibility(connectionStatus ? View.VISIBLE : View.INVISIBLE);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home icon to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated in code, so its views (cashier name, shutdown, logout) are looked
        // up on headerView rather than through the activity.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_drawer_header);

        final TextView cashierNameTextView = headerView.findViewById(R.id.txtAccount);
        updateCashierName(toolbar, cashierNameTextView);

        // finishAndRemoveTask also removes the task from the recent apps list, so the shutdown
        // icon closes the app instead of only this screen.
        headerView.findViewById(R.id.imgShutDownApp).setOnClickListener(
                view -> finishAndRemoveTask());

        // Logging out here only changes the authentication state. The state observer below does
        // the navigation.
        headerView.findViewById(R.id.logoutIV).setOnClickListener(
                view -> authenticationManager.logOut());

        // Read once and captured by the bus handler, so every later GeneralEvent rechecks manager
        // settings against the configuration as it was at creation.
        PrinterAndCommunicationConfiguration configuration =
                PrinterAndCommunicationUtils.getConfiguration(context);

        // The subscription is registered under this activity, and onDestroy unregisters it through
        // RxBus.unregister.
        RxBus.subscribe(0, this, object -> {
            if (object instanceof OpenCoinageEvent) {
                // An OpenCoinageEvent jumps straight to the coin report through switchFragment,
                // which empties the back stack first.
                switchFragment(R.id.nav_coin_report, getSupportFragmentManager());
            } else if (object instanceof MasterConnectionEvent) {
                // runOnUiThread moves the view change to the main thread, because bus handlers are
                // not assumed to run there. A connected event gives GONE and a disconnected one
                // gives VISIBLE.
                runOnUiThread(() -> connectionErrorBar.setVisibility(
                        ((MasterConnectionEvent) object).isConnected() ? View.GONE : View.VISIBLE
                ));
            } else if (object instanceof GeneralEvent) {
                // A GeneralEvent rebuilds drawer item visibility and runs the manager settings
                // check again, this time without the daily closure callback.
                updateNavigationViewMenuItemsVisibility();
                mainActivityViewModel.checkManagerSettings(configuration);
            }
        });

        // Turning the flow into LiveData means states arrive only while the activity is at least
        // started, and observation stops when it is destroyed.
        FlowLiveDataConversions.asLiveData(authenticationManager.getState())
                .observe(this, state -> {
                    if (state instanceof AuthenticationManager.State.LoggedIn) {
                        updateCashierName(toolbar, cashierNameTextView);
                    } else if (state instanceof AuthenticationManager.State.LoggedOut) {
                        log.send(new Event.Info.All("Starting LoginActivity"));
                        // finish removes this activity, so LoginActivity does not sit on top of a
                        // live sales screen.
                        startActivity(LoginActivity.getStartIntent(this));
                        finish();
                    }
                });

        // The first settings check receives a callback that runs the daily closure check with an
        // empty continuation. At startup it therefore only shows the closure-required dialog when
        // one is needed and opens nothing else.
        mainActivityViewModel.checkManagerSettings(configuration, () ->
                dailyClosureManager.showDailyClosureRequiredDialogOrContinue(
                        () -> MainActivity.this,
                        () -> findViewById(R.id.container),
                        () -> {
                        }
                ));

        // We are using live data to track progress state. Once it is approved, declined or e.g. error we need to show this state
        // until we receive default state. Default state means that no payment is currently in progress and the progress dialog
        // should be dismissed.
        FlowLiveDataConversions.asLiveData(cardPaymentProgressManager.getProgressInfo()).observe(this, info -> {
            // On the first ProgressInfo the dialog is created, and later ones only update its
            // message. show is guarded so repeated updates do not show it again.
            if (info instanceof CardProgressInfo.ProgressInfo) {
                if (paymentProgressDialog == null) {
                    paymentProgressDialog = getNewProgressDialog();
                }
                paymentProgressDialog.setMessage(
                        ((CardProgressInfo.ProgressInfo) info).getMessage()
                );
                if (!paymentProgressDialog.isShowing()) {
                    paymentProgressDialog.show();
                }
            } else if (info instanceof CardProgressInfo.Declined) {
                // Declined and Approved only change the message of a dialog that already exists,
                // so the final result stays readable until Default arrives. With no dialog they
                // are ignored.
                if (paymentProgressDialog != null) {
                    paymentProgressDialog.setMessage(((CardProgressInfo.Declined) info).getErrorMessage());
                }
            } else if (info instanceof CardProgressInfo.Approved) {
                if (paymentProgressDialog != null) {
                    paymentProgressDialog.setMessage(getString(R.string.approved));
                }
            } else if (info instanceof CardProgressInfo.Default) {
                // Default dismisses the dialog and sets the field to null, so the next payment
                // starts with a fresh one from getNewProgressDialog.
                if (paymentProgressDialog != null) {
                    paymentProgressDialog.dismiss();
                    paymentProgressDialog = null;
                }
            }
        });

        // Any change in access restrictions rebuilds which drawer items are visible.
        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getAccessRestrictions())
                .observe(this, it -> updateNavigationViewMenuItemsVisibility());

        // Each failed-print flow shows a dialog whose continue action adds the affected document
        // on top of the current screen, under TAG_BASE_CASH_DESK and on the back stack, so back
        // returns to where the user was.
        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getActionOnFailedReceipt())
                .observe(this, receipt -> UIUtils.showDialog(this,
                        R.string.printing_failed_title,
                        R.string.receipts_were_found_that_not_successfully_printed,
                        R.string.common_continue,
                        -1,
                        -1,
                        (dialog, which) -> {
                            // The receipt is handed over before the transaction is committed, so
                            // the fragment already holds it when it starts.
                            CashDeskFragment receiptFragment = CashDeskFragment.newInstance();
                            receiptFragment.setReceiptToRestore(receipt);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.container, receiptFragment, TAG_BASE_CASH_DESK)
                                    .addToBackStack(null)
                                    .commit();
                        },
                        null,
                        null,
                        false,
                        -1));

        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getActionOnFailedInvoice())
                .observe(this, invoice -> UIUtils.showDialog(this,
                        R.string.printing_failed_title,
                        R.string.invoices_were_found_that_not_successfully_printed,
                        R.string.common_continue,
                        -1,
                        -1,
                        (dialog, which) -> {
                            // The second argument is true only for invoices of type 2. The last
                            // three flags are fixed for this recovery path.
                            InvoiceBaseFragment invoiceFragment = InvoiceBaseFragment.newInstance(
                                    invoice.getId(),
                                    invoice.getType() == 2,
                                    false,
                                    true,
                                    false
                            );
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.container, invoiceFragment, TAG_BASE_CASH_DESK)
                                    .addToBackStack(null)
                                    .commit();
                        },
                        null,
                        null,
                        false,
                        -1));

        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getActionOnFailedFinancialOperation())
                .observe(this,
                        financialOperation -> UIUtils.showDialog(this,
                                R.string.printing_failed_title,
                                R.string.financial_operations_were_found_that_not_successfully_printed,
                                R.string.common_continue,
                                -1,
                                -1,
                                (dialog, which) -> {
                                    // The operation is reopened by its type and id rather than
                                    // passed as an object.
                                    CashBaseFragment financialOperationFragment =
                                            CashBaseFragment.newInstance(financialOperation.getType(), financialOperation.getId());
                                    getSupportFragmentManager()
                                            .beginTransaction()
                                            .add(R.id.container, financialOperationFragment, TAG_BASE_CASH_DESK)
                                            .addToBackStack(null)
                                            .commit();
                                },
                                null,
                                null,
                                false,
                                -1));

        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getActionOnFailedDailyClosure())
                .observe(this, closureIsArchived -> {
                    // Only an archived closure leads to a prompt; false values are ignored.
                    if (!closureIsArchived) return;

                    UIUtils.showDialog(this,
                            R.string.printing_failed_title,
                            R.string.daily_closure_was_found_that_not_successfully_printed,
                            R.string.common_continue,
                            -1,
                            -1,
                            (dialog, which) -> {
                                // Unlike the drawer's CLOSURES option, this uses newInstance(true)
                                // and the cash desk tag instead of TAG_CLOSURES.
                                ClosuresFragment closuresFragment = ClosuresFragment.newInstance(true);
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.container, closuresFragment, TAG_BASE_CASH_DESK)
                                        .addToBackStack(null)
                                        .commit();
                            },
                            null,
                            null,
                            false,
                            -1);
                });

        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getShowVatChangeDialog())
                .observe(this, shouldChange -> {
                    // False values are ignored. On OK the view model is told that the forced data
                    // update dialog was confirmed.
                    if (!shouldChange) return;

                    UIUtils.showDialog(this,
                            R.string.dialog_title_force_data_update,
                            R.string.dialog_message_force_data_update_please_restart,
                            R.string.common_ok,
                            (dialog, i) -> mainActivityViewModel.onVatChangeDialogConfirmed()
                    );
                });

        FlowLiveDataConversions.asLiveData(mainActivityViewModel.getShowFiscalModuleStatusDialog())
                .observe(this, pair -> {
                    // The pair carries a show flag and a message. The status activity starts only
                    // when the flag is true and the message is not null.
                    boolean show = pair.getFirst();
                    String message = pair.getSecond();
                    if (show && message != null) {
                        FiscalModuleStatusDialogActivity.start(this, message);
                    }
                });

        // Runs after every observer above is registered, checking fiscal validity for the LOGIN
        // opening layer.
        mainActivityViewModel.checkFiscalValidity(OpeningLayer.LOGIN);
    }

    /**
     * Not cancellable, so back presses and outside taps cannot hide it during a card payment. Only
     * a Default progress state dismisses it.
     */
    private ProgressDialog getNewProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.terminal_fiscal_pro_payment_in_progress);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    /**
     * Expects an authenticated user. The toolbar subtitle is set only on tablets, while the drawer
     * header always gets the same formatted cashier text.
     */
    private void updateCashierName(final Toolbar toolbar, final TextView cashierNameTextView) {
        final AuthenticatedUser user = authenticationManager.getAuthenticatedUser();
        if (getResources().getBoolean(R.bool.isTablet)) {
            toolbar.setSubtitle(
                    getString(R.string.drawer_cashier_number, user.getCashierName()));
        }
        cashierNameTextView.setText(getString(R.string.drawer_cashier_number, user.getCashierName()));
    }

    /**
     * Returns early while finishing or when the navigation view is absent, because bus events and
     * restriction updates can arrive at any time.
     */
    private void updateNavigationViewMenuItemsVisibility() {
        if (isFinishing()) return;
        final NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView == null) return;
        final Menu menu = navigationView.getMenu();
        // Takes the restrictions flow's current value directly, so the menu reflects the last
        // emitted settings.
        AccessRestrictionSettings restrictions = mainActivityViewModel.getAccessRestrictions().getValue();

        // With a NoPrinting configuration, closures, financial operations and receipts are hidden
        // whatever the restrictions allow.
        final boolean isDevicePrintingDisabled = (
                PrinterAndCommunicationUtils.getConfiguration(context) instanceof PrinterAndCommunicationConfiguration.NoPrinting
        );

        // Location sending is offered only when the device is in the SK environment and portable.
        menu.findItem(R.id.nav_send_location).setVisible(
                spManager.isSkAndPortable()
        );

        // Parking objects need both a variant without cheap restrictions and the parking
        // management restriction.
        menu.findItem(R.id.nav_parking_objects).setVisible(
                !spManager.isCheapVariantRestrictions() && restrictions.getManageParkingEnabled()
        );
        menu.findItem(R.id.nav_closures).setVisible(
                !isDevicePrintingDisabled && restrictions.getClosuresEnabled()
        );
        menu.findItem(R.id.nav_financial).setVisible(
                !isDevicePrintingDisabled && restrictions.getFinancialOperationsEnabled()
        );
        menu.findItem(R.id.nav_receipts).setVisible(
                !isDevicePrintingDisabled && restrictions.getReceiptsOverviewEnabled()
        );

        // These items follow their restriction flag alone, with no printing or environment
        // conditions.
        menu.findItem(R.id.nav_cashdesk).setVisible(restrictions.getCashDeskEnabled());
        menu.findItem(R.id.nav_returns).setVisible(restrictions.getReturnsEnabled());
        menu.findItem(R.id.nav_products).setVisible(restrictions.getManageProductsEnabled());
        menu.findItem(R.id.nav_categories).setVisible(restrictions.getManageCategoriesEnabled());
        menu.findItem(R.id.nav_users).setVisible(restrictions.getManageAccountsEnabled());
        // The paragon entry needs the SK environment in addition to its restriction.
        menu.findItem(R.id.nav_paragon).setVisible(
                spManager.isSKEnvironment() && restrictions.getParagonEnabled()
        );
    }

    /**
     * Registered as a lifecycle observer so the view model receives this activity's lifecycle
     * events. onDestroy removes it because the view model outlives a configuration change while
     * the activity does not.
     */
    private void initMainActivityViewModel() {
        mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        getLifecycle().addObserver(mainActivityViewModel);
    }

    private void initPrintViewModel() {
        bonEpsonPrintingViewModel = new ViewModelProvider(this).get(BonEpsonPrintingViewModel.class);

        // Mark print failure and restart print
        bonEpsonPrintingViewModel.getNotifyBonPrintResult().observe(this, result -> {
            // Any status other than 1 is handled as a print failure.
            if (result.getStatus() != 1) {
                // The failed item leaves the queue first, so the count below covers only the other
                // items for that device. The chosen dialog action then decides whether the item
                // goes back.
                bonEpsonPrintingViewModel.removeItemFromPrintQueue(result.getPrintQueueItemEntity());
                // Counts items still queued for the same host device, queried directly on this
                // thread through the DAO.
                int printQueueItemsCount = bonEpsonPrintingViewModel
                        .getPrintQueueDatabase()
                        .printQueueDao()
                        .getPrintQueueItems(result.getPrintQueueItemEntity().getHostDeviceId())
                        .size();
                // When other items are still queued for that device, a clear-queue label is passed
                // together with a listener that empties the device's queue. Otherwise that label
                // is null. The repeat and cancel listeners follow.
                UIUtils.showDialog(this,
                        getString(R.string.printing_failed_title),
                        String.format(
                                getString(R.string.document_printing_failed_with_error_message),
                                result.getPrintQueueItemEntity().getHint(),
                                result.getHostDevice().getName(),
                                result.getMessage()),
                        printQueueItemsCount > 0 ? getString(R.string.cancel_queue_print) : null,
                        getString(R.string.repeat_print),
                        getString(R.string.cancel_document_print),
                        (dialog, which) ->
                                bonEpsonPrintingViewModel.clearPrintQueue(result.getPrintQueueItemEntity().getHostDeviceId()),
                        (dialog, which) -> {
                            // The item was removed above, so it is added back before startPrint
                            // processes the device's queue again.
                            bonEpsonPrintingViewModel.addItemToPrintQueue(result.getPrintQueueItemEntity());
                            bonEpsonPrintingViewModel.startPrint(result.getPrintQueueItemEntity().getHostDeviceId());
                        },
                        (dialog, which) -> bonEpsonPrintingViewModel.removeItemFromPrintQueue(result.getPrintQueueItemEntity()),
                        false,
                        null);
            } else {
                // A successful print only shows a long snackbar naming the document hint.
                String message = getString(R.string.document_printed_successfuly,
                        result.getPrintQueueItemEntity().getHint());
                UIUtils.showSnackbar(
                        findViewById(android.R.id.content),
                        message,
                        null,
                        null,
                        null,
                        Snackbar.LENGTH_LONG,
                        1);
            }
        });
    }

    /**
     * Rebuilds parking configuration 1L each time the activity is created. The old one is removed,
     * then the first matching setting decides the new one: parking disabled, remote server
     * enabled, or local server enabled. When none match, no configuration is written.
     */
    private void initParkingViewModel() {
        parkingViewModel = new ViewModelProvider(this).get(ParkingViewModel.class);

        parkingViewModel.removeParkingConfig(1L);

        if (mainActivityViewModel.isParkingDisabled()) {
            ParkingConfigurationEntity configurationEntity = new ParkingConfigurationEntity(
                    "FPROMOBILENOPARKING", 0, "127.0.0.1", mainActivityViewModel.getMobileWaiterRemoteServerPort());
            parkingViewModel.insertOrUpdateParkingConfiguration(configurationEntity);
            log.send(new Event.Info.Verbose(
                    "Parking disabled, setting up void parking configuration: " + configurationEntity)
            );
        } else if (mainActivityViewModel.getMobileWaiterRemoteServer().isEnabled()) {
            String ipAddress = mainActivityViewModel.getMobileWaiterRemoteServer().getIpAddress();
            // A remote server with no address leaves no configuration, and because of the else-if
            // the local server branch is not tried either.
            if (ipAddress == null || ipAddress.isEmpty()) {
                parkingViewModel.removeParkingConfig(1L);
                log.send(new Event.Info.Verbose(
                        "Parking enabled, but no IP address provided.")
                );
            } else {
                // The remote server's address and port are used for the configuration.
                ParkingConfigurationEntity configurationEntity = new ParkingConfigurationEntity(
                        "FPROMOBILEMASTER", 22, ipAddress, mainActivityViewModel.getMobileWaiterRemoteServerPort());
                parkingViewModel.insertOrUpdateParkingConfiguration(configurationEntity);
                log.send(new Event.Info.Verbose(
                        "Parking enabled, setting up remote parking configuration: " + configurationEntity)
                );
            }
        } else if (mainActivityViewModel.isMobileWaiterLocalServerEnabled()) {
            ParkingConfigurationEntity configurationEntity = new ParkingConfigurationEntity(
                    "FPROMOBILEMASTER", 12, "127.0.0.1", mainActivityViewModel.getMobileWaiterLocalServerPort());
            parkingViewModel.insertOrUpdateParkingConfiguration(configurationEntity);
            log.send(new Event.Info.Verbose(
                    "Mobile waiter local server enabled, setting up local parking configuration: " + configurationEntity)
            );
        }

        // Mark parking result and restart parking.
        parkingViewModel.getNotifyParkingResult().observe(this, result -> {
            // Every parking result is logged before it is handled.
            log.send(new Event.Info.Verbose("Parking result: " + result));
            // A successful OPERATION_NULL result only confirms the connection: the fail counter
            // resets, and the connected event hides the error bar through the bus handler in
            // onCreate. Other successful operations close the progress dialog and show a short
            // snackbar.
            if (result.getStatus() == ParkingCommunicationResult.STATUS_SUCCESS) {
                if (result.getData().getOperation() == ParkingDataEntity.OPERATION_NULL) {
                    masterFailCounter = 0;
                    RxBus.publish(0, new MasterConnectionEvent(true));
                } else {
                    Utils.dismissProgressDialog(this);
                    String message;
                    // These operations only report a generic success message.
                    if (
                            result.getData().getOperation() == ParkingDataEntity.OPERATION_RECEIPT_GET
                                    || result.getData().getOperation() == ParkingDataEntity.OPERATION_RECEIPT_GET_ALL
                                    || result.getData().getOperation() == ParkingDataEntity.OPERATION_RECEIPT_LOCK_WITH_GET
                    ) {
                        message = getString(R.string.document_parking_success_get_alike);
                    } else {
                        // Every other operation's message is formatted with the extension of the
                        // parked data.
                        message = String.format(
                                getString(R.string.document_parking_success),
                                result.getData().getExtension()
                        );
                    }
                    UIUtils.showSnackbar(
                            findViewById(android.R.id.content),
                            message,
                            null,
                            null,
                            null,
                            Snackbar.LENGTH_SHORT,
                            2);
                }
            } else {
                // On failure the data is removed from the parking queue first. The repeat action
                // adds it back.
                parkingViewModel.removeData(result.getData());

                // A failed OPERATION_NULL result only counts toward MASTER_FAIL_COUNTER_TOLERANCE
                // and shows no dialog. The error bar appears once the count exceeds the tolerance.
                if (result.getData().getOperation() == ParkingDataEntity.OPERATION_NULL) {
                    masterFailCounter++;
                    if (masterFailCounter > MASTER_FAIL_COUNTER_TOLERANCE) {
                        RxBus.publish(0, new MasterConnectionEvent(false));
                    }
                } else {
                    // Read when the failure arrives, so both recover actions use the cashier
                    // logged in at that moment.
                    AuthenticatedUser authenticatedUser = authenticationManager
                            .getAuthenticatedUser();
                    // The title depends on the operation and the message on the status code,
                    // filled in with the result message. The cancel label is null for
                    // OPERATION_RECEIPT_PAY. The first listener recovers and clears the whole
                    // queue for the config, the second re-adds the data and restarts parking, and
                    // the third only recovers.
                    UIUtils.showDialog(this,
                            getString(ParkingProcessor.acquireParkingErrorTitleStringResourceId(result.getData().getOperation())),
                            String.format(
                                    getString(ParkingProcessor.acquireParkingErrorMessageResourceIdBasedOnStatusCode(result.getStatus())),
                                    result.getMessage()),
                            null,
                            getString(R.string.document_parking_repeat),
                            result.getData().getOperation() == ParkingDataEntity.OPERATION_RECEIPT_PAY ? null : getString(R.string.document_parking_cancel),
                            (dialog, which) -> {
                                // Both recovery listeners dismiss any progress dialog before
                                // ParkingProcessor.recover. This one also empties the remaining
                                // queue for the same parking config.
                                Utils.dismissProgressDialog(MainActivity.this);
                                ParkingProcessor.recover(
                                        MainActivity.this,
                                        result,
                                        authenticatedUser
                                );
                                parkingViewModel.clearParkingQueue(result.getData().getParkingConfigId());
                            },
                            (dialog, which) -> {
                                // The data is queued again before parking restarts on the same
                                // config, so the retry sends it.
                                parkingViewModel.addData(result.getData());
                                parkingViewModel.startParking(result.getData().getParkingConfigId());
                            },
                            (dialog, which) -> {
                                Utils.dismissProgressDialog(MainActivity.this);
                                ParkingProcessor.recover(
                                        MainActivity.this,
                                        result,
                                        authenticatedUser
                                );
                            },
                            false,
                            null);
                }
            }
        });
    }

    /**
     * Removes the two registrations made by hand in onCreate. The LiveData observers are removed
     * automatically when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        getLifecycle().removeObserver(mainActivityViewModel);
        RxBus.unregister(MainActivity.this);
        super.onDestroy();
    }

    /**
     * Acts only on a pin-pad configuration whose serial number is valid. An empty command list is
     * sent to the configured address, and only when the result carries an exception does a pairing
     * thread start, showing a progress dialog while it runs.
     */
    private void checkPrinterAndCommunicationConfiguration(final AppCompatActivity activity) {
        PrinterAndCommunicationConfiguration configuration =
                PrinterAndCommunicationUtils.getConfiguration(context);

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {

            final PrinterAndCommunicationConfiguration.FiskalPro.PinPad fiskalProPinPadConfiguration =
                    (PrinterAndCommunicationConfiguration.FiskalPro.PinPad) configuration;

            if (!fiskalProPinPadConfiguration.isSnValid()) return;

            NativeAsyncTask.sendNativeCommands(
                    fiskalProPinPadConfiguration.getIpv4address(),
                    new String[]{},
                    result -> {
                        // Pairing is needed only when the pin pad cannot be reached.
                        if (result.Exception == null) return;

                        // The progress dialog may be null, and both listener paths check for that
                        // before dismissing it.
                        final DialogFragment progress = Utils.showProgressDialog(activity, R.string.fiscal_pairing);

                        // Pairing runs on its own thread with the current subaddress, port and
                        // serial number. start() returns at once, and the outcome arrives through
                        // the listener.
                        new NativePairThread(fiskalProPinPadConfiguration.getIpv4address().getSubAddress(),
                                fiskalProPinPadConfiguration.getIpv4address().getPort(),
                                fiskalProPinPadConfiguration.getSn(),
                                false,
                                new OnPairThreadListener() {
                                    @Override
                                    public void onFinishSuccess(String pin, String finalIpAddress) {
                                        log.send(new Event.Info.Verbose("PairThread: onFinishSuccess"));
                                        if (progress != null) {
                                            progress.dismissAllowingStateLoss();
                                        }
                                        // On success the stored configuration is replaced by a
                                        // copy carrying the address the pairing returned, so later
                                        // reads of the configuration use it.
                                        PrinterAndCommunicationUtils.setConfiguration(
                                                context,
                                                PrinterAndCommunicationConfigurationKt.copyWith(fiskalProPinPadConfiguration, finalIpAddress)
                                        );
                                        // The watcher accessor can return null, in which case
                                        // nothing is logged.
                                        OfflineFiscalWatch offlineFiscalWatch = OfflineFiscalWatch.
                                                INSTANCE(activity.getApplicationContext());
                                        if (offlineFiscalWatch != null) {
                                            offlineFiscalWatch.logAboutOfflineFileWatchHasBeenCalled();
                                        }

                                        // The toast is posted with runOnUiThread, and
                                        // dismissAllowingStateLoss does not throw if state has
                                        // already been saved.
                                        activity.runOnUiThread(() -> Toast.makeText(
                                                activity, R.string.settings_pairing_success, Toast.LENGTH_SHORT
                                        ).show());

                                        // Both outcomes reset the requested orientation to
                                        // SCREEN_ORIENTATION_USER.
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }

                                    @Override
                                    public void onFinishFailed() {
                                        log.send(new Event.Info.Verbose("PairThread: onFinishFailed"));
                                        if (progress != null) {
                                            progress.dismissAllowingStateLoss();
                                        }
                                        // Failure shows a non-cancellable pairing error dialog.
                                        // commitAllowingStateLoss keeps the commit from throwing
                                        // if the activity has already saved its state.
                                        final DialogFragment errorFragment =
                                                PinPadSnPairErrorDialogFragment.newInstance();
                                        errorFragment.setCancelable(false);
                                        final FragmentTransaction transaction =
                                                getSupportFragmentManager().beginTransaction();
                                        transaction.add(
                                                errorFragment, PinPadSnPairErrorDialogFragment.TAG);
                                        transaction.commitAllowingStateLoss();

                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }
                                }
                        ).start();
                    });
        }
    }

    /**
     * Parking is refused with a report dialog while any item lacks a price. Otherwise the fragment
     * parks and reports to the listener, which in this activity closes the screen or switches to
     * the chosen one.
     */
    private void requestParkingObjectsDialog(
            BaseCashDeskFragment baseCashDeskFragment,
            OnParkingFinishedListener onParkingFinishedListener) {
        if (baseCashDeskFragment.hasEmptyProduct()) {
            Utils.showReportDialog(
                    getSupportFragmentManager(),
                    R.string.global_alert,
                    R.string.cashdesk_warning_all_products_must_have_price);
        } else {
            baseCashDeskFragment.processParking(onParkingFinishedListener);
        }
    }

    /**
     * Hardware back is consumed here and returns true, so the default key handling does not run on
     * top of onBackButtonPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackButtonPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs the cashier out (InactivityUtils calls it when its timer runs out); the authentication
     * observer then starts LoginActivity and finishes this activity.
     */
    public void logOut() {
        authenticationManager.logOut();
    }

    /**
     * Decides what back does, checked in this order: close an open drawer, log out on an empty
     * back stack, guard added payments, warn about unsaved items, return to a cash desk beneath,
     * collapse a discount frame, and otherwise pop one entry.
     */
    public void onBackButtonPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            final FragmentManager fm = getSupportFragmentManager();

            // An empty back stack means only the root screen is showing, so back logs out instead
            // of popping.
            if (fm.getBackStackEntryCount() > 0) {
                invalidateOptionsMenu();
            } else {
                authenticationManager.logOut();
                return;
            }

            List<Fragment> fragments = fm.getFragments();

            // The last index comes from the non-null count. For example, [dashboard, cashDesk,
            // payment] gives index 2, with the cash desk as the fragment before it.
            int indexOfLastFragment = getFragmentsCount(fragments) - 1;
            final Fragment fragment = fragments.get(indexOfLastFragment);
            // When a payment screen sits over a cash desk and already holds payments, card
            // payments block leaving with a snackbar. Any other payments need confirmation, after
            // which the cash desk's payments are reset and the payment screen is popped.
            if (fragments.size() > 1) {

                final Fragment penultimateFragment = fragments.get(indexOfLastFragment - 1);
                if (fragment instanceof PaymentFragment && penultimateFragment instanceof CashDeskFragment) {
                    final PaymentFragment paymentFragment = (PaymentFragment) fragment;
                    if (!paymentFragment.getPaymentAdapter().isEmpty()) {

                        if (paymentFragment.getCardPaymentsCount() > 0) {
                            UIUtils.showSnackbar(findViewById(R.id.root_view),
                                    R.string.cashdesk_txt_discard_all_card_payments_before_delete,
                                    Snackbar.LENGTH_LONG,
                                    3);

                        } else {

                            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertDialogStyle))
                                    .setTitle(R.string.cashdesk_delete_payments_title)
                                    .setMessage(R.string.cashdesk_delete_payments_back_text)
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((BaseCashDeskFragment) penultimateFragment).resetPayments(false);
                                            closeFragment(fm);
                                        }
                                    })
                                    .setNegativeButton(R.string.common_no, null)
                                    .show();
                        }
                        // Back stops here in both cases; on yes, the dialog finishes the work.
                        return;
                    }
                }
            }

            // A cash-desk screen with items asks before leaving, and the dialog's continuation
            // pops it.
            if (fragment instanceof BaseCashDeskFragment
                    && ((BaseCashDeskFragment) fragment).getItemsCount() > 0) {
                showLeaveWarningAlertDialog(fragment, result -> closeFragment(fm));
                return;
            }

            // When the screen beneath is a cash desk, it becomes current: the title is reset, the
            // top entry is popped at once, its payments are reset, and an inspection in progress
            // resumes.
            if (fragments.size() > 1) {

                --indexOfLastFragment;

                final Fragment previousFragment = fragments.get(indexOfLastFragment);
                if (previousFragment instanceof BaseCashDeskFragment) {
                    setTitle(R.string.title_cashdesk);
                    fm.popBackStackImmediate();
                    ((BaseCashDeskFragment) previousFragment).resetPayments(false);
                    if (documentInspectionSharedViewModel.isInspectionInProgress()) {
                        // Inspection from Documents side fragment is in progress. Return to it.
                        documentInspectionSharedViewModel.startInspection(null, true);
                    }
                    return;
                }
            }

            // An empty cash desk with a discount selection child on top collapses its visible
            // frame section instead of leaving.
            if (fragments.size() > 1 && fragment instanceof CashDeskFragment) {
                CashDeskFragment cashDeskFragment = (CashDeskFragment) fragment;
                if (cashDeskFragment.getAdapter().getItemCount() == 0) {

                    List<Fragment> childFragments =
                            cashDeskFragment.getChildFragmentManager().getFragments();
                    if (!childFragments.isEmpty() && childFragments.get(childFragments.size() - 1) instanceof DiscountSelectionFragment) {
                        // Discount selection fragment is visible, is the frame section visible too?
                        if (cashDeskFragment.isFrameVisible()) {
                            cashDeskFragment.hideFrameSection();
                            return;
                        }
                    }

                }
            }

            if (fragment instanceof CashDeskFragment) {
                if (documentInspectionSharedViewModel.isInspectionInProgress()) {
                    // Inspection from Documents side fragment is in progress. Finish it.
                    documentInspectionSharedViewModel.finishInspection(true);
                }
            }

            // Every case not handled above pops exactly one entry.
            closeFragment(fm);
        }
    }

    /**
     * Pops one entry at once, then calls onResume by hand on the new last non-null fragment.
     * popBackStackImmediate throws IllegalStateException once state is saved, and that exception
     * is caught here so back does nothing in that case.
     */
    private void closeFragment(FragmentManager fragmentManager) {
        try {
            fragmentManager.popBackStackImmediate();
            List<Fragment> fragments = fragmentManager.getFragments();
            int indexOfLastFragment = getFragmentsCount(fragments) - 1;
            Fragment fragment = fragments.get(indexOfLastFragment);
            if (fragment != null) {
                fragment.onResume();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Counts the non-null entries; for example, [a, null, b] gives 2.
     */
    private int getFragmentsCount(List<Fragment> fragments) {
        int count = 0;
        for (Fragment f : fragments) {
            if (f != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds through the tagged cash desk and sets the title by its type: CashDeskFragment gets the
     * cash desk title and any other BaseCashDeskFragment the returns title. Without a tagged cash
     * desk nothing happens.
     */
    @Override
    public void addProductToCashdesk(Product product, List<Product> childProducts, boolean useDefaultAmount, boolean autoAcceptPrice) {
        BaseCashDeskFragment baseCashDeskFragment = getBaseCashDeskFragmentInstance();
        if (baseCashDeskFragment != null) {
            // Both product-adding paths in this activity pass true as the fourth argument.
            baseCashDeskFragment.addProduct(product, childProducts, useDefaultAmount, true, autoAcceptPrice);
            if (baseCashDeskFragment instanceof CashDeskFragment) {
                setTitle(R.string.title_cashdesk);
            } else {
                setTitle(R.string.title_returns);
            }
        }
    }

    /**
     * Uses whatever fragment is in the container instead of the tag, so Enter also reaches a
     * payment fragment. The value 500 is passed to the payment handler as it is.
     */
    @Override
    public void enterPressed(String input) {
        ReentrantLock lockAdd = new ReentrantLock();
        try {
            lockAdd.lock();
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                if (fragment instanceof BaseCashDeskFragment) {
                    ((BaseCashDeskFragment) fragment).onEnterPressed(input);
                } else if (fragment instanceof PaymentFragment) {
                    ((PaymentFragment) fragment).onEnterPressed(input, 500);
                }
            }
        } finally {
            lockAdd.unlock();
        }
    }

    /**
     * When isPayment is true the payment fragment is found by its tag; otherwise the container's
     * fragment is used if it is a cash desk. Any other case is ignored.
     */
    @Override
    public void timesPressed(String input, boolean isPayment) {
        if (isPayment) {
            final PaymentFragment fragment = (PaymentFragment) getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
            if (fragment != null) {
                fragment.onTimesPressed(input);
            }
        } else {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof BaseCashDeskFragment) {
                ((BaseCashDeskFragment) fragment).onTimesPressed(input);
            }
        }
    }

    /**
     * Routed like Enter: the container's cash desk or payment fragment receives the changed input,
     * and other fragments ignore it.
     */
    @Override
    public void inputChanged(String input) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            if (fragment instanceof BaseCashDeskFragment) {
                ((BaseCashDeskFragment) fragment).onInputChanged(input);
            } else if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).onInputChanged(input);
            }
        }
    }

    /**
     * Favorites add through the tagged cash desk without changing the title, unlike
     * addProductToCashdesk.
     */
    @Override
    public void addProduct(Product product, List<Product> childProducts, boolean useDefaultAmount, boolean autoAcceptPrice) {
        final BaseCashDeskFragment baseCashDeskFragment = getBaseCashDeskFragmentInstance();
        if (baseCashDeskFragment != null) {
            baseCashDeskFragment.addProduct(product, childProducts, useDefaultAmount, true, autoAcceptPrice);
        }
    }

    @Override
    public void removeLastProduct() {
        // Does nothing when no cash desk is tagged.
        BaseCashDeskFragment baseCashDeskFragment = getBaseCashDeskFragmentInstance();
        if (baseCashDeskFragment != null) {
            baseCashDeskFragment.removeLastProductFromAdapter();
        }
    }

    /**
     * Nothing is added, not even to an inspection, unless a cash desk is tagged.
     */
    @Override
    public void addProduct(ReceiptProduct receiptProduct, BigDecimal amount) {
        BaseCashDeskFragment baseCashDeskFragment = getBaseCashDeskFragmentInstance();
        if (baseCashDeskFragment != null) {
            if (documentInspectionSharedViewModel.isInspectionInProgress()) {
                // Inspection is in progress. Do not add products directly to the adapter,
                // but move them only to the inspector's adapter.
                documentInspectionSharedViewModel.shiftToSelectedProducts(receiptProduct, amount);
            } else {
                baseCashDeskFragment.addProduct(receiptProduct, amount);
            }
        }
    }

    /**
     * After the keyboard input is cleared, a FocusEanEvent is published on the bus. When no
     * keyboard fragment is found, nothing is published.
     */
    @Override
    public void resetInput() {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.resetInput();
            RxBus.publish(0, new FocusEanEvent(true));
        }
    }

    /**
     * The payment fragment is found by its tag, and the call is ignored when there is none.
     */
    @Override
    public void addPaymentType(@NonNull PaymentType paymentType) {
        final PaymentFragment paymentFragment = (PaymentFragment) getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
        if (paymentFragment != null) {
            paymentFragment.addPaymentType(paymentType);
        }
    }

    /**
     * Applied only when the keyboard fragment is visible, while the other keyboard setters only
     * need it to exist.
     */
    @Override
    public void setKeyboardMode(int mode) {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null && fragment.isVisible()) {
            fragment.setKeyboardMode(mode);
        }
    }

    @Override
    public void setText(String text) {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.setText(text);
        }
    }

    @Override
    public void setBackgroundResource(int resColor) {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.setBackgroundResource(resColor);
        }
    }

    @Override
    public void setColorForCashDesk() {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.setColorForCashDesk();
        }
    }

    /**
     * Reads from the pager's current page, which may be the keyboard or the favorites page. It
     * returns null when there is no pager, no adapter or no matching page.
     */
    @Override
    public String getEANReaderText() {
        String input = null;
        final ViewPager pager = getPager();
        if (pager == null) {
            return null;
        }
        final FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        if (adapter == null) {
            return null;
        }
        // For FragmentStatePagerAdapter, instantiateItem returns the page already created at that
        // position, or creates one.
        final Fragment fragmentTmp = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (fragmentTmp instanceof CashdeskKeyboardFragment) {
            input = ((CashdeskKeyboardFragment) fragmentTmp).getEANReaderText();
        } else if (fragmentTmp instanceof CashdeskFavoritesFragment) {
            input = ((CashdeskFavoritesFragment) fragmentTmp).getEANReaderText();
        }
        return input;
    }

    @Override
    public void setInput(String input) {
        // Always focuses the field, so the text is selected and the times key disabled.
        setEditEANReaderInput(input, true);
    }

    @Override
    public void resetEANReaderInput() {
        // Like getEANReaderText, this works on the current page rather than the fixed keyboard
        // position.
        final ViewPager pager = getPager();
        if (pager == null) {
            return;
        }
        final FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        if (adapter == null) {
            return;
        }
        final Fragment fragmentTmp = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (fragmentTmp instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment) fragmentTmp).resetEANReaderInput();
        } else if (fragmentTmp instanceof CashdeskFavoritesFragment) {
            ((CashdeskFavoritesFragment) fragmentTmp).resetEANReaderInput();
        }
    }

    @Override
    public void setKeyTimesButtonEnabled(final boolean makeEnabled) {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.setKeyTimesButtonEnabled(makeEnabled);
        }
    }

    @Override
    public void setKeyDotButtonEnabled(final boolean makeEnabled) {
        final CashdeskKeyboardFragment fragment = getCashDeskKeyboardFragment();
        if (fragment != null) {
            fragment.setKeyDotButtonEnabled(makeEnabled);
        }
    }

    /**
     * When the field is focused, the whole text is selected and the times key is turned off.
     */
    @Override
    public void setEditEANReaderInput(final String input, final boolean focusEanReaderInputField) {
        final CashdeskKeyboardFragment fragmentTmp = getCashDeskKeyboardFragment();
        if (fragmentTmp != null) {
            fragmentTmp.setEditEANReaderInput(input);
            if (focusEanReaderInputField) {
                fragmentTmp.eanSelectAll();
                fragmentTmp.setKeyTimesButtonEnabled(false);
            }
        }
    }

    /**
     * The keyboard page sits at position 1 when favorites are the default sale screen and at
     * position 0 otherwise. A page of another type at that position gives null, and so does a
     * missing pager or adapter.
     */
    private CashdeskKeyboardFragment getCashDeskKeyboardFragment() {
        final ViewPager pager = getPager();
        if (pager == null) return null;

        final FragmentStatePagerAdapter adapter =
                (FragmentStatePagerAdapter) pager.getAdapter();
        if (adapter == null) return null;

        final Fragment fragmentTmp;
        if (mainActivityViewModel.isDefaultSaleScreenFavoriteProducts()) {
            fragmentTmp = (Fragment) adapter.instantiateItem(pager, 1);
        } else {
            fragmentTmp = (Fragment) adapter.instantiateItem(pager, 0);
        }
        if (!(fragmentTmp instanceof CashdeskKeyboardFragment)) return null;

        return (CashdeskKeyboardFragment) fragmentTmp;
    }

    /**
     * The payment screen's pager is preferred; the cash desk pager is used only when that one is
     * absent from the layout.
     */
    private ViewPager getPager() {
        final ViewPager pager = findViewById(R.id.pagerPaymentFrag);
        if (pager != null) return pager;
        return (ViewPager) findViewById(R.id.pager);
    }

    /**
     * With unsaved items in the tagged cash desk, navigation waits for the leave warning.
     * Otherwise it switches at once and ends any inspection. In both cases the drawer closes and
     * true is returned, marking the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        final FragmentManager fm = getSupportFragmentManager();
        final int id = item.getItemId();

        BaseCashDeskFragment baseCashDeskFragment = getBaseCashDeskFragmentInstance(fm);
        if (baseCashDeskFragment != null
                && baseCashDeskFragment.getItemsCount() > 0) {
            showLeaveWarningAlertDialog(baseCashDeskFragment, result -> switchFragment(id, fm));
        } else {
            switchFragment(id, fm);
            if (documentInspectionSharedViewModel.isInspectionInProgress()) {
                // Inspection from Documents side fragment is in progress. Finish it.
                documentInspectionSharedViewModel.finishInspection(true);
            }
        }

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private BaseCashDeskFragment getBaseCashDeskFragmentInstance() {
        return getBaseCashDeskFragmentInstance(getSupportFragmentManager());
    }

    /**
     * Returns null when nothing carries the tag or the tagged fragment is of another type.
     * Exceptions are logged and also give null.
     */
    private BaseCashDeskFragment getBaseCashDeskFragmentInstance(final FragmentManager fm) {
        try {
            Fragment fragment = fm.findFragmentByTag(TAG_BASE_CASH_DESK);
            if (fragment instanceof BaseCashDeskFragment) {
                return (BaseCashDeskFragment) fragment;
            }
        } catch (Exception e) {
            log.send(new Event.Info.Verbose("Error while casting fragment to BaseCashDeskFragment: " + e.getMessage()));
        }
        return null;
    }

    /**
     * During an inspection the action button is labelled leave_unchanged, and its action finishes
     * the inspection and continues with a null result. Otherwise it is labelled park and the
     * listener is passed to requestParkingObjectsDialog. The two view model flags are passed on as
     * they are.
     */
    private void showLeaveWarningAlertDialog(final Fragment fragment,
                                             final OnParkingFinishedListener onParkingFinishedListener) {
        boolean inspectionEnabled = documentInspectionSharedViewModel.isInspectionInProgress();
        UIUtils.showLeaveWarningAlertDialog(
                this,
                inspectionEnabled ? R.string.leave_unchanged : R.string.park,
                v -> {
                    if (inspectionEnabled) {
                        // Inspection from Documents side fragment is in progress. Finish it.
                        documentInspectionSharedViewModel.finishInspection(true);
                        onParkingFinishedListener.onParkingFinished(null);
                    } else {
                        requestParkingObjectsDialog(
                                (BaseCashDeskFragment) fragment,
                                onParkingFinishedListener
                        );
                    }
                },
                mainActivityViewModel.isMobileWaiterOberonEnabled(),
                mainActivityViewModel.isParkingDisabled());
    }

    /**
     * Empties the back stack first, so every drawer choice starts from the root screen, and a
     * check that fails afterwards leaves the root showing. Sale and return options check the
     * printer, printer configuration validity, database data, location and daily closure in that
     * order, returning at the first failure.
     */
    private void switchFragment(int id, FragmentManager fm) {
        try {
            while (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            }

            Fragment fragment = null;

            PrinterAndCommunicationConfiguration configuration =
                    PrinterAndCommunicationUtils.getConfiguration(context);

            final boolean saleRequireLocationUpdate = mainActivityViewModel.isSaleRequireLocationUpdate();

            // An id without a matching option throws, and the catch below only logs it.
            final FragmentNavigationOption option = FragmentNavigationOption.fromResId(id);
            if (option == null) {
                throw new IllegalArgumentException("Unknown navigation option");
            }
            switch (option) {
                case SALES:

                    // Without a selected printer or communication, a toast is shown and nothing
                    // opens.
                    if (PrinterAndCommunicationUtils.isPrinterNotSet(context)) {
                        Toast.makeText(this, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A printer configuration reporting isNotValid shows the missing printer
                    // dialog instead of the sale.
                    if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro &&
                            ((PrinterAndCommunicationConfiguration.FiskalPro) configuration).isNotValid()) {

                        Utils.showMissingCZEPrinterDialog(fm);
                        return;
                    }

                    // Invalid database data offers a restore dialog instead of the screen. The
                    // same check guards returns, financial operations, both document overviews,
                    // closures and the paragon.
                    ValidateDatabaseDataUseCase.Result validateDatabaseDataResponse =
                            mainActivityViewModel.validateDatabaseData();
                    if (validateDatabaseDataResponse instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) ->
                                        mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }

                    // When a location update is required, its dialog is shown and the sale does
                    // not open.
                    if (LocationUtils.isLocationUpdateRequired(this, saleRequireLocationUpdate)) {
                        LocationUtils.showLocationUpdateRequiredDialog(this, fm);
                        return;
                    }

                    // The cash desk is added only in the closure manager's continuation, after any
                    // required closure. commitAllowingStateLoss allows the commit even if state
                    // has already been saved by the time the continuation runs.
                    dailyClosureManager.showDailyClosureRequiredDialogOrContinue(
                            () -> MainActivity.this,
                            () -> findViewById(R.id.container),
                            () -> {
                                fm.beginTransaction()
                                        .add(R.id.container, CashDeskFragment.newInstance(), TAG_BASE_CASH_DESK)
                                        .addToBackStack(null)
                                        .commitAllowingStateLoss();
                                // The app update check runs only after the screen has actually
                                // been added.
                                checkForAppUpdate();
                            }
                    );

                    break;
                case SEND_LOCATION:
                    fragment = SendLocationFragment.newInstance();
                    break;
                case SALES_RETURNS_ONLY:

                    // Returns are refused with an error dialog when isMobileWaiterOberonEnabled is
                    // true, before any printer checks.
                    if (mainActivityViewModel.isMobileWaiterOberonEnabled()) {
                        Utils.showErrorDialog(getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                        return;
                    }

                    if (PrinterAndCommunicationUtils.isPrinterNotSet(context)) {
                        Toast.makeText(this, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro &&
                            ((PrinterAndCommunicationConfiguration.FiskalPro) configuration).isNotValid()) {

                        Utils.showMissingCZEPrinterDialog(fm);
                        return;
                    }

                    ValidateDatabaseDataUseCase.Result validateResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (validateResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }

                    if (LocationUtils.isLocationUpdateRequired(this, saleRequireLocationUpdate)) {
                        LocationUtils.showLocationUpdateRequiredDialog(this, fm);
                        return;
                    }

                    dailyClosureManager.showDailyClosureRequiredDialogOrContinue(
                            () -> MainActivity.this,
                            () -> findViewById(R.id.container),
                            () -> {
                                // Added under the cash desk tag, so input routing and the leave
                                // warning treat the returns desk as the current document.
                                fm.beginTransaction()
                                        .add(R.id.container, CashDeskReturnFragment.newInstance(), TAG_BASE_CASH_DESK)
                                        .addToBackStack(null)
                                        .commit();
                                checkForAppUpdate();
                            }
                    );

                    break;
                // Financial operations need valid data and no pending location update, but no
                // printer check.
                case FINANCIAL_OPERATIONS:
                    ValidateDatabaseDataUseCase.Result financialResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (financialResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }

                    if (LocationUtils.isLocationUpdateRequired(this, saleRequireLocationUpdate)) {
                        LocationUtils.showLocationUpdateRequiredDialog(this, fm);
                        return;
                    }
                    fragment = FinancialOperationsFragment.newInstance();
                    break;
                case DOCUMENTS_OVERVIEW_OLD:
                    ValidateDatabaseDataUseCase.Result receiptResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (receiptResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }

                    // The old overview is added right away under its own tag, with no location
                    // check.
                    fm.beginTransaction()
                            .add(R.id.container, AllReceiptsFragment.newInstance(), AllReceiptsFragment.TAG)
                            .addToBackStack(null)
                            .commit();
                    checkForAppUpdate();
                    break;
                case DOCUMENTS_OVERVIEW_NEW:
                    ValidateDatabaseDataUseCase.Result documentResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (documentResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }
                    // The new overview opens in ALL mode through the shared add below.
                    fragment = DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.ALL);
                    break;
                case CLOSURES:
                    ValidateDatabaseDataUseCase.Result closuresResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (closuresResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }

                    // Closures are added under TAG_CLOSURES, not the cash desk tag, so the leave
                    // warning ignores them.
                    fm.beginTransaction()
                            .add(R.id.container, ClosuresFragment.newInstance(), TAG_CLOSURES)
                            .addToBackStack(null)
                            .commit();
                    checkForAppUpdate();
                    break;
                case SETTINGS:
                    // Management and info screens open with no checks, through the shared add
                    // below.
                    fragment = new SettingsFragment();
                    break;
                case PRODUCTS_MANAGEMENT:
                    fragment = ProductsFragment.newInstance();
                    break;
                case USERS_MANAGEMENT:
                    fragment = AdminUsersFragment.newInstance();
                    break;
                case PRODUCT_CATEGORIES_MANAGEMENT:
                    fragment = CategoriesFragment.newInstance();
                    break;
                case PARKING_OBJECTS_MANAGEMENT:
                    fragment = ParkingCategoriesFragment.newInstance();
                    break;
                case COIN_REPORT:
                    fragment = CoinReportFragment.newInstance();
                    break;
                case ABOUT:
                    // About opens a separate activity, and no fragment is added.
                    startActivity(new Intent(this, AboutActivity.class));
                    break;
                case RECEIPT_PARAGON:
                    ValidateDatabaseDataUseCase.Result paragonResult =
                            mainActivityViewModel.validateDatabaseData();
                    if (paragonResult instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                        UIUtils.showDataRestoreDialog(
                                context,
                                (dialog, i) -> mainActivityViewModel.onDataRestoreDialogConfirmed()
                        );
                        return;
                    }
                    // Paragon opens by replacing the container contents, unlike every other
                    // option.
                    openParagonFragment();
                    break;
                default:
                    // Any option not handled above shows a drawer error toast.
                    Toast.makeText(this, R.string.common_error_drawer, Toast.LENGTH_LONG).show();
                    break;
            }

            // Options that set a fragment share this add. It is added rather than replaced, so the
            // root screen stays beneath it, and the update check runs afterwards.
            if (fragment != null) {
                fm.beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
                checkForAppUpdate();
            }

            // close the keyboard
            View view = this.getCurrentFocus();
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) this
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Any exception during navigation, including an unknown option, is logged and
            // otherwise ignored.
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Skipped on POS devices. Otherwise, when runtime app operations are available, the app
     * management activity starts with their type and this activity finishes.
     */
    private void checkForAppUpdate() {
        if (DeviceKt.isPos()) {
            return;
        }
        appManagementManager.checkForRuntimeAppOperations(result -> {
            if (result instanceof AppManagementResult.CheckSuccess.AppOperationsAvailable) {
                AppManagementActivity.start(this,
                        ((AppManagementResult.CheckSuccess.AppOperationsAvailable) result).getType());
                this.finish();
            }
        });
    }

    /**
     * Uses replace with a named back stack entry, so popping it brings back the screen it
     * replaced.
     */
    private void openParagonFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.container,
                        AddParagonFragment.Companion.newInstance(),
                        AddParagonFragment.Companion.getTAG()
                )
                .addToBackStack(AddParagonFragment.Companion.getTAG())
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves whether the error bar is VISIBLE. GONE and INVISIBLE are both saved as false.
        boolean connectionIsActive = connectionErrorBar.getVisibility() == View.VISIBLE;
        outState.putBoolean(STATE_CONNECTION_STATUS, connectionIsActive);
        super.onSaveInstanceState(outState);
    }

    /**
     * The framework calls this for each touch, key or trackball event. Each call passes the
     * timeout again to turnOnAutoInactivityLogout and resets the fiscal certificate validation
     * timer, each only when its feature is enabled.
     */
    @Override
    public void onUserInteraction() {
        if (mainActivityViewModel.isAutoInactivityLogoutEnabled()) {
            authenticationManager.turnOnAutoInactivityLogout(mainActivityViewModel.getLogoutTimeoutInMinutes());
        }
        if (mainActivityViewModel.isInactivityFiscalCertificateValidationEnabled()) {
            mainActivityViewModel.resetFiscalCertificateValidationTimer();
        }
    }
}
