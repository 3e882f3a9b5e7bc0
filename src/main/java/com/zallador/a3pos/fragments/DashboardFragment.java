/*
 * Shows the main dashboard of tiles that open the cash desk, returns, financial operations,
 * receipts, closures and settings screens through the parent fragment manager. Every tile except
 * settings first runs guard checks in a fixed order: printer set, FiskalPro configuration valid,
 * database data valid, location current. Each tile runs only a subset of these checks, and the
 * first failing check shows a toast or dialog and stops navigation. Cash desk and returns then
 * pass through the daily-closure manager, which decides whether the screen opens. Tile visibility
 * follows the access restriction flow of the activity-scoped MainActivityViewModel, narrowed
 * further when the printer configuration is NoPrinting. On each start, non-POS devices ask the app
 * management manager for pending operations and hand over to AppManagementActivity when any exist.
 */
package com.zallador.a3pos.fragments;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.R;
import com.zallador.a3pos.financial.FinancialOperationsFragment;
import com.zallador.a3pos.fragments.receipts.AllReceiptsFragment;
import com.zallador.a3pos.fragments.settings.SettingsFragment;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.portal.update.AppManagementManager;
import com.zallador.a3pos.manager.portal.update.model.AppManagementResult;
import com.zallador.a3pos.models.AccessRestrictionSettings;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.screens.main.MainActivityViewModel;
import com.zallador.a3pos.utils.LocationUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase;
import sk.aldatra.documents.DocumentsOverviewFragment;
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(Fragment.class)
public class DashboardFragment extends Hilt_DashboardFragment {

    /**
     * Source of the SK environment flag that decides which subtitle texts the financial and
     * receipts tiles show.
     */
    @Inject
    SPManager spManager;
    /**
     * Queried on every onStart for pending runtime app operations.
     */
    @Inject
    AppManagementManager appManagementManager;
    /**
     * Stands between the cash desk and returns tiles and their screens, and is given the
     * navigation to run as a continuation.
     */
    @Inject
    DailyClosureManager dailyClosureManager;
    /**
     * Supplies the sale location requirement and the mobile-waiter flag that blocks returns.
     */
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    /**
     * Invoked synchronously on each guarded tile click; an Invalid result stops navigation and
     * offers a data restore instead.
     */
    @Inject
    ValidateDatabaseDataUseCase validateDatabaseDataUseCase;

    /**
     * Taken from the activity's ViewModelProvider, so the restore confirmation and the access
     * restrictions belong to the hosting activity rather than to this fragment's view.
     */
    private MainActivityViewModel mainActivityViewModel;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Obtained in onCreate so it already exists when onViewCreated subscribes to its access
        // restrictions.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back to the dashboard checks for
        // app operations again.
        checkForAppUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume so the dashboard title comes back when a screen pushed on top of it is
        // popped.
        getActivity().setTitle(R.string.title_dashboard);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Captured once so that every click handler pushes its screen into the manager that holds
        // this fragment.
        final FragmentManager parentFragmentManager = getParentFragmentManager();
        final RelativeLayout btnCashDesk = (RelativeLayout) view.findViewById(R.id.btnCashdesk);
        final RelativeLayout btnReturns = (RelativeLayout) view.findViewById(R.id.btnReturns);
        final RelativeLayout btnFinancialOperations = (RelativeLayout) view.findViewById(R.id.btnFinancialOperations);
        final RelativeLayout btnReceipts = (RelativeLayout) view.findViewById(R.id.btnReceipts);
        final RelativeLayout btnReceiptsNew = (RelativeLayout) view.findViewById(R.id.btnReceiptsNew);
        final RelativeLayout btnClosures = (RelativeLayout) view.findViewById(R.id.btnClosures);
        final RelativeLayout btnSettings = (RelativeLayout) view.findViewById(R.id.btnSettings);

        TextView financialOperationsSubtitle = view.findViewById(R.id.txtFinancialOperationSubtitle);
        TextView receiptsSubtitle = view.findViewById(R.id.txtReceiptSubtitle);
        // Outside the SK environment the CZ subtitle texts replace the layout's defaults; in SK
        // the layout texts stay.
        boolean isSKEnvironment = spManager.isSKEnvironment();
        if(!isSKEnvironment){
            financialOperationsSubtitle.setText(R.string.dashboard_cze_financial_operations_subtitle);
            receiptsSubtitle.setText(R.string.dashboard_receipts_subtitle_cz);
        }

        // Read once per view creation and captured by the tile handlers, so a change to this
        // remote setting applies only after the view is recreated.
        final boolean isLocationUpdateRequiredForSale = remoteSettingsRepository.getSaleRequireLocationUpdate();

