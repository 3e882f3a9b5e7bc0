/*
 * Binds the login settings layout to LoginSettingsFragmentViewModel. Four view-model StateFlows
 * drive the views: login priority, logout timeout, auto-inactivity state and the allow-password
 * flag. Each flow change arrives through onFieldChange and sets one bit in mDirtyFlags;
 * setViewModel and invalidateAll set their own bits. executeBindings takes and clears the bits,
 * then updates only the views whose masks match. User input flows back two ways: the two radio
 * groups write checked ids into the MutableStateFlows through inverse listeners, and the back and
 * save buttons reach the view model through _internalCallbackOnClick.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutState;
import com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutStateConverter;
import com.zallador.a3pos.fragments.settings.login.LoginPriorityConverter;
import com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.utils.ViewBindingAdaptersKt;

/**
 * Implements the generated click Listener so that each OnClickListener built with this binding and
 * a source id calls _internalCallbackOnClick with that id.
 */
public class LoginSettingsFragmentBindingImpl extends LoginSettingsFragmentBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 7 to 12 are views that carry no binding expression and are only looked up by id;
        // indices 0 to 6 are the bound views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderTV, 7);
        sViewsWithIds.put(R.id.rbUserNumberLoginPrio, 8);
        sViewsWithIds.put(R.id.rbPasswordLoginPrio, 9);
        sViewsWithIds.put(R.id.logoutSectionHeaderTV, 10);
        sViewsWithIds.put(R.id.inactivityDisabledRB, 11);
        sViewsWithIds.put(R.id.inactivityEnabledRB, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * mCallback58 is source id 1 and is attached to inactivitySaveB; mCallback59 above is source
     * id 2 and is attached to backB.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    // listeners
    private OnCheckedChangeListenerImpl mViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Both listener holders are created lazily in executeBindings and reused on later passes, with
     * only their view model swapped in through setValue.
     */
    private OnCheckedChangeListenerImpl1 mViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inactivityRGandroidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked radio button back into viewModel.autoInactivityLogoutState
            int callbackArg_0 = inactivityRG.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel
            com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel viewModel = mViewModel;
            // viewModel.autoInactivityLogoutState != null
            boolean viewModelAutoInactivityLogoutStateJavaLangObjectNull = false;
            // viewModel.autoInactivityLogoutState
            kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutState> viewModelAutoInactivityLogoutState = null;

            // With no view model, or no flow, the user's radio selection is dropped and nothing is
            // written.
            viewModelAutoInactivityLogoutStateJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAutoInactivityLogoutStateJavaLangObjectNull) {

                viewModelAutoInactivityLogoutState = viewModel.getAutoInactivityLogoutState();

                viewModelAutoInactivityLogoutStateJavaLangObjectNull = (viewModelAutoInactivityLogoutState) != (null);
                if (viewModelAutoInactivityLogoutStateJavaLangObjectNull) {

                    // RadioGroup reports -1 when no button is checked, and that id is passed to
                    // the converter unchanged.
                    AutoInactivityLogoutState conversionUtilAutoInactivityLogoutStateVarViewModelAutoInactivityLogoutStateValue = AutoInactivityLogoutStateConverter.toAutoInactivityLogoutState(callbackArg_0);

                    viewModelAutoInactivityLogoutState.setValue((conversionUtilAutoInactivityLogoutStateVarViewModelAutoInactivityLogoutStateValue));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener rgLoginTypePrioandroidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the inactivity listener: when a view model and its loginPriority flow are
        // present, the checked id of rgLoginTypePrio is converted to a LoginPriority.Option and
        // stored in that flow.
        @Override
        public void onChange() {
            // Writes the checked radio button back into viewModel.loginPriority
            int callbackArg_0 = rgLoginTypePrio.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel
            com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel viewModel = mViewModel;
            // viewModel.loginPriority != null
            boolean viewModelLoginPriorityJavaLangObjectNull = false;
            // viewModel.loginPriority
            kotlinx.coroutines.flow.MutableStateFlow<sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.LoginPriority.Option> viewModelLoginPriority = null;

            viewModelLoginPriorityJavaLangObjectNull = (viewModel) != (null);
            if (viewModelLoginPriorityJavaLangObjectNull) {

                viewModelLoginPriority = viewModel.getLoginPriority();

                viewModelLoginPriorityJavaLangObjectNull = (viewModelLoginPriority) != (null);
                if (viewModelLoginPriorityJavaLangObjectNull) {

                    RemoteSettingKey.LoginPriority.Option conversionUtilLoginPriorityOptionVarViewModelLoginPriorityValue = LoginPriorityConverter.toLoginPriorityOption(callbackArg_0);

                    viewModelLoginPriority.setValue((conversionUtilLoginPriorityOptionVarViewModelLoginPriorityValue));
                }
            }
        }
    };
    // Property registry index
    private static final int INDEX_VIEWMODEL_LOGIN_PRIORITY = 0;
    /**
     * Each index n is the local field id given to updateStateFlowRegistration and received back in
     * onFieldChange, and it maps to dirty bit 1 << n: 0x1, 0x2, 0x4 and 0x8 respectively.
     */
    private static final int INDEX_VIEWMODEL_LOGOUT_TIMEOUT_IN_MINUTES = 1;
    private static final int INDEX_VIEWMODEL_AUTO_INACTIVITY_LOGOUT_STATE = 2;
    private static final int INDEX_VIEWMODEL_LOGIN_ALLOW_LOGIN_BY_PASSWORD = 3;

    /**
     * mapBindings collects the 13 views of the layout into an array indexed 0 to 12, using
     * sViewsWithIds for the id-only views.
     */
    public LoginSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LoginSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count and must match the four INDEX_ constants used for
        // StateFlow registration.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags of the bound views and the root removes the layout's binding markers
        // once the views have been mapped.
        this.backB.setTag(null);
        this.checkboxAllowPasswordLogin.setTag(null);
        this.inactivityIntervalET.setTag(null);
        this.inactivityRG.setTag(null);
        this.inactivitySaveB.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rgLoginTypePrio.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 given here are the source ids that _internalCallbackOnClick switches on,
        // so they must stay in step with that switch.
        mCallback58 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; until then no view reflects the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with 0x20. Every
                // mask in executeBindings includes 0x20, so the next pass rebinds everything,
                // including the one-time click and inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the same id that setViewModel notifies; any other id is rejected by returning
        // false.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel ViewModel) {
        // The field is written outside the lock, and only bit 0x10 is raised. Bit 0x10 matches
        // every mask except the 0x20-only listener block, so all flows are re-read and
        // re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which flow changed; an unknown id falls through and returns false.
        switch (localFieldId) {
            case INDEX_VIEWMODEL_LOGIN_PRIORITY :
                return onChangeViewModelLoginPriority((kotlinx.coroutines.flow.MutableStateFlow<sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.LoginPriority.Option>) object, fieldId);
            case INDEX_VIEWMODEL_LOGOUT_TIMEOUT_IN_MINUTES :
                return onChangeViewModelLogoutTimeoutInMinutes((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case INDEX_VIEWMODEL_AUTO_INACTIVITY_LOGOUT_STATE :
                return onChangeViewModelAutoInactivityLogoutState((kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutState>) object, fieldId);
            case INDEX_VIEWMODEL_LOGIN_ALLOW_LOGIN_BY_PASSWORD :
                return onChangeViewModelLoginAllowLoginByPassword((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginPriority(kotlinx.coroutines.flow.MutableStateFlow<sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.LoginPriority.Option> ViewModelLoginPriority, int fieldId) {
        // Only fieldId 0 marks the flow dirty. Any other fieldId returns false and leaves the
        // flags untouched. The three handlers below follow the same rule with bits 0x2, 0x4 and
        // 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLogoutTimeoutInMinutes(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelLogoutTimeoutInMinutes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoInactivityLogoutState(kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutState> ViewModelAutoInactivityLogoutState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginAllowLoginByPassword(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelLoginAllowLoginByPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLogoutTimeoutInMinutesIntegerToString = null;
        int conversionUtilLoginPriorityToButtonIdViewModelLoginPriorityValue = 0;
        RemoteSettingKey.LoginPriority.Option viewModelLoginPriorityValue = null;
        boolean viewModelLoginAllowLoginByPasswordJavaLangBooleanValueUnboxed = false;
        boolean viewModelAutoInactivityLogoutStateEnabledAutoInactivityLogoutStateViewModelAutoInactivityLogoutStateValue = false;
        OnCheckedChangeListenerImpl ViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        AutoInactivityLogoutState viewModelAutoInactivityLogoutStateValue = null;
        LoginSettingsFragmentViewModel viewModel = mViewModel;
        int conversionUtilAutoInactivityLogoutStateToButtonIdViewModelAutoInactivityLogoutStateValue = 0;
        MutableStateFlow<RemoteSettingKey.LoginPriority.Option> viewModelLoginPriority = null;
        StateFlow<java.lang.Integer> viewModelLogoutTimeoutInMinutes = null;
        java.lang.Integer viewModelLogoutTimeoutInMinutesValue = null;
        MutableStateFlow<AutoInactivityLogoutState> viewModelAutoInactivityLogoutState = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelLoginAllowLoginByPassword = null;
        java.lang.Boolean viewModelLoginAllowLoginByPasswordValue = null;
        OnCheckedChangeListenerImpl1 ViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // 0x3f covers all six bits. The inner masks each combine one flow bit with 0x10 and 0x20.
        // Example: a new loginPriority value sets only 0x1, so only the 0x31 block runs and only
        // rgLoginTypePrio is updated.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginPriority
                        viewModelLoginPriority = viewModel.getLoginPriority();
                    }
                    // Passing null when there is no view model drops any earlier registration at
                    // this index, so an old flow stops marking this binding dirty.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODEL_LOGIN_PRIORITY, viewModelLoginPriority);

                    if (viewModelLoginPriority != null) {
                        // read viewModel.loginPriority.getValue()
                        viewModelLoginPriorityValue = viewModelLoginPriority.getValue();
                    }
                    // read LoginPriorityConverter.toButtonId(viewModel.loginPriority.value)
                    conversionUtilLoginPriorityToButtonIdViewModelLoginPriorityValue = LoginPriorityConverter.toButtonId(viewModelLoginPriorityValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logoutTimeoutInMinutes
                        viewModelLogoutTimeoutInMinutes = viewModel.getLogoutTimeoutInMinutes();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODEL_LOGOUT_TIMEOUT_IN_MINUTES, viewModelLogoutTimeoutInMinutes);

                    if (viewModelLogoutTimeoutInMinutes != null) {
                        // read viewModel.logoutTimeoutInMinutes.getValue()
                        viewModelLogoutTimeoutInMinutesValue = viewModelLogoutTimeoutInMinutes.getValue();
                    }
                    // A null timeout leaves the string null, and that null is then set as the text
                    // of inactivityIntervalET.
                    if (viewModelLogoutTimeoutInMinutesValue != null) {
                        // read (viewModel.logoutTimeoutInMinutes.getValue()).toString()
                        viewModelLogoutTimeoutInMinutesIntegerToString = viewModelLogoutTimeoutInMinutesValue.toString();
                    }
            }
            // The listeners are built only when a view model exists. Otherwise both locals stay
            // null, and the listener calls below pass null listeners to the checkbox and to
            // rgLoginTypePrio.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
               // read viewModel::onLoginPriorityChanged
                ViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener = ((mViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel);
                // read viewModel::onAllowPasswordLoginChanged
                ViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = ((mViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl1()) : mViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoInactivityLogoutState
                        viewModelAutoInactivityLogoutState = viewModel.getAutoInactivityLogoutState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODEL_AUTO_INACTIVITY_LOGOUT_STATE, viewModelAutoInactivityLogoutState);

                    if (viewModelAutoInactivityLogoutState != null) {
                        // read viewModel.autoInactivityLogoutState.getValue()
                        viewModelAutoInactivityLogoutStateValue = viewModelAutoInactivityLogoutState.getValue();
                    }
                    // read AutoInactivityLogoutStateConverter.toButtonId(viewModel.autoInactivityLogoutState.value)
                    conversionUtilAutoInactivityLogoutStateToButtonIdViewModelAutoInactivityLogoutStateValue = AutoInactivityLogoutStateConverter.toButtonId(viewModelAutoInactivityLogoutStateValue);

                    // instanceof is false for a null value, so a missing state counts as not
                    // Enabled.
                    viewModelAutoInactivityLogoutStateEnabledAutoInactivityLogoutStateViewModelAutoInactivityLogoutStateValue = (viewModelAutoInactivityLogoutStateValue) instanceof com.zallador.a3pos.fragments.settings.login.AutoInactivityLogoutState.Enabled;
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginAllowLoginByPassword
                        viewModelLoginAllowLoginByPassword = viewModel.getLoginAllowLoginByPassword();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODEL_LOGIN_ALLOW_LOGIN_BY_PASSWORD, viewModelLoginAllowLoginByPassword);

                    if (viewModelLoginAllowLoginByPassword != null) {
                        // read viewModel.loginAllowLoginByPassword.getValue()
                        viewModelLoginAllowLoginByPasswordValue = viewModelLoginAllowLoginByPassword.getValue();
                    }
                    // read safeUnbox(viewModel.loginAllowLoginByPassword.value)
                    viewModelLoginAllowLoginByPasswordJavaLangBooleanValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginAllowLoginByPasswordValue);
            }
        }
        // Runs only on a full invalidation. These listeners look up mViewModel when they fire, so
        // a later view-model change needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backB.setOnClickListener(mCallback59);
            // inactivityRG gets only the inverse listener and no checked-change listener, unlike
            // rgLoginTypePrio, which gets both below.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.inactivityRG, (android.widget.RadioGroup.OnCheckedChangeListener)null, inactivityRGandroidCheckedButtonAttrChanged);
            this.inactivitySaveB.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The same unboxed flag sets the checkbox state and is passed as the visibility
            // argument for rgLoginTypePrio.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxAllowPasswordLogin, viewModelLoginAllowLoginByPasswordJavaLangBooleanValueUnboxed);
            ViewBindingAdaptersKt.visibility(this.rgLoginTypePrio, viewModelLoginAllowLoginByPasswordJavaLangBooleanValueUnboxed);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The checkbox has no inverse listener, so a user change reaches the view model only
            // through onAllowPasswordLoginChanged, never by writing the flow directly.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxAllowPasswordLogin, (android.widget.CompoundButton.OnCheckedChangeListener)ViewModelOnAllowPasswordLoginChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.rgLoginTypePrio, ViewModelOnLoginPriorityChangedAndroidWidgetRadioGroupOnCheckedChangeListener, rgLoginTypePrioandroidCheckedButtonAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inactivityIntervalET, viewModelLogoutTimeoutInMinutesIntegerToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The interval field's visibility follows whether the state is Enabled, and the radio
            // selection follows the converter's button id.
            ViewBindingAdaptersKt.visibility(this.inactivityIntervalET, viewModelAutoInactivityLogoutStateEnabledAutoInactivityLogoutStateViewModelAutoInactivityLogoutStateValue);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.inactivityRG, conversionUtilAutoInactivityLogoutStateToButtonIdViewModelAutoInactivityLogoutStateValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.rgLoginTypePrio, conversionUtilLoginPriorityToButtonIdViewModelLoginPriorityValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 is backB and source 1 is inactivitySaveB, matching the ids given to the
        // callbacks in the constructor. With no view model, a click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGoBackClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The views themselves are passed, not bound values, so the view model reads
                    // the current checked button and text at save time.
                    viewModel.onSaveClick(inactivityRG, inactivityIntervalET);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel value;
        /**
         * Returns null when given a null view model, so the caller ends up with no listener
         * instead of one that has nothing to delegate to.
         */
        public OnCheckedChangeListenerImpl setValue(com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the group and the checked id to the view model currently stored by
            // setValue.
            this.value.onLoginPriorityChanged(arg0, arg1); 
        }
    }
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(com.zallador.a3pos.fragments.settings.login.LoginSettingsFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards the button and its new checked state to the stored view model.
            this.value.onAllowPasswordLoginChanged(arg0, arg1); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
