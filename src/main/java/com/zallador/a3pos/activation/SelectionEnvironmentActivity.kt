/*
 * Lets the user pick a company country and a business country from two radio groups, confirm the
 * choice in a dialog, and then continue to ModeChoiceActivity. Control passes through the view
 * model: the confirm button calls confirmEnvironmentClicked, and the view model answers through
 * the ISelectionEnvironmentView methods overridden here. Before the first navigation, non-POS
 * devices run a pre-activation app operations check through AppManagementManager. The
 * appOperationsChecked flag makes the next startModeChoiceActivity call navigate instead of
 * checking again.
 */
package com.zallador.a3pos.activation

import com.zallador.a3pos.base.ViewModelCoreActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.zallador.a3pos.R
import com.zallador.a3pos.activation.viewmodel.SelectionEnvironmentViewModel
import com.zallador.a3pos.activation.viewmodel.view.ISelectionEnvironmentView
import com.zallador.a3pos.manager.portal.update.AppManagementManager
import com.zallador.a3pos.manager.portal.update.model.AppManagementResult
import com.zallador.a3pos.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity
import sk.aldatra.kit.provider.device.data.isPos
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.utils.UIUtils

@AndroidEntryPoint(ViewModelCoreActivity::class)
class SelectionEnvironmentActivity :
    Hilt_SelectionEnvironmentActivity<ISelectionEnvironmentView, SelectionEnvironmentViewModel>(),
    ISelectionEnvironmentView {

    @Inject
    lateinit var appManagementManager: AppManagementManager

    private lateinit var btnConfirm: Button
    private lateinit var radioGroupCompanyCountry: RadioGroup
    private lateinit var radioGroupBusinessCountry: RadioGroup
    private lateinit var radioCZECompanyCountry: RadioButton
    private lateinit var radioSKCompanyCountry: RadioButton
    private lateinit var radioCZEBusinessCountry: RadioButton
    private lateinit var radioSKBusinessCountry: RadioButton

    private var confirmDialog: MaterialDialog? = null

    /**
     * Set to true once the check reaches a final result, or straight away on POS devices.
     * CheckStarted and DownloadingInProgress leave it unchanged. It is held only in memory, so a
     * recreated activity starts with false again.
     */
    private var appOperationsChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_environment)
        setUpSupportActionBar(ACTION_BAR_INDICATOR_NONE)
        setModelView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a confirm dialog that is still on screen when the activity is destroyed.
        hideConfirmDialog()
    }

    private fun setUpCheckEnvironment() {
        val radioGroupCheckedListener = RadioGroup.OnCheckedChangeListener { _, _ ->
            when {
                // A RadioGroup reports -1 when nothing in it is checked, so the button is enabled
                // only after both groups have a selection. For example, checking a business
                // country alone leaves the button disabled until a company country is also
                // checked. This listener only ever enables the button.
                radioGroupBusinessCountry.checkedRadioButtonId != -1 && radioGroupCompanyCountry.checkedRadioButtonId != -1 -> {
                    btnConfirm.isEnabled = true
                    btnConfirm.background =
                        ContextCompat.getDrawable(this, R.drawable.button_background_blue)
                }
            }
        }

        // One shared listener on both groups, so a change in either group checks the condition
        // again.
        radioGroupBusinessCountry.setOnCheckedChangeListener(radioGroupCheckedListener)
        radioGroupCompanyCountry.setOnCheckedChangeListener(radioGroupCheckedListener)
    }

    private fun setUpConfirmEnvironmentEvent() {
        btnConfirm.setOnClickListener {
            viewModel.confirmEnvironmentClicked()
        }
    }

    override fun bindViewsAndSetUpListeners() {
        btnConfirm = findViewById(R.id.btnConfirm)
        radioGroupCompanyCountry = findViewById(R.id.radioGroupCompanyCountry)
        radioCZECompanyCountry = findViewById(R.id.radioCZECompanyCountry)
        radioSKCompanyCountry = findViewById(R.id.radioSKCompanyCountry)

        radioGroupBusinessCountry = findViewById(R.id.radioGroupBusinessCountry)
        radioCZEBusinessCountry = findViewById(R.id.radioCZEBusinessCountry)
        radioSKBusinessCountry = findViewById(R.id.radioSKBusinessCountry)

        btnConfirm.isEnabled = false
        btnConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.a3pos_fab_disabled))

        setUpCheckEnvironment()
        setUpConfirmEnvironmentEvent()
    }

    override fun showConfirmDialog() {

        // Stops a second dialog from stacking on top when the view model asks again while one is
        // already showing.
        if (confirmDialog?.isShowing == true) {
            return
        }

        confirmDialog = MaterialDialog.Builder(context)
            .title(R.string.selection_environment_dialog_title)
            .content(R.string.selection_environment_dialog_message)
            .positiveText(R.string.confirm)
            .negativeText(R.string.common_cancel)
            .cancelable(false)
            .onPositive { _, _ ->
                val companyCountry = when {
                    // The SK button is tested before CZE. If neither company button is checked,
                    // the handler returns without calling the view model. The business country
                    // goes as two booleans rather than a code.
                    radioSKCompanyCountry.isChecked -> {
                        "SK"
                    }
                    radioCZECompanyCountry.isChecked -> {
                        "CZ"
                    }
                    else -> {
                        return@onPositive
                    }
                }

                viewModel.confirmPositiveClicked(
                    companyCountry,
                    radioSKBusinessCountry.isChecked,
                    radioCZEBusinessCountry.isChecked
                )
            }
            .onNegative { _, _ ->
                viewModel.confirmNegativeClicked()
            }
            .show()
    }

    override fun hideConfirmDialog() {
        // Dismisses only when a dialog exists and has not been marked cancelled; the safe call
        // makes a null dialog a no-op.
        if (confirmDialog?.isCancelled == true) {
            return
        }
        confirmDialog?.dismiss()
    }

    override fun startModeChoiceActivity() {
        // On the first call this runs the check instead of navigating. The check sets the flag
        // before it calls back here, so the second pass reaches navigation. finish removes this
        // screen from the back stack.
        if (!appOperationsChecked) {
            checkForPreActivationAppUpdate()
            return
        }

        startActivity(ModeChoiceActivity.getStartIntent(this))
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out)
        finish()
    }

    private fun checkForPreActivationAppUpdate() {

        // POS devices skip the pre-activation app operations check
        if (isPos) {
            // The flag is set so that the startModeChoiceActivity call below navigates directly.
            appOperationsChecked = true
            // This recursive call cannot loop because the flag is already set.
            startModeChoiceActivity()
            return
        }

        // CheckStarted shows progress. CheckFailed and AppOperationsNotAvailable both continue to
        // mode choice. AppOperationsAvailable opens AppManagementActivity instead, and
        // AppOperationsDownloadingInProgress does nothing, so the progress dialog stays up.
        appManagementManager.checkForPreActivationAppOperations { result ->
            when (result) {
                AppManagementResult.CheckStarted -> {
                    showProgressDialog(R.string.app_update_check)
                }

                AppManagementResult.CheckFailed -> {
                    appOperationsChecked = true
                    hideProgressDialog()
                    startModeChoiceActivity()
                }

                is AppManagementResult.CheckSuccess.AppOperationsAvailable -> {
                    appOperationsChecked = true
                    hideProgressDialog()
                    // The flag is set but no navigation happens here, so any later
                    // startModeChoiceActivity call goes straight to ModeChoiceActivity.
                    AppManagementActivity.start(this, result.type)
                }

                is AppManagementResult.CheckSuccess.AppOperationsNotAvailable -> {
                    appOperationsChecked = true
                    hideProgressDialog()
                    startModeChoiceActivity()
                }

                AppManagementResult.CheckSuccess.AppOperationsDownloadingInProgress -> {}

            }
        }
    }

    private fun showProgressDialog(@StringRes text: Int) {
        Utils.showProgressDialog(this, text)
    }

    private fun hideProgressDialog() {
        Utils.dismissProgressDialog(this)
    }

    override fun showNotPossibleInfo() {
        // Resolved before the dialog opens. It is null when no launchable activity exists for that
        // package, and the confirm button then only finishes this activity.
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.peldeto.a3softfiskal")
        UIUtils.showDialog(
            context,
            R.string.activation_not_possible_warning_header,
            R.string.activation_not_possible_warning_text,
            R.string.activation_not_possible_warning_confirm,
            0,
            0,
            { _, _ ->
                launchIntent?.apply {
                    // Starts the other app in a new task and clears any task it already has; the
                    // boolean extra is passed along to it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("FLAG_NO_INIT_SCREEN", true)
                    startActivity(this)
                }
                finish()
            },
            null,
            null,
            false,
            R.drawable.ic_info_outline_blue
        )
    }

    private val log by lazy { Logging(TAG) }

    companion object {
        private const val TAG = "SelectionEnvironmentActivity"

        /**
         * Makes this callable from Java as a static method of the class.
         */
        @JvmStatic
        fun getStartIntent(context: Context) =
            Intent(context, SelectionEnvironmentActivity::class.java)
    }
}
