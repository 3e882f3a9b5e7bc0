/*
 * Hosts the receipts screen: a tab strip over a ViewPager whose pages list closed documents,
 * parked documents (only without cheap-variant restrictions), invoices, cash financial operations
 * and closures, plus a button that prints a copy of the last ticket. The page set depends on
 * spManager.isCheapVariantRestrictions(), which the pager adapter and the initial-tab switch in
 * onCreateView each read, so the two must stay in step. The child pages are refreshed when this
 * fragment resumes and whenever a page is selected. A static helper also loads the newest paid
 * receipt recorded under the stored PID key.
 */
package com.zallador.a3pos.fragments.receipts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.screens.main.MainActivityViewModel;
import com.zallador.a3pos.utils.NativeTicketUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.documents.DocumentsOverviewFragment;
import sk.aldatra.documents.IRefreshable;
import sk.aldatra.fiscal.domain.model.OpeningLayer;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@AndroidEntryPoint(Fragment.class)
public class AllReceiptsFragment extends Hilt_AllReceiptsFragment {
    /**
     * Static, so it is shared by all instances and can also be used by the static
     * getLastReceiptFromDB and by the print callbacks.
     */
    private static final Log log = Logging.create(AllReceiptsFragment.class.getSimpleName());

    public static final String TAG = AllReceiptsFragment.class.getSimpleName();

    /**
     * Set by AllReceiptsFragment_MembersInjector through the Hilt base class; both fields are read
     * in onCreateView and by the pager adapter, so they must be set before the view is built.
     */
    @Inject
    SPManager spManager;
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    /**
     * Scoped to this fragment rather than the activity, because the ViewModelProvider is given
     * this; it is created in onViewCreated.
     */
    private MainActivityViewModel mainActivityViewModel;

