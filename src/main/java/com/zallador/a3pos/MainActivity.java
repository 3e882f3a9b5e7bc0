package com.zallador.a3pos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.base.ViewModelCoreEmptyActivity;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment;
import com.zallador.a3pos.cashdesk.CashdeskKeyboardFragment;
import com.zallador.a3pos.communication.epson.EscPairThread;
import com.zallador.a3pos.communication.epson.ServiceClient;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.NativePairThread;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.events.FocusEanEvent;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.events.OpenCoinageEvent;
import com.zallador.a3pos.financial.FinancialOperationsFragment;
import com.zallador.a3pos.fragments.CashdeskFragment;
import com.zallador.a3pos.fragments.CategoriesFragment;
import com.zallador.a3pos.fragments.CoinReportFragment;
import com.zallador.a3pos.fragments.DashboardFragment;
import com.zallador.a3pos.fragments.ParkingCategoriesFragment;
import com.zallador.a3pos.fragments.ProductsFragment;
import com.zallador.a3pos.fragments.QRScannerFragment;
import com.zallador.a3pos.fragments.QRScannerFragmentExt;
import com.zallador.a3pos.fragments.ReturnFragment;
import com.zallador.a3pos.fragments.SearchFragment;
import com.zallador.a3pos.fragments.SendLocationFragment;
import com.zallador.a3pos.fragments.admin.AdminUsersFragment;
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;
import com.zallador.a3pos.fragments.cze.CzeClosuresFragment;
import com.zallador.a3pos.fragments.cze.CzeSettingsFragment;
import com.zallador.a3pos.fragments.dialogs.PairDialogFragment;
import com.zallador.a3pos.fragments.receipts.AllReceiptsFragment;
import com.zallador.a3pos.fragments.sk.SkClosuresFragment;
import com.zallador.a3pos.fragments.sk.SkSettingsFragment;
import com.zallador.a3pos.interfaces.EANReader;
import com.zallador.a3pos.interfaces.OnPairThreadListener;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.interfaces.Payment;
import com.zallador.a3pos.interfaces.Prompt;
import com.zallador.a3pos.interfaces.QRCamera;
import com.zallador.a3pos.interfaces.ResetInputKeyboard;
import com.zallador.a3pos.parking.ParkingResult;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.S2MConnectionWatcher;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import sk.aldatra.printer.PrintViewModel;
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity;
import sk.aldatra.utils.UIUtils;