        btnCashDesk.setOnClickListener(v -> {
            final Context context = v.getContext();

            // Each guard returns early, so the user sees only the first failing condition,
            // starting with a missing printer.
            if (PrinterAndCommunicationUtils.isPrinterNotSet(context)) {
                Toast.makeText(context, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                return;
            }

            final PrinterAndCommunicationConfiguration printerAndCommunicationConfiguration = PrinterAndCommunicationUtils.getConfiguration(context);

            // Only FiskalPro configurations are checked for completeness; any other configuration
            // type goes straight on to the database check.
            if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
                if (((PrinterAndCommunicationConfiguration.FiskalPro) printerAndCommunicationConfiguration).isNotValid()) {
                    Utils.showMissingCZEPrinterDialog(parentFragmentManager);
                    return;
                }
            }

            // The restore dialog's confirm action calls the activity-scoped view model, which
            // stays alive even if this fragment's view is gone.
            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            // Uses the sale location requirement captured above; when an update is needed, a
            // dialog is shown and the cash desk does not open.
            if (LocationUtils.isLocationUpdateRequired(context, isLocationUpdateRequiredForSale)) {
                LocationUtils.showLocationUpdateRequiredDialog(context, parentFragmentManager);
                return;
            }

            // The continuation given to the daily-closure manager replaces the dashboard with the
            // cash desk under tag BASE_CASH_DESK. It also adds a back stack entry, so Back returns
            // to the dashboard.
            FragmentUtil.runWhenViewResumedCompat(this, () -> dailyClosureManager.showDailyClosureRequiredDialogOrContinue(
                    this,
                    () -> parentFragmentManager.beginTransaction()
                            .replace(
                                    R.id.container,
                                    CashDeskFragment.newInstance(),
                                    "BASE_CASH_DESK"
                            )
                            .addToBackStack(null)
                            .commit()
            ));
        });

        btnReturns.setOnClickListener(v -> {
            // When the mobile-waiter setting is on, returns are refused with an info dialog before
            // any printer or data check runs. The dialog goes to the activity's support fragment
            // manager.
            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                //Oberon
                Utils.showErrorDialog(
                        ((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                        R.string.oberon_info_main,
                        R.string.oberon_info_disabled
                );
                return;
            }

            final Context context = v.getContext();

            if (PrinterAndCommunicationUtils.isPrinterNotSet(context)) {
                Toast.makeText(context, R.string.cze_check_not_selected_communication, Toast.LENGTH_LONG).show();
                return;
            }

            final PrinterAndCommunicationConfiguration printerAndCommunicationConfiguration = PrinterAndCommunicationUtils.getConfiguration(context);

            if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
                if (((PrinterAndCommunicationConfiguration.FiskalPro) printerAndCommunicationConfiguration).isNotValid()) {
                    Utils.showMissingCZEPrinterDialog(parentFragmentManager);
                    return;
                }
            }

            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            if (LocationUtils.isLocationUpdateRequired(context, isLocationUpdateRequiredForSale)) {
                LocationUtils.showLocationUpdateRequiredDialog(context, parentFragmentManager);
                return;
            }

            // The returns screen is added on top of the dashboard instead of replacing it, and it
            // uses the same BASE_CASH_DESK tag as the cash desk.
            FragmentUtil.runWhenViewResumedCompat(this, () -> dailyClosureManager.showDailyClosureRequiredDialogOrContinue(
                    this,
                    () -> parentFragmentManager.beginTransaction()
                            .add(
                                    R.id.container,
                                    CashDeskReturnFragment.newInstance(),
                                    "BASE_CASH_DESK"
                            )
                            .addToBackStack(null)
                            .commit()
            ));
        });

        // Financial operations skip both printer checks but still need valid data and a current
        // location.
        btnFinancialOperations.setOnClickListener(v -> {
            final Context context = v.getContext();

            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            if (LocationUtils.isLocationUpdateRequired(context, isLocationUpdateRequiredForSale)) {
                LocationUtils.showLocationUpdateRequiredDialog(context, parentFragmentManager);
                return;
            }

            parentFragmentManager.beginTransaction()
                    .add(R.id.container, FinancialOperationsFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        });

        // Receipts need only the database check; the screen is registered under
        // AllReceiptsFragment.TAG.
        btnReceipts.setOnClickListener(v -> {
            final Context context = v.getContext();

            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            parentFragmentManager.beginTransaction()
                    .add(R.id.container, AllReceiptsFragment.newInstance(), AllReceiptsFragment.TAG)
                    .addToBackStack(null)
                    .commit();
        });

        btnReceiptsNew.setOnClickListener(v -> {
            final Context context = v.getContext();

            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            parentFragmentManager.beginTransaction()
                    .add(R.id.container, DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.ALL))
                    .addToBackStack(null)
                    .commit();
        });
        // The documents overview tile has its handler attached but is hidden here, and
        // setupSectionsVisibility only ever hides it.
        btnReceiptsNew.setVisibility(View.GONE);

