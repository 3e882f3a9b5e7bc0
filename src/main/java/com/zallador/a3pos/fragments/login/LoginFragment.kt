/*
 * Runs the login screen, where an on-screen digit keypad and the hardware enter key edit a
 * personal-number field and the view model's event flow drives navigation, progress display,
 * toasts, snackbars and a shake when a password is required. Every event first stops any running
 * scan and is then handled only while a binding exists. A separate scanning-state flow enables a
 * back-press blocker and swaps the QR icon. Logo loading and keypad wiring run once per created
 * binding.
 */
package com.zallador.a3pos.fragments.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutLoginFragmentBinding
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.HideProgressIndicator
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.LoggedIn
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.PasswordRequired
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.ShowFiskalProMobile2IsAvailableDialog
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.ShowProgressIndicator
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.ShowSnackbar
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel.Event.ShowToast
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivity
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.logging.Event.Info.Verbose
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.utils.UIUtils

@AndroidEntryPoint(CommonLayoutFragment::class)
class LoginFragment :
        Hilt_LoginFragment<LayoutLoginFragmentBinding, LoginFragmentViewModel>() {

    @Inject
    lateinit var spManager: SPManager

    override val layoutId: Int = R.layout.layout_login_fragment
    override val viewModel: LoginFragmentViewModel by viewModels()
    override val attachViewModelLifecycleObserver: Boolean = true

    /**
     * Storing the view model in the binding lets layout expressions reach it. The logo and keypad
     * setup are repeated for every new binding, because listeners belong to its views.
     */
    override val onBindingCreated: LayoutLoginFragmentBinding.() -> Unit = {
        viewModel = this@LoginFragment.viewModel
        checkCustomLogo(this)
        setupKeyboardListeners(this)
    }

    override val onViewModelObserveReady: (LoginFragmentViewModel.() -> Unit) = {
        eventsFlow
            .onEach { event ->
                binding?.let { binding ->
                    binding.viewModel?.stopScan()
                    when (event) {
                        LoggedIn -> continueToMainActivity()
                        PasswordRequired -> passwordRequired(binding)
                        HideProgressIndicator -> hideProgressIndicator(binding)
                        is ShowProgressIndicator -> showProgressIndicator(binding, event, event.showCancelButton)
                        is ShowToast -> showToast(event.stringRes, event.length)
                        is ShowSnackbar -> showSnackbar(event)
                        ShowFiskalProMobile2IsAvailableDialog -> startFiskalProMobile2IsAvailableActivity()
                    }
                }
            }
            .let { FlowObserver(viewLifecycleOwner, it) {} }
    }

    private val log by lazy { Logging("LoginFragment") }

    // While enabled (during a scan), swallows back presses.
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        // Constructed disabled, so back works normally until isScanningInProgress emits true.
        override fun handleOnBackPressed() {
            // nothing.
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not stack duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        viewModel
            .isScanningInProgress
            .flowWithLifecycle(lifecycle)
            .onEach { isInProgress ->
                with(onBackPressedCallback) {
                    isEnabled = isInProgress
                }
                // When the fragment is detached, no drawable can be loaded, so the icon update is
                // skipped while isEnabled is still set.
                context?.let {
                    binding?.imgQR?.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it,
                            if (isInProgress) R.drawable.icon_qr_active
                            else R.drawable.icon_qr
                        )
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The shake is the only feedback for a required password; the field contents are left
     * unchanged.
     */
    fun passwordRequired(binding: LayoutLoginFragmentBinding) {
        binding.txtPersonalNumber.startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.horizontal_shake)
        )
    }

    /**
     * showCancelButton defaults to false, but the event handler always passes
     * event.showCancelButton.
     */
    fun showProgressIndicator(
            binding: LayoutLoginFragmentBinding,
            event: ShowProgressIndicator,
            showCancelButton: Boolean = false
    ) {
        binding.progressIndicatorLayout.commonProgressIndicatorWithTextContainer.setVisibility(
                View.VISIBLE
        )
        binding.progressIndicatorLayout.commonProgressIndicatorText.setText(event.stringRes)

        // The listener is replaced on each show. Cancelling stops the scan and hides the indicator
        // directly, without waiting for a HideProgressIndicator event.
        binding.progressIndicatorLayout.cancelButton.setOnClickListener {
            binding.viewModel?.stopScan()
            hideProgressIndicator(binding)
        }
        binding.progressIndicatorLayout.cancelButton.setVisibility(
                if (showCancelButton) View.VISIBLE else View.GONE
        )
    }

    fun hideProgressIndicator(binding: LayoutLoginFragmentBinding) {
        binding.progressIndicatorLayout.commonProgressIndicatorWithTextContainer.setVisibility(View.GONE)
    }

    fun showSnackbar(event: ShowSnackbar) {
        UIUtils.showSnackbar(
                view?.rootView,
                event.stringRes,
                event.length,
                event.priority
        )
    }

    /**
     * A logo.png in the app's files directory replaces the layout's logo. If decodeFile cannot
     * read it, it returns null and the default logo stays, and any other exception is printed and
     * ignored, so a bad file never stops the screen from showing.
     */
    private fun checkCustomLogo(binding: LayoutLoginFragmentBinding) {
        try {
            val context = context ?: return
            val logoFile = File(context.filesDir, "logo.png")
            if (logoFile.exists()) {
                val bitmap = BitmapFactory.decodeFile(logoFile.absolutePath)
                bitmap?.let {
                    binding.imgLogo.setImageBitmap(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupKeyboardListeners(binding: LayoutLoginFragmentBinding) = with(binding) {
        val editText = txtPersonalNumber
        listOf(
            btnKey00, btnKey01, btnKey02, btnKey03,
            btnKey04, btnKey05, btnKey06, btnKey07,
            btnKey08, btnKey09, btnKeyEnter, btnKeyDel
        ).forEach { button ->
            button.setOnClickListener { _ ->
                val start = txtPersonalNumber.selectionStart
                when (button) {
                    btnKey00 -> editText.text.insert(start, "0")
                    btnKey01 -> editText.text.insert(start, "1")
                    btnKey02 -> editText.text.insert(start, "2")
                    btnKey03 -> editText.text.insert(start, "3")
                    btnKey04 -> editText.text.insert(start, "4")
                    btnKey05 -> editText.text.insert(start, "5")
                    btnKey06 -> editText.text.insert(start, "6")
                    btnKey07 -> editText.text.insert(start, "7")
                    btnKey08 -> editText.text.insert(start, "8")
                    btnKey09 -> editText.text.insert(start, "9")
                    btnKeyEnter -> {}
                    btnKeyDel -> {
                        // Delete removes the character before the cursor, so with "123" and the
                        // cursor at 3 it leaves "12". At position 0 or on an empty field nothing
                        // happens.
                        if (txtPersonalNumber.length() > 0 && start > 0) {
                            txtPersonalNumber.text.delete(start - 1, start)
                        }
                    }
                }
            }
        }
        // Both key-down and key-up of enter are consumed, but onEnterKeyClick runs only on
        // ACTION_UP, so one press submits once. Other keys return false and reach the field's
        // default handling.
        txtPersonalNumber.setOnKeyListener { _, keyCode, keyEvent ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        this@LoginFragment.viewModel.onEnterKeyClick()
                    }
                    true
                }
                else -> false
            }
        }

    }

    fun continueToMainActivity() {
        log { Verbose("User logged in.") }
        // Finishing the host activity after starting MainActivity takes the login screen off the
        // back stack.
        startActivity(Intent(activity, MainActivity::class.java))
        activity?.finish()
    }

    fun startFiskalProMobile2IsAvailableActivity() {
        // If the fragment has no context, nothing is started.
        FiskalProMobile2IsAvailableActivity.start(context ?: return)
    }

}
