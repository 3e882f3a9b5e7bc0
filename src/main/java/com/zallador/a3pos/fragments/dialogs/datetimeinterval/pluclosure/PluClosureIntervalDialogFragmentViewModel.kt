/*
 * Lets the user pick a start and an end date-time for a PLU closure interval, checks it, and
 * reports it through one-off events. Two state flows each hold a LocalDateTimeMessenger, which
 * pairs a LocalDateTime with its text without seconds. Clicking a field sends an event that opens
 * a picker with a listener tied to that field's flow, so a confirmed pick overwrites only that
 * field. On confirm, the start must come before the end and the span must stay under 31 days.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.Toast

import androidx.annotation.StringRes

import com.zallador.a3pos.R
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.DateTimeInterval
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.utils.daysUntil
import sk.aldatra.utils.toDateTimeWithoutSecondsText
import sk.aldatra.utils.toLocalDateTime as dateToLocalDateTime

@HiltViewModel
class PluClosureIntervalDialogFragmentViewModel @Inject constructor(
    application: Application
) :
    BindingViewModel<PluClosureIntervalDialogFragmentViewModel.Event>(application) {

    /**
     * Defaults to today at 00:00. Each time it changes, the date-time and its text are built from
     * the same value.
     */
    val startDateTime: MutableStateFlow<LocalDateTimeMessenger> =
        MutableStateFlow(
            LocalDateTimeMessenger(
                getTodayMidnightLocalDateTime(),
                getTodayMidnightLocalDateTime().toDateTimeWithoutSecondsText()
            )
        )
    /**
     * Defaults to the current moment, so the first interval runs from midnight until now.
     */
    val endDateTime: MutableStateFlow<LocalDateTimeMessenger> =
        MutableStateFlow(
            LocalDateTimeMessenger(
                getNowLocalDateTime(),
                getNowLocalDateTime().toDateTimeWithoutSecondsText()
            )
        )

    fun onConfirmButtonClick() {
        val start = startDateTime.value.localDateTime
        val end = endDateTime.value.localDateTime

        // Equal start and end are rejected as well, so every accepted interval has a nonzero
        // length.
        if (start >= end) {
            sendEventToChannel(Event.ShowToast(R.string.start_date_time_must_be_earlier_than_end_date_time))
            return
        }
        // The limit is on the day count the helper gives: 30 passes and 31 or more is rejected.
        if (start.daysUntil(end) >= 31) {
            sendEventToChannel(Event.ShowToast(R.string.selected_date_interval_must_not_be_longer_than_30_days))
            return
        }

        // The interval is sent before Dismiss, so whoever handles the events gets the result
        // before the close request.
        sendEventToChannel(Event.DateTimeIntervalSelected(DateTimeInterval(start, end)))
        sendEventToChannel(Event.Dismiss)
    }

    fun onStartDateTimeClick() {
        sendEventToChannel(
            Event.OpenDateTimePickerDialog(
                startDateTime.value.localDateTime,
                createListener(startDateTime)
            )
        )
    }

    fun onEndDateTimeClick() {
        sendEventToChannel(
            Event.OpenDateTimePickerDialog(
                endDateTime.value.localDateTime,
                createListener(endDateTime)
            )
        )
    }

    /**
     * The listener keeps the flow it was made for, so one method serves both the start and the end
     * picker.
     */
    private fun createListener(localDateTimeMessenger: MutableStateFlow<LocalDateTimeMessenger>): SwitchDateTimeDialogFragment.OnButtonClickListener {
        return object : SwitchDateTimeDialogFragment.OnButtonClickListener {
            override fun onPositiveButtonClick(date: Date) {
                localDateTimeMessenger.value = LocalDateTimeMessenger(
                    date.dateToLocalDateTime(),
                    date.dateToLocalDateTime().toDateTimeWithoutSecondsText()
                )
            }

            /**
             * Cancelling leaves the stored value as it was.
             */
            override fun onNegativeButtonClick(date: Date) {

            }
        }
    }

    private fun getNowLocalDateTime(): LocalDateTime =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    // Today's date at 00:00 in the system time zone.
    private fun getTodayMidnightLocalDateTime(): LocalDateTime =
        LocalDateTime(getNowLocalDateTime().date, LocalTime(0, 0))

    sealed class Event {

        object Dismiss : Event()
        data class DateTimeIntervalSelected(val dateTimeInterval: DateTimeInterval) : Event()
        data class OpenDateTimePickerDialog(
            val defaultDateTime: LocalDateTime,
            val listener: SwitchDateTimeDialogFragment.OnButtonClickListener
        ) : Event()

        // Duration defaults to Toast.LENGTH_SHORT.
        data class ShowToast(
            @StringRes val stringRes: Int,
            val length: Int = Toast.LENGTH_SHORT
        ) : Event()
    }
}
