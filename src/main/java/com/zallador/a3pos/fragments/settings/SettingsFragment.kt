/*
 * Shows the main settings screen of the point-of-sale app. It displays device and company details,
 * a list of sections that each open their own settings fragment, and admin-only actions that a PIN
 * check unlocks. onViewCreated sets up the views once, then collects the view model's events flow
 * and turns each event into a dialog, snackbar, progress indicator, button change or activity
 * start. Button clicks go back to the view model, which decides which event to emit next. The view
 * model also observes this fragment's lifecycle and keeps state that outlives the view: the
 * secure-access flag, a click counter and the saved scroll position.
 */
package com.zallador.a3pos.fragments.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.SettingsFragmentBinding
import com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsFragment
import com.zallador.a3pos.fragments.receiptCopy.ReceiptCopySettingsFragment
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsFragment
import com.zallador.a3pos.fragments.settings.SettingsFragmentViewModel.Event
import com.zallador.a3pos.fragments.settings.SettingsFragmentViewModel.ScrollPosition
import com.zallador.a3pos.fragments.settings.automaticUpdates.DataUpdateSettingsFragment
import com.zallador.a3pos.fragments.settings.cardPayments.CardPaymentsSettingsFragment
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsFragment
import com.zallador.a3pos.fragments.settings.customerSystem.CustomerSystemSettingsFragment
import com.zallador.a3pos.fragments.settings.defaultReceiptsScreen.DefaultReceiptsScreenSettingsFragment
import com.zallador.a3pos.fragments.settings.defaultsalescreen.DefaultSaleScreenSettingsFragment
import com.zallador.a3pos.fragments.settings.distribution.DistributionSettingsFragment
import com.zallador.a3pos.fragments.settings.login.LoginSettingsFragment
import com.zallador.a3pos.fragments.settings.logs.LogsSettingsFragment
import com.zallador.a3pos.fragments.settings.mobilewaiter.MobileWaiterSettingsFragment
import com.zallador.a3pos.fragments.settings.order.OrderSettingsFragment
import com.zallador.a3pos.fragments.settings.parking.ParkingSettingsFragment
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragment
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragment
import com.zallador.a3pos.fragments.settings.sales.SalesSettingsFragment
import com.zallador.a3pos.fragments.settings.scanner.ScannerSettingsFragment
import com.zallador.a3pos.fragments.settings.textAfterTransactionSettingsFragment.TextAfterTransactionSettingsFragment
import com.zallador.a3pos.fragments.superSmart.SuperSmartSettingsFragment
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.screens.launcher.LauncherActivity
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.EkasaUnblockUtils
import com.zallador.a3pos.utils.NetInfo
import com.zallador.a3pos.utils.PendingIntentUtils
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.onEach

import sk.aldatra.applicationmigration.presentation.ApplicationMigrationActivity
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager
import sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragment
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.security.pin.manager.PinSecureManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.isAtLeastMarshmallow
import sk.aldatra.utils.UIUtils

@AndroidEntryPoint(Fragment::class)
class SettingsFragment: Hilt_SettingsFragment() {

    /**
     * Scoped to this fragment, so accessToSecureSectionAllowed, scrollPosition and
     * superSmartVisibleCounter survive when the view is destroyed and recreated.
     */
    private val viewModel: SettingsFragmentViewModel by viewModels()
    /**
     * Created on the first admin-button click and then reused for later PIN prompts.
     */
    private val pinSecureManager by lazy { PinSecureManager() }

    @Inject
    lateinit var spManager: SPManager

    @Inject
    lateinit var remoteSettingsRepository: RemoteSettingsRepository

    @Inject
    lateinit var wifiHotspotManager: WifiHotspotManager

    /**
     * Assigned in onCreateView; every setup method and event handler reads it, so none of them may
     * run before the view is inflated.
     */
    private lateinit var binding: SettingsFragmentBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the view model receive this fragment's lifecycle callbacks; onDestroy removes it
        // again, so registration and removal stay paired.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupSecureView and setupUpdateDataButton both read accessToSecureSectionAllowed, so
        // after a recreation they restore the unlocked state without a new PIN prompt.
        // setUpDeviceInformation also wires the SK-specific buttons.
        setupApplicationUpdateButton()
        setupFullVersionContainer()
        setUpDeviceInformation()
        setupSecureView()
        setupSectionsOnClickListeners()
        setupSectionsVisibility()
        setupUpdateDataButton()

