/*
 * Lets the user choose how data updates run: off, on start, at a specific time, or at a repeating
 * interval. The choice is stored in RemoteSettingsRepository, and AlertAutoDataUpdateReceiver
 * reschedules the alarm to match. onViewCreated first restores the saved option and checkbox, then
 * attaches listeners that write changes back. One button shows the stored time or interval for the
 * checked option and opens a time picker that saves the value. Every path cancels the existing
 * alarm before starting a new one.
 */
package com.zallador.a3pos.fragments.settings.automaticUpdates

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zallador.a3pos.R
import com.zallador.a3pos.alarm.AlertAutoDataUpdateReceiver
import com.zallador.a3pos.databinding.FragmentSettingsDataUpdateBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.extension.showToast
import java.util.Locale

class DataUpdateSettingsFragment : BaseSettingsSectionFragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsDataUpdateBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSettingsDataUpdateBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val currentSelectedDataUpdateType = remoteSettingsRepository.dataUpdate
            val radioButton = currentSelectedDataUpdateType.toRadioButtonId()
            // The saved option is checked before the listener is attached, so restoring it does
            // not save, reschedule the alarm or show a toast.
            autoDataUpdateRadioGroup.check(radioButton)
            // Called by hand here because the change listener is not attached yet.
            setAutoUpdateTimePickerButtonState(radioButton)

            autoDataUpdateRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rbNoAutoDataUpdate -> {
                        remoteSettingsRepository.dataUpdate = RemoteSettingKey.DataUpdate.Option.DISABLED
                        context?.apply {
                            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
                            showToast(R.string.auto_data_update_set_off, Toast.LENGTH_SHORT)
                        }
                    }

                    R.id.rbAutoDataUpdateOnStart -> {
                        remoteSettingsRepository.dataUpdate = RemoteSettingKey.DataUpdate.Option.ON_START
                        context?.apply {
                            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
                            showToast(R.string.auto_data_update_set_on_start, Toast.LENGTH_SHORT)
                        }
                    }

                    // These helpers store the option and restart the alarm using the time or
                    // interval already saved in the repository.
                    R.id.rbAutoDataUpdateOnTime -> setAutoDataUpdateOnTime()
                    R.id.rbAutoDataUpdateInInterval -> setAutoDataUpdateInInterval()
                }
                // Runs after every branch, so the button's visibility and text follow the newly
                // checked option.
                setAutoUpdateTimePickerButtonState(checkedId)
            }

            setAutomaticUpdateTimeButton.setOnClickListener {
                val time = setAutomaticUpdateTimeButton.text.toString()
                // Expects the button text in HH:mm form, for example "07:30", which gives 7 and
                // 30. Text shorter than five characters, or text without digits in those places,
                // throws.
                val hour = time.substring(0, 2).toInt()
                val minute = time.substring(3, 5).toInt()
                showTimePickerDialog(hour, minute)
            }

            // Set before the listener is attached, so restoring the value does not write it back.
            refreshDataButtonBehaviorOverrideCheckbox.isChecked =
                remoteSettingsRepository.dataUpdateRestore
            refreshDataButtonBehaviorOverrideCheckbox.setOnCheckedChangeListener { _, isChecked ->
                remoteSettingsRepository.dataUpdateRestore = isChecked
            }
        }
    }

    /**
     * Opens a 24-hour picker preset to the given time. The callback's hour and minute shadow the
     * parameters and are formatted as "%02d:%02d", for example 9 and 5 become "09:05", matching
     * the parsing in the click handler.
     */
    private fun showTimePickerDialog(hour: Int, minute: Int) {
        TimePickerDialog(
            activity as Context,
            R.style.MyTimePickerDialogTheme,
            { _, hour, minute ->
                val time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
                // The option checked when the dialog is confirmed decides whether the value
                // becomes the specific time or the interval.
                when (binding.autoDataUpdateRadioGroup.checkedRadioButtonId) {
                    R.id.rbAutoDataUpdateOnTime -> {
                        remoteSettingsRepository.dataUpdateSpecificTime = time
                        binding.setAutomaticUpdateTimeButton.text = time
                        setAutoDataUpdateOnTime()
                    }

                    R.id.rbAutoDataUpdateInInterval -> {
                        // time < 5 minutes
                        if (hour == 0 && minute < 5) {
                            context?.showToast(
                                R.string.the_time_cannot_be_less_than_5_minutes,
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            remoteSettingsRepository.dataUpdateInterval = time
                            binding.setAutomaticUpdateTimeButton.text = time
                            setAutoDataUpdateInInterval()
                        }
                    }
                }

            },
            hour,
            minute,
            true
        ).show()
    }

    /**
     * Shows the button only for the time and interval options, with the matching stored value as
     * its text. Any other option hides the button and clears its text.
     */
    private fun setAutoUpdateTimePickerButtonState(checkedRadioButtonId: Int) {
        binding.setAutomaticUpdateTimeButton.visibility =
            when (checkedRadioButtonId == R.id.rbAutoDataUpdateOnTime || checkedRadioButtonId == R.id.rbAutoDataUpdateInInterval) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        binding.setAutomaticUpdateTimeButton.text = when (checkedRadioButtonId) {
            R.id.rbAutoDataUpdateOnTime -> remoteSettingsRepository.dataUpdateSpecificTime
            R.id.rbAutoDataUpdateInInterval -> remoteSettingsRepository.dataUpdateInterval
            else -> ""
        }
    }


    /**
     * Also called from the time picker after the new time is stored, so the restarted alarm always
     * uses the latest saved time. The toast fills that time into the
     * auto_data_update_set_specified_time string.
     */
    private fun setAutoDataUpdateOnTime() {
        remoteSettingsRepository.dataUpdate = RemoteSettingKey.DataUpdate.Option.SPECIFIC_TIME
        context?.apply {
            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
            AlertAutoDataUpdateReceiver.startAutoDataUpdateSpecificTimeAlarm(
                this, remoteSettingsRepository.dataUpdateSpecificTime
            )
            showToast(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.auto_data_update_set_specified_time),
                    remoteSettingsRepository.dataUpdateSpecificTime
                ), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Same pattern as the specific-time case: it saves the INTERVAL option, cancels the alarm,
     * then starts the interval alarm with the stored interval.
     */
    private fun setAutoDataUpdateInInterval() {
        remoteSettingsRepository.dataUpdate = RemoteSettingKey.DataUpdate.Option.INTERVAL
        context?.apply {
            AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
            AlertAutoDataUpdateReceiver.startAutoDataUpdateIntervalAlarm(
                this,
                remoteSettingsRepository.dataUpdateInterval
            )
            showToast(R.string.auto_data_update_set_in_interval, Toast.LENGTH_SHORT)
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener {
            // Hands navigation to the hosting activity. Nothing happens when the fragment is
            // detached.
            activity?.onBackPressed()
        }
    }
}
