/*
 * Provides a settings screen that picks how this device connects for mobile waiter service: none,
 * a local server on a port, a remote server at an IPv4 address and port, or an Oberon waiter
 * server with address, port and credentials. The stored mode selects the radio button on open, and
 * each selection change shows only the matching fields and fills them from stored values. Saving
 * validates the fields of the checked option, writes them to the settings stores, and stops and
 * re-handles the application's local server. The screen then either refreshes through the view
 * model or restarts the whole process.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.R
import com.zallador.a3pos.common.ErrorDialog
import com.zallador.a3pos.databinding.MobileWaiterSettingsFragmentBinding
import com.zallador.a3pos.events.MasterConnectionEvent
import com.zallador.a3pos.screens.launcher.LauncherActivity
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.PendingIntentUtils
import com.zallador.a3pos.utils.RxBus
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.net.BindException
import kotlin.system.exitProcess
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.isAtLeastMarshmallow
import sk.aldatra.utils.isMobileWaiterOberonEnabled

/**
 * The Hilt-generated parent extends BaseSettingsSectionFragment; remoteSettingsRepository and
 * spManager are used here without being declared, so they come from that superclass chain.
 */
@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class MobileWaiterSettingsFragment : Hilt_MobileWaiterSettingsFragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MobileWaiterSettingsFragmentBinding
    val viewModel: MobileWaiterSettingsFragmentViewModel by viewModels()
    /**
     * Snapshot of the four Oberon fields joined into one string. It is taken when the Oberon
     * option is shown and again after a save, and it is compared on save to tell whether those
     * fields were edited.
     */
    private var waiterServerSettingsString: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MobileWaiterSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRadioGroup()
        setupButton()
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupButton() {
        binding.btnSaveServerSettings.setOnClickListener {
            // Published on every click, before any validation, so it is sent even when the save
            // later stops on bad input.
            RxBus.publish(0, MasterConnectionEvent(true))

            val checkedRadioButtonId = binding.radioGroupServerSettings.checkedRadioButtonId
            val previousMWState = remoteSettingsRepository.isMobileWaiterOberonEnabled

            // True when the Oberon choice differs from what was stored before this click. For
            // example, stored Oberon off plus the Oberon button checked gives true, while moving
            // from local to remote gives false.
            val isSwitching =
                (!previousMWState && checkedRadioButtonId == R.id.radioItemMobileWaiter) ||
                        (previousMWState && checkedRadioButtonId != R.id.radioItemMobileWaiter)
            // True only when Oberon was already stored, is still checked, and the fields no longer
            // match the snapshot. For example, changing only the password counts as an update.
            val isUpdatingServer =
                checkedRadioButtonId == R.id.radioItemMobileWaiter && previousMWState &&
                        waiterServerSettingsString != getWaiterServerSettingsString()

            if (checkedRadioButtonId == R.id.radioItemServerNone) {
                remoteSettingsRepository.mobileWaiter = RemoteSettingKey.MobileWaiter.Option.DISABLED
            } else if (checkedRadioButtonId == R.id.radioItemServerLocal) {
                try {
                    // Empty or non-numeric text throws NumberFormatException. The catch then
                    // stores nothing for this option and ends the save.
                    val port = binding.etLocalServerPort.text.toString().toInt()
                    // Ports outside 0..65535 are rejected before anything is written. For example,
                    // 70000 shows the toast and leaves every stored value unchanged.
                    if (port > 65535 || port < 0) {
                        Toast.makeText(
                            activity, R.string.settings_server_error_invalid_port_range,
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                    // All writes follow the parse and range check, so a failed check never leaves
                    // the mode changed without a matching port.
                    remoteSettingsRepository.mobileWaiter =
                        RemoteSettingKey.MobileWaiter.Option.LOCAL_SERVER
                    remoteSettingsRepository.mobileWaiterLocalServerPort = port
                    remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
                } catch (e: NumberFormatException) {
                    context?.let {
                        ErrorDialog(
                            it, R.string.common_error,
                            R.string.settings_server_error_invalid_local_server_port
                        ).show()
                    }
                    return@setOnClickListener
                }
            } else if (checkedRadioButtonId == R.id.radioItemServerRemote) {
                try {
                    // The predicate strips spaces and control characters from both ends before
                    // matching.
                    val host = binding.etRemoteServerAddress.text.toString().trim { it <= ' ' }
                    if (!host.matches(Regex("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"))) {
                        context?.let {
                            ErrorDialog(
                                it, R.string.common_error,
                                R.string.settings_server_error_invalid_master_server_ip

                            ).show()
                        }
                        return@setOnClickListener
                    }
                    // Parsed only after the address passes. A bad address and a bad port therefore
                    // produce different dialogs, and the address dialog shows first.
                    val port = binding.etRemoteServerPort.text.toString().toInt()
                    if (port > 65535 || port < 0) {
                        Toast.makeText(
                            activity, R.string.settings_server_error_invalid_port_range,
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                    remoteSettingsRepository.mobileWaiter =
                        RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER
                    remoteSettingsRepository.mobileWaiterRemoteServerIp = host
                    remoteSettingsRepository.mobileWaiterRemoteServerPort = port
                    remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
                } catch (e: NumberFormatException) {
                    context?.let {
                        ErrorDialog(
                            it, R.string.common_error,
                            R.string.settings_server_error_invalid_master_server_port
                        ).show()
                    }
                    return@setOnClickListener
                }
            } else if (checkedRadioButtonId == R.id.radioItemMobileWaiter) {
                try {
                    val host = binding.etMobileWaiterAddress.text.toString().trim { it <= ' ' }
                    if (!host.matches(Regex("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"))) {
                        context?.let {
                            ErrorDialog(
                                it, R.string.common_error,
                                R.string.settings_server_error_invalid_master_server_ip

                            ).show()
                        }
                        return@setOnClickListener
                    }
                    val port = binding.etMobileWaiterPort.text.toString().toInt()
                    if (port > 65535 || port < 0) {
                        Toast.makeText(
                            activity, R.string.settings_server_error_invalid_port_range,
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                    remoteSettingsRepository.mobileWaiter =
                        RemoteSettingKey.MobileWaiter.Option.OBERON
                    // The Oberon connection details go to spManager, while the mode and parking
                    // option go to remoteSettingsRepository. The reads in onRadioGroupCheckChange
                    // rely on this same split.
                    spManager.mobileWaiterOberonPort = port
                    spManager.mobileWaiterOberonUsername =
                        binding.etMobileWaiterUsername.text.toString().trim { it <= ' ' }
                    spManager.mobileWaiterOberonPassword =
                        binding.etMobileWaiterPassword.text.toString().trim { it <= ' ' }
                    spManager.mobileWaiterOberonIp = host
                    remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
                } catch (e: NumberFormatException) {
                    context?.let {
                        ErrorDialog(
                            it, R.string.common_error,
                            R.string.settings_server_error_invalid_master_server_port
                        ).show()
                    }
                    return@setOnClickListener
                }
            }

            // Clear stored receipts when switching away from the mobile waiter server
            if (checkedRadioButtonId != R.id.radioItemMobileWaiter && previousMWState) {
                DBUtils.deleteReceipts(AldaTraApplication.getContext())
            }

            (activity?.application as AldaTraApplication?)?.let {
                // The local server is stopped before capabilities are handled again. Any
                // IOException shows an error toast and ends the save.
                it.stopLocalServer()

                try {
                    it.handleServerCapabilities()
                } catch (e: IOException) {
                    Toast.makeText(activity, R.string.common_error, Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
            }

            // Also reached when no radio button is checked. In that case the id is -1, no branch
            // runs and nothing is stored.
            Toast.makeText(activity, R.string.settings_saved, Toast.LENGTH_LONG).show()

            // Entering or leaving Oberon, or changing its fields, refreshes data in place and
            // takes a new snapshot. Any other save, including saving an unchanged selection,
            // restarts the process.
            if (isSwitching || isUpdatingServer) {
                waiterServerSettingsString = getWaiterServerSettingsString()
                viewModel.onDataRefreshRequired()
            } else {
                restartWholeApplication()
            }
        }
    }

    private fun setupRadioGroup() {
        // A stored mode outside these four leaves no button checked. The following call then
        // receives -1 and changes nothing.
        when (remoteSettingsRepository.mobileWaiter) {
            RemoteSettingKey.MobileWaiter.Option.DISABLED -> {
                binding.radioItemServerNone.isChecked = true
            }

            RemoteSettingKey.MobileWaiter.Option.LOCAL_SERVER -> {
                binding.radioItemServerLocal.isChecked = true
            }

            RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER -> {
                binding.radioItemServerRemote.isChecked = true
            }

            RemoteSettingKey.MobileWaiter.Option.OBERON -> {
                binding.radioItemMobileWaiter.isChecked = true
            }

            else -> {}
        }
        onRadioGroupCheckChange(binding.radioGroupServerSettings.checkedRadioButtonId)
        binding.radioGroupServerSettings.setOnCheckedChangeListener { _, checkedId ->
            onRadioGroupCheckChange(checkedId)
        }
    }

    /**
     * Each branch hides the other options' fields and reloads the shown ones from storage.
     * Switching away and back therefore discards unsaved edits. An unknown id leaves visibility
     * and fields as they were.
     */
    private fun onRadioGroupCheckChange(checkedId: Int) {
        if (checkedId == R.id.radioItemServerNone) {
            remoteServerSettingsSectionVisibility(View.GONE)
            binding.etLocalServerPort.visibility = View.GONE
            mobileWaiterSettingsSectionVisibility(View.GONE)

            // The parking section is shown only for the "none" option, and only when
            // spManager.isCheapVariantRestrictions is false. Every other option hides it.
            spManager.setParkingSectionVisibility(!spManager.isCheapVariantRestrictions)
        } else if (checkedId == R.id.radioItemServerLocal) {
            remoteServerSettingsSectionVisibility(View.GONE)
            binding.etLocalServerPort.visibility = View.VISIBLE
            binding.etLocalServerPort.setText(
                remoteSettingsRepository.mobileWaiterLocalServerPort.toString()
            )
            mobileWaiterSettingsSectionVisibility(View.GONE)

            spManager.setParkingSectionVisibility(false)
        } else if (checkedId == R.id.radioItemServerRemote) {
            remoteServerSettingsSectionVisibility(View.VISIBLE)
            binding.etLocalServerPort.visibility = View.GONE
            binding.etRemoteServerAddress.setText(
                remoteSettingsRepository.mobileWaiterRemoteServerIp
            )
            binding.etRemoteServerPort.setText(
                remoteSettingsRepository.mobileWaiterRemoteServerPort.toString()
            )
            mobileWaiterSettingsSectionVisibility(View.GONE)

            spManager.setParkingSectionVisibility(false)
        } else if (checkedId == R.id.radioItemMobileWaiter) {
            remoteServerSettingsSectionVisibility(View.GONE)
            binding.etLocalServerPort.visibility = View.GONE
            mobileWaiterSettingsSectionVisibility(View.VISIBLE)
            binding.apply {
                etMobileWaiterAddress.setText(spManager.getMobileWaiterOberonIp())
                etMobileWaiterPort.setText(spManager.getMobileWaiterOberonPort().toString())
                etMobileWaiterUsername.setText(spManager.getMobileWaiterOberonUsername())
                etMobileWaiterPassword.setText(spManager.getMobileWaiterOberonPassword())
            }
            // Taken after the fields are filled, so the snapshot reflects stored values rather
            // than user edits.
            waiterServerSettingsString = getWaiterServerSettingsString()
            spManager.setParkingSectionVisibility(false)
        }
    }

    private fun remoteServerSettingsSectionVisibility(visibility: Int) {
        binding.etRemoteServerAddress.visibility = visibility
        binding.etRemoteServerPort.visibility = visibility
    }

    private fun mobileWaiterSettingsSectionVisibility(visibility: Int) {
        binding.apply {
            etMobileWaiterAddress.visibility = visibility
            etMobileWaiterPort.visibility = visibility
            etMobileWaiterUsername.visibility = visibility
            etMobileWaiterPassword.visibility = visibility
        }
    }

    private fun getWaiterServerSettingsString(): String {
        var settingsString = ""
        binding.apply {
            settingsString =
                etMobileWaiterAddress.text.toString() + etMobileWaiterPort.text.toString() +
                        etMobileWaiterUsername.text.toString() + etMobileWaiterPassword.text.toString()
        }
        return settingsString
    }

    private fun restartWholeApplication() {
        // Captured before the delay so that the delayed block uses the activity present at the
        // time of the call.
        val activity = activity
        Toast.makeText(activity, R.string.settings_restarting_app, Toast.LENGTH_LONG).show()
        // Waits 3000 ms, leaving time for the restart toast to be seen before the process ends.
        // The no-argument Handler posts to the current thread's looper.
        Handler().postDelayed({
            if (activity != null) {
                val mPendingIntentId = 939
                val mPendingIntent = PendingIntentUtils.getActivity(
                    activity,
                    mPendingIntentId,
                    Intent(activity, LauncherActivity::class.java),
                    if (isAtLeastMarshmallow()) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                )
                val mgr = activity.getSystemService(Context.ALARM_SERVICE)
                        as AlarmManager

                // Kotlin's indexed-set operator calls AlarmManager.set(type, triggerAt,
                // operation), which schedules the launcher 100 ms ahead on the wall clock.
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent

                // Ends the process right away; the alarm set above is what starts the app again.
                exitProcess(0)
            }
        }, 3000)
    }
}