        // onEach only attaches the handling; nothing runs until FlowObserver starts collecting
        // below.
        val eventsFlow = viewModel.eventsFlow.onEach { event ->
            when (event) {
                // Sent when settings that drive section visibility change, so the list is
                // recomputed without rebuilding the view.
                Event.UpdateSectionsVisibility -> setupSectionsVisibility()
                Event.ShowInternetNotAvailableDialog -> showInternetNotAvailableDialog()
                Event.ShowDataRestoreConfirmDialog -> showDataRestoreConfirmDialog()
                Event.ShowApplicationMigrationConfirmDialog -> showApplicationMigrationConfirmDialog()
                Event.ShowApplicationMigrationDialog -> showApplicationMigrationDialog()
                Event.HideProgressDialog -> hideProgressDialog()
                is Event.ApplicationMigration -> setupApplicationMigrationButton(event.isAvailable)
                is Event.ShowProgressDialog -> showProgressDialog(text = event.text)
                is Event.ShowSnackbar -> showSnackbar(
                    text = event.text,
                    duration = event.duration,
                    snackbarPriority = event.snackbarPriority,
                )
                is Event.StartAppManagementActivity -> startAppManagementActivity(event.type)
            }
        }
        // Bound to viewLifecycleOwner, so collection follows the view rather than the fragment.
        // The trailing block is empty because all handling happens in onEach.
        FlowObserver(viewLifecycleOwner, eventsFlow) {}
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.title_settings)
        // The offset is reapplied only when the current rotation equals the saved one. For
        // example, a position of 420 saved at rotation 0 is skipped when resuming at rotation 1.
        viewModel.scrollPosition?.let { scrollPosition ->
            val display = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            if (display.rotation == scrollPosition.screenOrientation) {
                binding.contentSV.scrollTo(0, scrollPosition.position)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause so onResume can restore it after navigating to a section and back.
        saveScrollPosition()
    }

    private fun setupUpdateDataButton() {
        // Shown only once PIN access has been granted. setupSecureView also reveals it directly
        // after a valid PIN.
        binding.btnRestoreData.isVisible = viewModel.accessToSecureSectionAllowed
        binding.btnRestoreData.setOnClickListener {
            viewModel.onRestoreDataButtonClick()
        }
    }

    private fun setupApplicationMigrationButton(isAvailable: Boolean) {
        // setOnClickListener replaces any earlier listener, so repeated ApplicationMigration
        // events do not stack handlers.
        binding.btnApplicationMigration.isVisible = isAvailable
        binding.btnApplicationMigration.setOnClickListener {
            viewModel.onApplicationMigrationButtonClick()
        }
    }

    private fun showApplicationMigrationConfirmDialog() {
        // Skipped when the fragment is detached and has no context.
        context?.let { context ->
            UIUtils.showDialog(
                context,
                R.string.application_upgrade,
                R.string.application_upgrade_data_will_be_proceed_after_confirm,
                R.string.common_yes,
                0,
                R.string.common_no,
                { _, _ ->
                    viewModel.onApplicationMigrationConfirmDialogPositiveButtonClick()
                },
                null,
                null,
                true,
                0
            )
        }
    }

    private fun showApplicationMigrationDialog() {
        val context = context ?: return
        // Opens a separate activity, not a dialog in this fragment.
        ApplicationMigrationActivity.start(context)
    }

    private fun showDataRestoreConfirmDialog() {
        context?.let { context ->
            UIUtils.showDialog(
                context,
                R.string.data_recovery,
                R.string.erase_and_redownload_data,
                R.string.common_yes,
                0,
                R.string.common_no,
                { _, _ ->
                    viewModel.onDataRestoreConfirmDialogPositiveButtonClick()
                },
                null,
                null,
                true,
                0
            )
        }
    }

    private fun showInternetNotAvailableDialog() {
        // Three choices: the negative button opens Wi-Fi settings, the positive button opens
        // wireless/mobile-data settings, and the neutral button only dismisses.
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            val dialog = builder.create()
            dialog.setTitle(context.getString(R.string.error_network_not_available))
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.no_network_wifi)) { _, _ -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.common_cancel)) { _, _ -> dialog.dismiss() }
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no_network_data)) { _, _ -> startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
            dialog.show()
        }
    }

    private fun showSnackbar(
        @StringRes text: Int,
        duration: Int,
        snackbarPriority: Int = 1,
    ) {
        // The view is null after onDestroyView, so a late event drops the snackbar instead of
        // crashing.
        view?.let { view ->
            UIUtils.showSnackbar(view, text, duration, snackbarPriority)
        }
    }

    private fun showProgressDialog(@StringRes text: Int) {
        (activity as? AppCompatActivity)?.let { activity ->
            Utils.showProgressDialog(activity, text)
        }
    }

    private fun hideProgressDialog() {
        (activity as? AppCompatActivity)?.let { activity ->
            Utils.dismissProgressDialog(activity)
        }
    }

    private fun startAppManagementActivity(type: AppManagementType) {
        (activity as? AppCompatActivity)?.let { activity ->
            AppManagementActivity.start(activity, type)
            // The current activity is finished right after the start, so Back from app management
            // does not return to this screen.
            activity.finish()
        }
    }

    private fun saveScrollPosition() {
        // Stores the rotation alongside the offset so onResume can tell whether the offset still
        // applies.
        val display = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val scrollPosition = ScrollPosition(
            screenOrientation = display.rotation,
            position = binding.contentSV.scrollY
        )
        viewModel.scrollPosition = scrollPosition
    }

    private fun setupApplicationUpdateButton() {
        // The update button exists only for generic Android devices; on other devices it stays
        // hidden.
        binding.btnApplicationUpdate.isVisible = device is Device.OtherAndroid
        binding.btnApplicationUpdate.setOnClickListener {
            viewModel.onApplicationUpdateClick()
        }
    }

    private fun setupFullVersionContainer() {
        // The full-version container is made visible only in demo mode; otherwise it keeps its
        // layout visibility.
        if (spManager.isDemo) {
            binding.linearFullVersion.visibility = View.VISIBLE
            binding.btnStartFullVersion.setOnClickListener {
                activity?.let { activity ->
                    spManager.clearAllValues()
                    DBUtils.deleteAllUserData(activity)
                    // In the SK environment on devices other than generic Android, the flow moves
                    // to the activation screen and this activity closes. In every other case the
                    // whole process restarts.
                    if ((spManager.isSKEnvironment) && (device !is Device.OtherAndroid)) {
                        Utils.startAldaTraManagerActivationActivity(activity, "SK")
                        activity.finish()
                    } else {
                        restartWholeApplication()
                    }
                }
            }
        }
    }

    private fun restartWholeApplication() {
        // The activity is captured now so the delayed block uses this reference even if the
        // fragment detaches meanwhile.
        val activity = activity
        Toast.makeText(activity, R.string.settings_restarting_app, Toast.LENGTH_LONG).show()
        // After 3000 ms, an alarm is scheduled to start LauncherActivity 100 ms later, and then
        // the process is killed with System.exit(0). The relaunch therefore depends entirely on
        // the alarm firing.
        Handler().postDelayed({
            activity?.let {
                val mStartActivity = Intent(activity, LauncherActivity::class.java)
                val mPendingIntentId = 939
                // FLAG_CANCEL_CURRENT replaces any pending intent already registered with the same
                // request code.
                val mPendingIntent = PendingIntentUtils.getActivity(activity,
                    mPendingIntentId, mStartActivity, if (isAtLeastMarshmallow()) PendingIntent.FLAG_CANCEL_CURRENT or Intent.FLAG_ACTIVITY_CLEAR_TOP else PendingIntent.FLAG_CANCEL_CURRENT)
                val mgr = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Kotlin index-set syntax for AlarmManager.set(type, triggerAt, operation); RTC
                // uses wall-clock time and does not wake the device.
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
                System.exit(0)
            }
        }, 3000)
    }

    private fun setUpDeviceInformation() {
        binding.txtDeviceID.text = getString(R.string.settings_configuration_deviceID, spManager.deviceId)
        binding.txtBranch.text = getString(R.string.settings_configuration_branch, spManager.shopId)
        binding.txtCashdesk.text = getString(R.string.settings_configuration_cashdesk, spManager.posId)
        binding.txtPID.text = getString(R.string.settings_configuration_PID, spManager.pidKey)
        // The IP shown is the Ethernet address reported by NetInfo.
        binding.txtIp.text = getString(R.string.settings_configuration_IP, NetInfo.getEthernetIp())
        val ico = spManager.settingsIco
        // Three cases: no ICO shows the empty text; an ICO without an address shows only the ICO;
        // an ICO with an address shows both.
        if (TextUtils.isEmpty(ico)) {
            binding.txtICO.setText(R.string.settings_configuration_ico_empty)
        } else if (TextUtils.isEmpty(spManager.settingsAddress)) {
            binding.txtICO.text = getString(R.string.settings_configuration_ico, ico)
        } else {
            binding.txtICO.text = getString(R.string.settings_configuration_ico_with_address, ico, spManager.settingsAddress)
        }
        // Wires the action buttons here, so device information setup also decides the SK button
        // states.
        setupButtonsOnClickListeners()
    }

    private fun setupButtonsOnClickListeners() {
        // Visibility of the two fiscal buttons is decided only in the SK environment; elsewhere
        // they keep their layout defaults, but their listeners are still set below.
        if (spManager.isSKEnvironment) {
            requireContext().let { context ->
                val printerAndCommunicationConfiguration = PrinterAndCommunicationUtils.getConfiguration(context)
                // The unblock button appears when a blocking reason is stored or when the manager
                // has reported eKasa blocking.
                val showBtn = spManager.fskBlockingReason != null || spManager.isManagerReportedEkasaBlocking
                // Authentication data download is offered only for the FiskalPro and USB printer
                // configurations.
                val showAuthIdentData = printerAndCommunicationConfiguration is PrinterAndCommunicationConfiguration.FiskalPro
                        || printerAndCommunicationConfiguration is PrinterAndCommunicationConfiguration.Usb
                binding.btnGetAuthIdentData.isVisible = showAuthIdentData
                binding.btnUnblockFiService.isVisible = showBtn
            }
        }
        binding.btnUnblockFiService.setOnClickListener {
            callFiscalUnblock()
        }
        binding.btnUpdateData.setOnClickListener {
            viewModel.onDataUpdateButtonClick()
        }
        binding.btnGetAuthIdentData.setOnClickListener {
            viewModel.onDownloadAuthenticationDataButtonClick()
        }
    }

    private fun callFiscalUnblock() {
        val context = context ?: return
        EkasaUnblockUtils.callFiscalUnblock(context) { unblocked ->
            if (isAdded && unblocked) {
                binding.btnUnblockFiService.visibility = View.GONE
            }
        }
    }

    private fun setupSecureView() {
        // The secure section and the admin button are mutually exclusive: exactly one of them is
        // visible.
        binding.secureView.isVisible = viewModel.accessToSecureSectionAllowed
        binding.btnAdminSettings.isVisible = !viewModel.accessToSecureSectionAllowed
        binding.btnAdminSettings.setOnClickListener {
            // The PIN result is stored in the view model, so access persists across view
            // recreation. `it` is the clicked admin button, which hides itself on success.
            pinSecureManager.showPinProtectComponent(it.context, "000000") { isValid: Boolean ->
                viewModel.accessToSecureSectionAllowed = isValid
                if (isValid) {
                    it.isVisible = false
                    binding.secureView.isVisible = true
                    binding.btnRestoreData.isVisible = true
                } else {
                    // On a wrong PIN the flag is set to false and the secure views stay hidden.
                    Toast.makeText(context, getString(R.string.access_denied), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun navigateToFragment(fragment: Fragment) {
        // Replaces the activity's container and adds the transaction to the back stack, so Back
        // returns to this screen.
        parentFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun setupSectionsVisibility() {
        // Parking is shown when the local flag is on outside the cheap variant, or whenever the
        // remote parking setting is enabled, even in the cheap variant.
        val showParkingList = remoteSettingsRepository.parkingEnabled
        binding.parkingSectionTV.isVisible = (spManager.parkingSectionVisibility && !spManager.isCheapVariantRestrictions)
                || showParkingList
        // The hotspot section requires a generic Android device that the hotspot manager supports.
        binding.wifiHotspotSectionTV.isVisible = (device is Device.OtherAndroid && wifiHotspotManager.isDeviceSupported)
        binding.textAfterTransactionSectionTV.isVisible = device is Device.OtherAndroid
        // Distribution and server sections are hidden in the cheap variant.
        binding.distributionSectionTV.isVisible = !spManager.isCheapVariantRestrictions
        binding.serverSectionTV.isVisible = !spManager.isCheapVariantRestrictions
        // Order list section is hidden for the cheap variant unless parking is enabled
        binding.orderSectionTV.isVisible = !(spManager.isCheapVariantRestrictions && !showParkingList)
    }

    private fun setupSectionsOnClickListeners() {
        binding.autoDataUpdateSectionTV.setOnClickListener { navigateToFragment(DataUpdateSettingsFragment()) }

        binding.sellSectionTV.setOnClickListener { navigateToFragment(SalesSettingsFragment()) }

        binding.distributionSectionTV.setOnClickListener { navigateToFragment(DistributionSettingsFragment()) }

        binding.printerSectionTV.setOnClickListener {
            // POS hardware and generic Android devices get different printer screens.
            navigateToFragment(if (device !is Device.OtherAndroid)
                PrinterAndCommunicationSettingsPosFragment()
            else
                PrinterAndCommunicationSettingsGeneralAndroidFragment()
            )
        }

        binding.customerSystemSectionTV.setOnClickListener { navigateToFragment(CustomerSystemSettingsFragment()) }

        binding.defaultScreenSectionTV.setOnClickListener { navigateToFragment(DefaultSaleScreenSettingsFragment()) }

        binding.scannerSectionTV.setOnClickListener { navigateToFragment(ScannerSettingsFragment()) }

        binding.dailyClosureSectionTV.setOnClickListener { navigateToFragment(DailyClosureSettingsFragment()) }

        binding.parkingSectionTV.setOnClickListener { navigateToFragment(ParkingSettingsFragment()) }

        binding.orderSectionTV.setOnClickListener { navigateToFragment(OrderSettingsFragment()) }

        binding.cardPaymentsSectionTV.setOnClickListener { navigateToFragment(CardPaymentsSettingsFragment()) }

        binding.defaultReceiptsScreenSectionTV.setOnClickListener { navigateToFragment(DefaultReceiptsScreenSettingsFragment()) }

        binding.textAfterTransactionSectionTV.setOnClickListener { navigateToFragment(TextAfterTransactionSettingsFragment()) }

        binding.serverSectionTV.setOnClickListener { navigateToFragment(MobileWaiterSettingsFragment()) }

        binding.logsSectionTV.setOnClickListener { navigateToFragment(LogsSettingsFragment()) }

        binding.wifiHotspotSectionTV.setOnClickListener { navigateToFragment(WifiHotspotConfigurationFragment()) }

        binding.loginSectionTV.setOnClickListener { navigateToFragment(LoginSettingsFragment()) }

        binding.restrictionsSectionTV.setOnClickListener { navigateToFragment(SellRestrictionsSettingsFragment()) }

        binding.receiptCopySectionTV.setOnClickListener { navigateToFragment(ReceiptCopySettingsFragment()) }

        binding.superSmartSectionTV.setOnClickListener {
            // The counter lives in the view model and is never reset here. Clicks 1 to 9 do
            // nothing, the 10th click opens the section, and every later click opens it again.
            viewModel.superSmartVisibleCounter++
            if (viewModel.superSmartVisibleCounter > 9) {
                navigateToFragment(SuperSmartSettingsFragment())
            }
        }
        binding.accessRestrictionsSectionTV.setOnClickListener { navigateToFragment(AccessRestrictionsSettingsFragment()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onCreate so the view model stops receiving this fragment's
        // lifecycle callbacks.
        lifecycle.removeObserver(viewModel)
    }
}