        // Closures need only the database check; the screen is added under tag CLOSURES.
        btnClosures.setOnClickListener(v -> {
            final Context context = v.getContext();

            if (validateDatabaseDataUseCase.invoke() instanceof ValidateDatabaseDataUseCase.Result.Invalid) {
                UIUtils.showDataRestoreDialog(
                        context,
                        (dialog, which) ->
                                mainActivityViewModel.onDataRestoreDialogConfirmed()
                );
                return;
            }

            parentFragmentManager.beginTransaction()
                    .add(R.id.container, ClosuresFragment.newInstance(), "CLOSURES")
                    .addToBackStack(null)
                    .commit();
        });

        // Settings has no guards, and setupSectionsVisibility never changes its visibility.
        btnSettings.setOnClickListener(v ->
                parentFragmentManager.beginTransaction()
                        .add(R.id.container, new SettingsFragment())
                        .addToBackStack(null)
                        .commit()
        );

        // Observed with the view lifecycle owner, so the subscription ends with the view and
        // starts again for a new view. Each emission reapplies tile visibility.
        final var accessRestrictionsFlow = mainActivityViewModel.getAccessRestrictions();
        FlowLiveDataConversions.asLiveData(accessRestrictionsFlow).observe(getViewLifecycleOwner(), accessRestrictionSettings ->
                setupSectionsVisibility(view, accessRestrictionSettings)
        );
    }

    /**
     * Looks up the tiles again in the given view and maps each access flag to VISIBLE or GONE; for
     * example, cashDeskEnabled false hides the cash desk tile. A NoPrinting configuration then
     * hides the financial, receipts, closures and documents tiles whatever their flags say. Cash
     * desk and returns follow only their flags.
     */
    private void setupSectionsVisibility(
            final View view,
            AccessRestrictionSettings restrictionSettings
    ) {
        final RelativeLayout btnCashDesk = (RelativeLayout) view.findViewById(R.id.btnCashdesk);
        final RelativeLayout btnReturns = (RelativeLayout) view.findViewById(R.id.btnReturns);
        final RelativeLayout btnFinancialOperations = (RelativeLayout) view.findViewById(R.id.btnFinancialOperations);
        final RelativeLayout btnReceipts = (RelativeLayout) view.findViewById(R.id.btnReceipts);
        final RelativeLayout btnClosures = (RelativeLayout) view.findViewById(R.id.btnClosures);
        final RelativeLayout btnReceiptsNew = (RelativeLayout) view.findViewById(R.id.btnReceiptsNew);

        btnCashDesk.setVisibility(restrictionSettings.getCashDeskEnabled() ? View.VISIBLE : View.GONE);
        btnReturns.setVisibility(restrictionSettings.getReturnsEnabled() ? View.VISIBLE : View.GONE);
        btnFinancialOperations.setVisibility(restrictionSettings.getFinancialOperationsEnabled() ? View.VISIBLE : View.GONE);
        btnReceipts.setVisibility(restrictionSettings.getReceiptsOverviewEnabled() ? View.VISIBLE : View.GONE);
        btnClosures.setVisibility(restrictionSettings.getClosuresEnabled() ? View.VISIBLE : View.GONE);

        // Read on each emission through requireContext(), which throws if the fragment is not
        // attached at that moment.
        PrinterAndCommunicationConfiguration printerConfiguration = PrinterAndCommunicationUtils.getConfiguration(requireContext());
        if (printerConfiguration instanceof PrinterAndCommunicationConfiguration.NoPrinting) {
            btnFinancialOperations.setVisibility(View.GONE);
            btnReceipts.setVisibility(View.GONE);
            btnClosures.setVisibility(View.GONE);
            btnReceiptsNew.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once on POS devices and when there is no activity. Otherwise it asks the manager
     * through a callback, and only an AppOperationsAvailable result starts AppManagementActivity
     * with the reported operation type.
     */
    private void checkForAppUpdate() {
        boolean isPos = DeviceKt.isPos();
        if (isPos) {
            return;
        }

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        appManagementManager.checkForRuntimeAppOperations(appManagementResult -> {
            if (appManagementResult instanceof AppManagementResult.CheckSuccess.AppOperationsAvailable) {
                AppManagementActivity.start(activity, ((AppManagementResult.CheckSuccess.AppOperationsAvailable) appManagementResult).getType());
                // The activity captured before the callback is finished right after the launch, so
                // the dashboard's host does not stay under the app management screen.
                activity.finish();
            }
        });
    }
}
