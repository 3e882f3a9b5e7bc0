/*
 * Presents a menu of financial operations in which each button pushes a new screen into
 * R.id.container of the parent fragment manager. Invoice payment, invoice cancellation and paragon
 * first go through dailyClosureManager, which decides whether the given block runs, while deposit
 * and withdraw open directly. Button visibility follows the access restrictions flow of the
 * activity-scoped view model, and a fiscal validity check is requested each time the view is
 * created.
 */
package com.zallador.a3pos.financial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.FragmentFinancialOperationsBinding
import com.zallador.a3pos.financial.operations.CashBaseFragment
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment
import com.zallador.a3pos.financial.operations.paragon.AddParagonFragment
import com.zallador.a3pos.manager.closures.DailyClosureManager
import com.zallador.a3pos.screens.main.MainActivityViewModel
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sk.aldatra.fiscal.domain.model.OpeningLayer

/**
 * Hilt fills the two lateinit managers on attach, before any click listener or visibility update
 * can read them.
 */
@AndroidEntryPoint(Fragment::class)
class FinancialOperationsFragment : Hilt_FinancialOperationsFragment() {

    @Inject
    lateinit var dailyClosureManager: DailyClosureManager

    @Inject
    lateinit var spManager: SPManager

    /**
     * Scoped to the host activity, so it outlives this fragment and is the same instance for any
     * fragment of that activity that asks for it.
     */
    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()
    /**
     * Assigned in onCreateView and read by the collector started in onViewCreated, so it must be
     * set before that collection begins.
     */
    private lateinit var binding: FragmentFinancialOperationsBinding

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than once, so the title is set again whenever this fragment
        // resumes.
        activity?.setTitle(R.string.title_financialOperations)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFinancialOperationsBinding.inflate(inflater, container, false).apply {
            btnInvoicePayment.setOnClickListener {
                // The lambda is handed to dailyClosureManager, which decides whether it runs, so
                // nothing is added here directly.
                dailyClosureManager.showDailyClosureRequiredDialogOrContinue(this@FinancialOperationsFragment) {
                    val invoiceBaseFragment = InvoiceBaseFragment.newInstance(false, true, true, false)
                    addFragment(invoiceBaseFragment)
                }
            }
            btnInvoiceCancellation.setOnClickListener {
                dailyClosureManager.showDailyClosureRequiredDialogOrContinue(this@FinancialOperationsFragment) {
                    // Differs from the payment button's call only in its first argument, true
                    // instead of false.
                    val invoiceBaseFragment = InvoiceBaseFragment.newInstance(true, true, true, false)
                    addFragment(invoiceBaseFragment)
                }
            }
            // Cash operation type: 1 = deposit, 2 = withdraw
            btnDeposit.setOnClickListener {
                val depositFragment: Fragment =
                    CashBaseFragment.newInstance(1)
                // Unlike the invoice and paragon buttons, the cash operations skip the daily
                // closure check.
                addFragment(depositFragment)
            }
            btnWithdraw.setOnClickListener {
                val withdrawFragment: Fragment =
                    CashBaseFragment.newInstance(2)
                addFragment(withdrawFragment)
            }
            btnParagon.setOnClickListener {
                dailyClosureManager.showDailyClosureRequiredDialogOrContinue(this@FinancialOperationsFragment) {
                    with(parentFragmentManager.beginTransaction()) {
                        val paragonFragment: Fragment = AddParagonFragment.newInstance()
                        // replace removes this fragment's view instead of stacking on top of it,
                        // and the tag lets the screen be found under AddParagonFragment.TAG; back
                        // pops it and recreates this view.
                        replace(R.id.container, paragonFragment, AddParagonFragment.TAG)
                        addToBackStack(AddParagonFragment.TAG)
                        commit()
                    }
                }
            }
        }
        // The local val shadows the property, so the property has to be assigned explicitly
        // through the qualified this.
        this@FinancialOperationsFragment.binding = binding;
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission updates every button; flowWithLifecycle pauses collection while the
        // fragment is below STARTED, and the viewLifecycleOwner scope cancels it when the view is
        // destroyed.
        mainActivityViewModel.accessRestrictions
            .flowWithLifecycle(lifecycle)
            .onEach { accessRestrictionSettings ->
                with(binding) {
                    btnInvoicePayment.isVisible =
                        accessRestrictionSettings.invoicePaymentEnabled
                    btnInvoiceCancellation.isVisible =
                        accessRestrictionSettings.invoiceCancellationEnabled
                    btnDeposit.isVisible =
                        accessRestrictionSettings.depositEnabled
                    btnWithdraw.isVisible =
                        accessRestrictionSettings.withdrawEnabled
                    // Paragon is only offered in the SK environment
                    btnParagon.isVisible =
                        accessRestrictionSettings.paragonEnabled && spManager.isSKEnvironment()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Runs on every view creation, so returning from the paragon screen, which replaced this
        // view, requests the check again.
        mainActivityViewModel.checkFiscalValidity(OpeningLayer.MAIN_VIEW)
    }

    /**
     * Adds the screen on top without removing this one, and the unnamed back stack entry means one
     * back press pops just that added screen.
     */
    private fun addFragment(fragment: Fragment) {
        with(parentFragmentManager.beginTransaction()) {
            add(R.id.container, fragment)
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        /**
         * Lets Java callers use FinancialOperationsFragment.newInstance(); it takes no arguments
         * and sets none.
         */
        @JvmStatic
        fun newInstance(): FinancialOperationsFragment = FinancialOperationsFragment()
    }
}
