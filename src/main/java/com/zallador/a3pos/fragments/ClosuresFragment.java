/*
 * Drives the closures screen, where each button starts one kind of closure or report. Cashier, PLU
 * and interval closures each end in an array of commands passed to sendCommands. sendCommands
 * sends the array through the injected NativeCommunicator and, when the response is a success or
 * out of paper, records a closure of the matching type in ClosureRepository. The X report goes to
 * ClosureFragmentUtil, the daily Z closure goes through a confirm dialog, and coinage is an event
 * published on RxBus. The two interval dates live in fields that the date picker callbacks fill
 * and the interval button checks before sending.
 */
package com.zallador.a3pos.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.closures.ClosureCashierDataProvider;
import com.zallador.a3pos.closures.plu.PluClosureDataProvider;
import com.zallador.a3pos.communication.exceptions.NotExistingDataOrVatConflictException;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.HandledSimpleNativeListener;
import com.zallador.a3pos.compat.FiscalProBackwardCompat;
import com.zallador.a3pos.enums.ClosureType;
import com.zallador.a3pos.events.OpenCoinageEvent;
import com.zallador.a3pos.fragments.dialogs.ConfirmDailyClosureDialog;
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.DateTimeInterval;
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.DateTimeIntervalDialogListener;
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragment;
import com.zallador.a3pos.manager.closures.MobileClosureManager;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.UtilsExtensionsKt;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.qualifiers.ApplicationContext;
import sk.aldatra.database.closure.domain.ClosureRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.common.BuildKt;

@AndroidEntryPoint(Fragment.class)
public class ClosuresFragment extends Hilt_ClosuresFragment {

