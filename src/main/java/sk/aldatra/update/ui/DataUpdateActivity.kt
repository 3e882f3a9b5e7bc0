/*
 * Hosts a screen that wakes the device, lifts the keyguard, and turns each event the view model
 * emits into a dialog or toast: route entry with history suggestions, a toast, a document-status
 * retry prompt, a parked-documents report, or a merge-or-replace choice for products. Control goes
 * one way: the view model emits Event objects on eventsFlow, onCreate collects them for the
 * activity's lifecycle, and each dialog button calls back into a matching view-model method, often
 * passing back the event's own request or documents. The view model also observes the lifecycle
 * from onCreate until onDestroy, and back presses are routed to its callback.
 */
package sk.aldatra.update.ui

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutActivityDataUpdateBinding
import com.zallador.a3pos.utils.ParkingUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.onEach

import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.provider.device.extension.disableKeyguard
import sk.aldatra.kit.provider.device.extension.enableKeyguard
import sk.aldatra.kit.provider.device.extension.turnScreenOn
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.Event
import sk.aldatra.utils.UIUtils

/**
 * Hilt generates Hilt_DataUpdateActivity as an AppCompatActivity subclass that performs injection,
 * so this class must extend it rather than AppCompatActivity directly.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DataUpdateActivity : Hilt_DataUpdateActivity() {

    /**
     * Assigned at the start of onCreate; touching it before then throws.
     */
    private lateinit var binding: LayoutActivityDataUpdateBinding

    /**
     * Created lazily on first access and kept across configuration changes, so events and state
     * survive rotation.
     */
    private val viewModel by viewModels<DataUpdateActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_data_update)
        binding.viewModel = viewModel
        // Lets the layout's bound LiveData refresh only while this activity is active.
        binding.lifecycleOwner = this
        // Paired with removeObserver in onDestroy so the view model stops receiving lifecycle
        // callbacks from a destroyed activity.
        lifecycle.addObserver(viewModel)
        turnScreenOn()
        // Reversed by enableKeyguard in onDestroy.
        disableKeyguard()

        // Tied to this activity, so the view model's callback only receives back presses while the
        // activity is at least started.
        onBackPressedDispatcher.addCallback(
            this,
            viewModel.onBackPressedCallback,
        )

        // Events are handled in onEach; the observer itself only keeps the flow collected within the lifecycle
        FlowObserver(this, viewModel.eventsFlow.onEach { event ->
            when (event) {
                is Event.Finish -> finish()
                is Event.FinishOnTouchOutsideEnabled -> {
                    // Controls whether a tap outside the window closes the activity.
                    setFinishOnTouchOutside(event.enabled)
                }

                is Event.ShowRouteSelectionDialog -> {
                    // Suggestions come from event.history, shown in the standard dialog-item row
                    // layout.
                    val routeSuggestionAdapter = ArrayAdapter(
                        this,
                        android.R.layout.select_dialog_item,
                        event.history,
                    )
                    val view = LayoutInflater.from(this)
                        .inflate(R.layout.dialog_route_input, null, false)
                    val routeSelectionInput = view.findViewById<AutoCompleteTextView>(R.id.input)
                    // Null, empty or whitespace-only prefills leave the field empty.
                    if (!event.inputPrefill.isNullOrBlank()) {
                        routeSelectionInput.setText(event.inputPrefill)
                    }
                    // Suggestions appear after the first typed character instead of the default
                    // two.
                    routeSelectionInput.threshold = 1
                    routeSelectionInput.setAdapter(routeSuggestionAdapter)
                    val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    builder.setTitle(R.string.settings_distribution)
                    builder.setView(view)
                    // The keyboard is hidden before dismissal while the input still has its window
                    // token, then the typed text is handed to the view model.
                    builder.setPositiveButton(R.string.confirm) { dialog, _ ->
                        hideKeyboard(routeSelectionInput)
                        dialog.dismiss()
                        viewModel.onRouteSelectionDialogConfirmClick(routeSelectionInput.text.toString())
                    }
                    builder.setNegativeButton(R.string.common_cancel) { dialog, _ ->
                        hideKeyboard(routeSelectionInput)
                        dialog.cancel()
                        viewModel.onRouteSelectionDialogCancelClick()
                    }
                    // Back and outside taps cannot close the dialog, so the view model always
                    // learns the outcome through one of the two buttons.
                    builder.setCancelable(false)
                    builder.show()

                    // Focus and keyboard come after show() so the user can type straight away.
                    routeSelectionInput.requestFocus()
                    forceShowKeyboard()
                }

                is Event.ShowToast -> {
                    Toast.makeText(
                        this,
                        event.text, event.length
                    ).show()
                }

                is Event.ShowSendDocumentsStatusRetryDialog -> {
                    // The repeat handler retries with the same event.request; the continue handler
                    // moves on without it.
                    UIUtils.showDialog(
                        this,
                        getString(R.string.documents_download),
                        getString(R.string.update_documents_status_error),
                        getString(R.string.common_repeat),
                        getString(R.string.common_continue),
                        null,
                        { _, _ ->
                            viewModel.onSendDocumentsStatusRetryDialogRepeatClick(
                                event.request
                            )
                        },
                        { _, _ ->
                            viewModel.onSendDocumentsStatusRetryDialogContinueClick()
                        },
                        null,
                        false,
                        null,
                    )
                }

                is Event.ShowParkedDocumentsReportDialog -> {
                    // trimIndent strips the shared indentation, giving two lines; with
                    // successCount 3 and errorCount 1 each format string receives its own count.
                    UIUtils.showDialog(
                        this,
                        getString(R.string.documents_download),
                        """
                            ${String.format(getString(R.string.successfully_parked), event.successCount)}
                            ${String.format(getString(R.string.download_parked_errors), event.errorCount)}
                        """.trimIndent(),
                        getString(R.string.common_ok),
                        null,
                        null,
                        { _, _ ->
                            viewModel.onParkedDocumentsReportDialogConfirmClick(event.request)
                        },
                        null,
                        null,
                        false,
                        null,
                    )
                }

                is Event.ShowProductsMergeOrReplaceDialog -> {
                    // Both the merge and the replace handler receive the event's documents and
                    // existing receipts unchanged.
                    ParkingUtils.showProductsMergeOrReplaceDialog(
                        this,
                        event.documents,
                        event.existingExtReceipts,
                        event.isDistributionDocReplacementAllowed,
                        { _, _ ->
                            viewModel.onProductsMergeOrReplaceDialogMergeClick(
                                event.documents,
                                event.existingExtReceipts,
                            )
                        },
                        if (event.isDistributionDocReplacementAllowed) {
                            // Built only when replacement is allowed; otherwise null is passed for
                            // the replace handler.
                            DialogInterface.OnClickListener { _, _ ->
                                viewModel.onProductsMergeOrReplaceDialogReplaceClick(
                                    event.documents,
                                    event.existingExtReceipts
                                )
                            }
                        } else {
                            null
                        },
                        { _, _ ->
                            viewModel.onProductsMergeOrReplaceDialogCancelClick()
                        },
                    )
                }
            }
        }) {}
    }

    override fun onPause() {
        super.onPause()
        // Below Android 9 (API 28) the transition animation is turned off when the activity
        // pauses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        // The observer is removed and the keyguard restored before super.onDestroy runs.
        lifecycle.removeObserver(viewModel)
        enableKeyguard()
        super.onDestroy()
    }

    companion object {

        /**
         * Key for the boolean extra set by start.
         */
        const val BUNDLE_KEY_DATA_RESTORE_MODE = "KEY_DATA_RESTORE_MODE"

        @JvmStatic
        fun start(
            context: Context,
            dataRestore: Boolean,
        ) {
            Intent(context, DataUpdateActivity::class.java).apply {
                // Needed because start may be called with a non-activity context, which cannot
                // launch an activity without a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(Bundle().apply {
                    putBoolean(BUNDLE_KEY_DATA_RESTORE_MODE, dataRestore)
                })
            }.also(context::startActivity)
        }
    }
}

// Hides the soft keyboard attached to the given view's window
fun hideKeyboard(view: View) {
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard however it was shown, including when it was forced open.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

// Shows the soft keyboard even if no input requested it explicitly
fun Context.forceShowKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the keyboard's current state, and SHOW_FORCED keeps it open until it
    // is hidden explicitly, which is why both route dialog buttons call hideKeyboard.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
