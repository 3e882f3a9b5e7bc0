/*
 * Collects a paragon number and date-time from the user, keeps them in a view model, and then
 * opens the cash desk with them. onViewCreated marks both fields as required and wires the submit
 * button. onResume refills the fields from the view model and attaches the text and click
 * listeners, so the view model holds the values and the fields only show them. The picker accepts
 * only past dates from 2019 on. The button opens CashDeskFragment only when a date is set and the
 * number is positive.
 */
package com.zallador.a3pos.financial.operations.paragon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.AddParagonFragmentBinding
import com.zallador.a3pos.extensions.afterTextChanged
import com.zallador.a3pos.extensions.markRequiredInRed
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.utils.Utils
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddParagonFragment : Fragment() {

    private lateinit var binding: AddParagonFragmentBinding
    private val log by lazy { Logging(TAG) }
    /**
     * Day, month and year, then 24-hour time. Both setupTextFields and the picker use this format,
     * so the field looks the same whichever one fills it.
     */
    private val pattern = "dd. MM. yyyy HH:mm"
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())

    /**
     * The view model is scoped to this fragment, so the entered values outlive the view being
     * recreated while the fragment exists.
     */
    private val viewModel: AddParagonFragmentViewModel by lazy {
        ViewModelProvider(this)[AddParagonFragmentViewModel::class.java]
    }

    companion object {
        val TAG = "AddParagonFragment"

        fun newInstance(): AddParagonFragment {
            return AddParagonFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddParagonFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        markRequiredFields()
        setupButton()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so returning to this screen shows whatever the view
        // model currently holds.
        setupTextFields()
    }

    private fun markRequiredFields() {
        binding.paragonNumberContainerTIL.markRequiredInRed()
        binding.timeContainerTIL.markRequiredInRed()
    }

    /**
     * Only the view model is reset. The fields show the emptied values after the next onResume
     * refills them.
     */
    fun clearValues() {
        viewModel.paragonDateAndTime = null
        viewModel.paragonNumber = null
    }

    private fun setupTextFields() {
        binding.paragonNumberET.setText(viewModel.paragonNumber?.toString() ?: "")
        // A null value gives an empty field.
        binding.paragonDateAndTimeET.setText(viewModel.paragonDateAndTime?.let { formatter.format(it) } ?: "")

        // A parse failure, such as an emptied field or a number too large for Int, clears the
        // number in the view model.
        binding.paragonNumberET.afterTextChanged {
            try {
                viewModel.paragonNumber = it.toInt()
            } catch (e: Exception) {
                viewModel.paragonNumber = null
                log { Event.Error.Verbose(e) }
            }
        }

        binding.paragonDateAndTimeET.setOnClickListener {
            // Nothing happens if the fragment has no activity.
            activity?.let { activity ->
                Utils.hideKeyboard(activity)
                openDateAndTimePickDialog()
            }
        }
    }

    private fun openDateAndTimePickDialog() {
        SwitchDateTimeDialogFragment
            .newInstance(
                getString(R.string.add_paragon_date_and_time_dialog_title),
                getString(R.string.common_ok),
                getString(R.string.common_cancel)
            )
            .apply {
                // The picker opens in calendar view at the current moment, in 24-hour mode.
                val defaultTime = Date()
                startAtCalendarView()
                set24HoursMode(true)
                setDefaultDateTime(defaultTime)
                setAlertStyle(R.style.AlertDialogTheme)
                setOnButtonClickListener(object : SwitchDateTimeDialogFragment.OnButtonClickListener {
                    override fun onPositiveButtonClick(date: Date?) {
                        // A null date is ignored and leaves the previous value in place.
                        date?.let { selectedDate ->
                            val currentDate = Date()
                            val checkYearFormatter = SimpleDateFormat("yyyy", Locale.getDefault())
                            when {
                                // A date later than now shows the wrong-date snackbar. The early
                                // return leaves the view model and field unchanged.
                                selectedDate.after(currentDate) ->  {
                                    UIUtils.showSnackbar(this@AddParagonFragment.view, R.string.add_paragon_wrong_date, 0, 3)
                                    return
                                }
                                // The year is found by formatting the date as "yyyy" and parsing
                                // it. For example, any date in 2018 gives 2018 < 2019 and is
                                // rejected.
                                checkYearFormatter.format(selectedDate).toInt() < 2019 -> {
                                    UIUtils.showSnackbar(this@AddParagonFragment.view, R.string.add_paragon_too_early_date, 0, 3)
                                    return
                                }
                                else -> {
                                    val formatDateString = this@AddParagonFragment.formatter.format(selectedDate)
                                    // The view model is set before the text, since the button
                                    // reads the view model and never the field.
                                    viewModel.paragonDateAndTime = selectedDate
                                    binding.paragonDateAndTimeET.setText(formatDateString)
                                }
                            }
                        }
                    }

                    // Cancel keeps any previously chosen date.
                    override fun onNegativeButtonClick(date: Date?) {
                    }
                })
                show(this@AddParagonFragment.parentFragmentManager, "dialog_time")
            }
    }

    private fun setupButton() {
        binding.goToSellScreenB.setOnClickListener {
            // The branches run in this order: a complete, valid input opens the cash desk, a
            // missing value shows the empty snackbar, and a non-positive number shows the
            // wrong-number snackbar. For example, number 0 with a date set fails the first test,
            // passes the second, and reaches the third.
            if (viewModel.paragonNumber != null
                && viewModel.paragonDateAndTime != null
                && viewModel.paragonNumber!! > 0 ) {
                // add, not replace, keeps this fragment under the cash desk, and the back stack
                // entry lets Back return here.
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        CashDeskFragment.newInstance(true,
                            viewModel.paragonDateAndTime,
                            viewModel.paragonNumber ?: 0),
                        "BASE_CASH_DESK"
                    )
                    .addToBackStack(null)
                    .commit()
            } else if (viewModel.paragonNumber == null || viewModel.paragonDateAndTime == null) {
                UIUtils.showSnackbar(view, R.string.add_paragon_empty_number_or_date, 0, 3)
            } else if (viewModel.paragonNumber!! <= 0) {
                UIUtils.showSnackbar(view, R.string.add_paragon_wrong_paragon_numer, 0, 3)
            }
        }
    }

}