public class MainActivity extends ViewModelCoreEmptyActivity
        implements NavigationView.OnNavigationItemSelectedListener
        , SearchFragment.OnSearchingFinished
        , CashdeskKeyboardFragment.InputFromKeyboard
        , CashdeskFavoritesFragment.AddProductFromFavorites
        , SkClosuresFragment.DatePickerFragment.OnDateSelected
        , ResetInputKeyboard, Payment, Prompt, EANReader, QRCamera {

    public static final String TAG = "MainActivity";

    public static final int PERMISSIONS_REQUEST_CAMERA = 55;

    private static final int MAX_ELAPSED_TIME = 500;
    private static final int ELAPSED_DELAY = 500;
    private static final String STATE_CONNECTION_STATUS = "STATE_CONNECTION_STATUS";

    private View connectionErrorBar;
    private PrintViewModel printViewModel;

    public static final String TAG_CASHDESK_RETURNS = "CASHDESK_RETURNS";
    public static final String TAG_CLOSURES = "CLOSURES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initViewModels();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setUpSupportActionBar(0, null, toolbar);

        connectionErrorBar = findViewById(R.id.connection_error_bar);

        FragmentManager fm = getSupportFragmentManager();
        if(savedInstanceState == null) {
            fm.beginTransaction()
                    .replace(R.id.container, DashboardFragment.newInstance())
                    .commit();

            SPManager spManager = new SPManager(MainActivity.this);

            Crashlytics.setUserIdentifier("DEVICE_ID:" + spManager.getDeviceId());
            Crashlytics.setUserName("PID:" + spManager.getPidKey());

            if ((spManager.isNativeNetworkCommunication()
                    || spManager.isEscNetworkCommunication())
                    && !spManager.getTerminalIPAddressCZE().isEmpty()) {

                if (!Utils.getPrinterIP(this).isEmpty()) {
                    if (spManager.isEscNetworkCommunication()) {
                        checkEscConnection(spManager, this);
                    } else if (spManager.isNativeNetworkCommunication()) {
                        checkNativeConnection(spManager, this);
                    }
                }
            }
        } else {
            boolean isVisible = savedInstanceState.getBoolean(STATE_CONNECTION_STATUS);
            connectionErrorBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.inflateHeaderView(R.layout.nav_drawer_header);

        final SharedPreferences sp = getSharedPreferences("com.zallador.a3pos", MODE_PRIVATE);
        String personalNumber = sp.getString("name", "---");

        ((TextView) header.findViewById(R.id.txtAccount))
                .setText(String.format(getString(R.string.drawer_cashier_number), personalNumber));

        ImageView logout = header.findViewById(R.id.imgLogout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().remove("personal_number").remove("name").remove("admin").apply();
                finish();
            }
        });

        RxBus.subscribe(0, this, o -> {
            if (o instanceof OpenCoinageEvent) {
                switchFragment(R.id.nav_coin_report, getSupportFragmentManager());
            } else if (o instanceof MasterConnectionEvent) {
                runOnUiThread(() -> {
                    boolean isConnected = ((MasterConnectionEvent) o).isConnected();
                    connectionErrorBar.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                });
            }
        });
        SPManager spManager = new SPManager(this);
        if (spManager.isMasterEnabled()) {
            S2MConnectionWatcher.initializeSlaveToMasterConnectionWatch(this, spManager);
        }

        Menu menu = navigationView.getMenu();

        boolean skLocalPrintAndPortable = spManager.isSkLocalprintAndPortable();

        menu.findItem(R.id.nav_send_location).setVisible(skLocalPrintAndPortable);

        menu.findItem(R.id.nav_parking_objects).setVisible(!spManager.isCheapVariantRestrictions());

        menu.findItem(R.id.nav_closures).setVisible(!spManager.isNoPrinting());
        menu.findItem(R.id.nav_financial).setVisible(!spManager.isNoPrinting());
        menu.findItem(R.id.nav_receipts).setVisible(!spManager.isNoPrinting());
    }

    private void initViewModels() {
        printViewModel = ViewModelProviders.of(this).get(PrintViewModel.class);

        String ipAddress = new SPManager(this).getNonFiscalAddress();
        if (ipAddress != null
                && !ipAddress.isEmpty()) {
            // printer configuration with id 1
            PrinterConfigurationEntity printerConfig =
                    new PrinterConfigurationEntity("EPSON", 1, ipAddress, 9100);
            printViewModel.insertOrUpdatePrinterConfiguration(printerConfig);
        } else {
            printViewModel.removePrinterConfig(1L);
        }

        printViewModel.getNotifyPrintResult().observe(this, printStatus -> {
            String title;
            String message;

            if (printStatus.getStatus() == 1) {
                UIUtils.showSnackbar(
                        findViewById(android.R.id.content),
                        String.format(getString(R.string.document_printed_successfuly),
                                printStatus.getDocument().getHint(),
                                printStatus.getConfig().getPrinterConfigName()),
                        null,
                        null,
                        null,
                        0,
                        1);
            } else {
                final int queueCount = printViewModel.getPrintingDatabase().printDocumentDao().allDocuments(printStatus.getDocument().getPrinterConfigId()).size();
                title = getString(R.string.printing_failed_title);
                message = String.format(getString(R.string.document_printing_failed_with_error_message),
                        printStatus.getDocument().getHint(),
                        printStatus.getConfig().getPrinterConfigName(),
                        printStatus.getMessage()
                );
                UIUtils.showDialog(this, title, message,
                        queueCount > 1 ? getString(R.string.cancel_queue_print) : null,
                        getString(R.string.repeat_print),
                        getString(R.string.cancel_document_print),
                        (dialogInterface, i) -> printViewModel.clearPrintQueue(printStatus.getDocument().getPrinterConfigId()),
                        (dialogInterface, i) -> printViewModel.startPrint(printStatus.getDocument().getPrinterConfigId()),
                        (dialogInterface, i) -> printViewModel.removeDocument(printStatus.getDocument()),
                        false,
                        null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    private void checkNativeConnection(SPManager spManager, AppCompatActivity activity) {

        final long[] startTime = new long[1];
        final DialogFragment[] progress = new DialogFragment[1];

        new NativeAsyncTask(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                null,
                new BNPIServiceEvents() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart checkNativeConnection.");
                        progress[0] = Utils.showProgressDialog(activity, R.string.fiscal_connection_test);
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onFinish(BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);

                        long elapsedTime = System.nanoTime() - startTime[0];
                        long elapsedTimeInMilliSeconds = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);

                        if (elapsedTimeInMilliSeconds >= MAX_ELAPSED_TIME || result.Exception != null) {
                            completesCheckNativeConnection(spManager, activity, progress[0], result);
                        } else {
                            new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Nothing to do here.
                                }

                                @Override
                                public void onFinish() {
                                    completesCheckNativeConnection(spManager, activity, progress[0], result);
                                }
                            }.start();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void checkEscConnection(SPManager spManager, AppCompatActivity activity) {

        final long[] startTime = new long[1];
        final DialogFragment[] progress = new DialogFragment[1];

        new ServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                "\u0010\u0004n",
                false,
                false,
                new BNPIServiceEvents() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart checkEscConnection.");
                        progress[0] = Utils.showProgressDialog(activity, R.string.fiscal_connection_test);
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onFinish(BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);

                        long elapsedTime = System.nanoTime() - startTime[0];
                        long elapsedTimeInMilliSeconds = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);

                        if (elapsedTimeInMilliSeconds >= MAX_ELAPSED_TIME || result.Exception != null) {
                            completesCheckEscConnection(spManager, activity, progress[0], result);
                        } else {
                            new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Nothing to do here.
                                }

                                @Override
                                public void onFinish() {
                                    completesCheckEscConnection(spManager, activity, progress[0], result);
                                }
                            }.start();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void completesCheckNativeConnection(SPManager spManager, AppCompatActivity activity, DialogFragment progress, BNPOperationResult result) {
        if (progress != null) {
            progress.dismissAllowingStateLoss();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        if (result.Exception != null) {
            Logger.e(result.Exception);

            progress = Utils.showProgressDialog(activity, R.string.fiscal_pairing);

            String terminalIP = spManager.getTerminalIPAddressCZE();
            String[] terminalIPTokens = terminalIP.split("\\.");
            String baseIPToTry = "";
            for (int t = 0; t < terminalIPTokens.length - 1; ++t) {
                baseIPToTry = baseIPToTry.concat(terminalIPTokens[t].concat("."));
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            new NativePairThread(
                    baseIPToTry,
                    spManager.getTerminalPortCZE(),
                    Utils.getPrinterIP(activity),
                    false,
                    getOnPairThreadListener(progress, spManager, activity, ft)).start();
        }
    }

    private void completesCheckEscConnection(SPManager spManager, AppCompatActivity activity, DialogFragment progress, BNPOperationResult result) {
        if (progress != null) {
            progress.dismissAllowingStateLoss();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        if (result.Exception != null) {
            Logger.e(result.Exception);

            progress = Utils.showProgressDialog(activity, R.string.fiscal_pairing);

            String terminalIP = spManager.getTerminalIPAddressCZE();
            String[] terminalIPTokens = terminalIP.split("\\.");
            String baseIPToTry = "";
            for (int t = 0; t < terminalIPTokens.length - 1; ++t) {
                baseIPToTry = baseIPToTry.concat(terminalIPTokens[t].concat("."));
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            new EscPairThread(
                    baseIPToTry,
                    spManager.getTerminalPortCZE(),
                    Utils.getPrinterIP(activity),
                    false,
                    getOnPairThreadListener(progress, spManager, activity, ft)).start();
        }
    }

    private OnPairThreadListener getOnPairThreadListener(
            DialogFragment progress,
            SPManager spManager,
            AppCompatActivity activity,
            FragmentTransaction ft) {
        return new OnPairThreadListener() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onFinishSuccess(String fullAddress, String ipAddress) {
                Logger.d(TAG, "onFinishSuccess");

                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }

                spManager.setTerminalIPAddressCZE(ipAddress);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.settings_pairing_success, Toast.LENGTH_SHORT).show();
                    }
                });
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            @Override
            public void onFinishFailed() {
                Logger.d(TAG, "onFinishFailed");

                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }

                DialogFragment pdf = PairDialogFragment.newInstance();
                pdf.setCancelable(false);
                ft.add(pdf, PairDialogFragment.TAG);
                ft.commitAllowingStateLoss();

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        };
    }

    final void requestParkingObjectsDialog(
            final CashdeskReturnBaseFragment fragment,
            Dialog dialog,
            final OnParkingFinishedListener parkingListener) {
        if (fragment.hasEmptyProduct()) {
            Utils.showReportDialog(getSupportFragmentManager(), R.string.global_alert, R.string.cashdesk_warning_all_products_must_have_price);
            dialog.dismiss();
        } else {
            fragment.processParking(parkingListener);
            dialog.dismiss();
        }
    }

    final void removeReceipt(CashdeskReturnBaseFragment fragment, DialogInterface di, final OnParkingFinishedListener parkingListener) {
        fragment.removeReceipt(parkingListener);
        di.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                invalidateOptionsMenu();

                List<Fragment> fragmentList = fm.getFragments();
                int fragmentsCount = getFragmentsCount(fragmentList);

                final Fragment f = fragmentList.get(fragmentsCount - 1);
                if (fragmentList.size() > 1) {
                    final Fragment penultimateFragment = fragmentList.get(fragmentsCount - 2);
                    if (f instanceof PaymentFragment && penultimateFragment instanceof CashdeskFragment) {
                        PaymentFragment pf = (PaymentFragment) f;
                        if (!pf.getPaymentAdapter().isEmpty()) {
                            if (pf.getCardPaymentsCount() > 0) {
                                UIUtils.showSnackbar(
                                        findViewById(R.id.root_view),
                                        R.string.cashdesk_txt_discard_all_card_payments_before_delete,
                                        0,
                                        3);
                            } else {
                                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertDialogStyle))
                                        .setTitle(R.string.cashdesk_delete_payments_title)
                                        .setMessage(R.string.cashdesk_delete_payments_back_text)
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                ((CashdeskReturnBaseFragment) penultimateFragment).resetPayments(false);
                                                closeFragment(fm);
                                            }
                                        })
                                        .setNegativeButton(R.string.common_no, null)
                                        .show();
                            }
                            return;
                        }
                    }
                }

                SPManager spManager = new SPManager(MainActivity.this);

                // parking type 4 means parking is disabled
                boolean noParking = Utils.getDefaultParkingType(MainActivity.this) == 4;

                if (f instanceof CashdeskReturnBaseFragment && ((CashdeskReturnBaseFragment)f).getItemsCount() > 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertDialogStyle))
                            .setTitle(R.string.global_alert)
                            .setMessage(spManager.isWaiterEnabled() ? R.string.cashdesk_clear_waiterreceipt_question : R.string.cashdesk_clear_receipt_question)
                            .setPositiveButton(spManager.isWaiterEnabled() ? R.string.common_leave : R.string.common_clear, null)
                            .setNeutralButton(R.string.common_park, null)
                            .setNegativeButton(R.string.common_back, null);

                    if (noParking) {
                        builder.setNeutralButton("", null);
                    }

                    final AlertDialog dialog = builder.create();
                    final boolean finalNoParking = noParking;
                    dialog.setOnShowListener(di -> {
                        if (!finalNoParking) {
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestParkingObjectsDialog((CashdeskReturnBaseFragment) f, dialog, new OnParkingFinishedListener() {
                                        @Override
                                        public void onParkingFinished(ParkingResult result) {
                                            closeFragment(fm);
                                        }
                                    });
                                }
                            });
                        }

                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeReceipt((CashdeskReturnBaseFragment) f, dialog, new OnParkingFinishedListener() {
                                    @Override
                                    public void onParkingFinished(ParkingResult result) {
                                        closeFragment(fm);
                                    }
                                });
                            }
                        });
                    });
                    dialog.show();
                } else {
                    if (fragmentList.size() > 1) {
                        final Fragment fr = fragmentList.get(fragmentsCount - 2);
                        if (fr instanceof CashdeskFragment) {
                            setTitle(R.string.title_cashdesk);
                            fm.popBackStackImmediate();

                            ((CashdeskReturnBaseFragment)fr).resetPayments(false);
                            return;
                        }
                    }

                    closeFragment(fm);
                }
            } else {
                finish();
            }
        }
    }

    final void closeFragment(FragmentManager fm) {
        fm.popBackStackImmediate();
        List<Fragment> fragmentList = fm.getFragments();
        int fragmentsCount = getFragmentsCount(fragmentList);
        Fragment fp = fragmentList.get(fragmentsCount - 1);
        if (fp != null) {
            fp.onResume();
        }
    }

    private int getFragmentsCount(List<Fragment> fragmentList) {
        int count = 0;
        for (Fragment f : fragmentList)
            if (f != null)
                count++;

        return count;
    }

    @Override
    public void addProductToCashdesk(Product p, List<Product> favorites, boolean fromEan, boolean byWeight) {
        CashdeskReturnBaseFragment fragment = (CashdeskReturnBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHDESK_RETURNS);

        if (fragment != null) {
            fragment.addProduct(p, favorites, fromEan, true, byWeight);
            if (fragment instanceof CashdeskFragment) {
                setTitle(R.string.title_cashdesk);
            } else {
                setTitle(R.string.title_returns);
            }
        }
    }

    @Override
    public void enterPressed(String digits) {
        ReentrantLock enterLock = new ReentrantLock();
        try {
            enterLock.lock();
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            if (f != null) {
                if (f instanceof CashdeskReturnBaseFragment) {
                    ((CashdeskReturnBaseFragment) f).onEnterPressed(digits);
                } else if (f instanceof PaymentFragment) {
                    ((PaymentFragment) f).onEnterPressed(digits);
                }
            }
        } finally {
            enterLock.unlock();
        }
    }

    @Override
    public void timesPressed(String digits, boolean fromPayment) {
        PaymentFragment pf;
        if (fromPayment) {
            pf = (PaymentFragment) getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
            if (pf != null) {
                pf.onTimesPressed(digits);
            }
        } else {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof CashdeskReturnBaseFragment) {
                ((CashdeskReturnBaseFragment) f).onTimesPressed(digits);
            }
        }
    }

    @Override
    public void inputChanged(String input) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f == null) {
            return;
        }
        if (f instanceof CashdeskReturnBaseFragment) {
            ((CashdeskReturnBaseFragment) f).onInputChanged(input);
        } else if (f instanceof PaymentFragment) {
            ((PaymentFragment) f).onInputChanged(input);
        }
    }

    @Override
    public void addProduct(Product p, List<Product> favorites, boolean fromEan, boolean byWeight) {
        CashdeskReturnBaseFragment fragment = (CashdeskReturnBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHDESK_RETURNS);
        if (fragment != null) {
            fragment.addProduct(p, favorites, fromEan, true, byWeight);
        }
    }

    @Override
    public void removeLastProduct() {
        CashdeskReturnBaseFragment fragment = (CashdeskReturnBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHDESK_RETURNS);
        if (fragment != null) {
            fragment.removeLastProductFromAdapter();
        }
    }

    @Override
    public void addProduct(ReceiptProduct product, BigDecimal discount) {
        CashdeskReturnBaseFragment fragment = (CashdeskReturnBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHDESK_RETURNS);
        if (fragment != null) {
            fragment.addProduct(product, discount);
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        SkClosuresFragment fragment = (SkClosuresFragment) getSupportFragmentManager().findFragmentByTag(TAG_CLOSURES);
        if (fragment != null) {
            fragment.setDate(year, month, day);
        }
    }

    @Override
    public void resetInput() {
        ViewPager viewPager = getPager();
        if (viewPager == null) {
            return;
        }

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).resetInput();
        }

        RxBus.publish(0, new FocusEanEvent(true));
    }

    @Override
    public void addPayment(PaymentType type) {
        PaymentFragment pf = (PaymentFragment) getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
        if (pf != null) {
            pf.addPayment(type);
        }
    }

    //region Prompt methods
    @Override
    public void setText(int resId) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setText(resId);
        }
    }

    @Override
    public void setSwitchingTextViewTemplate(TextView txtView) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setSwitchingTextViewTemplate(txtView);
        }
    }

    @Override
    public void setCurrentText(int resId) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setCurrentText(resId);
        }
    }

    @Override
    public void setCurrentText(String s) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setCurrentText(s);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setBackgroundResource(resId);
        }
    }

    @Override
    public void setColorForCashDesk() {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setColorForCashDesk();
        }
    }
    //endregion

    @Override
    public String getEANReaderText() {
        ViewPager viewPager = getPager();
        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            return ((CashdeskKeyboardFragment)fragment).getEANReaderText();
        } else if (fragment != null && fragment instanceof CashdeskFavoritesFragment) {
            return ((CashdeskFavoritesFragment)fragment).getEANReaderText();
        }

        return null;
    }

    @Override
    public void setText(String ean) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).setText(ean);
        }
    }

    @Override
    public void resetEANReaderInput() {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            ((CashdeskKeyboardFragment)fragment).resetEANReaderInput();
        } else if (fragment != null && fragment instanceof CashdeskFavoritesFragment) {
            ((CashdeskFavoritesFragment)fragment).resetEANReaderInput();
        }
    }

    @Override
    public void setEditEANReaderInput(String input, boolean isNotAllowed) {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = null;
        if(Utils.getDefaultCashdeskView(this) == 1) {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        } else {
            fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        }

        if (fragment != null && fragment instanceof CashdeskKeyboardFragment) {
            CashdeskKeyboardFragment cashdeskKeyboardFragment = (CashdeskKeyboardFragment) fragment;

            cashdeskKeyboardFragment.setEditEANReaderInput(input);

            if (isNotAllowed) {
                cashdeskKeyboardFragment.eanSelectAll();
                cashdeskKeyboardFragment.hideButtonKeyTypes();
            }
        }
    }

    //region QRCamera methods
    @Override
    public void stopCamera() {
        ViewPager viewPager = getPager();
        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 2);

        if (fragment != null && fragment instanceof QRScannerFragment) {
            ((QRScannerFragment)fragment).stopCamera();
        }

        if (fragment != null && fragment instanceof QRScannerFragmentExt) {
            ((QRScannerFragmentExt)fragment).stopCamera();
        }
    }

    @Override
    public void startCamera() {
        ViewPager viewPager = getPager();

        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 2);

        if (fragment != null && fragment instanceof QRScannerFragment) {
            ((QRScannerFragment)fragment).startCamera();
        }

        if (fragment != null && fragment instanceof QRScannerFragmentExt) {
            ((QRScannerFragmentExt)fragment).startCamera();
        }
    }
    //endregion

    private ViewPager getPager() {
        ViewPager viewPager = (ViewPager)findViewById(R.id.pagerPaymentFrag);
        if(viewPager == null) {
            viewPager = (ViewPager)findViewById(R.id.pager);
        }

        return viewPager;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        final FragmentManager fmMan = getSupportFragmentManager();

        final int id = item.getItemId();

        final Fragment frag = fmMan.findFragmentByTag(TAG_CASHDESK_RETURNS);

        if (frag != null && ((CashdeskReturnBaseFragment)frag).getItemsCount() > 0) {
            final SPManager spManager = new SPManager(MainActivity.this);

            // parking type 4 means parking is disabled
            boolean noParking = Utils.getDefaultParkingType(MainActivity.this) == 4;

            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertDialogStyle))
                    .setTitle(R.string.global_alert)
                    .setMessage(spManager.isWaiterEnabled() ? R.string.cashdesk_clear_waiterreceipt_question : R.string.cashdesk_clear_receipt_question)
                    .setPositiveButton(spManager.isWaiterEnabled() ? R.string.common_leave : R.string.common_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            removeReceipt((CashdeskReturnBaseFragment) frag, dialogInterface, new OnParkingFinishedListener() {
                                @Override
                                public void onParkingFinished(ParkingResult result) {
                                    switchFragment(id, fmMan);
                                }
                            });
                        }
                    })
                    .setNeutralButton(R.string.common_park, null)
                    .setNegativeButton(R.string.common_back, null);
            if (noParking) {
                builder.setNeutralButton("", null);
            }

            final AlertDialog dialog = builder.create();
            final boolean finalNoParking = noParking;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (!finalNoParking) {
                        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        neutralButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestParkingObjectsDialog((CashdeskReturnBaseFragment) frag, dialog, new OnParkingFinishedListener() {
                                    @Override
                                    public void onParkingFinished(ParkingResult result) {
                                        switchFragment(id, fmMan);
                                    }
                                });
                            }
                        });
                    }
                }
            });
            dialog.show();
        } else {
            switchFragment(id, fmMan);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void switchFragment(int id, FragmentManager fmMan) {
        while (fmMan.getBackStackEntryCount() > 0) {
            fmMan.popBackStackImmediate();
        }

        Fragment f = null;

        switch (id) {
            case R.id.nav_cashdesk:
                SPManager spManager = new SPManager(MainActivity.this);
                if (spManager.isNotSelectedCommunication(MainActivity.this)) {
                    Toast.makeText(this, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                    return;
                }
                if (spManager.isConnected(this)) {
                    Utils.showMissingCZEPrinterDialog(fmMan);
                    return;
                }
                //control if is closure required
                if (isRequiredClosure(spManager)) {
                    showClosureDialog(fmMan);
                    return;
                }
                fmMan.beginTransaction().add(R.id.container, CashdeskFragment.newInstance(), TAG_CASHDESK_RETURNS).addToBackStack(null).commit();
                break;
            case R.id.nav_returns:
                SPManager spManagerForReturns = new SPManager(MainActivity.this);
                if (spManagerForReturns.isNotSelectedCommunication(MainActivity.this)) {
                    Toast.makeText(this, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                    return;
                }
                if (spManagerForReturns.isConnected(MainActivity.this)) {
                    Utils.showMissingCZEPrinterDialog(fmMan);
                    return;
                }
                //control if is closure required
                if (isRequiredClosure(spManagerForReturns)) {
                    showClosureDialog(fmMan);
                    return;
                }
                fmMan.beginTransaction().add(R.id.container, ReturnFragment.newInstance(), TAG_CASHDESK_RETURNS).addToBackStack(null).commit();
                break;
            case R.id.nav_products:
                f = ProductsFragment.newInstance();
                break;
            case R.id.nav_categories:
                f = CategoriesFragment.newInstance();
                break;
            case R.id.nav_settings:
                SPManager spManagerForSettings = new SPManager(MainActivity.this);
                f = spManagerForSettings.isSKEnvironment() ? SkSettingsFragment.newInstance() : CzeSettingsFragment.newInstance();
                break;
            case R.id.nav_receipts:
                f = AllReceiptsFragment.newInstance();
                break;
            case R.id.nav_financial:
                f = FinancialOperationsFragment.newInstance();
                break;
            case R.id.nav_closures:
                Fragment closures = new SPManager(this).isSKEnvironment()
                        ? SkClosuresFragment.newInstance(false)
                        : CzeClosuresFragment.newInstance();
                fmMan.beginTransaction().add(R.id.container, closures, TAG_CLOSURES).addToBackStack(null).commit();
                break;
            case R.id.nav_coin_report:
                f = CoinReportFragment.newInstance();
                break;
            case R.id.nav_about:
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_users:
                f = AdminUsersFragment.newInstance();
                break;
            case R.id.nav_send_location:
                f = SendLocationFragment.newInstance(MainActivity.this);
                break;
            case R.id.nav_parking_objects:
                f = ParkingCategoriesFragment.newInstance();
                break;
            default:
                Logger.e(new Exception("Chyba p\u0159i v\u00fdb\u011bru polo\u017eky z menu, position = " + id));
                Toast.makeText(MainActivity.this, R.string.common_error_drawer, Toast.LENGTH_LONG).show();
        }

        if (f != null)
            fmMan.beginTransaction().add(R.id.container, f).addToBackStack(null).commit();

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showClosureDialog(final FragmentManager fm) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.closure_required)
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Fragment closures = new SPManager(MainActivity.this).isSKEnvironment()
                                ? SkClosuresFragment.newInstance(true)
                                : CzeClosuresFragment.newInstance();
                        fm.beginTransaction().add(R.id.container, closures, TAG_CLOSURES)
                                .addToBackStack(null).commit();
                    }
                })
                .setNegativeButton(R.string.common_no, null);
        alertBuilder.create().show();
    }

    private List<Receipt> getLastReceiptsFromDB() {
        List<Receipt> result = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptsDao = DBHelper.getInstance(MainActivity.this).getDao(Receipt.class);
            QueryBuilder<Receipt, Integer> query = receiptsDao.queryBuilder();

            Where<Receipt, Integer> where = query.where();
            where.eq("requireClosure", true).and();
            where.eq("status", ReceiptStatus.RS_PAYED).and();
            where.isNotNull("uniqueNumber").and();
            where.eq("statusChangedBy", new SPManager(MainActivity.this).getPidKey());
            query.limit(1l);
            result = receiptsDao.query(query.prepare());
        } catch (Exception e) {
            Logger.e(e);
        }
        return result;
    }

    private boolean otherThenTodayCreatedUnclosedPayedOwnReceiptExists(List<Receipt> receipts) {
        try {
            Date now = Utils.getSimpleDateFormat().parse(Utils.getSimpleDateFormat().format(new Date()));
            for (Receipt receipt : receipts) {
                Date date = Utils.getSimpleDateFormat().parse(Utils.getSimpleDateFormat().format(receipt.getDateCreated()));
                if (now.compareTo(date) != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // unparsable date: treat as no such receipt
        }
        return false;
    }

    private boolean isRequiredClosure(SPManager spManager) {
        if (!spManager.isRequireClosure()) return false;

        List<Receipt> receipts = getLastReceiptsFromDB();
        return otherThenTodayCreatedUnclosedPayedOwnReceiptExists(receipts);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putBoolean(STATE_CONNECTION_STATUS, connectionErrorBar.getVisibility() == View.VISIBLE);

        super.onSaveInstanceState(savedInstanceState);
    }
}
