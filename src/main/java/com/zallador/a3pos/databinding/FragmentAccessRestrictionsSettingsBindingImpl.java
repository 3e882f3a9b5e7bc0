/*
 * Keeps fourteen checkboxes of the access-restriction settings layout in two-way sync with
 * fourteen Boolean MutableStateFlows of AccessRestrictionsSettingsViewModel, and forwards clicks
 * on the save button and six checkboxes to view-model methods. executeBindings reads each flow,
 * registers the binding as its observer and sets the matching checkbox; one InverseBindingListener
 * per checkbox writes isChecked back into that flow. mDirtyFlags, guarded by synchronized(this),
 * steers all of this: bits 0x1 to 0x2000 stand for the flows, 0x4000 for a new view model and
 * 0x8000 for full invalidation. A new view model refreshes every checkbox, while a flow emission
 * refreshes only its own.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

/**
 * Implementing the callback Listener lets each of the seven click callback objects built in the
 * constructor hold only this binding and an integer id, and call back into
 * _internalCallbackOnClick, where the id picks the view-model method to run.
 */
public class FragmentAccessRestrictionsSettingsBindingImpl extends FragmentAccessRestrictionsSettingsBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no nested binding layouts, so mapBindings has no included
     * bindings to create, and hasPendingBindings only has to check this binding's own flags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the 18-slot bindings array for views that are looked up
     * by id rather than by binding tag; both views found this way carry no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the section header text and the back button are found by id, filling slots 16 and
        // 17; the root at slot 0 and the views in slots 1 to 15 are found through the tags that
        // the constructor later clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderTV, 16);
        sViewsWithIds.put(R.id.backB, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Click callback with id 2, attached to invoicePaymentCHB in executeBindings; case 2 of
     * _internalCallbackOnClick turns it into onSubFinancialOperationClick. mCallback4 (id 4) works
     * the same way for depositCHB.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click callback with id 3, attached to invoiceCancellationCHB; case 3 calls
     * onSubFinancialOperationClick on the current view model, if there is one.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Click callback with id 7, the only one on a plain Button: accessRestrictionsSaveB. Case 7
     * calls onSaveClick, so saving reads whatever values the inverse listeners have already pushed
     * into the flows.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Click callback with id 1, attached to financialOperationsCHB; case 1 is the only case that
     * calls onFinancialOperationClick instead of onSubFinancialOperationClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Click callback with id 5, attached to withdrawCHB; case 5 calls
     * onSubFinancialOperationClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Click callback with id 6, attached to paragonCHB; case 6 calls onSubFinancialOperationClick.
     * paragonCHB is also the one checkbox whose visibility is bound, to isSKEnvironment.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cashDeskCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever cashDeskCHB changes its checked state, whether from a tap or from
        // setChecked in executeBindings, and copies isChecked into accessSalesEnabled. The write
        // makes the flow emit to the observer registered under local field 5, which sets dirty bit
        // 0x20 and schedules a rebind. That rebind calls setChecked with the value the box already
        // shows, and the adapter leaves the view alone, so the round trip ends there. If the view
        // model or its flow is null, the new state is dropped and the box shows it only until the
        // next full rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.accessSalesEnabled
            boolean cashDeskCHBcheck = cashDeskCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessSalesEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessSalesEnabled = null;
            // viewModel.accessSalesEnabled != null
            boolean viewModelAccessSalesEnabledJavaLangObjectNull = false;



            // mViewModel was copied into a local first, so a concurrent setViewModel cannot swap
            // it between this null check and the getter call below.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called on every change rather than cached, so the write always
                // lands in the flow object the view model exposes at this moment.
                viewModelAccessSalesEnabled = viewModel.getAccessSalesEnabled();

                viewModelAccessSalesEnabledJavaLangObjectNull = (viewModelAccessSalesEnabled) != (null);
                if (viewModelAccessSalesEnabledJavaLangObjectNull) {




                    // MutableStateFlow does not emit when the new value equals the current one, so
                    // writing the state the flow already holds causes no emission and no rebind.
                    viewModelAccessSalesEnabled.setValue(((boolean) (cashDeskCHBcheck)));
                }
            }
        }
    };
    /**
     * Same write-back as the sales listener, for closuresCHB into accessClosuresEnabled. The
     * emission returns through local field 2 and dirty bit 0x4, and only the 0xc004 blocks of
     * executeBindings then run.
     */
    private androidx.databinding.InverseBindingListener closuresCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessClosuresEnabled
            boolean closuresCHBcheck = closuresCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessClosuresEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessClosuresEnabled = null;
            // viewModel.accessClosuresEnabled != null
            boolean viewModelAccessClosuresEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Null view model or null flow: the toggle stays on screen but never reaches the
                // view model, so onSaveClick would not see it.
                viewModelAccessClosuresEnabled = viewModel.getAccessClosuresEnabled();

                viewModelAccessClosuresEnabledJavaLangObjectNull = (viewModelAccessClosuresEnabled) != (null);
                if (viewModelAccessClosuresEnabledJavaLangObjectNull) {




                    viewModelAccessClosuresEnabled.setValue(((boolean) (closuresCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies depositCHB's checked state into accessInCashEnabled, which comes back as local field
     * 3 and bit 0x8. depositCHB also has click callback 4. CompoundButton toggles inside
     * performClick before it calls the click listener, so this write-back runs first and
     * onSubFinancialOperationClick already sees the new flow value.
     */
    private androidx.databinding.InverseBindingListener depositCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessInCashEnabled
            boolean depositCHBcheck = depositCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessInCashEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessInCashEnabled = null;
            // viewModel.accessInCashEnabled != null
            boolean viewModelAccessInCashEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Reads the flow fresh each time, so replacing the view model between taps needs
                // no change to this listener.
                viewModelAccessInCashEnabled = viewModel.getAccessInCashEnabled();

                viewModelAccessInCashEnabledJavaLangObjectNull = (viewModelAccessInCashEnabled) != (null);
                if (viewModelAccessInCashEnabledJavaLangObjectNull) {




                    viewModelAccessInCashEnabled.setValue(((boolean) (depositCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies financialOperationsCHB into accessFinancialOperationsEnabled (local field 7, bit
     * 0x80). As with the deposit box, the toggle and this write happen before click callback 1
     * calls onFinancialOperationClick. Anything that handler changes in other flows is pushed back
     * to their checkboxes through their own dirty bits on the next rebind.
     */
    private androidx.databinding.InverseBindingListener financialOperationsCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessFinancialOperationsEnabled
            boolean financialOperationsCHBcheck = financialOperationsCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessFinancialOperationsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessFinancialOperationsEnabled = null;
            // viewModel.accessFinancialOperationsEnabled != null
            boolean viewModelAccessFinancialOperationsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter result is only used if it is non-null; a view model that exposes no
                // flow here turns the checkbox into a display-only control until it does.
                viewModelAccessFinancialOperationsEnabled = viewModel.getAccessFinancialOperationsEnabled();

                viewModelAccessFinancialOperationsEnabledJavaLangObjectNull = (viewModelAccessFinancialOperationsEnabled) != (null);
                if (viewModelAccessFinancialOperationsEnabledJavaLangObjectNull) {




                    viewModelAccessFinancialOperationsEnabled.setValue(((boolean) (financialOperationsCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies invoiceCancellationCHB into accessStornoOfInvoicePaymentEnabled (local field 1, bit
     * 0x2). The tap also reaches click callback 3, after this listener has run.
     */
    private androidx.databinding.InverseBindingListener invoiceCancellationCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessStornoOfInvoicePaymentEnabled
            boolean invoiceCancellationCHBcheck = invoiceCancellationCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessStornoOfInvoicePaymentEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessStornoOfInvoicePaymentEnabled = null;
            // viewModel.accessStornoOfInvoicePaymentEnabled != null
            boolean viewModelAccessStornoOfInvoicePaymentEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // A null result skips the write below without any error, and the checkbox keeps
                // the value the user chose.
                viewModelAccessStornoOfInvoicePaymentEnabled = viewModel.getAccessStornoOfInvoicePaymentEnabled();

                viewModelAccessStornoOfInvoicePaymentEnabledJavaLangObjectNull = (viewModelAccessStornoOfInvoicePaymentEnabled) != (null);
                if (viewModelAccessStornoOfInvoicePaymentEnabledJavaLangObjectNull) {




                    viewModelAccessStornoOfInvoicePaymentEnabled.setValue(((boolean) (invoiceCancellationCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies invoicePaymentCHB into accessInvoicePaymentsEnabled (local field 8, bit 0x100). The
     * tap also reaches click callback 2, after this listener has run.
     */
    private androidx.databinding.InverseBindingListener invoicePaymentCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessInvoicePaymentsEnabled
            boolean invoicePaymentCHBcheck = invoicePaymentCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessInvoicePaymentsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessInvoicePaymentsEnabled = null;
            // viewModel.accessInvoicePaymentsEnabled != null
            boolean viewModelAccessInvoicePaymentsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // As in the other listeners, no lock is taken here; the only shared read is
                // mViewModel, and it was already copied into the local variable.
                viewModelAccessInvoicePaymentsEnabled = viewModel.getAccessInvoicePaymentsEnabled();

                viewModelAccessInvoicePaymentsEnabledJavaLangObjectNull = (viewModelAccessInvoicePaymentsEnabled) != (null);
                if (viewModelAccessInvoicePaymentsEnabledJavaLangObjectNull) {




                    viewModelAccessInvoicePaymentsEnabled.setValue(((boolean) (invoicePaymentCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies manageAccountsCHB into accessAdministrationOfAccountsEnabled (local field 0, bit
     * 0x1). This box has no click callback, so the flow write is the only effect of a tap.
     */
    private androidx.databinding.InverseBindingListener manageAccountsCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessAdministrationOfAccountsEnabled
            boolean manageAccountsCHBcheck = manageAccountsCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessAdministrationOfAccountsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfAccountsEnabled = null;
            // viewModel.accessAdministrationOfAccountsEnabled != null
            boolean viewModelAccessAdministrationOfAccountsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessAdministrationOfAccountsEnabled = viewModel.getAccessAdministrationOfAccountsEnabled();

                viewModelAccessAdministrationOfAccountsEnabledJavaLangObjectNull = (viewModelAccessAdministrationOfAccountsEnabled) != (null);
                if (viewModelAccessAdministrationOfAccountsEnabledJavaLangObjectNull) {




                    viewModelAccessAdministrationOfAccountsEnabled.setValue(((boolean) (manageAccountsCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies manageCategoriesCHB into accessAdministrationOfCategoriesEnabled (local field 13, bit
     * 0x2000). The emission reruns only the 0xe000 blocks. This box has no click callback.
     */
    private androidx.databinding.InverseBindingListener manageCategoriesCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessAdministrationOfCategoriesEnabled
            boolean manageCategoriesCHBcheck = manageCategoriesCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessAdministrationOfCategoriesEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfCategoriesEnabled = null;
            // viewModel.accessAdministrationOfCategoriesEnabled != null
            boolean viewModelAccessAdministrationOfCategoriesEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessAdministrationOfCategoriesEnabled = viewModel.getAccessAdministrationOfCategoriesEnabled();

                viewModelAccessAdministrationOfCategoriesEnabledJavaLangObjectNull = (viewModelAccessAdministrationOfCategoriesEnabled) != (null);
                if (viewModelAccessAdministrationOfCategoriesEnabledJavaLangObjectNull) {




                    viewModelAccessAdministrationOfCategoriesEnabled.setValue(((boolean) (manageCategoriesCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies manageParkingCHB into accessAdminOfReceiptsParkingEnabled (local field 4, bit 0x10).
     * This box has no click callback.
     */
    private androidx.databinding.InverseBindingListener manageParkingCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessAdminOfReceiptsParkingEnabled
            boolean manageParkingCHBcheck = manageParkingCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessAdminOfReceiptsParkingEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdminOfReceiptsParkingEnabled = null;
            // viewModel.accessAdminOfReceiptsParkingEnabled != null
            boolean viewModelAccessAdminOfReceiptsParkingEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessAdminOfReceiptsParkingEnabled = viewModel.getAccessAdminOfReceiptsParkingEnabled();

                viewModelAccessAdminOfReceiptsParkingEnabledJavaLangObjectNull = (viewModelAccessAdminOfReceiptsParkingEnabled) != (null);
                if (viewModelAccessAdminOfReceiptsParkingEnabledJavaLangObjectNull) {




                    viewModelAccessAdminOfReceiptsParkingEnabled.setValue(((boolean) (manageParkingCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies manageProductsCHB into accessAdministrationOfProductsEnabled (local field 10, bit
     * 0x400). This box has no click callback.
     */
    private androidx.databinding.InverseBindingListener manageProductsCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessAdministrationOfProductsEnabled
            boolean manageProductsCHBcheck = manageProductsCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessAdministrationOfProductsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfProductsEnabled = null;
            // viewModel.accessAdministrationOfProductsEnabled != null
            boolean viewModelAccessAdministrationOfProductsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessAdministrationOfProductsEnabled = viewModel.getAccessAdministrationOfProductsEnabled();

                viewModelAccessAdministrationOfProductsEnabledJavaLangObjectNull = (viewModelAccessAdministrationOfProductsEnabled) != (null);
                if (viewModelAccessAdministrationOfProductsEnabledJavaLangObjectNull) {




                    viewModelAccessAdministrationOfProductsEnabled.setValue(((boolean) (manageProductsCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies paragonCHB into accessRegisterTheReceiptEnabled (local field 6, bit 0x40). The tap
     * also reaches click callback 6. The box keeps syncing while isSKEnvironment has made it
     * invisible, because the visibility binding does not touch these listeners.
     */
    private androidx.databinding.InverseBindingListener paragonCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessRegisterTheReceiptEnabled
            boolean paragonCHBcheck = paragonCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessRegisterTheReceiptEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessRegisterTheReceiptEnabled = null;
            // viewModel.accessRegisterTheReceiptEnabled != null
            boolean viewModelAccessRegisterTheReceiptEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessRegisterTheReceiptEnabled = viewModel.getAccessRegisterTheReceiptEnabled();

                viewModelAccessRegisterTheReceiptEnabledJavaLangObjectNull = (viewModelAccessRegisterTheReceiptEnabled) != (null);
                if (viewModelAccessRegisterTheReceiptEnabledJavaLangObjectNull) {




                    viewModelAccessRegisterTheReceiptEnabled.setValue(((boolean) (paragonCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies receiptsOverviewCHB into accessReviewOfReceiptsEnabled (local field 11, bit 0x800).
     * This box has no click callback.
     */
    private androidx.databinding.InverseBindingListener receiptsOverviewCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessReviewOfReceiptsEnabled
            boolean receiptsOverviewCHBcheck = receiptsOverviewCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessReviewOfReceiptsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessReviewOfReceiptsEnabled = null;
            // viewModel.accessReviewOfReceiptsEnabled != null
            boolean viewModelAccessReviewOfReceiptsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessReviewOfReceiptsEnabled = viewModel.getAccessReviewOfReceiptsEnabled();

                viewModelAccessReviewOfReceiptsEnabledJavaLangObjectNull = (viewModelAccessReviewOfReceiptsEnabled) != (null);
                if (viewModelAccessReviewOfReceiptsEnabledJavaLangObjectNull) {




                    viewModelAccessReviewOfReceiptsEnabled.setValue(((boolean) (receiptsOverviewCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies returnsCHB into accessReturnsEnabled (local field 12, bit 0x1000). The emission
     * reruns only the 0xd000 blocks. This box has no click callback.
     */
    private androidx.databinding.InverseBindingListener returnsCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessReturnsEnabled
            boolean returnsCHBcheck = returnsCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessReturnsEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessReturnsEnabled = null;
            // viewModel.accessReturnsEnabled != null
            boolean viewModelAccessReturnsEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessReturnsEnabled = viewModel.getAccessReturnsEnabled();

                viewModelAccessReturnsEnabledJavaLangObjectNull = (viewModelAccessReturnsEnabled) != (null);
                if (viewModelAccessReturnsEnabledJavaLangObjectNull) {




                    viewModelAccessReturnsEnabled.setValue(((boolean) (returnsCHBcheck)));
                }
            }
        }
    };
    /**
     * Copies withdrawCHB into accessOutCashEnabled (local field 9, bit 0x200). The tap also
     * reaches click callback 5, after this write-back.
     */
    private androidx.databinding.InverseBindingListener withdrawCHBandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessOutCashEnabled
            boolean withdrawCHBcheck = withdrawCHB.isChecked();
            // viewModel
            com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessOutCashEnabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessOutCashEnabled = null;
            // viewModel.accessOutCashEnabled != null
            boolean viewModelAccessOutCashEnabledJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessOutCashEnabled = viewModel.getAccessOutCashEnabled();

                viewModelAccessOutCashEnabledJavaLangObjectNull = (viewModelAccessOutCashEnabled) != (null);
                if (viewModelAccessOutCashEnabledJavaLangObjectNull) {




                    viewModelAccessOutCashEnabled.setValue(((boolean) (withdrawCHBcheck)));
                }
            }
        }
    };
    // Long Dirty Flags
    private long mDirtyFlags = -0x1L;

    /**
     * mapBindings walks the root hierarchy once and fills an 18-element array: the ScrollView at
     * slot 0, the tagged views at 1 to 15, and the two id-only views at 16 and 17. The private
     * constructor then reads views out of that array by slot.
     */
    public FragmentAccessRestrictionsSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 here must equal the number of slots the layout uses; the private constructor
        // reads indices 0 to 17 from the result.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 14 passed to super is the number of observable local fields, matching ids 0 to 13 used
     * by updateStateFlowRegistration and onFieldChange. The views follow the base class
     * constructor's parameter order, each cast from its slot, so a moved view needs its index and
     * cast changed together.
     */
    private FragmentAccessRestrictionsSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[10]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[13]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[12]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[14]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[11]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[8]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[9]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[7]
            );
        // Each view is now held in a field, so its lookup tag is cleared; leaving it set would
        // leave a stale tag on the view.
        this.accessRestrictionsSaveB.setTag(null);
        this.cashDeskCHB.setTag(null);
        this.closuresCHB.setTag(null);
        this.depositCHB.setTag(null);
        this.financialOperationsCHB.setTag(null);
        this.invoiceCancellationCHB.setTag(null);
        this.invoicePaymentCHB.setTag(null);
        this.manageAccountsCHB.setTag(null);
        this.manageCategoriesCHB.setTag(null);
        this.manageParkingCHB.setTag(null);
        this.manageProductsCHB.setTag(null);
        // The root ScrollView has no bound attributes. It is kept only so its tag can be cleared
        // like the others.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.paragonCHB.setTag(null);
        this.receiptsOverviewCHB.setTag(null);
        this.returnsCHB.setTag(null);
        this.withdrawCHB.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        // Each callback carries its id. The ids here and the case labels in
        // _internalCallbackOnClick must change together, or a click would reach the wrong
        // view-model method or none at all.
        mCallback2 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 7);
        mCallback1 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 6);
        // mDirtyFlags starts with every bit set; invalidateAll replaces that with 0x8000 and
        // schedules the first executeBindings. Every block mask includes 0x8000, so that first
        // pass wires all listeners and reads all fourteen flows and isSKEnvironment.
        invalidateAll();
    }

    /**
     * Plain assignment rather than OR is enough: 0x8000 is part of every mask in executeBindings,
     * so it subsumes any finer bits that were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: with 0x8000 set, 0x8000 & 0xc001 and 0x8000 & 0xe000 are both nonzero,
                // so every read block and every update block runs, including the one-time listener
                // wiring.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * There are no nested bindings to ask, so any set bit means work is pending and a zero word
     * means the views already match the last state read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 15 is the variable id that setViewModel also passes to notifyPropertyChanged. A value of the
     * wrong type for that id throws ClassCastException from the cast. Any other id returns false,
     * so the caller can tell this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x4000 is set, so the rebind that requestRebind schedules
     * reads the new instance. Example: after setViewModel(vm), executeBindings runs every 0xc0xx
     * block but not the 0x8000 wiring, re-registers all fourteen flows on vm and sets each box
     * from them. After setViewModel(null), each registration is given null, every value unboxes to
     * false and all boxes are unchecked.
     */
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            // OR rather than assignment, so flow bits that are still pending survive; 0x4000
            // forces all of them to rerun anyway.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a flow registered in executeBindings emits. localFieldId is the index that was
     * passed to updateStateFlowRegistration for that flow, so the case numbers here must match
     * those indices. Returning true makes the base class schedule a rebind; an unknown id returns
     * false and nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Example: accessReturnsEnabled was registered as 12, so its emission lands in
                // case 12, sets 0x1000, and the next pass runs only the 0xd000 blocks.
                return onChangeViewModelAccessAdministrationOfAccountsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAccessStornoOfInvoicePaymentEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAccessClosuresEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAccessInCashEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelAccessAdminOfReceiptsParkingEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAccessSalesEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelAccessRegisterTheReceiptEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelAccessFinancialOperationsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelAccessInvoicePaymentsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelAccessOutCashEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelAccessAdministrationOfProductsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelAccessReviewOfReceiptsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelAccessReturnsEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelAccessAdministrationOfCategoriesEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * fieldId 0 is the id under which a value change arrives. Only then is bit 0x1 ORed in under
     * the lock and true returned. Because the bits are ORed, several emissions before the next
     * frame merge into a single executeBindings pass.
     */
    private boolean onChangeViewModelAccessAdministrationOfAccountsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessAdministrationOfAccountsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which selects the 0xc002 read block and the invoiceCancellationCHB update.
     */
    private boolean onChangeViewModelAccessStornoOfInvoicePaymentEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessStornoOfInvoicePaymentEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 for accessClosuresEnabled and closuresCHB.
     */
    private boolean onChangeViewModelAccessClosuresEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessClosuresEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 for accessInCashEnabled and depositCHB.
     */
    private boolean onChangeViewModelAccessInCashEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessInCashEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10 for accessAdminOfReceiptsParkingEnabled and manageParkingCHB.
     */
    private boolean onChangeViewModelAccessAdminOfReceiptsParkingEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessAdminOfReceiptsParkingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x20 for accessSalesEnabled and cashDeskCHB.
     */
    private boolean onChangeViewModelAccessSalesEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessSalesEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40 for accessRegisterTheReceiptEnabled and paragonCHB's checked state only;
     * paragonCHB's visibility does not depend on this bit.
     */
    private boolean onChangeViewModelAccessRegisterTheReceiptEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessRegisterTheReceiptEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x80 for accessFinancialOperationsEnabled and financialOperationsCHB.
     */
    private boolean onChangeViewModelAccessFinancialOperationsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessFinancialOperationsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x100 for accessInvoicePaymentsEnabled and invoicePaymentCHB.
     */
    private boolean onChangeViewModelAccessInvoicePaymentsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessInvoicePaymentsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x200 for accessOutCashEnabled and withdrawCHB.
     */
    private boolean onChangeViewModelAccessOutCashEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessOutCashEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x400 for accessAdministrationOfProductsEnabled and manageProductsCHB.
     */
    private boolean onChangeViewModelAccessAdministrationOfProductsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessAdministrationOfProductsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x800 for accessReviewOfReceiptsEnabled and receiptsOverviewCHB.
     */
    private boolean onChangeViewModelAccessReviewOfReceiptsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessReviewOfReceiptsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x1000, which appears in mask 0xd000 rather than a 0xc0xx mask because the bit
     * sits above 0xfff.
     */
    private boolean onChangeViewModelAccessReturnsEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessReturnsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2000, the highest flow bit, which appears in mask 0xe000.
     */
    private boolean onChangeViewModelAccessAdministrationOfCategoriesEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelAccessAdministrationOfCategoriesEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns the dirty bits into view updates. Each flow that is stale is re-read and
     * re-registered, then only the checkboxes whose bits are set are touched. Reads all happen
     * before any view is changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so an emission during this pass sets a bit
        // in the fresh word and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the unboxed value only for manageAccountsCHB. It is assigned in the 0xc001 read
        // block and used only under the same mask, so it never carries a stale value into the
        // update.
        boolean androidxDatabindingViewDataBindingSafeUnbox = false;
        java.lang.Boolean viewModelAccessAdministrationOfAccountsEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfCategoriesEnabled = null;
        java.lang.Boolean viewModelAccessAdminOfReceiptsParkingEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessRegisterTheReceiptEnabled = null;
        java.lang.Boolean viewModelAccessRegisterTheReceiptEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessOutCashEnabled = null;
        java.lang.Boolean viewModelAccessInvoicePaymentsEnabledValue = null;
        java.lang.Boolean viewModelAccessAdministrationOfProductsEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessFinancialOperationsEnabled = null;
        java.lang.Boolean viewModelAccessReviewOfReceiptsEnabledValue = null;
        // One read of mViewModel for the whole pass, so all blocks use the same instance even if
        // setViewModel runs meanwhile.
        com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfProductsEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessClosuresEnabled = null;
        java.lang.Boolean viewModelAccessAdministrationOfCategoriesEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdminOfReceiptsParkingEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessAdministrationOfAccountsEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessInCashEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessSalesEnabled = null;
        java.lang.Boolean viewModelAccessSalesEnabledValue = null;
        java.lang.Boolean viewModelAccessClosuresEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessInvoicePaymentsEnabled = null;
        java.lang.Boolean viewModelAccessInCashEnabledValue = null;
        java.lang.Boolean viewModelAccessStornoOfInvoicePaymentEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessReviewOfReceiptsEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessReturnsEnabled = null;
        java.lang.Boolean viewModelAccessReturnsEnabledValue = null;
        java.lang.Boolean viewModelAccessFinancialOperationsEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAccessStornoOfInvoicePaymentEnabled = null;
        boolean viewModelIsSKEnvironment = false;
        java.lang.Boolean viewModelAccessOutCashEnabledValue = null;

        // 0xffff covers every bit the binding sets, from 0x1 up to 0x8000; when none is set, no
        // getter or flow is read.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each read mask is 0xc000 plus one flow bit: 0x8000 for full invalidation, 0x4000 for
            // a new view model. Example: flags 0x0001 or 0x4000 match 0xc001, but 0x0002 does not,
            // so an emission on another flow leaves this one unread.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessAdministrationOfAccountsEnabled
                        viewModelAccessAdministrationOfAccountsEnabled = viewModel.getAccessAdministrationOfAccountsEnabled();
                    }
                    // Observes the flow under local field 0. Passing a different object drops the
                    // earlier observation, and passing null (no view model) stops it. The flow is
                    // only collected while a lifecycle owner is set on the binding.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAccessAdministrationOfAccountsEnabled);


                    if (viewModelAccessAdministrationOfAccountsEnabled != null) {
                        // read viewModel.accessAdministrationOfAccountsEnabled.getValue()
                        viewModelAccessAdministrationOfAccountsEnabledValue = viewModelAccessAdministrationOfAccountsEnabled.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or flow
                    // shows as unchecked instead of throwing.
                    androidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessAdministrationOfAccountsEnabledValue);
            }
            // From here on each block leaves its Boolean boxed; the update step unboxes it with
            // safeUnbox at the point of use.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessStornoOfInvoicePaymentEnabled
                        viewModelAccessStornoOfInvoicePaymentEnabled = viewModel.getAccessStornoOfInvoicePaymentEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelAccessStornoOfInvoicePaymentEnabled);


                    if (viewModelAccessStornoOfInvoicePaymentEnabled != null) {
                        // read viewModel.accessStornoOfInvoicePaymentEnabled.getValue()
                        viewModelAccessStornoOfInvoicePaymentEnabledValue = viewModelAccessStornoOfInvoicePaymentEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessClosuresEnabled
                        viewModelAccessClosuresEnabled = viewModel.getAccessClosuresEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelAccessClosuresEnabled);


                    if (viewModelAccessClosuresEnabled != null) {
                        // read viewModel.accessClosuresEnabled.getValue()
                        viewModelAccessClosuresEnabledValue = viewModelAccessClosuresEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessInCashEnabled
                        viewModelAccessInCashEnabled = viewModel.getAccessInCashEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelAccessInCashEnabled);


                    if (viewModelAccessInCashEnabled != null) {
                        // read viewModel.accessInCashEnabled.getValue()
                        viewModelAccessInCashEnabledValue = viewModelAccessInCashEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessAdminOfReceiptsParkingEnabled
                        viewModelAccessAdminOfReceiptsParkingEnabled = viewModel.getAccessAdminOfReceiptsParkingEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelAccessAdminOfReceiptsParkingEnabled);


                    if (viewModelAccessAdminOfReceiptsParkingEnabled != null) {
                        // read viewModel.accessAdminOfReceiptsParkingEnabled.getValue()
                        viewModelAccessAdminOfReceiptsParkingEnabledValue = viewModelAccessAdminOfReceiptsParkingEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessSalesEnabled
                        viewModelAccessSalesEnabled = viewModel.getAccessSalesEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelAccessSalesEnabled);


                    if (viewModelAccessSalesEnabled != null) {
                        // read viewModel.accessSalesEnabled.getValue()
                        viewModelAccessSalesEnabledValue = viewModelAccessSalesEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessRegisterTheReceiptEnabled
                        viewModelAccessRegisterTheReceiptEnabled = viewModel.getAccessRegisterTheReceiptEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelAccessRegisterTheReceiptEnabled);


                    if (viewModelAccessRegisterTheReceiptEnabled != null) {
                        // read viewModel.accessRegisterTheReceiptEnabled.getValue()
                        viewModelAccessRegisterTheReceiptEnabledValue = viewModelAccessRegisterTheReceiptEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessFinancialOperationsEnabled
                        viewModelAccessFinancialOperationsEnabled = viewModel.getAccessFinancialOperationsEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelAccessFinancialOperationsEnabled);


                    if (viewModelAccessFinancialOperationsEnabled != null) {
                        // read viewModel.accessFinancialOperationsEnabled.getValue()
                        viewModelAccessFinancialOperationsEnabledValue = viewModelAccessFinancialOperationsEnabled.getValue();
                    }

            }
            // isSKEnvironment is a plain call, not a flow, so no bit tracks it. It is read only on
            // full invalidation or a new view model, and a later change in its result is not shown
            // until one of those happens.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSKEnvironment()
                        viewModelIsSKEnvironment = viewModel.isSKEnvironment();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessInvoicePaymentsEnabled
                        viewModelAccessInvoicePaymentsEnabled = viewModel.getAccessInvoicePaymentsEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelAccessInvoicePaymentsEnabled);


                    if (viewModelAccessInvoicePaymentsEnabled != null) {
                        // read viewModel.accessInvoicePaymentsEnabled.getValue()
                        viewModelAccessInvoicePaymentsEnabledValue = viewModelAccessInvoicePaymentsEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessOutCashEnabled
                        viewModelAccessOutCashEnabled = viewModel.getAccessOutCashEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelAccessOutCashEnabled);


                    if (viewModelAccessOutCashEnabled != null) {
                        // read viewModel.accessOutCashEnabled.getValue()
                        viewModelAccessOutCashEnabledValue = viewModelAccessOutCashEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessAdministrationOfProductsEnabled
                        viewModelAccessAdministrationOfProductsEnabled = viewModel.getAccessAdministrationOfProductsEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelAccessAdministrationOfProductsEnabled);


                    if (viewModelAccessAdministrationOfProductsEnabled != null) {
                        // read viewModel.accessAdministrationOfProductsEnabled.getValue()
                        viewModelAccessAdministrationOfProductsEnabledValue = viewModelAccessAdministrationOfProductsEnabled.getValue();
                    }

            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessReviewOfReceiptsEnabled
                        viewModelAccessReviewOfReceiptsEnabled = viewModel.getAccessReviewOfReceiptsEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelAccessReviewOfReceiptsEnabled);


                    if (viewModelAccessReviewOfReceiptsEnabled != null) {
                        // read viewModel.accessReviewOfReceiptsEnabled.getValue()
                        viewModelAccessReviewOfReceiptsEnabledValue = viewModelAccessReviewOfReceiptsEnabled.getValue();
                    }

            }
            // 0xd000 is 0xc000 plus the returns bit 0x1000.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessReturnsEnabled
                        viewModelAccessReturnsEnabled = viewModel.getAccessReturnsEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 12, viewModelAccessReturnsEnabled);


                    if (viewModelAccessReturnsEnabled != null) {
                        // read viewModel.accessReturnsEnabled.getValue()
                        viewModelAccessReturnsEnabledValue = viewModelAccessReturnsEnabled.getValue();
                    }

            }
            // 0xe000 is 0xc000 plus the categories bit 0x2000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessAdministrationOfCategoriesEnabled
                        viewModelAccessAdministrationOfCategoriesEnabled = viewModel.getAccessAdministrationOfCategoriesEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 13, viewModelAccessAdministrationOfCategoriesEnabled);


                    if (viewModelAccessAdministrationOfCategoriesEnabled != null) {
                        // read viewModel.accessAdministrationOfCategoriesEnabled.getValue()
                        viewModelAccessAdministrationOfCategoriesEnabledValue = viewModelAccessAdministrationOfCategoriesEnabled.getValue();
                    }

            }
        }
        // batch finished
        if ((dirtyFlags & 0x8000L) != 0) {

            // The listeners are attached only on full invalidation. They read mViewModel when an
            // event fires, so replacing the view model needs no rewiring.
            this.accessRestrictionsSaveB.setOnClickListener(mCallback7);
            // Passing a null OnCheckedChangeListener means the adapter's own listener does nothing
            // but notify the inverse listener that copies isChecked into the flow.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cashDeskCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, cashDeskCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.closuresCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, closuresCHBandroidCheckedAttrChanged);
            // depositCHB gets both a click callback and the checked-change path; the toggle and
            // flow write happen before the click callback runs.
            this.depositCHB.setOnClickListener(mCallback4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.depositCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, depositCHBandroidCheckedAttrChanged);
            this.financialOperationsCHB.setOnClickListener(mCallback1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.financialOperationsCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, financialOperationsCHBandroidCheckedAttrChanged);
            this.invoiceCancellationCHB.setOnClickListener(mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.invoiceCancellationCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, invoiceCancellationCHBandroidCheckedAttrChanged);
            this.invoicePaymentCHB.setOnClickListener(mCallback2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.invoicePaymentCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, invoicePaymentCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.manageAccountsCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, manageAccountsCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.manageCategoriesCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, manageCategoriesCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.manageParkingCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, manageParkingCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.manageProductsCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, manageProductsCHBandroidCheckedAttrChanged);
            this.paragonCHB.setOnClickListener(mCallback6);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.paragonCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, paragonCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.receiptsOverviewCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, receiptsOverviewCHBandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.returnsCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, returnsCHBandroidCheckedAttrChanged);
            this.withdrawCHB.setOnClickListener(mCallback5);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.withdrawCHB, (android.widget.CompoundButton.OnCheckedChangeListener)null, withdrawCHBandroidCheckedAttrChanged);
        }
        // The setChecked adapter changes the view only when its state differs, so echoing a value
        // the user just set does not fire the inverse listener again.
        if ((dirtyFlags & 0xc001L) != 0) {

            // Uses the value unboxed earlier, which is false when the view model or flow is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.manageAccountsCHB, androidxDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.invoiceCancellationCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessStornoOfInvoicePaymentEnabledValue));
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.closuresCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessClosuresEnabledValue));
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.depositCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessInCashEnabledValue));
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.manageParkingCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessAdminOfReceiptsParkingEnabledValue));
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cashDeskCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessSalesEnabledValue));
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.paragonCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessRegisterTheReceiptEnabledValue));
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.financialOperationsCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessFinancialOperationsEnabledValue));
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Visibility of paragonCHB follows isSKEnvironment and is refreshed only on full
            // invalidation or a new view model; its checked state is bound separately under
            // 0xc040.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.paragonCHB, viewModelIsSKEnvironment);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.invoicePaymentCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessInvoicePaymentsEnabledValue));
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.withdrawCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessOutCashEnabledValue));
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.manageProductsCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessAdministrationOfProductsEnabledValue));
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.receiptsOverviewCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessReviewOfReceiptsEnabledValue));
        }
        // Runs on bit 0x1000 alone or with either high bit, so a returns emission touches only
        // returnsCHB.
        if ((dirtyFlags & 0xd000L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.returnsCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessReturnsEnabledValue));
        }
        // Runs on bit 0x2000 alone or with either high bit, so a categories emission touches only
        // manageCategoriesCHB.
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.manageCategoriesCHB, androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccessAdministrationOfCategoriesEnabledValue));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The id carried by the clicked callback picks the case: 1 financialOperationsCHB, 2
        // invoicePaymentCHB, 3 invoiceCancellationCHB, 4 depositCHB, 5 withdrawCHB, 6 paragonCHB,
        // 7 the save button. An id with no case does nothing. With no view model, each case skips
        // its call, while a checkbox still toggles on screen.
        switch(sourceId) {
            // depositCHB. By this point the inverse listener has already written the new checked
            // state into accessInCashEnabled.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Shared handler for deposit, withdraw, invoice payment, invoice cancellation
                    // and paragon clicks; it receives no argument saying which box was tapped.
                    viewModel.onSubFinancialOperationClick();
                }
                break;
            }
            // invoicePaymentCHB; accessInvoicePaymentsEnabled is already updated when this runs.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubFinancialOperationClick();
                }
                break;
            }
            // invoiceCancellationCHB; accessStornoOfInvoicePaymentEnabled is already updated when
            // this runs.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubFinancialOperationClick();
                }
                break;
            }
            // Save button. Being a plain Button, it changes no flow itself, so onSaveClick sees
            // the values the inverse listeners wrote on earlier taps.
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveClick();
                }
                break;
            }
            // financialOperationsCHB; accessFinancialOperationsEnabled already holds the new state
            // when onFinancialOperationClick runs.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFinancialOperationClick();
                }
                break;
            }
            // withdrawCHB; accessOutCashEnabled is already updated when this runs.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubFinancialOperationClick();
                }
                break;
            }
            // paragonCHB; accessRegisterTheReceiptEnabled is already updated when this runs. The
            // box can only be tapped while isSKEnvironment keeps it visible.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubFinancialOperationClick();
                }
                break;
            }
        }
    }
}
