/*
 * Binds the hotspot configuration components layout to a delegate's state flows in both
 * directions. The ssid and password flows fill the two edit texts, and the inverse listeners write
 * typed text back into them. hotspotEnabled turns both fields off while it is true,
 * hotspotButtonState supplies the button label, and a click calls onConfirmButtonClick. The button
 * is enabled unless the SSID or the password is an empty string. Setter calls and flow emissions
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits under the lock and refreshes just the affected views.
 */
package sk.aldatra.kit.feature.hotspot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import sk.aldatra.kit.feature.hotspot.BR;
import sk.aldatra.kit.feature.hotspot.generated.callback.OnClickListener;

public class LayoutWifiHotspotConfigurationComponentsBindingImpl extends LayoutWifiHotspotConfigurationComponentsBinding implements OnClickListener.Listener {

    /**
     * Both are null because there are no included layouts and no extra id-only views, so
     * mapBindings finds every view by its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the button at bindings index 3. Its enabled state, label and click listener are all
     * set in executeBindings.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * This is the reverse path for the password. When the edit text changes, it copies the text
     * into the delegate's password flow. The delegate is read once into a local, so the null check
     * and the write see the same object. With no delegate or a null flow, the typed text is
     * dropped.
     */
    private InverseBindingListener hotspotPasswordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of componentsDelegate.password.getValue()
            //         is componentsDelegate.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hotspotPasswordEditText);
            // localize variables for thread safety
            // componentsDelegate != null
            boolean componentsDelegateJavaLangObjectNull = false;
            // componentsDelegate
            sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate componentsDelegate = mComponentsDelegate;
            // componentsDelegate.password
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegatePassword = null;
            // componentsDelegate.password != null
            boolean componentsDelegatePasswordJavaLangObjectNull = false;