    public static AllReceiptsFragment newInstance() {
        return new AllReceiptsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_receipts,
                container,
                false);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the pages children of this fragment, which is where
        // tryRefreshReceiptsTab later looks for them.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Each selection refreshes the live child pages; the selected position is passed on, and
        // position 1 additionally triggers onResumeInViewPager on DocumentsOverviewFragment pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tryRefreshReceiptsTab(position);
            }
        });

        // Tab captions come from the adapter's getPageTitle, so the adapter has to be set on the
        // pager before this call.
        tabLayout.setupWithViewPager(viewPager);

        Button btnPrintLastTicket = view.findViewById(R.id.btnPrintLastCopy);
        // The cast requires the host to be an AppCompatActivity; a null activity means the
        // fragment is detached, and the click is then ignored.
        btnPrintLastTicket.setOnClickListener(view1 -> {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity == null) return;

            // Both callbacks use the captured activity: onStart shows the progress dialog and
            // onFinish dismisses it, so a print that starts but never finishes leaves the dialog
            // open.
            NativeTicketUtils.INSTANCE.printLastTicketCopy(activity, new BNPIServiceEvents() {
                @Override
                public void onStart() {
                    Utils.showProgressDialog(activity, R.string.fiscal_sending);
                }

                @Override
                public void onFinish(BNPOperationResult response) {
                    log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + response.Result));
                    Utils.dismissProgressDialog(activity);

                    // A non-null Exception is handed to NativeExceptionUtils together with the
                    // activity; a null one ends the flow after the log line and the dismissal.
                    if (response.Exception != null) {
                        NativeExceptionUtils.INSTANCE.handleCommunicationStatusException(response.Exception, activity);
                    }
                }
            });
        });

        int tab;

        // Maps the remote document-overview mode to a page index in getItem's order. For example,
        // INCOMES_AND_EXPENSES gives 3 in the full layout (financial operations), but 2 under
        // cheap-variant restrictions, where the parked page is absent and the later pages shift
        // left by one.
        switch (remoteSettingsRepository.getDocOverviewMode()) {
            case CLOSED:
                tab = 0;
                break;
            case PARKED:
                // PARKED gives 1 in both layouts; under cheap-variant restrictions, index 1 holds
                // the invoices page.
                tab = 1;
                break;
            case INVOICE_PAYMENTS:
                tab = spManager.isCheapVariantRestrictions() ? 1 : 2;
                break;
            case INCOMES_AND_EXPENSES:
                tab = spManager.isCheapVariantRestrictions() ? 2 : 3;
                break;
            default:
                // Any mode without a case here throws, so a newly added mode needs its own case.
                throw new IncompatibleClassChangeError();
        }
        viewPager.setCurrentItem(tab);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        getLifecycle().addObserver(mainActivityViewModel);

        // Runs on every view creation, with OpeningLayer.MAIN_VIEW as the context of the check.
        mainActivityViewModel.checkFiscalValidity(OpeningLayer.MAIN_VIEW);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity ac = getActivity();

        ac.setTitle(R.string.title_receipts);

        // Goes through the overload with -2, so no page gets onResumeInViewPager here, while the
        // other refresh calls still run.
        tryRefreshReceiptsTab();
    }

    /**
     * Refreshes without a selected position; -2 matches no position check.
     */
    public void tryRefreshReceiptsTab() {
        tryRefreshReceiptsTab(-2);
    }

    /**
     * Walks the fragments the child manager currently holds, which with FragmentStatePagerAdapter
     * are only the pages the pager has created, not every tab. The checks are independent, so one
     * fragment can receive more than one call. onTabFocusedPosition is the selected page index, or
     * -2 when called from onResume.
     */
    public void tryRefreshReceiptsTab(int onTabFocusedPosition) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        for (Fragment fragment : fragments) {

            if (fragment instanceof ReceiptsFragment) {
                // ReceiptsFragment pages have onResume invoked directly, outside the normal
                // lifecycle.
                fragment.onResume();
            }

            if (fragment instanceof IRefreshable) {
                ((IRefreshable) fragment).doRefresh();
            }

            // Only index 1 triggers this, and it reaches every DocumentsOverviewFragment found,
            // including the closed-documents page at index 0 when both are alive.
            if (onTabFocusedPosition == 1 && fragment instanceof DocumentsOverviewFragment) {
                ((DocumentsOverviewFragment) fragment).onResumeInViewPager();
            }

        }
    }

    /**
     * Returns a list of at most one receipt: the latest by date with status RS_PAYED and
     * statusChangedBy equal to the stored PID key. Any failure is logged and yields an empty list,
     * so callers must check for an empty result rather than catch an exception.
     */
    public static List<Receipt> getLastReceiptFromDB(Context context) {
        List<Receipt> receiptList = new ArrayList<>();

        try {
            Dao<Receipt, String> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            QueryBuilder<Receipt, String> queryBuilder = receiptDao.queryBuilder();
            queryBuilder.where()
                    .eq("status", ReceiptStatus.RS_PAYED)
                    .and()
                    .eq("statusChangedBy", (new SPManager(context)).getPidKey());
            // Descending date order with limit 1 keeps only the newest match.
            queryBuilder.limit(1L).orderBy("date", false);

            PreparedQuery<Receipt> preparedQuery = queryBuilder.prepare();

            receiptList = receiptDao.query(preparedQuery);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return receiptList;
    }

    /**
     * Non-static so it can read the fragment's spManager and call getString; getItem, getPageTitle
     * and getCount must agree on the same page order for each variant.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Full layout: 0 closed, 1 parked, 2 invoices, 3 financial operations, 4 closures.
            // Under cheap-variant restrictions the parked page is dropped, and 1 to 3 become
            // invoices, financial operations and closures.
            switch (position) {
                case 0: return DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.CLOSED);
                case 1:
                    if (spManager.isCheapVariantRestrictions()) {
                        return InvoicesFragment.newInstance();
                    }
                    return DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.PARKED);
                case 2:
                    if (spManager.isCheapVariantRestrictions()) {
                        return FinancialOperationsListFragment.newInstance();
                    }
                    return InvoicesFragment.newInstance();
                case 3:
                    if (spManager.isCheapVariantRestrictions()) {
                        return ClosuresListFragment.newInstance();
                    }
                    return FinancialOperationsListFragment.newInstance();
                case 4:
                    if (spManager.isCheapVariantRestrictions()) {
                        // Position 4 is requested only when getCount returns 5, so this branch is
                        // not reached while the restriction holds.
                        return null;
                    }
                    return ClosuresListFragment.newInstance();
                default: return ReceiptsFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Four pages under cheap-variant restrictions and five otherwise; this count bounds
            // the positions passed to getItem and getPageTitle.
            if (spManager.isCheapVariantRestrictions()) {
                return 4;
            }
            return 5;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same per-variant page order as getItem, so a page moved there must
            // be moved here too.
            switch (position) {
                case 0: return getString(R.string.doc_overview_caption_closed);
                case 1:
                    if (spManager.isCheapVariantRestrictions()) {
                        return getString(R.string.receipt_invoices);
                    }
                    return getString(R.string.doc_overview_caption_parked);
                case 2:
                    if (spManager.isCheapVariantRestrictions()) {
                        return getString(R.string.receipt_cash);
                    }
                    return getString(R.string.receipt_invoices);
                case 3:
                    if (spManager.isCheapVariantRestrictions()) {
                        return getString(R.string.title_closures);
                    }
                    return getString(R.string.receipt_cash);
                case 4:
                    if (spManager.isCheapVariantRestrictions()) {
                        return null;
                    }
                    return getString(R.string.title_closures);
                default: return null;
            }
        }
    }
}