    /**
     * Argument key for a daily closure request. onViewCreated removes it after the first use;
     * since fragment arguments survive recreation, keeping it would open the confirm dialog again
     * each time the view is rebuilt.
     */
    private static final String BUNDLE_KEY_CREATE_DAILY_CLOSURE_REQUESTED = "BUNDLE_KEY_CREATE_DAILY_CLOSURE_REQUESTED";
    private static final String DATE_FORMAT_INTERVAL_CLOSURE = "d. M. yyyy";
    /**
     * Formats the picked interval dates for their text fields. The day and month have no leading
     * zeros and the year has four digits, each separated by ". ".
     */
    private final SimpleDateFormat intervalClosureSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_INTERVAL_CLOSURE, Locale.getDefault());
    @Inject
    @ApplicationContext
    Context applicationContext;

    @Inject
    NativeCommunicator nativeCommunicator;

    @Inject
    MobileClosureManager mobileClosureManager;

    @Inject
    SPManager spManager;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    @Inject
    ClosureRepository closureRepository;

    /**
     * Bounds of the interval closure. Both stay null until the date picker callbacks set them, and
     * each holds midnight of the chosen day in the default time zone.
     */
    private Date intervalClosureDateFrom;
    private Date intervalClosureDateTo;

    public static ClosuresFragment newInstance() {
        return new ClosuresFragment();
    }

    /**
     * Builds the fragment with the daily closure flag. When the flag is true, the confirm dialog
     * opens as soon as the view is created.
     */
    public static ClosuresFragment newInstance(final boolean createDailyClosureRequested) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY_CREATE_DAILY_CLOSURE_REQUESTED, createDailyClosureRequested);

        ClosuresFragment fragment = new ClosuresFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The title is set only when the host is an AppCompatActivity; any other host is left
        // unchanged.
        if (activity instanceof AppCompatActivity) {
            activity.setTitle(R.string.title_closures);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_closures, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btnCoinage).setOnClickListener(view1 -> RxBus.publish(0, new OpenCoinageEvent()));

        view.findViewById(R.id.btnMakeZReportClosure).setOnClickListener(view1 -> showConfirmDailyClosureDialog());

        view.findViewById(R.id.btnSendXReport).setOnClickListener(view1 -> doXReport());

        // The cashier data provider reports onStarted and then onFinished with the commands. The
        // progress dialog is shown on start and dismissed before the commands are sent.
        view.findViewById(R.id.btnMakeCashierClosure).setOnClickListener(
                view1 -> ClosureCashierDataProvider.INSTANCE.createCashierClosureData(
                        view1.getContext(),
                        nativeCommunicator,
                        new ClosureCashierDataProvider.Callback() {
                            @Override
                            public void onStarted() {
                                UtilsExtensionsKt.tryShowProgressDialog(getActivity(), R.string.work_in_progress_please_wait);
                            }

                            @Override
                            public void onFinished(String[] data) {
                                UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                                sendCommands(
                                        data,
                                        ClosureType.CASHIERS_CLOSURE
                                );
                            }
                        }
                )
        );

        // A PLU closure first asks for a date-time interval through a dialog. Only a delivered
        // interval reaches the provider, which then builds the commands for that range.
        view.findViewById(R.id.btnMakePluClosure).setOnClickListener(
                view1 -> createAndShowPluClosureIntervalDialogFragment(
                        interval -> PluClosureDataProvider.createPluClosureData(
                                view1.getContext(),
                                interval.getStartDateTime(),
                                interval.getEndDateTime(),
                                new PluClosureDataProvider.Callback() {

                                    @Override
                                    public void onStarted() {
                                        UtilsExtensionsKt.tryShowProgressDialog(getActivity(), R.string.work_in_progress_please_wait);
                                    }

                                    @Override
                                    public void onFinished(String[] data) {
                                        UtilsExtensionsKt.tryDismissProgressDialog(getActivity());
                                        // An empty command array means the period has no PLU
                                        // entries, so a report dialog is shown and nothing is
                                        // sent.
                                        if (data.length == 0) {
                                            FragmentUtil.showReportDialogFragment(
                                                    getParentFragmentManager(),
                                                    R.string.incorrect_period_for_plu_closure,
                                                    R.string.the_plu_closure_does_not_contain_any_entries_for_the_period
                                            );
                                        } else {
                                            sendCommands(
                                                    data,
                                                    ClosureType.PLU_CLOSURE
                                            );
                                        }
                                    }
                                }
                        )
                )
        );

        // The interval closure section is shown and wired only when the host is a pin pad or the
        // interpreter supports interval closures. Otherwise its buttons get no listeners here.
        if (nativeCommunicator.isHostPinPad() || FiscalProBackwardCompat.INSTANCE.isInterpreterIntervalClosureSupported()) {
            view.findViewById(R.id.relIntervalClosure).setVisibility(View.VISIBLE);
            view.findViewById(R.id.editDateFrom).setOnClickListener(view1 -> {
                showIntervalClosureDatePickerDialog(
                        view1.getContext(),
                        intervalClosureDateFrom -> {
                            // Stores the bound that the interval button checks and shows it in the
                            // field that was tapped.
                            this.intervalClosureDateFrom = intervalClosureDateFrom;
                            ((TextView) view.findViewById(R.id.editDateFrom)).setText(intervalClosureSimpleDateFormat.format(intervalClosureDateFrom));
                        });
            });
            view.findViewById(R.id.editDateTo).setOnClickListener(view1 -> {
                showIntervalClosureDatePickerDialog(
                        view1.getContext(),
                        intervalClosureDateTo -> {
                            this.intervalClosureDateTo = intervalClosureDateTo;
                            ((TextView) view.findViewById(R.id.editDateTo)).setText(intervalClosureSimpleDateFormat.format(intervalClosureDateTo));
                        });
            });
            view.findViewById(R.id.btnIntervalClosure).setOnClickListener(view1 -> {
                // Both bounds must be picked. A start after the end is rejected, but equal dates
                // pass because compareTo returns 0, so a one-day interval is allowed.
                if (this.intervalClosureDateFrom != null && this.intervalClosureDateTo != null) {
                    if (this.intervalClosureDateFrom.compareTo(this.intervalClosureDateTo) > 0) {
                        FragmentUtil.showReportDialogFragment(
                                getParentFragmentManager(),
                                R.string.closures_error_wrong_interval_title,
                                R.string.closures_error_wrong_interval
                        );
                    } else {
                        sendCommands(
                                NativeTicketsCreator.createIntervalClosureTicket(this.intervalClosureDateFrom, this.intervalClosureDateTo),
                                ClosureType.INTERVAL_CLOSURE
                        );
                    }
                } else {
                    FragmentUtil.showReportDialogFragment(
                            getParentFragmentManager(),
                            R.string.closures_error_wrong_interval_title,
                            R.string.closures_error_missing_interval
                    );
                }
            });
        }

        // Handles the argument flag here, after all listeners are set, so the confirm dialog opens
        // on a fully wired screen.
        final Bundle args = getArguments();
        if (args != null && args.getBoolean(BUNDLE_KEY_CREATE_DAILY_CLOSURE_REQUESTED, false)) {
            args.remove(BUNDLE_KEY_CREATE_DAILY_CLOSURE_REQUESTED);
            showConfirmDailyClosureDialog();
        }
    }

    /**
     * Passes getActivity and getView as method references, so the helper reads the current
     * activity and view when it uses them, not the values at click time.
     */
    private void doXReport() {
        ClosureFragmentUtil.doMobileXClosure(
                nativeCommunicator,
                mobileClosureManager,
                this::getActivity,
                this::getView
        );
    }

    private void showConfirmDailyClosureDialog() {
        // A confirm dialog already shown or restored by the child fragment manager after
        // recreation would otherwise be joined by a second one.
        if (getChildFragmentManager().findFragmentByTag(ConfirmDailyClosureDialog.TAG) != null) {
            return;
        }

        ConfirmDailyClosureDialog dialog = ConfirmDailyClosureDialog.newInstance();
        // The confirm dialog cannot be dismissed with back or an outside tap; the user must answer
        // it.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), ConfirmDailyClosureDialog.TAG);
    }

    /**
     * Opens a date picker that starts on today's date. The chosen day becomes a Date through a
     * cleared Calendar, so the time fields are zero. For example, year Y, month index 2 and day 5
     * give the fifth of March of Y at 00:00:00.000.
     */
    private void showIntervalClosureDatePickerDialog(final Context context, final IntervalClosureDatePickerDialogCallback callback) {
        Calendar currentCal = Calendar.getInstance();
        DatePickerDialog pickerDialog = new DatePickerDialog(
                context,
                R.style.ClosureIntervalDatePickerStyle,
                (view, year, month, day) -> {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year, month, day);
                    callback.onDateSelected(c.getTime());
                },
                currentCal.get(Calendar.YEAR),
                currentCal.get(Calendar.MONTH),
                currentCal.get(Calendar.DAY_OF_MONTH)
        );

        // The dialog's buttons exist only after show(), so the text colour can be set only from
        // this point on.
        pickerDialog.show();
        int blue = ContextCompat.getColor(context, R.color.a3pos_blue_dark);
        pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(blue);
        pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(blue);
        pickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(blue);
    }

    /**
     * Only one PLU interval dialog is open at a time; the tag check returns early when one already
     * exists.
     */
    private void createAndShowPluClosureIntervalDialogFragment(DateTimeIntervalDialogListener dateTimeIntervalDialogListener) {
        FragmentManager fragmentManager = getParentFragmentManager();

        Fragment previousFragment = fragmentManager.findFragmentByTag("PluClosureIntervalDialogFragment");
        if (previousFragment != null) {
            return;
        }

        // The result listener is tied to the view lifecycle, so a result that arrives after the
        // view is destroyed is not delivered to this closure callback.
        fragmentManager.setFragmentResultListener(
                "PLU_CLOSURE_INTERVAL_DIALOG_REQUEST_KEY",
                getViewLifecycleOwner(),
                (s, bundle) -> {
                    DateTimeInterval dateTimeInterval = getDateTimeIntervalFromBundle(bundle);
                    if (dateTimeInterval != null) {
                        dateTimeIntervalDialogListener.onResult(dateTimeInterval);
                    }

                    // The listener is removed after the first result, even one without an
                    // interval, so a later dialog registers a fresh listener with its own
                    // callback.
                    fragmentManager.clearFragmentResultListener("PLU_CLOSURE_INTERVAL_DIALOG_REQUEST_KEY");
                }
        );

        PluClosureIntervalDialogFragment
                .newInstance()
                .show(fragmentManager, "PluClosureIntervalDialogFragment");
    }

    /**
     * Returns the serialized interval from the dialog result, or null when the bundle is null or
     * empty. API 33 and later use the typed getSerializable overload; older versions cast the
     * untyped result.
     */
    private DateTimeInterval getDateTimeIntervalFromBundle(Bundle bundle) {
        if (bundle != null && !bundle.isEmpty()) {
            if (BuildKt.isAtLeastTiramisu()) {
                return bundle.getSerializable("BUNDLE_KEY_PLU_CLOSURE_INTERVAL", DateTimeInterval.class);
            } else {
                return (DateTimeInterval) bundle.getSerializable("BUNDLE_KEY_PLU_CLOSURE_INTERVAL");
            }
        } else {
            return null;
        }
    }

    /**
     * Sends closure commands and reacts to the native response. A success or an out-of-paper
     * response stores a closure record of the given type. A NotExistingDataOrVatConflictException
     * shows a report dialog, and any other outcome is not handled in this callback.
     */
    private void sendCommands(final String[] commands, final ClosureType closureType) {
        nativeCommunicator.send(
                commands,
                new HandledSimpleNativeListener(
                        nativeCommunicator,
                        commands,
                        R.string.closure_closure_progress_print,
                        this::getActivity,
                        this::getView,
                        nativeResponse -> {
                            if (nativeResponse.isSuccessOrOutOfPaper()) {
                                closureRepository.createClosure(closureType);
                            } else if (nativeResponse.getException() instanceof NotExistingDataOrVatConflictException) {
                                FragmentUtil.showReportDialogFragment(
                                        getParentFragmentManager(),
                                        R.string.closures_error_wrong_interval_title,
                                        R.string.closures_error_not_existing_data
                                );
                            }
                        }
                )
        );
    }

    /**
     * Receives the date chosen in the interval date picker, already set to midnight of that day.
     */
    private interface IntervalClosureDatePickerDialogCallback {
        void onDateSelected(final Date date);
    }
}