            componentsDelegateJavaLangObjectNull = (componentsDelegate) != (null);
            if (componentsDelegateJavaLangObjectNull) {

                componentsDelegatePassword = componentsDelegate.getPassword();

                componentsDelegatePasswordJavaLangObjectNull = (componentsDelegatePassword) != (null);
                if (componentsDelegatePasswordJavaLangObjectNull) {

                    componentsDelegatePassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the password listener, but writes the SSID text into the ssid flow, and it also
     * drops the text when the delegate or flow is null.
     */
    private InverseBindingListener hotspotSsidEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of componentsDelegate.ssid.getValue()
            //         is componentsDelegate.ssid.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hotspotSsidEditText);
            // localize variables for thread safety
            // componentsDelegate.ssid
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegateSsid = null;
            // componentsDelegate != null
            boolean componentsDelegateJavaLangObjectNull = false;
            // componentsDelegate.ssid != null
            boolean componentsDelegateSsidJavaLangObjectNull = false;
            // componentsDelegate
            sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate componentsDelegate = mComponentsDelegate;

            componentsDelegateJavaLangObjectNull = (componentsDelegate) != (null);
            if (componentsDelegateJavaLangObjectNull) {

                componentsDelegateSsid = componentsDelegate.getSsid();

                componentsDelegateSsidJavaLangObjectNull = (componentsDelegateSsid) != (null);
                if (componentsDelegateSsidJavaLangObjectNull) {

                    componentsDelegateSsid.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and returns 4 views by tag index: 0 is the root
     * LinearLayout, 1 the SSID edit text, 2 the password edit text and 3 the button.
     */
    public LayoutWifiHotspotConfigurationComponentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutWifiHotspotConfigurationComponentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 4 is the count of local observable slots (ssid 0, hotspotEnabled 1,
        // hotspotButtonState 2, password 3), not the view count, which is also 4.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        // This clears the tags mapBindings used to locate the views. setRootTag then marks the
        // root, so a later bind on it can find this binding.
        this.hotspotPasswordEditText.setTag(null);
        this.hotspotSsidEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new sk.aldatra.kit.feature.hotspot.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the initial -1 with 0x20 and schedules the first pass, which
        // attaches the watchers and the click listener and reads every value.
        invalidateAll();
    }

    /**
     * Bits used throughout are 0x1 for ssid, 0x2 for hotspotEnabled, 0x4 for hotspotButtonState
     * and 0x8 for password emitting, 0x10 for a new delegate and 0x20 for a full rebind. 0x40 and
     * 0x80 exist only inside executeBindings to record whether the SSID is empty. Every mask
     * tested there contains 0x20, so this reset redoes every binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, meaning executeBindings has work that has not run yet.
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
     * Returns true only for BR.componentsDelegate. Any other id is ignored and reported as not
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.componentsDelegate == variableId) {
            setComponentsDelegate((sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the flag is raised, so the scheduled pass reads the new
     * delegate. Bit 0x10 is in every mask, so all four flows are re-read and re-registered. A flow
     * the new delegate returns as null is registered as null, which drops the old registration for
     * that slot.
     */
    public void setComponentsDelegate(@Nullable sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate ComponentsDelegate) {
        this.mComponentsDelegate = ComponentsDelegate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.componentsDelegate);
        super.requestRebind();
    }

    /**
     * Called when a registered flow emits. localFieldId is the slot number given to
     * updateStateFlowRegistration, and the result says whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComponentsDelegateSsid((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeComponentsDelegateHotspotEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeComponentsDelegateHotspotButtonState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState>) object, fieldId);
            case 3 :
                return onChangeComponentsDelegatePassword((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets the SSID bit. Any other field id returns false and schedules nothing.
     */
    private boolean onChangeComponentsDelegateSsid(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegateSsid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only feeds the enabled state of the two edit texts (masks 0x3f and 0x32).
     */
    private boolean onChangeComponentsDelegateHotspotEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> componentsDelegateHotspotEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which only feeds the button label (masks 0x3f and 0x34).
     */
    private boolean onChangeComponentsDelegateHotspotButtonState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState> componentsDelegateHotspotButtonState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, so the password text is rewritten (mask 0x38) and the SSID and button enablement
     * are rechecked (mask 0x39).
     */
    private boolean onChangeComponentsDelegatePassword(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegatePassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh bits
     * and causes another pass instead of being lost. Each flow is read and re-registered only when
     * its mask matches; values not read stay null, false or 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // componentsDelegate.ssid.getValue()
        java.lang.String componentsDelegateSsidGetValue = null;
        // componentsDelegate.ssid
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegateSsid = null;
        // !componentsDelegate.ssid.getValue().isEmpty()
        boolean componentsDelegateSsidGetValueNotEmpty = false;
        // !componentsDelegate.password.getValue().isEmpty()
        boolean componentsDelegatePasswordGetValueNotEmpty = false;
        // componentsDelegate.password.getValue()
        java.lang.String componentsDelegatePasswordGetValue = null;
        // componentsDelegate
        sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate componentsDelegate = mComponentsDelegate;
        // !componentsDelegate.ssid.getValue().isEmpty() && !componentsDelegate.password.getValue().isEmpty()
        boolean componentsDelegateSsidAndPasswordNotEmpty = false;
        // componentsDelegate.hotspotButtonState.getValue()
        sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState componentsDelegateHotspotButtonStateGetValue = null;
        // componentsDelegate.password
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> componentsDelegatePassword = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(componentsDelegate.hotspotEnabled.getValue()) ? false : true
        boolean androidxDatabindingViewDataBindingSafeUnboxComponentsDelegateHotspotEnabledGetValueFalseTrue = false;
        // componentsDelegate.hotspotButtonState
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.kit.feature.hotspot.model.WifiHotspotButtonState> componentsDelegateHotspotButtonState = null;
        // componentsDelegate.hotspotEnabled
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> componentsDelegateHotspotEnabled = null;
        // componentsDelegate.hotspotButtonState.getValue().getTextResource()
        int componentsDelegateHotspotButtonStateGetValueGetTextResource = 0;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x39L) != 0) {
                if (componentsDelegate != null) {
                    // componentsDelegate.ssid
                    componentsDelegateSsid = componentsDelegate.getSsid();
                }
                // Registers the ssid flow in slot 0 so its emissions reach onFieldChange. A null
                // flow clears what was registered there before.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, componentsDelegateSsid);
                if (componentsDelegateSsid != null) {
                    // componentsDelegate.ssid.getValue()
                    componentsDelegateSsidGetValue = componentsDelegateSsid.getValue();
                }
                // For example, SSID "Home" gives true and adds 0x80, while "" gives false and adds
                // 0x40. A null delegate or null value also gives true, because the ternary then
                // yields false.
                componentsDelegateSsidGetValueNotEmpty = !(componentsDelegateSsidGetValue != null ? componentsDelegateSsidGetValue.isEmpty() : false);
                if (componentsDelegateSsidGetValueNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Reached on 0x2, 0x10 or 0x20. A null flow or null value unboxes to false, so the
            // fields stay enabled.
            if ((dirtyFlags & 0x32L) != 0) {
                if (componentsDelegate != null) {
                    // componentsDelegate.hotspotEnabled
                    componentsDelegateHotspotEnabled = componentsDelegate.getHotspotEnabled();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, componentsDelegateHotspotEnabled);
                // the text fields are editable only while the hotspot is off
                androidxDatabindingViewDataBindingSafeUnboxComponentsDelegateHotspotEnabledGetValueFalseTrue = !androidx.databinding.ViewDataBinding.safeUnbox(componentsDelegateHotspotEnabled != null ? componentsDelegateHotspotEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (componentsDelegate != null) {
                    // componentsDelegate.hotspotButtonState
                    componentsDelegateHotspotButtonState = componentsDelegate.getHotspotButtonState();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, componentsDelegateHotspotButtonState);
                if (componentsDelegateHotspotButtonState != null) {
                    // componentsDelegate.hotspotButtonState.getValue()
                    componentsDelegateHotspotButtonStateGetValue = componentsDelegateHotspotButtonState.getValue();
                }
                // Without a button state, the resource id stays 0.
                if (componentsDelegateHotspotButtonStateGetValue != null) {
                    // read componentsDelegate.hotspotButtonState.getValue().getTextResource()
                    componentsDelegateHotspotButtonStateGetValueGetTextResource = componentsDelegateHotspotButtonStateGetValue.getTextResource();
                }
            }
            // This read feeds the password text. The emptiness check uses the read in the 0x80
            // block below.
            if ((dirtyFlags & 0x38L) != 0) {
                if (componentsDelegate != null) {
                    // componentsDelegate.password
                    componentsDelegatePassword = componentsDelegate.getPassword();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, componentsDelegatePassword);
                if (componentsDelegatePassword != null) {
                    // componentsDelegate.password.getValue()
                    componentsDelegatePasswordGetValue = componentsDelegatePassword.getValue();
                }
            }
        }

        // the password is only checked once the ssid is known to be non-empty
        if ((dirtyFlags & 0x80L) != 0) {
            if (componentsDelegate != null) {
                // componentsDelegate.password
                componentsDelegatePassword = componentsDelegate.getPassword();
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, componentsDelegatePassword);
            if (componentsDelegatePassword != null) {
                // componentsDelegate.password.getValue()
                componentsDelegatePasswordGetValue = componentsDelegatePassword.getValue();
            }
            // For example, SSID "Home" with password "" gives false, so the button is disabled.
            // With SSID "" this block is skipped and the value stays false whatever the password
            // is.
            componentsDelegatePasswordGetValueNotEmpty = !(componentsDelegatePasswordGetValue != null ? componentsDelegatePasswordGetValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // With the defaults above, the result is false unless both checks ran and passed.
            componentsDelegateSsidAndPasswordNotEmpty = componentsDelegateSsidGetValueNotEmpty && componentsDelegatePasswordGetValueNotEmpty;
        }

        // Both fields get the same value, so they are enabled or disabled together.
        if ((dirtyFlags & 0x32L) != 0) {
            this.hotspotPasswordEditText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxComponentsDelegateHotspotEnabledGetValueFalseTrue);
            this.hotspotSsidEditText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxComponentsDelegateHotspotEnabledGetValueFalseTrue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotspotPasswordEditText, componentsDelegatePasswordGetValue);
        }
        // This runs only on a full rebind, so the watchers and click listener are attached once. A
        // later setComponentsDelegate needs no reattach, because the listeners read
        // mComponentsDelegate when they fire.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hotspotPasswordEditText, null, null, null, hotspotPasswordEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hotspotSsidEditText, null, null, null, hotspotSsidEditTextandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // Mask 0x31 leaves out 0x8, so a password change alone does not rewrite the SSID text.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotspotSsidEditText, componentsDelegateSsidGetValue);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.mboundView3.setEnabled(componentsDelegateSsidAndPasswordNotEmpty);
        }
        // The int overload of setText treats the value as a string resource id.
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView3.setText(componentsDelegateHotspotButtonStateGetValueGetTextResource);
        }
    }

    /**
     * Only one click source exists (id 1, from mCallback2), so sourceId is not examined. With no
     * delegate the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // componentsDelegate != null
        boolean componentsDelegateJavaLangObjectNull = false;
        // componentsDelegate
        sk.aldatra.kit.feature.hotspot.delegate.WifiHotspotConfigurationComponentsDelegate componentsDelegate = mComponentsDelegate;

        componentsDelegateJavaLangObjectNull = (componentsDelegate) != (null);
        if (componentsDelegateJavaLangObjectNull) {
            componentsDelegate.onConfirmButtonClick();
        }
    }
}
