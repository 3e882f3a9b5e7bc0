/*
 * Connects the printer and communication settings screen to its view model: it holds the layout's
 * views, watches five StateFlows from the view model, pushes their values into two radio groups
 * and three visibility adapters, and routes eight clicks back to view model methods. Shared state
 * is a bit mask of dirty flags, with one bit per flow, one for the view model and one for a full
 * rebind. Setting a bit schedules a rebind. executeBindings later takes and clears the mask,
 * re-reads only the flows whose bits are set and updates only the views that depend on them.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel;

import sk.aldatra.utils.ViewBindingAdaptersKt;

/**
 * Implements the callback listener interface so that the eight click listeners built in the
 * constructor can report back here with their source id.
 */
public class LayoutPrinterAndCommunicationSettingsPosBindingImpl extends LayoutPrinterAndCommunicationSettingsPosBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title text view has no binding expression, so it is located by its resource id and
        // placed at index 12 of the bindings array, the last of the 13 slots.
        sViewsWithIds.put(R.id.printerAndCommunicationTitleTextView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.Button backButton;
    @NonNull
    private final android.widget.LinearLayout printReceiptOptionLayout;
    @NonNull
    private final android.widget.RadioGroup printReceiptOptionRadioGroup;
    // click listeners
    private final android.view.View.OnClickListener backButtonClickListener;
    private final android.view.View.OnClickListener withoutPrintingClickListener;
    private final android.view.View.OnClickListener sendTheReceiptToEmailClickListener;
    private final android.view.View.OnClickListener fiskalProClickListener;
    private final android.view.View.OnClickListener noPrintingClickListener;
    private final android.view.View.OnClickListener askBeforePrintClickListener;
    private final android.view.View.OnClickListener printTheReceiptClickListener;
    private final android.view.View.OnClickListener testingModeClickListener;

    public LayoutPrinterAndCommunicationSettingsPosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 13 views of the layout into an array indexed 0 to 12, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutPrinterAndCommunicationSettingsPosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, matching the slots 0 to 4 used by onFieldChange
        // and updateStateFlowRegistration. The array indices pick each view for the base class
        // fields in the order its constructor expects.
        super(bindingComponent, root, 5
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[9]
            );
        // Each bound view's tag is cleared once the view is in the array, which leaves the tag
        // free for other use.
        this.askBeforePrintTheReceiptOptionRadioButton.setTag(null);
        this.fiskalProTypeRadioButton.setTag(null);
        // Views that only this class touches are kept in private fields here rather than in the
        // base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.Button) bindings[11];
        this.backButton.setTag(null);
        this.printReceiptOptionLayout = (android.widget.LinearLayout) bindings[5];
        this.printReceiptOptionLayout.setTag(null);
        this.printReceiptOptionRadioGroup = (android.widget.RadioGroup) bindings[6];
        this.printReceiptOptionRadioGroup.setTag(null);
        this.noPrintingTypeRadioButton.setTag(null);
        this.printTheReceiptOptionRadioButton.setTag(null);
        this.printerAndCommunicationMainRadioGroup.setTag(null);
        this.sendTheReceiptToEmailOptionRadioButton.setTag(null);
        this.testingModeTypeRadioButton.setTag(null);
        this.withoutPrintingTheReceiptOptionRadioButton.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        backButtonClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 8);
        withoutPrintingClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 6);
        sendTheReceiptToEmailClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 5);
        fiskalProClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        noPrintingClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        askBeforePrintClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 7);
        printTheReceiptClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        testingModeClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Requests the first rebind, and this is what attaches the listeners above, since only the
        // 0x40 bit set by invalidateAll triggers that step.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x40 alone rather than adding to it. Every mask tested in
     * executeBindings includes 0x40, so this single bit makes the next pass re-read all five
     * flows, refresh every bound view and attach the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings to run later rather than binding at once.
        requestRebind();
    }

    /**
     * Any set bit means a rebind is still owed; the layout has no included child bindings, so
     * nothing else needs checking.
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
     * Only variable id 10, the fragment view model, is accepted. Any other id returns false so the
     * caller knows this layout has no such variable, and a value of the wrong type makes the cast
     * throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setFragmentViewModel((PrinterAndCommunicationSettingsPosFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is part of all five flow masks, so a new view model, or null, makes the next pass
     * fetch each flow afresh from it and move the registrations over. The 0x40 listener step is
     * not repeated.
     */
    @Override
    public void setFragmentViewModel(@Nullable PrinterAndCommunicationSettingsPosFragmentViewModel FragmentViewModel) {
        this.mFragmentViewModel = FragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies callbacks registered on this binding that the property with id 10 has changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Called when an observed flow emits. localFieldId is the slot number given to
     * updateStateFlowRegistration and selects which bit to set, and ids outside 0 to 4 report no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentViewModelIsNoPrintAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFragmentViewModelMainTypeCheckedButtonId((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeFragmentViewModelIsPrintOptionChangeAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFragmentViewModelPrintReceiptOptionCheckedButtonId((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeFragmentViewModelIsSendToEmailAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole value changed, which sets bit 0x1 and returns true so a
     * rebind follows; other field ids are ignored. The four handlers below follow the same pattern
     * with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeFragmentViewModelIsNoPrintAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsNoPrintAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelMainTypeCheckedButtonId(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> FragmentViewModelMainTypeCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelIsPrintOptionChangeAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsPrintOptionChangeAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelPrintReceiptOptionCheckedButtonId(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> FragmentViewModelPrintReceiptOptionCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelIsSendToEmailAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsSendToEmailAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a flow that emits while binding is under
        // way sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so every step of this pass uses the same
        // instance.
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel = mFragmentViewModel;
        // These defaults, false, 0 and null, are what the views receive when the view model or a
        // flow is null.
        boolean fragmentViewModelIsNoPrintAllowedBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> fragmentViewModelMainTypeCheckedButtonId = null;
        int fragmentViewModelMainTypeCheckedButtonIdJavaLangObjectNullNo = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsPrintOptionChangeAllowed = null;
        boolean fragmentViewModelIsPrintOptionChangeAllowedBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsSendToEmailAllowed = null;
        boolean fragmentViewModelIsSendToEmailAllowedBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> fragmentViewModelPrintReceiptOptionCheckedButtonId = null;
        int fragmentViewModelPrintReceiptOptionCheckedButtonIdJavaLangObjectNullNo = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsNoPrintAllowed = null;

        // 0x7f covers all seven bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Each mask is the flow's own bit plus 0x20 and 0x40. For example, if only
            // isNoPrintAllowed emits, the mask is 0x1, so only this block and the visibility
            // update of the without printing button run.
            if ((dirtyFlags & 0x61L) != 0) {
                // read fragmentViewModel != null ? fragmentViewModel.isNoPrintAllowed : null
                fragmentViewModelIsNoPrintAllowed = (fragmentViewModel != null) ? fragmentViewModel.isNoPrintAllowed() : null;
                // Moves observation slot 0 to the current flow, or drops it when the flow is null,
                // so later emissions arrive in onFieldChange with localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, fragmentViewModelIsNoPrintAllowed);
                // safeUnbox turns a null flow or null value into false.
                fragmentViewModelIsNoPrintAllowedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((fragmentViewModelIsNoPrintAllowed != null) ? fragmentViewModelIsNoPrintAllowed.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read fragmentViewModel != null ? fragmentViewModel.mainTypeCheckedButtonId : null
                fragmentViewModelMainTypeCheckedButtonId = (fragmentViewModel != null) ? fragmentViewModel.getMainTypeCheckedButtonId() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, fragmentViewModelMainTypeCheckedButtonId);
                // A null flow or value becomes 0 here, and 0 is what gets passed to the radio
                // group adapter.
                fragmentViewModelMainTypeCheckedButtonIdJavaLangObjectNullNo = androidx.databinding.ViewDataBinding.safeUnbox((fragmentViewModelMainTypeCheckedButtonId != null) ? fragmentViewModelMainTypeCheckedButtonId.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read fragmentViewModel != null ? fragmentViewModel.isPrintOptionChangeAllowed : null
                fragmentViewModelIsPrintOptionChangeAllowed = (fragmentViewModel != null) ? fragmentViewModel.isPrintOptionChangeAllowed() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, fragmentViewModelIsPrintOptionChangeAllowed);
                fragmentViewModelIsPrintOptionChangeAllowedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((fragmentViewModelIsPrintOptionChangeAllowed != null) ? fragmentViewModelIsPrintOptionChangeAllowed.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read fragmentViewModel != null ? fragmentViewModel.printReceiptOptionCheckedButtonId : null
                fragmentViewModelPrintReceiptOptionCheckedButtonId = (fragmentViewModel != null) ? fragmentViewModel.getPrintReceiptOptionCheckedButtonId() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, fragmentViewModelPrintReceiptOptionCheckedButtonId);
                fragmentViewModelPrintReceiptOptionCheckedButtonIdJavaLangObjectNullNo = androidx.databinding.ViewDataBinding.safeUnbox((fragmentViewModelPrintReceiptOptionCheckedButtonId != null) ? fragmentViewModelPrintReceiptOptionCheckedButtonId.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read fragmentViewModel != null ? fragmentViewModel.isSendToEmailAllowed : null
                fragmentViewModelIsSendToEmailAllowed = (fragmentViewModel != null) ? fragmentViewModel.isSendToEmailAllowed() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, fragmentViewModelIsSendToEmailAllowed);
                fragmentViewModelIsSendToEmailAllowedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((fragmentViewModelIsSendToEmailAllowed != null) ? fragmentViewModelIsSendToEmailAllowed.getValue() : null);
            }
        }
        // The listeners are final fields that never change, so they are attached only on a full
        // pass requested by invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.askBeforePrintTheReceiptOptionRadioButton.setOnClickListener(askBeforePrintClickListener);
            this.fiskalProTypeRadioButton.setOnClickListener(fiskalProClickListener);
            this.backButton.setOnClickListener(backButtonClickListener);
            this.noPrintingTypeRadioButton.setOnClickListener(noPrintingClickListener);
            this.printTheReceiptOptionRadioButton.setOnClickListener(printTheReceiptClickListener);
            this.sendTheReceiptToEmailOptionRadioButton.setOnClickListener(sendTheReceiptToEmailClickListener);
            this.testingModeTypeRadioButton.setOnClickListener(testingModeClickListener);
            this.withoutPrintingTheReceiptOptionRadioButton.setOnClickListener(withoutPrintingClickListener);
        }
        // 0x64 matches a print option flow emission, a new view model or a full pass, and hands
        // the unboxed boolean to the project's visibility adapter for the option layout.
        if ((dirtyFlags & 0x64L) != 0) {

            ViewBindingAdaptersKt.visibility(this.printReceiptOptionLayout, fragmentViewModelIsPrintOptionChangeAllowedBoolean);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The adapter only checks the given id when it differs from the button already
            // checked, so an unchanged value does not fire the group's change listener.
            RadioGroupBindingAdapter.setCheckedButton(this.printReceiptOptionRadioGroup, fragmentViewModelPrintReceiptOptionCheckedButtonIdJavaLangObjectNullNo);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            RadioGroupBindingAdapter.setCheckedButton(this.printerAndCommunicationMainRadioGroup, fragmentViewModelMainTypeCheckedButtonIdJavaLangObjectNullNo);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            ViewBindingAdaptersKt.visibility(this.sendTheReceiptToEmailOptionRadioButton, fragmentViewModelIsSendToEmailAllowedBoolean);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdaptersKt.visibility(this.withoutPrintingTheReceiptOptionRadioButton, fragmentViewModelIsNoPrintAllowedBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel0 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel0JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel1 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel1JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel2 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel2JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel3 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel3JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel4 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel4JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel5 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel5JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel6 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel6JavaLangObjectNull = false;
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsPosFragmentViewModel fragmentViewModel7 = mFragmentViewModel;
        // fragmentViewModel != null
        boolean fragmentViewModel7JavaLangObjectNull = false;

        // The view model is read at click time, so a click before a view model is set, or after it
        // is set to null, does nothing. The source id comes from the listener built in the
        // constructor.
        switch(sourceId) {

            case 8: {
                // fragmentViewModel != null
                fragmentViewModel7JavaLangObjectNull = (fragmentViewModel7) != (null);
                if (fragmentViewModel7JavaLangObjectNull) {

                    fragmentViewModel7.onBackButtonClick();
                }
                break;
            }
            case 6: {
                // fragmentViewModel != null
                fragmentViewModel5JavaLangObjectNull = (fragmentViewModel5) != (null);
                if (fragmentViewModel5JavaLangObjectNull) {

                    fragmentViewModel5.onWithoutPrintingTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            case 5: {
                // fragmentViewModel != null
                fragmentViewModel4JavaLangObjectNull = (fragmentViewModel4) != (null);
                if (fragmentViewModel4JavaLangObjectNull) {

                    fragmentViewModel4.onSendTheReceiptToEmailOptionRadioButtonClick();
                }
                break;
            }
            case 3: {
                // fragmentViewModel != null
                fragmentViewModel2JavaLangObjectNull = (fragmentViewModel2) != (null);
                if (fragmentViewModel2JavaLangObjectNull) {

                    fragmentViewModel2.onFiskalProTypeRadioButtonClick();
                }
                break;
            }
            case 1: {
                // fragmentViewModel != null
                fragmentViewModel0JavaLangObjectNull = (fragmentViewModel0) != (null);
                if (fragmentViewModel0JavaLangObjectNull) {

                    fragmentViewModel0.onNoPrintingTypeRadioButtonClick();
                }
                break;
            }
            case 7: {
                // fragmentViewModel != null
                fragmentViewModel6JavaLangObjectNull = (fragmentViewModel6) != (null);
                if (fragmentViewModel6JavaLangObjectNull) {

                    fragmentViewModel6.onAskBeforePrintTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            case 4: {
                // fragmentViewModel != null
                fragmentViewModel3JavaLangObjectNull = (fragmentViewModel3) != (null);
                if (fragmentViewModel3JavaLangObjectNull) {

                    fragmentViewModel3.onPrintTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            case 2: {
                // fragmentViewModel != null
                fragmentViewModel1JavaLangObjectNull = (fragmentViewModel1) != (null);
                if (fragmentViewModel1JavaLangObjectNull) {

                    fragmentViewModel1.onTestingModeTypeRadioButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel.isNoPrintAllowed
        flag 1 (0x2L): fragmentViewModel.mainTypeCheckedButtonId
        flag 2 (0x4L): fragmentViewModel.isPrintOptionChangeAllowed
        flag 3 (0x8L): fragmentViewModel.printReceiptOptionCheckedButtonId
        flag 4 (0x10L): fragmentViewModel.isSendToEmailAllowed
        flag 5 (0x20L): fragmentViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
