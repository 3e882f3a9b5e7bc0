/*
 * Shows a dialog for picking a PLU closure date-time interval. The dialog is sized to 95% of the
 * screen width and uses a data-bound layout backed by a Hilt-provided view model. The fragment
 * only reacts to events from that view model: it dismisses, shows toasts, opens a date-time picker
 * whose default value and listener come from the view model, or publishes the chosen interval to
 * the parent fragment manager under REQUEST_KEY.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.DialogFragmentPluClosureIntervalBinding
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.DateTimeInterval
import com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel.Event
import com.zallador.a3pos.utils.Utils
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDateTime
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.utils.toDate

@AndroidEntryPoint(DialogFragment::class)
class PluClosureIntervalDialogFragment : Hilt_PluClosureIntervalDialogFragment() {

    private val viewModel by viewModels<PluClosureIntervalDialogFragmentViewModel>()

    override fun onStart() {
        super.onStart()
        // The window exists once the dialog is started; if there is no dialog or window, the width
        // is left unchanged.
        dialog?.window?.run {
            val layoutParams = attributes
            // Example: a 1080 px wide screen gives a width of 1026 px; with no context the width
            // becomes 0.
            layoutParams?.width = (getScreenWidth() * 0.95).toInt()
            attributes = layoutParams
        }
    }

    /**
     * Returns 0 when the fragment has no context, for example when it is detached.
     */
    private fun getScreenWidth(): Int {
        context?.run {
            val displayMetrics = resources?.displayMetrics
            return displayMetrics?.widthPixels ?: 0
        }

        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val densoBinding = DialogFragmentPluClosureIntervalBinding.inflate(
            inflater,
            container,
            false
        )
        densoBinding.viewModel = viewModel
        // Binding to the view lifecycle lets expressions in the layout observe the view model only
        // while the view exists.
        densoBinding.lifecycleOwner = viewLifecycleOwner

        return densoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onEach only attaches the handler; no event is handled until the flow is collected below.
        val eventsFlow = viewModel.eventsFlow.onEach { event ->
            when (event) {
                Event.Dismiss -> dismissAllowingStateLoss()
                is Event.ShowToast -> showToast(event.stringRes, event.length)
                is Event.DateTimeIntervalSelected -> setFragmentResult(event.dateTimeInterval)
                is Event.OpenDateTimePickerDialog -> openSwitchDateTimeDialogFragment(
                    event.defaultDateTime,
                    event.listener
                )
            }
        }
        // The collector block is empty because all handling happens in onEach above.
        FlowObserver(viewLifecycleOwner, eventsFlow) { /* NO-OP */ }
    }

    private fun setFragmentResult(dateTimeInterval: DateTimeInterval) {
        // A listener registered for REQUEST_KEY reads the interval back under
        // BUNDLE_KEY_PLU_CLOSURE_INTERVAL; bundleOf throws IllegalArgumentException if
        // DateTimeInterval is not a type a Bundle can hold.
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(BUNDLE_KEY_PLU_CLOSURE_INTERVAL to dateTimeInterval)
        )
    }

    private fun openSwitchDateTimeDialogFragment(
        defaultDateTime: LocalDateTime,
        listener: SwitchDateTimeDialogFragment.OnButtonClickListener
    ) {
        activity?.run(Utils::hideKeyboard)
        // The picker's result goes to the listener supplied by the view model, not back to this
        // fragment.
        SwitchDateTimeDialogFragment.newInstance(
            getString(R.string.closures_plu),
            getString(R.string.common_ok),
            getString(R.string.common_cancel)
        ).apply {
            startAtCalendarView()
            set24HoursMode(true)
            setDefaultDateTime(defaultDateTime.toDate())
            setAlertStyle(R.style.AlertDialogTheme)
            setOnButtonClickListener(listener)
        }.show(
            parentFragmentManager,
            SWITCH_DATE_TIME_DIALOG_FRAGMENT_TAG
        )
    }

    companion object {
        const val TAG = "PluClosureIntervalDialogFragment"
        const val BUNDLE_KEY_PLU_CLOSURE_INTERVAL = "BUNDLE_KEY_PLU_CLOSURE_INTERVAL"
        const val REQUEST_KEY = "PLU_CLOSURE_INTERVAL_DIALOG_REQUEST_KEY"

        @JvmStatic
        fun newInstance(): PluClosureIntervalDialogFragment = PluClosureIntervalDialogFragment()
    }

}

/**
 * Tag under which the picker is added to the parent fragment manager.
 */
private const val SWITCH_DATE_TIME_DIALOG_FRAGMENT_TAG = "SwitchDateTimeDialogFragment"
