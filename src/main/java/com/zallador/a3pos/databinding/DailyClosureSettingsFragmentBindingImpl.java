/*
 * Binds the daily-closure settings layout to a DailyClosureSettingsViewModel. Six StateFlow values
 * from the view model drive two radio groups, four checkboxes and the visibility of one container,
 * and user input goes back through change listeners and two inverse listeners. A bit mask,
 * mDirtyFlags, records what changed: setViewModel, invalidateAll and flow emissions set bits, and
 * executeBindings takes and clears the mask, then refreshes only the views tied to the set bits.
 * Each flow is registered under a slot 0–5 that matches its bit, bit 6 (0x40) means the view model
 * object was replaced, and bit 7 (0x80) means the full first-time pass that also wires the
 * listeners which never change.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.closure.DailyClosureType;

import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.utils.ViewBindingAdaptersKt;

/**
 * Also serves as the target of the click callback, so a back-button click ends up in
 * _internalCallbackOnClick with the source id it was created with.
 */
public class DailyClosureSettingsFragmentBindingImpl extends DailyClosureSettingsFragmentBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings only has to resolve plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expressions to their fixed slots in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9–14 belong to the section header and the five radio buttons, which the parent
        // receives by index. The slot numbers must agree with the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderTV, 9);
        sViewsWithIds.put(R.id.radioClosureRequired, 10);
        sViewsWithIds.put(R.id.radioClosureAutomatic, 11);
        sViewsWithIds.put(R.id.radioClosureNotRequired, 12);
        sViewsWithIds.put(R.id.radioButtonCalculateDrawerForEachClosure, 13);
        sViewsWithIds.put(R.id.radioButtonCumulateDrawerForEachClosure, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container whose visibility follows whether any automatic drawer withdrawal option is set.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Single click listener that routes back to this object with source id 1. It is created once
     * in the constructor and attached on the full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // variables
    @Nullable
    private OnCheckedChangeListenerImpl1 mViewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Listener wrappers are created lazily on the first pass with a non-null view model and then
     * reused, with only their target view model replaced on later passes.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mViewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    @Nullable
    private OnCheckedChangeListenerImpl2 mViewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener;

    /**
     * mapBindings walks the inflated root and fills an array of 15 slots (indices 0–14) from
     * layout tags and sViewsWithIds. The private constructor then reads the views out of that
     * array.
     */
    public DailyClosureSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DailyClosureSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed up is the number of observable local fields, which is the StateFlow slots
        // 0–5 used by updateStateFlowRegistration and onFieldChange. The casts that follow pick
        // views by slot index, so each index must match the view's type in the layout.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[8]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find these views, now that they are held
        // in fields.
        this.backButton.setTag(null);
        this.checkBoxAutomaticDrawerWithdrawal.setTag(null);
        this.checkBoxAutomaticDrawerWithdrawalCards.setTag(null);
        this.checkBoxAutomaticDrawerWithdrawalCash.setTag(null);
        this.checkBoxAutomaticDrawerWithdrawalVouchers.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.radioGroupCalculateDrawerClosure.setTag(null);
        this.radioGroupClosures.setTag(null);
        // Tags the root so this binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x80 and schedules the first executeBindings. That pass refreshes every view
        // and attaches the listeners that are wired only once.
        invalidateAll();
    }

    /**
     * Assigns the mask instead of OR-ing into it, but nothing is lost, because every mask tested
     * in executeBindings includes bit 0x80 and so covers every bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes are guarded by this object's lock so they cannot interleave with
                // executeBindings taking and clearing the mask.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a flow emission since the last pass, means work
            // is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for variable id 15, the viewModel variable. For any other id it returns
     * false and stores nothing, so the caller can tell the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is also the id passed to notifyPropertyChanged in setViewModel.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the view model sets bit 0x40. Every flow section in executeBindings includes that
     * bit, so each one re-reads its flow from the new object and re-registers its slot, and the
     * listener wrappers are pointed at the new object.
     */
    @Override
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The field is assigned before the bit is set, so the pass triggered below reads the
            // new view model.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that property 15, the viewModel, has changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot a flow was registered under in executeBindings (0–5). Each case
     * turns that slot into its dirty bit, for example slot 4 into 0x10. An unknown slot returns
     * false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDrawerAccumulationEnabled((MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCardAutomaticDrawerWithdrawalEnabled((StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAutomaticDrawerWithdrawalOptions((StateFlow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCashAutomaticDrawerWithdrawalEnabled((StateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDailyClosureType((MutableStateFlow<DailyClosureType>) object, fieldId);
            case 5 :
                return onChangeViewModelIsVoucherAutomaticDrawerWithdrawalEnabled((StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the flow's value, marks bit 0x1 and returns true. Any other
     * fieldId is ignored, which tells the caller no rebind is needed.
     */
    private boolean onChangeViewModelDrawerAccumulationEnabled(MutableStateFlow<java.lang.Boolean> ViewModelDrawerAccumulationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2. That bit is checked by the 0xc2 masks, which re-read the flow and
     * refresh the cards checkbox.
     */
    private boolean onChangeViewModelIsCardAutomaticDrawerWithdrawalEnabled(StateFlow<java.lang.Boolean> ViewModelIsCardAutomaticDrawerWithdrawalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4. The 0xc4 masks use it to recompute both the master checkbox and the
     * container visibility.
     */
    private boolean onChangeViewModelAutomaticDrawerWithdrawalOptions(StateFlow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>> ViewModelAutomaticDrawerWithdrawalOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which drives the cash checkbox through the 0xc8 masks.
     */
    private boolean onChangeViewModelIsCashAutomaticDrawerWithdrawalEnabled(StateFlow<java.lang.Boolean> ViewModelIsCashAutomaticDrawerWithdrawalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which re-selects the button in the closures radio group through the
     * 0xd0 masks.
     */
    private boolean onChangeViewModelDailyClosureType(MutableStateFlow<DailyClosureType> ViewModelDailyClosureType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which drives the vouchers checkbox through the 0xe0 masks.
     */
    private boolean onChangeViewModelIsVoucherAutomaticDrawerWithdrawalEnabled(StateFlow<java.lang.Boolean> ViewModelIsVoucherAutomaticDrawerWithdrawalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads values out of the view model for every set bit, then it
     * pushes them into the views. The locals start as false, 0 or null, so when there is no view
     * model the views receive those defaults.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A flow emission that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDrawerAccumulationEnabledToButtonIdGetValue = 0;
        int viewModelDailyClosureTypeToButtonIdGetValue = 0;
        com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel viewModel = mViewModel;
        boolean viewModelIsCardAutomaticDrawerWithdrawalEnabledGetValue = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> automaticDrawerWithdrawalOptionsGetValue = null;
        StateFlow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>> viewModelAutomaticDrawerWithdrawalOptions = null;
        MutableStateFlow<DailyClosureType> viewModelDailyClosureType = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        java.lang.Boolean viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue1 = null;
        boolean viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue = false;
        MutableStateFlow<java.lang.Boolean> viewModelDrawerAccumulationEnabled = null;
        android.widget.RadioGroup.OnCheckedChangeListener viewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        StateFlow<java.lang.Boolean> viewModelIsCardAutomaticDrawerWithdrawalEnabled = null;
        java.lang.Boolean automaticDrawerWithdrawalEnabledGetValue = null;
        StateFlow<java.lang.Boolean> viewModelIsCashAutomaticDrawerWithdrawalEnabled = null;
        java.lang.Boolean viewModelDrawerAccumulationEnabledToButtonIdGetValue1 = null;
        DailyClosureType viewModelDailyClosureType1 = null;
        java.lang.Boolean viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue1 = null;
        boolean viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue = false;
        StateFlow<java.lang.Boolean> viewModelIsVoucherAutomaticDrawerWithdrawalEnabled = null;
        boolean automaticDrawerWithdrawalOptionsIsEmpty = false;
        boolean automaticDrawerWithdrawalOptionsIsEmptyJavaLangObjectNull = false;

        // 0xff covers all eight bits, so the read phase is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is bit 0 plus bits 6 and 7. For example, a setViewModel call leaves 0x40, and
            // 0x40 & 0xc1 = 0x40 is nonzero, so this flow is re-read even though its own value did
            // not change.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // With a null view model the flow stays null, and registering null in slot 0
                    // detaches whatever flow was observed there before.
                    if (viewModel != null) {
                        // read viewModel.drawerAccumulationEnabled
                        viewModelDrawerAccumulationEnabled = viewModel.getDrawerAccumulationEnabled();
                    }
                    // Registering slot 0 makes later emissions of this flow call onFieldChange(0,
                    // ...), which sets bit 0x1 and requests another pass.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelDrawerAccumulationEnabled);


                    if ((dirtyFlags & 0xc1L) != 0) {
                        // If the flow or its value is null, safeUnbox turns the missing Boolean
                        // into false, so toButtonId is then called with false.
                        if (viewModelDrawerAccumulationEnabled != null) {
                            // read viewModel.drawerAccumulationEnabled.getValue()
                            viewModelDrawerAccumulationEnabledToButtonIdGetValue1 = viewModelDrawerAccumulationEnabled.getValue();
                        }


                        // read com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toButtonId(viewModel.drawerAccumulationEnabled.getValue().booleanValue())
                        viewModelDrawerAccumulationEnabledToButtonIdGetValue = com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toButtonId(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDrawerAccumulationEnabledToButtonIdGetValue1));
                    }
            }
            // 0xc2 is bit 1 plus bits 6 and 7, covering the cards flow.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCardAutomaticDrawerWithdrawalEnabled
                        viewModelIsCardAutomaticDrawerWithdrawalEnabled = viewModel.isCardAutomaticDrawerWithdrawalEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsCardAutomaticDrawerWithdrawalEnabled);


                    if ((dirtyFlags & 0xc2L) != 0) {
                        // A null flow or null value unboxes to false, so the cards checkbox is
                        // then unchecked.
                        if (viewModelIsCardAutomaticDrawerWithdrawalEnabled != null) {
                            // read viewModel.isCardAutomaticDrawerWithdrawalEnabled.getValue()
                            automaticDrawerWithdrawalEnabledGetValue = viewModelIsCardAutomaticDrawerWithdrawalEnabled.getValue();
                        }


                        // read viewModel.isCardAutomaticDrawerWithdrawalEnabled.getValue().booleanValue()
                        viewModelIsCardAutomaticDrawerWithdrawalEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(automaticDrawerWithdrawalEnabledGetValue);
                    }
            }
            // 0xc4 is bit 2 plus bits 6 and 7, covering the set of withdrawal options.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.automaticDrawerWithdrawalOptions
                        viewModelAutomaticDrawerWithdrawalOptions = viewModel.getAutomaticDrawerWithdrawalOptions();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelAutomaticDrawerWithdrawalOptions);


                    if ((dirtyFlags & 0xc4L) != 0) {
                        // A null set, or a null view model, leaves isEmpty false, so the negated
                        // flag becomes true. An empty set gives isEmpty true, so the flag becomes
                        // false, and a set with at least one option gives true.
                        if (viewModelAutomaticDrawerWithdrawalOptions != null) {
                            // read viewModel.automaticDrawerWithdrawalOptions.getValue()
                            automaticDrawerWithdrawalOptionsGetValue = viewModelAutomaticDrawerWithdrawalOptions.getValue();
                        }


                        // read viewModel.automaticDrawerWithdrawalOptions.getValue().isEmpty()
                        automaticDrawerWithdrawalOptionsIsEmpty = (automaticDrawerWithdrawalOptionsGetValue) != null ? automaticDrawerWithdrawalOptionsGetValue.isEmpty() : false;
                    }
                    // read !(viewModel.automaticDrawerWithdrawalOptions.getValue().isEmpty())
                    automaticDrawerWithdrawalOptionsIsEmptyJavaLangObjectNull = !(automaticDrawerWithdrawalOptionsIsEmpty);
            }
            // 0xc8 is bit 3 plus bits 6 and 7, covering the cash flow.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCashAutomaticDrawerWithdrawalEnabled
                        viewModelIsCashAutomaticDrawerWithdrawalEnabled = viewModel.isCashAutomaticDrawerWithdrawalEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelIsCashAutomaticDrawerWithdrawalEnabled);


                    if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModelIsCashAutomaticDrawerWithdrawalEnabled != null) {
                            // read viewModel.isCashAutomaticDrawerWithdrawalEnabled.getValue()
                            viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue1 = viewModelIsCashAutomaticDrawerWithdrawalEnabled.getValue();
                        }


                        // read viewModel.isCashAutomaticDrawerWithdrawalEnabled.getValue().booleanValue()
                        viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue1);
                    }
            }
            // 0xd0 is bit 4 plus bits 6 and 7. A null flow passes a null DailyClosureType straight
            // to toButtonId with no default applied here.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dailyClosureType
                        viewModelDailyClosureType = viewModel.getDailyClosureType();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelDailyClosureType);


                    if ((dirtyFlags & 0xd0L) != 0) {
                        if (viewModelDailyClosureType != null) {
                            // read viewModel.dailyClosureType.getValue()
                            viewModelDailyClosureType1 = viewModelDailyClosureType.getValue();
                        }


                        // read com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toButtonId(viewModel.dailyClosureType.getValue())
                        viewModelDailyClosureTypeToButtonIdGetValue = com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toButtonId(viewModelDailyClosureType1);
                    }
            }
            // 0xe0 is bit 5 plus bits 6 and 7, covering the vouchers flow.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVoucherAutomaticDrawerWithdrawalEnabled
                        viewModelIsVoucherAutomaticDrawerWithdrawalEnabled = viewModel.isVoucherAutomaticDrawerWithdrawalEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelIsVoucherAutomaticDrawerWithdrawalEnabled);


                    if ((dirtyFlags & 0xe0L) != 0) {
                        if (viewModelIsVoucherAutomaticDrawerWithdrawalEnabled != null) {
                            // read viewModel.isVoucherAutomaticDrawerWithdrawalEnabled.getValue()
                            viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue1 = viewModelIsVoucherAutomaticDrawerWithdrawalEnabled.getValue();
                        }


                        // read viewModel.isVoucherAutomaticDrawerWithdrawalEnabled.getValue().booleanValue()
                        viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue1);
                    }
            }
            // Listeners are rebuilt only when the view model was replaced (bit 6) or on the full
            // pass (bit 7), and only if a view model exists. Otherwise the listener locals stay
            // null, and the views below get null listeners, which removes any earlier ones.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {

                    // read viewModel::onAutomaticDrawerWithdrawalOptionCheckedChanged
                    viewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                    // read viewModel::onAutomaticDrawerWithdrawalCheckedChanged
                    viewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl1()) : mViewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                    // read viewModel::onDrawerAccumulationEnabledChanged
                    viewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mViewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl2()) : mViewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Wired only on the full pass. The back click and the closures inverse listener both
            // read mViewModel when the event fires, so they need no rewiring when the view model
            // changes.
            this.backButton.setOnClickListener(mCallback16);
            // The closures group gets no plain change listener, only the inverse listener that
            // writes the selection back into dailyClosureType.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroupClosures, null, radioGroupClosuresandroidCheckedButtonAttrChanged);
        }
        // One boolean from the options set drives both the master checkbox and the container
        // visibility, so the container is shown exactly when the master checkbox is checked.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxAutomaticDrawerWithdrawal, automaticDrawerWithdrawalOptionsIsEmptyJavaLangObjectNull);
            ViewBindingAdaptersKt.visibility(this.mboundView4, automaticDrawerWithdrawalOptionsIsEmptyJavaLangObjectNull);
        }
        // Uses the same 0xc0 condition as the listener lookup above, so a removed view model
        // leaves these views with no listeners.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxAutomaticDrawerWithdrawal, viewModelOnAutomaticDrawerWithdrawalCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            // The cards, cash and vouchers checkboxes share one listener. The view model receives
            // the CompoundButton and can tell the three apart from it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxAutomaticDrawerWithdrawalCards, viewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxAutomaticDrawerWithdrawalCash, viewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxAutomaticDrawerWithdrawalVouchers, viewModelOnAutomaticDrawerWithdrawalOptionCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            // This group gets both the plain listener, which calls
            // onDrawerAccumulationEnabledChanged, and the inverse listener, which writes the
            // converted selection into drawerAccumulationEnabled.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroupCalculateDrawerClosure, viewModelOnDrawerAccumulationEnabledChangedAndroidWidgetRadioGroupOnCheckedChangeListener, radioGroupCalculateDrawerClosureandroidCheckedButtonAttrChanged);
        }
        // Each option checkbox is refreshed only for its own flow bit or a view-model or full
        // refresh, so a change to the cash flow leaves the cards and vouchers boxes untouched.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxAutomaticDrawerWithdrawalCards, viewModelIsCardAutomaticDrawerWithdrawalEnabledGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxAutomaticDrawerWithdrawalCash, viewModelIsCashAutomaticDrawerWithdrawalEnabledGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxAutomaticDrawerWithdrawalVouchers, viewModelIsVoucherAutomaticDrawerWithdrawalEnabledGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Selects the button id that DrawerAccumulationConvertor produced from the boolean
            // read above.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.radioGroupCalculateDrawerClosure, viewModelDrawerAccumulationEnabledToButtonIdGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Selects the button id that DailyClosureTypeConverter produced from the current
            // closure type.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.radioGroupClosures, viewModelDailyClosureTypeToButtonIdGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The view model the checkbox events are forwarded to. It is replaced on each pass where
         * bit 6 or 7 is set.
         */
        private com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value;
        /**
         * Returns null instead of this when given null, so a missing view model gives the view no
         * listener rather than one with nothing to call.
         */
        public OnCheckedChangeListenerImpl setValue(com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the button and its new checked state. It is only attached after setValue got a
         * non-null view model.
         */
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onAutomaticDrawerWithdrawalOptionCheckedChanged(arg0, arg1); 
        }
    }
    /**
     * Same pattern, but forwards changes of the master automatic-withdrawal checkbox to
     * onAutomaticDrawerWithdrawalCheckedChanged.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onAutomaticDrawerWithdrawalCheckedChanged(arg0, arg1); 
        }
    }
    /**
     * RadioGroup variant that forwards the group and the newly checked button id to
     * onDrawerAccumulationEnabledChanged.
     */
    public static class OnCheckedChangeListenerImpl2 implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value;
        public OnCheckedChangeListenerImpl2 setValue(com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            this.value.onDrawerAccumulationEnabledChanged(arg0, arg1); 
        }
    }
    // Listeners to the sources' changes
    private InverseBindingListener radioGroupCalculateDrawerClosureandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        // Converts the checked button id to a boolean with
        // DrawerAccumulationConvertor.toDrawerAccumulationEnabled and stores it in the
        // drawerAccumulationEnabled flow. Because that flow is registered in slot 0, the write
        // sets bit 0x1 and leads to a pass that selects the matching button again.
        @Override
        public void onChange() {
            // Writes the checked button back as viewModel.drawerAccumulationEnabled
            int callbackArg_0 = radioGroupCalculateDrawerClosure.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledGetValue = com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toDrawerAccumulationEnabled(callbackArg_0)
            boolean viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledGetValue = false;
            // viewModel.drawerAccumulationEnabled != null
            boolean viewModelDrawerAccumulationEnabledJavaLangObjectNull = false;
            // viewModel
            com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel viewModel = mViewModel;
            // viewModel.drawerAccumulationEnabled
            MutableStateFlow<java.lang.Boolean> viewModelDrawerAccumulationEnabled = null;
            // com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toDrawerAccumulationEnabled(callbackArg_0)
            boolean viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledCallbackArg_0 = false;



            // Reads mViewModel at the moment the event fires, so the listener attached once on the
            // full pass still writes to whichever view model is current.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    // read com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toDrawerAccumulationEnabled(callbackArg_0)
                    viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledCallbackArg_0 = com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toDrawerAccumulationEnabled(callbackArg_0);
                    // read com.zallador.a3pos.fragments.settings.closure.DrawerAccumulationConvertor.toDrawerAccumulationEnabled(callbackArg_0)
                    viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledGetValue = viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledCallbackArg_0;
                    // read viewModel.drawerAccumulationEnabled
                    viewModelDrawerAccumulationEnabled = viewModel.getDrawerAccumulationEnabled();

                // If the view model exposes no flow, the converted value is dropped and nothing is
                // written.
                viewModelDrawerAccumulationEnabledJavaLangObjectNull = (viewModelDrawerAccumulationEnabled) != (null);
                if (viewModelDrawerAccumulationEnabledJavaLangObjectNull) {




                    // read (Boolean) control.variable.getValue
                    viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledGetValue = viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledCallbackArg_0;
                    // inverse: control.variable.setValue((Boolean) control.variable.getValue)
                    viewModelDrawerAccumulationEnabled.setValue(viewModelDrawerAccumulationEnabledToDrawerAccumulationEnabledGetValue);
                }
            }
        }
    };
    /**
     * Converts the checked button id to a DailyClosureType with
     * DailyClosureTypeConverter.toDailyClosureType and stores it in the dailyClosureType flow. The
     * write comes back as bit 0x10 through slot 4.
     */
    private InverseBindingListener radioGroupClosuresandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked button back as viewModel.dailyClosureType
            int callbackArg_0 = radioGroupClosures.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelDailyClosureTypeToDailyClosureTypeGetValue = com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toDailyClosureType(callbackArg_0)
            DailyClosureType viewModelDailyClosureTypeToDailyClosureTypeGetValue = null;
            // viewModel.dailyClosureType != null
            boolean viewModelDailyClosureTypeJavaLangObjectNull = false;
            // viewModel
            com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel viewModel = mViewModel;
            // viewModel.dailyClosureType
            MutableStateFlow<DailyClosureType> viewModelDailyClosureType = null;
            // com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toDailyClosureType(callbackArg_0)
            DailyClosureType viewModelDailyClosureTypeToDailyClosureTypeCallbackArg_0 = null;



            // With no view model bound, the selection change is not written anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    // read com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toDailyClosureType(callbackArg_0)
                    viewModelDailyClosureTypeToDailyClosureTypeCallbackArg_0 = com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toDailyClosureType(callbackArg_0);
                    // read com.zallador.a3pos.fragments.settings.closure.DailyClosureTypeConverter.toDailyClosureType(callbackArg_0)
                    viewModelDailyClosureTypeToDailyClosureTypeGetValue = viewModelDailyClosureTypeToDailyClosureTypeCallbackArg_0;
                    // read viewModel.dailyClosureType
                    viewModelDailyClosureType = viewModel.getDailyClosureType();

                // The converted type is written only when the flow exists. The value may be
                // whatever the converter returns for the checked id, with no check here.
                viewModelDailyClosureTypeJavaLangObjectNull = (viewModelDailyClosureType) != (null);
                if (viewModelDailyClosureTypeJavaLangObjectNull) {




                    // read (DailyClosureType) control.variable.getValue
                    viewModelDailyClosureTypeToDailyClosureTypeGetValue = viewModelDailyClosureTypeToDailyClosureTypeCallbackArg_0;
                    // inverse: control.variable.setValue((DailyClosureType) control.variable.getValue)
                    viewModelDailyClosureType.setValue(viewModelDailyClosureTypeToDailyClosureTypeGetValue);
                }
            }
        }
    };
    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsViewModel viewModel = mViewModel;



        // The only click callback created is the one with source id 1, so sourceId is not
        // examined. The click is dropped when no view model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onBackClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.drawerAccumulationEnabled
        flag 1 (0x2L): viewModel.isCardAutomaticDrawerWithdrawalEnabled
        flag 2 (0x4L): viewModel.automaticDrawerWithdrawalOptions
        flag 3 (0x8L): viewModel.isCashAutomaticDrawerWithdrawalEnabled
        flag 4 (0x10L): viewModel.dailyClosureType
        flag 5 (0x20L): viewModel.isVoucherAutomaticDrawerWithdrawalEnabled
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag mapping end*/
}
