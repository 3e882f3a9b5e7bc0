// Stand-in for the switchdatetime library (com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment),
// which no registry serves: a plain dialog with a date picker and a time picker. The buttons hand the
// picked date and time to the listener.
package com.kunzisoft.switchdatetime;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "TAG_LABEL";
    private static final String ARG_POSITIVE = "TAG_POSITIVE_BUTTON";
    private static final String ARG_NEGATIVE = "TAG_NEGATIVE_BUTTON";
    private static final String STATE_DATE = "STATE_DATE";

    private Date defaultDateTime = new Date();
    private boolean is24HoursMode;
    private boolean startAtCalendarView;
    private int alertStyle;
    private OnButtonClickListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static SwitchDateTimeDialogFragment newInstance(String label, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, label);
        arguments.putString(ARG_POSITIVE, positiveButton);
        arguments.putString(ARG_NEGATIVE, negativeButton);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Here this only puts the date picker above the time picker, while the library's dialog opens
     * on its calendar view and switches between calendar and clock inside one view.
     */
    public void startAtCalendarView() {
        startAtCalendarView = true;
    }

    public void set24HoursMode(boolean is24HoursMode) {
        this.is24HoursMode = is24HoursMode;
    }

    public void setDefaultDateTime(Date date) {
        if (date != null) {
            defaultDateTime = date;
        }
    }

    public void setAlertStyle(int styleId) {
        alertStyle = styleId;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_DATE)) {
            defaultDateTime = new Date(savedInstanceState.getLong(STATE_DATE));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDateTime);

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(requireContext());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(is24HoursMode);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // The calendar comes first when asked to start there; otherwise the clock does.
        if (startAtCalendarView) {
            content.addView(datePicker);
            content.addView(timePicker);
        } else {
            content.addView(timePicker);
            content.addView(datePicker);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(content);

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = alertStyle != 0
                ? new AlertDialog.Builder(requireContext(), alertStyle)
                : new AlertDialog.Builder(requireContext());
        builder.setTitle(arguments.getString(ARG_TITLE))
                .setView(scroll)
                .setPositiveButton(arguments.getString(ARG_POSITIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClick(pickedDate());
                    }
                })
                .setNegativeButton(arguments.getString(ARG_NEGATIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick(pickedDate());
                    }
                });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (datePicker != null) {
            outState.putLong(STATE_DATE, pickedDate().getTime());
        }
    }

    private Date pickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute(), 0);
        return calendar.getTime();
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }
}
