/*
 * Connects a printer-and-communication settings screen to a view model: flow values go into radio
 * groups, edit texts and visibilities, while user edits and clicks go back into the view model.
 * The constructor takes the views that mapBindings found, builds nineteen click listeners numbered
 * 1 to 19, and calls invalidateAll, which schedules the first executeBindings. After that,
 * setFragmentViewModel and onFieldChange each set bits in mDirtyFlags, and executeBindings takes
 * those bits to decide which flows to re-read, re-register and push to views. Inverse listeners
 * copy view state back into the MutableStateFlows, and _internalCallbackOnClick sends each
 * numbered click to one view-model method. mDirtyFlags and mFragmentViewModel are the shared
 * state; the flags are read and written under synchronized(this).
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

/**
 * Implements OnClickListener.Listener so that each
 * com.zallador.a3pos.generated.callback.OnClickListener built with a source id calls back into
 * _internalCallbackOnClick with that same id.
 */
public class LayoutPrinterAndCommunicationSettingsGeneralAndroidBindingImpl extends LayoutPrinterAndCommunicationSettingsGeneralAndroidBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because no included layouts are handed to mapBindings, so no slot in the bindings
     * array holds a nested binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that have an id but no binding expression to their fixed slots in
     * the bindings array, here slots 34 to 43.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Set explicitly to null so the final static field is assigned exactly once in this
        // initializer, as Java requires.
        sIncludes = null;
        // Views whose layout entry carries a binding tag get slots 0 to 33 from their tag; this
        // table adds the ten id-only views after them.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id printerAndCommunicationTitleTextView lands in
        // bindings[34], which the private constructor passes to the base class as a TextView.
        sViewsWithIds.put(R.id.printerAndCommunicationTitleTextView, 34);
        // The four fiskal-pro sub-type buttons (slots 35 to 38) get no click listener; their
        // choice reaches the view model only through fiskalProTypeRadioGroup's inverse listener.
        sViewsWithIds.put(R.id.fiskalProTxRadioButton, 35);
        sViewsWithIds.put(R.id.fiskalProVxRadioButton, 36);
        sViewsWithIds.put(R.id.fiskalProGxRadioButton, 37);
        sViewsWithIds.put(R.id.fiskalProAndroidPosRadioButton, 38);
        // The label text views in slots 39 to 43 are only handed to the base class and are never
        // bound to any value in executeBindings.
        sViewsWithIds.put(R.id.pinPadTxInputSerialNumberLabelTextView, 39);
        sViewsWithIds.put(R.id.pinPadVxInputSerialNumberLabelTextView, 40);
        sViewsWithIds.put(R.id.pinPadGxInputSerialNumberLabelTextView, 41);
        sViewsWithIds.put(R.id.androidPosInputIpAddressLabelTextView, 42);
        sViewsWithIds.put(R.id.androidPosInputPortLabelTextView, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * LinearLayout from slot 27; executeBindings sets its visibility from
     * isPrintOptionChangeAllowed whenever flag bit 11 (0x800) or bit 16 or 17 is dirty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView27;
    /**
     * RadioGroup from slot 28; its checked button follows printReceiptOptionCheckedButtonId, and
     * no inverse listener is attached, so user picks reach the view model only through the four
     * receipt-option click listeners.
     */
    @NonNull
    private final android.widget.RadioGroup mboundView28;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each mCallbackNN field holds the listener whose source id is NN minus 21: mCallback22 has id
     * 1, and mCallback35 has id 14, which _internalCallbackOnClick turns into
     * onAndroidPosInputConfirmButtonClick.
     */
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback22;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener UsbTypeRadioGroupandroidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when UsbTypeRadioGroup's checked button changes and copies the new id into
        // usbTypeCheckedButtonId. If the group is cleared, getCheckedRadioButtonId gives -1 and -1
        // is stored.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.usbTypeCheckedButtonId.value
            //         is fragmentViewModel.usbTypeCheckedButtonId.value = (int) callbackArg_0
            int callbackArg_0 = UsbTypeRadioGroup.getCheckedRadioButtonId();
            // localize variables for thread safety
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.usbTypeCheckedButtonId != null
            boolean fragmentViewModelUsbTypeCheckedButtonIdJavaLangObjectNull = false;
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;
            // fragmentViewModel.usbTypeCheckedButtonId
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelUsbTypeCheckedButtonId = null;



            // The change is silently dropped when no view model is set yet or when its flow getter
            // returns null; nothing is queued for later.
            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                // The flow is looked up anew on each change, so a view model swapped in by
                // setFragmentViewModel receives later edits without any re-wiring.
                fragmentViewModelUsbTypeCheckedButtonId = fragmentViewModel.getUsbTypeCheckedButtonId();

                fragmentViewModelUsbTypeCheckedButtonIdJavaLangObjectNull = (fragmentViewModelUsbTypeCheckedButtonId) != (null);
                if (fragmentViewModelUsbTypeCheckedButtonIdJavaLangObjectNull) {




                    // Writing the flow makes it emit, which reaches onFieldChange case 6, sets bit
                    // 0x40 and schedules a rebind that pushes the same id back.
                    // RadioGroupBindingAdapter.setCheckedButton only calls check when the id
                    // differs, so this does not loop.
                    fragmentViewModelUsbTypeCheckedButtonId.setValue(((java.lang.Integer) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the Android POS IP address field: every text change is read as a String
     * and stored in androidPosInputIpAddressText.
     */
    private androidx.databinding.InverseBindingListener androidPosInputIpAddressEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired from the TextWatcher that executeBindings installs with setTextWatcher during the
        // full rebind (bit 0x20000).
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.androidPosInputIpAddressText.value
            //         is fragmentViewModel.androidPosInputIpAddressText.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(androidPosInputIpAddressEditText);
            // localize variables for thread safety
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.androidPosInputIpAddressText != null
            boolean fragmentViewModelAndroidPosInputIpAddressTextJavaLangObjectNull = false;
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;
            // fragmentViewModel.androidPosInputIpAddressText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelAndroidPosInputIpAddressText = null;



            // A null view model or a null flow ends the method without storing anything, so typed
            // text is then only kept in the view.
            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelAndroidPosInputIpAddressText = fragmentViewModel.getAndroidPosInputIpAddressText();

                fragmentViewModelAndroidPosInputIpAddressTextJavaLangObjectNull = (fragmentViewModelAndroidPosInputIpAddressText) != (null);
                if (fragmentViewModelAndroidPosInputIpAddressTextJavaLangObjectNull) {




                    // The emission sets bit 0x20 through onFieldChange case 5; the following
                    // TextViewBindingAdapter.setText call finds equal text and leaves the field,
                    // and so the cursor, alone.
                    fragmentViewModelAndroidPosInputIpAddressText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the Android POS port field; it stores the raw text as typed, with no
     * numeric parsing or range check, so "", "abc" or "99999" all reach androidPosInputPortText
     * unchanged.
     */
    private androidx.databinding.InverseBindingListener androidPosInputPortEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same order as the IP address listener: read the text, take one local copy of the view
        // model, null-check the view model and then the flow, and only then write.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.androidPosInputPortText.value
            //         is fragmentViewModel.androidPosInputPortText.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(androidPosInputPortEditText);
            // localize variables for thread safety
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.androidPosInputPortText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelAndroidPosInputPortText = null;
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;
            // fragmentViewModel.androidPosInputPortText != null
            boolean fragmentViewModelAndroidPosInputPortTextJavaLangObjectNull = false;



            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelAndroidPosInputPortText = fragmentViewModel.getAndroidPosInputPortText();

                fragmentViewModelAndroidPosInputPortTextJavaLangObjectNull = (fragmentViewModelAndroidPosInputPortText) != (null);
                if (fragmentViewModelAndroidPosInputPortTextJavaLangObjectNull) {




                    // Emission leads to onFieldChange case 9 and bit 0x200, which re-sets the port
                    // text on the next pass.
                    fragmentViewModelAndroidPosInputPortText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for fiskalProTypeRadioGroup; this is the only path by which a pick among
     * the fiskal-pro sub-type buttons reaches the view model, because those buttons have no click
     * listener.
     */
    private androidx.databinding.InverseBindingListener fiskalProTypeRadioGroupandroidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Stores the checked id, or -1 when none is checked, into fiskalProTypeCheckedButtonId.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.fiskalProTypeCheckedButtonId.value
            //         is fragmentViewModel.fiskalProTypeCheckedButtonId.value = (int) callbackArg_0
            int callbackArg_0 = fiskalProTypeRadioGroup.getCheckedRadioButtonId();
            // localize variables for thread safety
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.fiskalProTypeCheckedButtonId != null
            boolean fragmentViewModelFiskalProTypeCheckedButtonIdJavaLangObjectNull = false;
            // fragmentViewModel.fiskalProTypeCheckedButtonId
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelFiskalProTypeCheckedButtonId = null;
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;



            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelFiskalProTypeCheckedButtonId = fragmentViewModel.getFiskalProTypeCheckedButtonId();

                fragmentViewModelFiskalProTypeCheckedButtonIdJavaLangObjectNull = (fragmentViewModelFiskalProTypeCheckedButtonId) != (null);
                if (fragmentViewModelFiskalProTypeCheckedButtonIdJavaLangObjectNull) {




                    // The emission sets bit 0x2, and because 0x2 is part of mask 0x30012,
                    // executeBindings also re-derives which of the four PIN pad and Android POS
                    // input groups is visible.
                    fragmentViewModelFiskalProTypeCheckedButtonId.setValue(((java.lang.Integer) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the Gx serial number field; it reads text through the kit's
     * BindingAdaptersKt.getTextString, the counterpart of setTextWithSelection, which
     * executeBindings uses to write this field.
     */
    private androidx.databinding.InverseBindingListener pinPadGxInputSnEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Installed once during the full rebind and kept for the life of the binding; it always
        // reads mFragmentViewModel at the moment of the change.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.pinPadGxInputSnText.value
            //         is fragmentViewModel.pinPadGxInputSnText.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.getTextString(pinPadGxInputSnEditText);
            // localize variables for thread safety
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.pinPadGxInputSnText != null
            boolean fragmentViewModelPinPadGxInputSnTextJavaLangObjectNull = false;
            // fragmentViewModel.pinPadGxInputSnText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadGxInputSnText = null;



            // With no view model yet, input typed into the Gx field is not stored anywhere outside
            // the view.
            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelPinPadGxInputSnText = fragmentViewModel.getPinPadGxInputSnText();

                fragmentViewModelPinPadGxInputSnTextJavaLangObjectNull = (fragmentViewModelPinPadGxInputSnText) != (null);
                if (fragmentViewModelPinPadGxInputSnTextJavaLangObjectNull) {




                    // The write emits, reaches onFieldChange case 3 and bit 0x8, and the next pass
                    // calls setTextWithSelection on the same field with this value.
                    fragmentViewModelPinPadGxInputSnText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the Tx serial number field, with the same read, null-check and write
     * order as the Gx listener, targeting pinPadTxInputSnText.
     */
    private androidx.databinding.InverseBindingListener pinPadTxInputSnEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Its emissions return through onFieldChange case 13, which sets bit 0x2000.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.pinPadTxInputSnText.value
            //         is fragmentViewModel.pinPadTxInputSnText.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.getTextString(pinPadTxInputSnEditText);
            // localize variables for thread safety
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.pinPadTxInputSnText != null
            boolean fragmentViewModelPinPadTxInputSnTextJavaLangObjectNull = false;
            // fragmentViewModel.pinPadTxInputSnText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadTxInputSnText = null;



            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelPinPadTxInputSnText = fragmentViewModel.getPinPadTxInputSnText();

                fragmentViewModelPinPadTxInputSnTextJavaLangObjectNull = (fragmentViewModelPinPadTxInputSnText) != (null);
                if (fragmentViewModelPinPadTxInputSnTextJavaLangObjectNull) {




                    // A null flow from getPinPadTxInputSnText means the edit is dropped, even
                    // though a view model is set.
                    fragmentViewModelPinPadTxInputSnText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the Vx serial number field, targeting pinPadVxInputSnText; its
     * emissions come back through onFieldChange case 0, bit 0x1.
     */
    private androidx.databinding.InverseBindingListener pinPadVxInputSnEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Like the Gx and Tx listeners, it stores the text as read from the view; any formatting
        // by the patterned text watcher added in executeBindings has already been applied to the
        // view's text by then.
        @Override
        public void onChange() {
            // Inverse of fragmentViewModel.pinPadVxInputSnText.value
            //         is fragmentViewModel.pinPadVxInputSnText.value = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.getTextString(pinPadVxInputSnEditText);
            // localize variables for thread safety
            // fragmentViewModel
            com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // fragmentViewModel.pinPadVxInputSnText != null
            boolean fragmentViewModelPinPadVxInputSnTextJavaLangObjectNull = false;
            // fragmentViewModel.pinPadVxInputSnText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadVxInputSnText = null;
            // fragmentViewModel != null
            boolean fragmentViewModelJavaLangObjectNull = false;



            fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelJavaLangObjectNull) {


                fragmentViewModelPinPadVxInputSnText = fragmentViewModel.getPinPadVxInputSnText();

                fragmentViewModelPinPadVxInputSnTextJavaLangObjectNull = (fragmentViewModelPinPadVxInputSnText) != (null);
                if (fragmentViewModelPinPadVxInputSnTextJavaLangObjectNull) {




                    // The stored value triggers setTextWithSelection on the same field during the
                    // next executeBindings, which runs only when bit 0x1 or bit 16 or 17 is set.
                    fragmentViewModelPinPadVxInputSnText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Entry point for inflating or binding this layout: mapBindings walks the view tree under root
     * and fills an array of 44 views, which the private constructor then casts and stores.
     */
    public LayoutPrinterAndCommunicationSettingsGeneralAndroidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 44 slots are 0 to 33 for views matched by binding tag plus 34 to 43 from
        // sViewsWithIds; a slot index beyond 43 would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array; each cast below must match the view class actually found
     * in that slot, or a ClassCastException is thrown at binding time.
     */
    private LayoutPrinterAndCommunicationSettingsGeneralAndroidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed to the base class is the number of observable fields this binding can
        // register, local ids 0 to 15, matching the sixteen cases of onFieldChange and the
        // updateStateFlowRegistration indices.
        super(bindingComponent, root, 16
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.Button) bindings[26]
            , (android.widget.AutoCompleteTextView) bindings[23]
            , (android.widget.TextView) bindings[42]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.Button) bindings[33]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[41]
            , (android.widget.Button) bindings[21]
            , (android.widget.AutoCompleteTextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Button) bindings[17]
            , (android.widget.AutoCompleteTextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[31]
            );
        // Clears the binding tag each bound view carried from the layout and used by mapBindings
        // to find it, so the tag is not left on the view afterwards.
        this.UsbTypeRadioGroup.setTag(null);
        this.androidPosInputConfirmButton.setTag(null);
        this.androidPosInputIpAddressEditText.setTag(null);
        this.androidPosInputPortEditText.setTag(null);
        this.androidPosInputScanQrImageButton.setTag(null);
        this.androidPosInputViewGroup.setTag(null);
        this.askBeforePrintTheReceiptOptionRadioButton.setTag(null);
        this.backButton.setTag(null);
        this.fiskalProTypeRadioButton.setTag(null);
        this.fiskalProTypeRadioGroup.setTag(null);
        // The root ConstraintLayout sits in slot 0; it is stored here instead of in the base class
        // and is cleared like the other tagged views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView27 = (android.widget.LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.RadioGroup) bindings[28];
        this.mboundView28.setTag(null);
        this.noPrintingTypeRadioButton.setTag(null);
        this.pinPadGxInputSnConfirmButton.setTag(null);
        this.pinPadGxInputSnEditText.setTag(null);
        this.pinPadGxInputSnScanImageView.setTag(null);
        this.pinPadGxInputViewGroup.setTag(null);
        this.pinPadTxInputSnConfirmButton.setTag(null);
        this.pinPadTxInputSnEditText.setTag(null);
        this.pinPadTxInputSnScanImageView.setTag(null);
        this.pinPadTxInputViewGroup.setTag(null);
        this.pinPadVxInputSnConfirmButton.setTag(null);
        this.pinPadVxInputSnEditText.setTag(null);
        this.pinPadVxInputSnScanImageView.setTag(null);
        this.pinPadVxInputViewGroup.setTag(null);
        this.printTheReceiptOptionRadioButton.setTag(null);
        this.printerAndCommunicationTypeRadioGroup.setTag(null);
        this.sendTheReceiptToEmailOptionRadioButton.setTag(null);
        this.testingModeTypeRadioButton.setTag(null);
        this.usbAndroidRadioButton.setTag(null);
        this.usbTypeRadioButton.setTag(null);
        this.usbVerifoneRadioButton.setTag(null);
        this.withoutPrintingTheReceiptOptionRadioButton.setTag(null);
        // Attaches this binding to the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 6);
        // Listeners are built after every view field is assigned and before invalidateAll, so the
        // first executeBindings pass can install all of them.
        mCallback39 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 18);
        mCallback30 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 9);
        mCallback28 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 7);
        mCallback32 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 11);
        mCallback31 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 10);
        mCallback25 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        mCallback37 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 16);
        mCallback40 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 19);
        mCallback38 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 17);
        mCallback26 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 5);
        mCallback23 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback35 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 14);
        mCallback36 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 15);
        mCallback24 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        mCallback33 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 12);
        mCallback29 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 8);
        mCallback34 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 13);
        mCallback22 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Sets only bit 17 and schedules the first pass; since 0x20000 is inside every 0x3xxxx
        // mask, that pass reads every flow, registers every flow and wires every listener.
        invalidateAll();
    }

    /**
     * Forces a complete rebind; the view model need not be set yet, and without one every value
     * bound on that pass is null, 0 or false.
     */
    @Override
    public void invalidateAll() {
        // The flag field is locked because onFieldChange may set bits from another thread while
        // this runs.
        synchronized(this) {
                // Assigns instead of ORing, which drops any earlier bits; nothing is lost, because
                // bit 17 makes every section of executeBindings run.
                mDirtyFlags = 0x20000L;
        }
        // Only schedules a pass; views are not updated until executeBindings runs.
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed; true after any setter, flow change or invalidateAll
     * until executeBindings has taken and cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        // The check is made under the same lock executeBindings uses when it clears the flags, so
        // it never sees a half-taken state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by code that knows only a variable id; it returns true only for id 10,
     * the same id setFragmentViewModel passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An object passed with id 10 that is not this view-model type makes the cast throw
        // ClassCastException; null is accepted and clears the view model.
        if (10 == variableId) {
            setFragmentViewModel((com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel) variable);
        }
        else {
            // Any other id is reported as not belonging to this layout, and the binding is left
            // unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Swaps the view model; null is allowed, and the next pass then unregisters every flow and
     * binds null, 0 or false to each field.
     */
    @Override
    public void setFragmentViewModel(@Nullable com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel FragmentViewModel) {
        // Written outside the lock; listeners and executeBindings each take one local copy of this
        // field, so each of them sees either the old or the new view model, not a mix.
        this.mFragmentViewModel = FragmentViewModel;
        synchronized(this) {
            // Bit 16 appears in every 0x3xxxx mask, so every flow is re-read and its registration
            // moved to the new view model's flow; the one-time listener wiring (bit 17) is not
            // redone.
            mDirtyFlags |= 0x10000L;
        }
        // Informs observers of this binding itself that the view-model variable changed.
        notifyPropertyChanged(10);
        // Schedules the pass that applies bit 16.
        super.requestRebind();
    }

    /**
     * Called when a registered flow emits. localFieldId is the index given to
     * updateStateFlowRegistration and selects which dirty bit to set. Returning true schedules a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a new value on pinPadGxInputSnText arrives with local id 3, and case 3 sets
        // bit 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentViewModelPinPadVxInputSnText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFragmentViewModelFiskalProTypeCheckedButtonId((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeFragmentViewModelIsNoPrintAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFragmentViewModelPinPadGxInputSnText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeFragmentViewModelMainTypeCheckedButtonId((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeFragmentViewModelAndroidPosInputIpAddressText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeFragmentViewModelUsbTypeCheckedButtonId((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeFragmentViewModelAndroidPosInputIpAddressHistory((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>>) object, fieldId);
            case 8 :
                return onChangeFragmentViewModelPinPadTxInputSnHistory((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>>) object, fieldId);
            case 9 :
                return onChangeFragmentViewModelAndroidPosInputPortText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeFragmentViewModelPinPadVxInputSnHistory((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>>) object, fieldId);
            case 11 :
                return onChangeFragmentViewModelIsPrintOptionChangeAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeFragmentViewModelPrintReceiptOptionCheckedButtonId((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeFragmentViewModelPinPadTxInputSnText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeFragmentViewModelPinPadGxInputSnHistory((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>>) object, fieldId);
            case 15 :
                return onChangeFragmentViewModelIsSendToEmailAllowed((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        // Local ids outside 0 to 15 are never registered by this class; if one arrives anyway, no
        // bit is set and false means no rebind.
        return false;
    }
    /**
     * fieldId 0 signals that the flow's whole value changed; any other fieldId is ignored and
     * returns false, so no rebind follows. The same rule holds for the fifteen handlers below.
     */
    private boolean onChangeFragmentViewModelPinPadVxInputSnText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> FragmentViewModelPinPadVxInputSnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads the fiskal-pro sub-type and, through mask 0x30012, also re-reads the main
     * type so the four input-group visibilities can be worked out again.
     */
    private boolean onChangeFragmentViewModelFiskalProTypeCheckedButtonId(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> FragmentViewModelFiskalProTypeCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only changes whether withoutPrintingTheReceiptOptionRadioButton is shown.
     */
    private boolean onChangeFragmentViewModelIsNoPrintAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsNoPrintAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-sets the Gx serial text through setTextWithSelection.
     */
    private boolean onChangeFragmentViewModelPinPadGxInputSnText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> FragmentViewModelPinPadGxInputSnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the most work: the main radio group's checked button, the visibility of the
     * USB and fiskal-pro sub-groups, and the four input-group visibilities.
     */
    private boolean onChangeFragmentViewModelMainTypeCheckedButtonId(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> FragmentViewModelMainTypeCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-sets the IP address text.
     */
    private boolean onChangeFragmentViewModelAndroidPosInputIpAddressText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> FragmentViewModelAndroidPosInputIpAddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 moves the checked button in UsbTypeRadioGroup.
     */
    private boolean onChangeFragmentViewModelUsbTypeCheckedButtonId(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> FragmentViewModelUsbTypeCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 hands the new IP address history set to setBasicItems on the IP field.
     */
    private boolean onChangeFragmentViewModelAndroidPosInputIpAddressHistory(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> FragmentViewModelAndroidPosInputIpAddressHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 does the same for the Tx serial number history.
     */
    private boolean onChangeFragmentViewModelPinPadTxInputSnHistory(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> FragmentViewModelPinPadTxInputSnHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-sets the port text.
     */
    private boolean onChangeFragmentViewModelAndroidPosInputPortText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> FragmentViewModelAndroidPosInputPortText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the Vx serial number history on its field.
     */
    private boolean onChangeFragmentViewModelPinPadVxInputSnHistory(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> FragmentViewModelPinPadVxInputSnHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 shows or hides the receipt-option LinearLayout mboundView27.
     */
    private boolean onChangeFragmentViewModelIsPrintOptionChangeAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsPrintOptionChangeAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 moves the checked button in the receipt-option group mboundView28.
     */
    private boolean onChangeFragmentViewModelPrintReceiptOptionCheckedButtonId(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> FragmentViewModelPrintReceiptOptionCheckedButtonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 re-sets the Tx serial text through setTextWithSelection.
     */
    private boolean onChangeFragmentViewModelPinPadTxInputSnText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> FragmentViewModelPinPadTxInputSnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 refreshes the Gx serial number history.
     */
    private boolean onChangeFragmentViewModelPinPadGxInputSnHistory(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> FragmentViewModelPinPadGxInputSnHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 shows or hides sendTheReceiptToEmailOptionRadioButton.
     */
    private boolean onChangeFragmentViewModelIsSendToEmailAllowed(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelIsSendToEmailAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in two stages: first it reads the flows whose bits are dirty,
     * re-registers them and derives booleans and visibilities; then it writes views, each write
     * guarded by the same mask as the read that feeds it. Extra bits above 17 are set only in the
     * local copy, to steer the derived fiskal-pro checks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under one lock means a flow that emits during this
        // pass sets a fresh bit and triggers another pass, instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, 0 or false. A skipped section leaves its locals at these
        // defaults, but the matching view write is skipped by the same mask, so a default such as
        // visibility 0 (VISIBLE) is never applied by mistake.
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadVxInputSnText = null;
        java.lang.String fragmentViewModelPinPadVxInputSnTextValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelFiskalProTypeCheckedButtonId = null;
        java.lang.Integer fragmentViewModelFiskalProTypeCheckedButtonIdValue = null;
        int fiskalProTypeCheckedButtonIdValue = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsNoPrintAllowed = null;
        boolean noPrintAllowedFlag = false;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadGxInputSnText = null;
        java.lang.String fragmentViewModelPinPadGxInputSnTextValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> fragmentViewModelMainTypeCheckedButtonId = null;
        int mainTypeCheckedButtonIdValue = 0;
        boolean isFiskalProTypeSelected = false;
        boolean isUsbTypeSelected = false;
        int fiskalProTypeRadioGroupVisibility = 0;
        int usbTypeRadioGroupVisibility = 0;
        sk.aldatra.kit.feature.commonbinding.wrapper.TextWatcherWrapper fragmentViewModelPinPadVxInputSnTextPatternedTextWatcher = null;
        sk.aldatra.kit.feature.commonbinding.wrapper.TextWatcherWrapper fragmentViewModelPinPadGxInputSnTextPatternedTextWatcher = null;
        sk.aldatra.kit.feature.commonbinding.wrapper.TextWatcherWrapper fragmentViewModelPinPadTxInputSnTextPatternedTextWatcher = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelAndroidPosInputIpAddressText = null;
        java.lang.String fragmentViewModelAndroidPosInputIpAddressTextValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelUsbTypeCheckedButtonId = null;
        int usbTypeCheckedButtonIdValue = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> fragmentViewModelAndroidPosInputIpAddressHistory = null;
        java.util.Set<java.lang.String> fragmentViewModelAndroidPosInputIpAddressHistoryValue = null;
        kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> fragmentViewModelPinPadTxInputSnHistory = null;
        java.util.Set<java.lang.String> fragmentViewModelPinPadTxInputSnHistoryValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelAndroidPosInputPortText = null;
        java.lang.String fragmentViewModelAndroidPosInputPortTextValue = null;
        kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> fragmentViewModelPinPadVxInputSnHistory = null;
        java.util.Set<java.lang.String> fragmentViewModelPinPadVxInputSnHistoryValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsPrintOptionChangeAllowed = null;
        boolean printOptionChangeAllowedFlag = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> fragmentViewModelPrintReceiptOptionCheckedButtonId = null;
        int printReceiptOptionCheckedButtonIdValue = 0;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> fragmentViewModelPinPadTxInputSnText = null;
        java.lang.String fragmentViewModelPinPadTxInputSnTextValue = null;
        kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.String>> fragmentViewModelPinPadGxInputSnHistory = null;
        java.util.Set<java.lang.String> fragmentViewModelPinPadGxInputSnHistoryValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelIsSendToEmailAllowed = null;
        boolean sendToEmailAllowedFlag = false;
        boolean isFiskalProAndroidPosSelected = false;
        boolean isFiskalProGxTypeSelected = false;
        boolean isFiskalProTxTypeSelected = false;
        boolean isFiskalProVxTypeSelected = false;
        int androidPosInputViewGroupVisibility = 0;
        int pinPadGxInputViewGroupVisibility = 0;
        int pinPadTxInputViewGroupVisibility = 0;
        int pinPadVxInputViewGroupVisibility = 0;
        // One copy of the view model serves the whole pass, so a setFragmentViewModel call in the
        // middle cannot mix two models in one rebind.
        com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;

        // 0x3ffff covers bits 0 to 17, so this first stage runs whenever any flow, the view model
        // or a full rebind is pending.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // 0x30001 means the Vx text changed (bit 0), the view model was replaced (bit 16) or a
            // full rebind is pending (bit 17); most sections below follow the same pattern with
            // their own low bit.
            if ((dirtyFlags & 0x30001L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadVxInputSnText
                        fragmentViewModelPinPadVxInputSnText = fragmentViewModel.getPinPadVxInputSnText();
                    }
                    // Binds local id 0 to whichever flow was read; a null flow drops the earlier
                    // registration, and a different flow replaces the old listener, so emissions
                    // are always routed to case 0 of onFieldChange.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, fragmentViewModelPinPadVxInputSnText);


                    // The value may itself be null; it is then passed as null to
                    // setTextWithSelection further down.
                    if (fragmentViewModelPinPadVxInputSnText != null) {
                        // read fragmentViewModel.pinPadVxInputSnText.value
                        fragmentViewModelPinPadVxInputSnTextValue = fragmentViewModelPinPadVxInputSnText.getValue();
                    }
            }
            // Reads the fiskal-pro sub-type for the checked button of fiskalProTypeRadioGroup;
            // safeUnbox turns a null flow or value into 0.
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.fiskalProTypeCheckedButtonId
                        fragmentViewModelFiskalProTypeCheckedButtonId = fragmentViewModel.getFiskalProTypeCheckedButtonId();
                    }
                    // Registered as local id 1; the sub-type block further down may register the
                    // same flow again in the same pass.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, fragmentViewModelFiskalProTypeCheckedButtonId);


                    if (fragmentViewModelFiskalProTypeCheckedButtonId != null) {
                        // read fragmentViewModel.fiskalProTypeCheckedButtonId.value
                        fragmentViewModelFiskalProTypeCheckedButtonIdValue = fragmentViewModelFiskalProTypeCheckedButtonId.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.fiskalProTypeCheckedButtonId.value)
                    fiskalProTypeCheckedButtonIdValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelFiskalProTypeCheckedButtonIdValue);
            }
            // With no view model or a null value, safeUnbox yields false, and the without-printing
            // option is bound as not allowed.
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.isNoPrintAllowed
                        fragmentViewModelIsNoPrintAllowed = fragmentViewModel.isNoPrintAllowed();
                    }
                    // Local id 2 ties the isNoPrintAllowed emissions to bit 0x4.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, fragmentViewModelIsNoPrintAllowed);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.isNoPrintAllowed.value)
                    noPrintAllowedFlag = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelIsNoPrintAllowed != null ? fragmentViewModelIsNoPrintAllowed.getValue() : null);
            }
            // Gx serial text section; its value is written through setTextWithSelection near the
            // end of the pass.
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadGxInputSnText
                        fragmentViewModelPinPadGxInputSnText = fragmentViewModel.getPinPadGxInputSnText();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, fragmentViewModelPinPadGxInputSnText);


                    if (fragmentViewModelPinPadGxInputSnText != null) {
                        // read fragmentViewModel.pinPadGxInputSnText.value
                        fragmentViewModelPinPadGxInputSnTextValue = fragmentViewModelPinPadGxInputSnText.getValue();
                    }
            }
            // 0x30012 includes the sub-type bit 0x2 as well as the main-type bit 0x10, because the
            // four input-group visibilities need isFiskalProTypeSelected even when only the
            // sub-type changed.
            if ((dirtyFlags & 0x30012L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.mainTypeCheckedButtonId
                        fragmentViewModelMainTypeCheckedButtonId = fragmentViewModel.getMainTypeCheckedButtonId();
                    }
                    // Local id 4 routes main-type emissions to bit 0x10.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, fragmentViewModelMainTypeCheckedButtonId);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.mainTypeCheckedButtonId.value)
                    mainTypeCheckedButtonIdValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelMainTypeCheckedButtonId != null ? fragmentViewModelMainTypeCheckedButtonId.getValue() : null);


                    // read fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.fiskalProTypeRadioButton)
                    isFiskalProTypeSelected = (mainTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.fiskalProTypeRadioButton);
                // Records in the local flags which way the fiskal-pro test went (mapping flags 18
                // and 19); only the flags set in the next step steer later sections.
                if((dirtyFlags & 0x30010L) != 0) {
                    if(isFiskalProTypeSelected) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // If fiskal pro is the main type, bits 23, 27, 35 and 37 are set, and together
                // they form 0x2808800000, the mask of the sub-type block. Otherwise bits 22, 26,
                // 34 and 36 are set instead, the four sub-type comparisons are skipped, and each
                // of them stays false.
                if((dirtyFlags & 0x30012L) != 0) {
                    if(isFiskalProTypeSelected) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            // Runs only for main-type, view-model or full-rebind changes; a sub-type change alone
            // leaves the two sub-group visibilities and the main checked button as they are.
            if ((dirtyFlags & 0x30010L) != 0) {
                    // read (fragmentViewModel.mainTypeCheckedButtonId.value) == (R.id.fiskalProTypeRadioButton) ? View.VISIBLE : View.GONE
                    fiskalProTypeRadioGroupVisibility = ((isFiskalProTypeSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.usbTypeRadioButton)
                    isUsbTypeSelected = (mainTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.usbTypeRadioButton);
                // Records the USB branch in local bits 32 or 33. Example: main type
                // usbTypeRadioButton gives VISIBLE for UsbTypeRadioGroup and GONE for
                // fiskalProTypeRadioGroup.
                if((dirtyFlags & 0x30010L) != 0) {
                    if(isUsbTypeSelected) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read (fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.usbTypeRadioButton)) ? View.VISIBLE : View.GONE
                    usbTypeRadioGroupVisibility = ((isUsbTypeSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            }
            // The three patterned text watchers are fetched only when the view model is replaced
            // or on a full rebind; there is no flow for them, so later changes inside the view
            // model are not observed.
            if ((dirtyFlags & 0x30000L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadVxInputSnTextPatternedTextWatcher
                        fragmentViewModelPinPadVxInputSnTextPatternedTextWatcher = fragmentViewModel.getPinPadVxInputSnTextPatternedTextWatcher();
                        // read fragmentViewModel.pinPadGxInputSnTextPatternedTextWatcher
                        fragmentViewModelPinPadGxInputSnTextPatternedTextWatcher = fragmentViewModel.getPinPadGxInputSnTextPatternedTextWatcher();
                        // read fragmentViewModel.pinPadTxInputSnTextPatternedTextWatcher
                        fragmentViewModelPinPadTxInputSnTextPatternedTextWatcher = fragmentViewModel.getPinPadTxInputSnTextPatternedTextWatcher();
                    }
            }
            // IP address text section, local id 5 and bit 0x20.
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.androidPosInputIpAddressText
                        fragmentViewModelAndroidPosInputIpAddressText = fragmentViewModel.getAndroidPosInputIpAddressText();
                    }
                    // Registration lets text set by the view model, for example from a QR scan,
                    // flow back into the field.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, fragmentViewModelAndroidPosInputIpAddressText);


                    if (fragmentViewModelAndroidPosInputIpAddressText != null) {
                        // read fragmentViewModel.androidPosInputIpAddressText.value
                        fragmentViewModelAndroidPosInputIpAddressTextValue = fragmentViewModelAndroidPosInputIpAddressText.getValue();
                    }
            }
            // USB sub-type section; safeUnbox maps a missing value to 0 before it reaches
            // setCheckedButton.
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.usbTypeCheckedButtonId
                        fragmentViewModelUsbTypeCheckedButtonId = fragmentViewModel.getUsbTypeCheckedButtonId();
                    }
                    // Local id 6 links this flow to bit 0x40, and the inverse listener on
                    // UsbTypeRadioGroup writes to this same flow.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, fragmentViewModelUsbTypeCheckedButtonId);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.usbTypeCheckedButtonId.value)
                    usbTypeCheckedButtonIdValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelUsbTypeCheckedButtonId != null ? fragmentViewModelUsbTypeCheckedButtonId.getValue() : null);
            }
            // IP address history section; the Set value may be null and is passed on as it is.
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.androidPosInputIpAddressHistory
                        fragmentViewModelAndroidPosInputIpAddressHistory = fragmentViewModel.getAndroidPosInputIpAddressHistory();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, fragmentViewModelAndroidPosInputIpAddressHistory);


                    if (fragmentViewModelAndroidPosInputIpAddressHistory != null) {
                        // read fragmentViewModel.androidPosInputIpAddressHistory.value
                        fragmentViewModelAndroidPosInputIpAddressHistoryValue = fragmentViewModelAndroidPosInputIpAddressHistory.getValue();
                    }
            }
            // Tx serial number history section, local id 8.
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadTxInputSnHistory
                        fragmentViewModelPinPadTxInputSnHistory = fragmentViewModel.getPinPadTxInputSnHistory();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, fragmentViewModelPinPadTxInputSnHistory);


                    if (fragmentViewModelPinPadTxInputSnHistory != null) {
                        // read fragmentViewModel.pinPadTxInputSnHistory.value
                        fragmentViewModelPinPadTxInputSnHistoryValue = fragmentViewModelPinPadTxInputSnHistory.getValue();
                    }
            }
            // Port text section, local id 9; a null value reaches TextViewBindingAdapter.setText
            // as null.
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.androidPosInputPortText
                        fragmentViewModelAndroidPosInputPortText = fragmentViewModel.getAndroidPosInputPortText();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 9, fragmentViewModelAndroidPosInputPortText);


                    if (fragmentViewModelAndroidPosInputPortText != null) {
                        // read fragmentViewModel.androidPosInputPortText.value
                        fragmentViewModelAndroidPosInputPortTextValue = fragmentViewModelAndroidPosInputPortText.getValue();
                    }
            }
            // Vx serial number history section, local id 10.
            if ((dirtyFlags & 0x30400L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadVxInputSnHistory
                        fragmentViewModelPinPadVxInputSnHistory = fragmentViewModel.getPinPadVxInputSnHistory();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 10, fragmentViewModelPinPadVxInputSnHistory);


                    if (fragmentViewModelPinPadVxInputSnHistory != null) {
                        // read fragmentViewModel.pinPadVxInputSnHistory.value
                        fragmentViewModelPinPadVxInputSnHistoryValue = fragmentViewModelPinPadVxInputSnHistory.getValue();
                    }
            }
            // Print-option-change flag section; a missing value becomes false through safeUnbox.
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.isPrintOptionChangeAllowed
                        fragmentViewModelIsPrintOptionChangeAllowed = fragmentViewModel.isPrintOptionChangeAllowed();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 11, fragmentViewModelIsPrintOptionChangeAllowed);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.isPrintOptionChangeAllowed.value)
                    printOptionChangeAllowedFlag = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelIsPrintOptionChangeAllowed != null ? fragmentViewModelIsPrintOptionChangeAllowed.getValue() : null);
            }
            // Receipt-option checked id section, local id 12; a missing value becomes 0.
            if ((dirtyFlags & 0x31000L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.printReceiptOptionCheckedButtonId
                        fragmentViewModelPrintReceiptOptionCheckedButtonId = fragmentViewModel.getPrintReceiptOptionCheckedButtonId();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 12, fragmentViewModelPrintReceiptOptionCheckedButtonId);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.printReceiptOptionCheckedButtonId.value)
                    printReceiptOptionCheckedButtonIdValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelPrintReceiptOptionCheckedButtonId != null ? fragmentViewModelPrintReceiptOptionCheckedButtonId.getValue() : null);
            }
            // Tx serial text section, local id 13.
            if ((dirtyFlags & 0x32000L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadTxInputSnText
                        fragmentViewModelPinPadTxInputSnText = fragmentViewModel.getPinPadTxInputSnText();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 13, fragmentViewModelPinPadTxInputSnText);


                    if (fragmentViewModelPinPadTxInputSnText != null) {
                        // read fragmentViewModel.pinPadTxInputSnText.value
                        fragmentViewModelPinPadTxInputSnTextValue = fragmentViewModelPinPadTxInputSnText.getValue();
                    }
            }
            // Gx serial number history section, local id 14.
            if ((dirtyFlags & 0x34000L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.pinPadGxInputSnHistory
                        fragmentViewModelPinPadGxInputSnHistory = fragmentViewModel.getPinPadGxInputSnHistory();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 14, fragmentViewModelPinPadGxInputSnHistory);


                    if (fragmentViewModelPinPadGxInputSnHistory != null) {
                        // read fragmentViewModel.pinPadGxInputSnHistory.value
                        fragmentViewModelPinPadGxInputSnHistoryValue = fragmentViewModelPinPadGxInputSnHistory.getValue();
                    }
            }
            // Send-to-email flag section; a missing value becomes false.
            if ((dirtyFlags & 0x38000L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.isSendToEmailAllowed
                        fragmentViewModelIsSendToEmailAllowed = fragmentViewModel.isSendToEmailAllowed();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 15, fragmentViewModelIsSendToEmailAllowed);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.isSendToEmailAllowed.value)
                    sendToEmailAllowedFlag = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelIsSendToEmailAllowed != null ? fragmentViewModelIsSendToEmailAllowed.getValue() : null);
            }
        }
        // the fiskal pro sub-type is only evaluated while the fiskal pro main type is selected
        if ((dirtyFlags & 0x2808800000L) != 0) {

                // Re-reading here is needed because, when only the main type changed, the sub-type
                // section near the top was skipped, and fiskalProTypeCheckedButtonIdValue would
                // otherwise still be 0 for the comparisons below.
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.fiskalProTypeCheckedButtonId
                    fragmentViewModelFiskalProTypeCheckedButtonId = fragmentViewModel.getFiskalProTypeCheckedButtonId();
                }
                // Registers the same local id 1 again; if the same flow object was already
                // registered this pass, the registration stays on that flow.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, fragmentViewModelFiskalProTypeCheckedButtonId);


                if (fragmentViewModelFiskalProTypeCheckedButtonId != null) {
                    // read fragmentViewModel.fiskalProTypeCheckedButtonId.value
                    fragmentViewModelFiskalProTypeCheckedButtonIdValue = fragmentViewModelFiskalProTypeCheckedButtonId.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.fiskalProTypeCheckedButtonId.value)
                fiskalProTypeCheckedButtonIdValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelFiskalProTypeCheckedButtonIdValue);

            // Each comparison runs only when its own bit from the main-type step is set; the four
            // bits are always set together, so all four run or none does.
            if ((dirtyFlags & 0x2000000000L) != 0) {
                // read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProAndroidPosRadioButton)
                isFiskalProAndroidPosSelected = (fiskalProTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.fiskalProAndroidPosRadioButton);
            }
            // True only when the stored sub-type equals the Gx button id; -1, 0 or any other id
            // leaves it false.
            if ((dirtyFlags & 0x800000L) != 0) {
                // read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProGxRadioButton)
                isFiskalProGxTypeSelected = (fiskalProTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.fiskalProGxRadioButton);
            }
            // Tx sub-type comparison, steered by bit 27.
            if ((dirtyFlags & 0x8000000L) != 0) {
                // read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProTxRadioButton)
                isFiskalProTxTypeSelected = (fiskalProTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.fiskalProTxRadioButton);
            }
            // Vx sub-type comparison, steered by bit 35.
            if ((dirtyFlags & 0x800000000L) != 0) {
                // read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProVxRadioButton)
                isFiskalProVxTypeSelected = (fiskalProTypeCheckedButtonIdValue) == (com.zallador.a3pos.R.id.fiskalProVxRadioButton);
            }
        }
        // Combines main type and sub-type into the four input-group visibilities. Example: main
        // type fiskal pro with sub-type Tx gives pinPadTxInputViewGroup VISIBLE and the other
        // three GONE. Main type USB with a stored Gx sub-type gives all four GONE.
        if ((dirtyFlags & 0x30012L) != 0) {

                // Forcing false when fiskal pro is not the main type keeps a leftover sub-type
                // value from showing an input group under another main type.
                isFiskalProGxTypeSelected = ((isFiskalProTypeSelected) ? (isFiskalProGxTypeSelected) : (false));
                isFiskalProTxTypeSelected = ((isFiskalProTypeSelected) ? (isFiskalProTxTypeSelected) : (false));
                isFiskalProVxTypeSelected = ((isFiskalProTypeSelected) ? (isFiskalProVxTypeSelected) : (false));
                isFiskalProAndroidPosSelected = ((isFiskalProTypeSelected) ? (isFiskalProAndroidPosSelected) : (false));
            // Local bits 20 to 31 only record each outcome; the visibility values below are what
            // reach the views.
            if((dirtyFlags & 0x30012L) != 0) {
                if(isFiskalProGxTypeSelected) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x30012L) != 0) {
                if(isFiskalProTxTypeSelected) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x30012L) != 0) {
                if(isFiskalProVxTypeSelected) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x30012L) != 0) {
                if(isFiskalProAndroidPosSelected) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                // At most one of the four can be VISIBLE, because the sub-type holds a single id;
                // if it matches none of the four buttons, all four groups are GONE.
                pinPadVxInputViewGroupVisibility = ((isFiskalProVxTypeSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                pinPadGxInputViewGroupVisibility = ((isFiskalProGxTypeSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                androidPosInputViewGroupVisibility = ((isFiskalProAndroidPosSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                pinPadTxInputViewGroupVisibility = ((isFiskalProTxTypeSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A USB sub-type id of 0 from a missing value is passed to setCheckedButton unchanged.
        if ((dirtyFlags & 0x30040L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.UsbTypeRadioGroup, usbTypeCheckedButtonIdValue);
        }
        // Both sub-groups can be GONE together, for example for the no-printing or testing-mode
        // main types; they are never both VISIBLE, since the main type holds one id.
        if ((dirtyFlags & 0x30010L) != 0) {

            this.UsbTypeRadioGroup.setVisibility(usbTypeRadioGroupVisibility);
            this.fiskalProTypeRadioGroup.setVisibility(fiskalProTypeRadioGroupVisibility);
            // This group gets no inverse listener; the main type changes only through the click
            // listeners on noPrintingTypeRadioButton, testingModeTypeRadioButton,
            // usbTypeRadioButton and fiskalProTypeRadioButton, and the view model then updates
            // mainTypeCheckedButtonId.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.printerAndCommunicationTypeRadioGroup, mainTypeCheckedButtonIdValue);
        }
        // Listener wiring runs only on a full rebind (bit 17), not on setFragmentViewModel,
        // because every listener reads mFragmentViewModel at event time and so follows a replaced
        // view model.
        if ((dirtyFlags & 0x20000L) != 0) {

            // Passes a null OnCheckedChangeListener together with the inverse listener, so a
            // checked change only writes usbTypeCheckedButtonId and runs nothing else.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.UsbTypeRadioGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, UsbTypeRadioGroupandroidCheckedButtonAttrChanged);
            this.androidPosInputConfirmButton.setOnClickListener(mCallback35);
            // Threshold 1 makes this auto-complete field offer history suggestions after one typed
            // character.
            this.androidPosInputIpAddressEditText.setThreshold(1);
            // Only the inverse listener is given, so every text change, including one made by
            // setText from the view model, is copied back into androidPosInputIpAddressText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.androidPosInputIpAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, androidPosInputIpAddressEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.androidPosInputPortEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, androidPosInputPortEditTextandroidTextAttrChanged);
            // The scan-QR button sends click id 13 to onAndroidPosInputScanQrButtonClick.
            this.androidPosInputScanQrImageButton.setOnClickListener(mCallback34);
            this.askBeforePrintTheReceiptOptionRadioButton.setOnClickListener(mCallback39);
            this.backButton.setOnClickListener(mCallback40);
            // Click id 4 reaches onFiskalProTypeRadioButtonClick; the view model must then update
            // mainTypeCheckedButtonId for the sub-group to appear.
            this.fiskalProTypeRadioButton.setOnClickListener(mCallback25);
            // Inverse listener only; the sub-type buttons inside this group have no click
            // listeners of their own.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.fiskalProTypeRadioGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, fiskalProTypeRadioGroupandroidCheckedButtonAttrChanged);
            this.noPrintingTypeRadioButton.setOnClickListener(mCallback22);
            this.pinPadGxInputSnConfirmButton.setOnClickListener(mCallback33);
            this.pinPadGxInputSnEditText.setThreshold(1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinPadGxInputSnEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pinPadGxInputSnEditTextandroidTextAttrChanged);
            this.pinPadGxInputSnScanImageView.setOnClickListener(mCallback32);
            this.pinPadTxInputSnConfirmButton.setOnClickListener(mCallback29);
            this.pinPadTxInputSnEditText.setThreshold(1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinPadTxInputSnEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pinPadTxInputSnEditTextandroidTextAttrChanged);
            this.pinPadTxInputSnScanImageView.setOnClickListener(mCallback28);
            this.pinPadVxInputSnConfirmButton.setOnClickListener(mCallback31);
            this.pinPadVxInputSnEditText.setThreshold(1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinPadVxInputSnEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pinPadVxInputSnEditTextandroidTextAttrChanged);
            this.pinPadVxInputSnScanImageView.setOnClickListener(mCallback30);
            this.printTheReceiptOptionRadioButton.setOnClickListener(mCallback36);
            this.sendTheReceiptToEmailOptionRadioButton.setOnClickListener(mCallback37);
            this.testingModeTypeRadioButton.setOnClickListener(mCallback23);
            // The USB sub-type buttons report both ways: click ids 6 and 5 call the view model,
            // and UsbTypeRadioGroup's inverse listener also writes the checked id into
            // usbTypeCheckedButtonId.
            this.usbAndroidRadioButton.setOnClickListener(mCallback27);
            this.usbTypeRadioButton.setOnClickListener(mCallback24);
            this.usbVerifoneRadioButton.setOnClickListener(mCallback26);
            this.withoutPrintingTheReceiptOptionRadioButton.setOnClickListener(mCallback38);
        }
        // Applied when bit 0x20, 16 or 17 is set.
        if ((dirtyFlags & 0x30020L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is equal, so a value that
            // just came from the inverse listener does not reset the cursor or re-fire the
            // watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.androidPosInputIpAddressEditText, fragmentViewModelAndroidPosInputIpAddressTextValue);
        }
        // Hands the IP history set to the kit adapter setBasicItems on this field; it runs only
        // when the history flow or the view model changes.
        if ((dirtyFlags & 0x30080L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setBasicItems(this.androidPosInputIpAddressEditText, fragmentViewModelAndroidPosInputIpAddressHistoryValue);
        }
        // Port text is written with the same equality check as the IP address.
        if ((dirtyFlags & 0x30200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.androidPosInputPortEditText, fragmentViewModelAndroidPosInputPortTextValue);
        }
        // All four visibilities are written together from the values worked out in the combining
        // step, under the same mask 0x30012.
        if ((dirtyFlags & 0x30012L) != 0) {

            this.androidPosInputViewGroup.setVisibility(androidPosInputViewGroupVisibility);
            this.pinPadGxInputViewGroup.setVisibility(pinPadGxInputViewGroupVisibility);
            this.pinPadTxInputViewGroup.setVisibility(pinPadTxInputViewGroupVisibility);
            this.pinPadVxInputViewGroup.setVisibility(pinPadVxInputViewGroupVisibility);
        }
        // Written only for sub-type, view-model or full-rebind changes, even when the value was
        // re-read in the sub-type block for a main-type change.
        if ((dirtyFlags & 0x30002L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.fiskalProTypeRadioGroup, fiskalProTypeCheckedButtonIdValue);
        }
        // The kit adapter visibility receives false when the view model or its value is missing.
        if ((dirtyFlags & 0x30800L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView27, printOptionChangeAllowedFlag);
        }
        // The receipt-option group only shows what the view model holds; user picks go through
        // click ids 15 to 18.
        if ((dirtyFlags & 0x31000L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.mboundView28, printReceiptOptionCheckedButtonIdValue);
        }
        // The Gx text is written through the kit setTextWithSelection, the counterpart of the kit
        // getTextString used by the inverse listener.
        if ((dirtyFlags & 0x30008L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setTextWithSelection(this.pinPadGxInputSnEditText, fragmentViewModelPinPadGxInputSnTextValue);
        }
        // Watchers come from the view model read in the 0x30000 section; with no view model each
        // reference is null.
        if ((dirtyFlags & 0x30000L) != 0) {

            this.pinPadGxInputSnEditText.addTextChangedListener(fragmentViewModelPinPadGxInputSnTextPatternedTextWatcher);
            this.pinPadTxInputSnEditText.addTextChangedListener(fragmentViewModelPinPadTxInputSnTextPatternedTextWatcher);
            this.pinPadVxInputSnEditText.addTextChangedListener(fragmentViewModelPinPadVxInputSnTextPatternedTextWatcher);
        }
        // Gx history suggestions.
        if ((dirtyFlags & 0x34000L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setBasicItems(this.pinPadGxInputSnEditText, fragmentViewModelPinPadGxInputSnHistoryValue);
        }
        // Tx serial text, bit 0x2000.
        if ((dirtyFlags & 0x32000L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setTextWithSelection(this.pinPadTxInputSnEditText, fragmentViewModelPinPadTxInputSnTextValue);
        }
        // Tx history suggestions, bit 0x100.
        if ((dirtyFlags & 0x30100L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setBasicItems(this.pinPadTxInputSnEditText, fragmentViewModelPinPadTxInputSnHistoryValue);
        }
        // Vx serial text, bit 0x1.
        if ((dirtyFlags & 0x30001L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setTextWithSelection(this.pinPadVxInputSnEditText, fragmentViewModelPinPadVxInputSnTextValue);
        }
        // Vx history suggestions, bit 0x400.
        if ((dirtyFlags & 0x30400L) != 0) {

            sk.aldatra.kit.feature.commonbinding.BindingAdaptersKt.setBasicItems(this.pinPadVxInputSnEditText, fragmentViewModelPinPadVxInputSnHistoryValue);
        }
        // Email option visibility follows isSendToEmailAllowed; a missing value hides it or shows
        // it according to how the kit adapter treats false.
        if ((dirtyFlags & 0x38000L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.sendTheReceiptToEmailOptionRadioButton, sendToEmailAllowedFlag);
        }
        // Visibility of the without-printing option follows isNoPrintAllowed, bit 0x4.
        if ((dirtyFlags & 0x30004L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.withoutPrintingTheReceiptOptionRadioButton, noPrintAllowedFlag);
        }
    }
    /**
     * Entry for every click listener built in the constructor. The sourceId chooses one view-model
     * method; a click with no view model set does nothing, and ids outside 1 to 19 match no case
     * and are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case takes its own copy of mFragmentViewModel, so the null check and the call use
        // the same reference.
        switch(sourceId) {
            // Id 1 comes from noPrintingTypeRadioButton via mCallback22.
            case 1: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                // A click made before setFragmentViewModel is simply lost; it is not replayed
                // later.
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onNoPrintingTypeRadioButtonClick();
                }
                break;
            }
            // Id 2 comes from testingModeTypeRadioButton via mCallback23.
            case 2: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onTestingModeTypeRadioButtonClick();
                }
                break;
            }
            // Id 3 comes from usbTypeRadioButton via mCallback24.
            case 3: {
                // localize variables for thread safety
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onUsbTypeRadioButtonClick();
                }
                break;
            }
            // Id 4 comes from fiskalProTypeRadioButton via mCallback25.
            case 4: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onFiskalProTypeRadioButtonClick();
                }
                break;
            }
            // Id 5 comes from usbVerifoneRadioButton via mCallback26; the method name is spelled
            // onUsbTypeVerifoneButtonclick, with a lowercase c.
            case 5: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onUsbTypeVerifoneButtonclick();
                }
                break;
            }
            // Id 6 comes from usbAndroidRadioButton via mCallback27.
            case 6: {
                // localize variables for thread safety
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onUsbTypeAndroidButtonClick();
                }
                break;
            }
            // Id 7 comes from pinPadTxInputSnScanImageView via mCallback28.
            case 7: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadTxInputSnScanButtonClick();
                }
                break;
            }
            // Id 8 comes from pinPadTxInputSnConfirmButton via mCallback29.
            case 8: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadTxInputSnConfirmButtonClick();
                }
                break;
            }
            // Id 9 comes from pinPadVxInputSnScanImageView via mCallback30.
            case 9: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadVxInputSnScanButtonClick();
                }
                break;
            }
            // Id 10 comes from pinPadVxInputSnConfirmButton via mCallback31.
            case 10: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadVxInputSnConfirmButtonClick();
                }
                break;
            }
            // Id 11 comes from pinPadGxInputSnScanImageView via mCallback32.
            case 11: {
                // localize variables for thread safety
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadGxInputSnScanButtonClick();
                }
                break;
            }
            // Id 12 comes from pinPadGxInputSnConfirmButton via mCallback33.
            case 12: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPinPadGxInputSnConfirmButtonClick();
                }
                break;
            }
            // Id 13 comes from androidPosInputScanQrImageButton via mCallback34.
            case 13: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onAndroidPosInputScanQrButtonClick();
                }
                break;
            }
            // Id 14 comes from androidPosInputConfirmButton via mCallback35.
            case 14: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onAndroidPosInputConfirmButtonClick();
                }
                break;
            }
            // Id 15 comes from printTheReceiptOptionRadioButton via mCallback36.
            case 15: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onPrintTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            // Id 16 comes from sendTheReceiptToEmailOptionRadioButton via mCallback37; that button
            // may be hidden by isSendToEmailAllowed.
            case 16: {
                // localize variables for thread safety
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onSendTheReceiptToEmailOptionRadioButtonClick();
                }
                break;
            }
            // Id 17 comes from withoutPrintingTheReceiptOptionRadioButton via mCallback38.
            case 17: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onWithoutPrintingTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            // Id 18 comes from askBeforePrintTheReceiptOptionRadioButton via mCallback39.
            case 18: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onAskBeforePrintTheReceiptOptionRadioButtonClick();
                }
                break;
            }
            // Id 19 comes from backButton via mCallback40, the highest id in use.
            case 19: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.printer.PrinterAndCommunicationSettingsGeneralAndroidFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    fragmentViewModel.onBackButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel.pinPadVxInputSnText
        flag 1 (0x2L): fragmentViewModel.fiskalProTypeCheckedButtonId
        flag 2 (0x4L): fragmentViewModel.isNoPrintAllowed
        flag 3 (0x8L): fragmentViewModel.pinPadGxInputSnText
        flag 4 (0x10L): fragmentViewModel.mainTypeCheckedButtonId
        flag 5 (0x20L): fragmentViewModel.androidPosInputIpAddressText
        flag 6 (0x40L): fragmentViewModel.usbTypeCheckedButtonId
        flag 7 (0x80L): fragmentViewModel.androidPosInputIpAddressHistory
        flag 8 (0x100L): fragmentViewModel.pinPadTxInputSnHistory
        flag 9 (0x200L): fragmentViewModel.androidPosInputPortText
        flag 10 (0x400L): fragmentViewModel.pinPadVxInputSnHistory
        flag 11 (0x800L): fragmentViewModel.isPrintOptionChangeAllowed
        flag 12 (0x1000L): fragmentViewModel.printReceiptOptionCheckedButtonId
        flag 13 (0x2000L): fragmentViewModel.pinPadTxInputSnText
        flag 14 (0x4000L): fragmentViewModel.pinPadGxInputSnHistory
        flag 15 (0x8000L): fragmentViewModel.isSendToEmailAllowed
        flag 16 (0x10000L): fragmentViewModel
        flag 17 (0x20000L): null
        flag 18 (0x40000L): !(fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.fiskalProTypeRadioButton))
        flag 19 (0x80000L): (fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.fiskalProTypeRadioButton))
        flag 20 (0x100000L): !(fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProVxRadioButton))
        flag 21 (0x200000L): (fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProVxRadioButton))
        flag 22 (0x400000L): fiskal pro not selected, fiskalProGxRadioButton check skipped
        flag 23 (0x800000L): fiskal pro selected, read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProGxRadioButton)
        flag 24 (0x1000000L): !(fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProGxRadioButton))
        flag 25 (0x2000000L): (fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProGxRadioButton))
        flag 26 (0x4000000L): fiskal pro not selected, fiskalProTxRadioButton check skipped
        flag 27 (0x8000000L): fiskal pro selected, read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProTxRadioButton)
        flag 28 (0x10000000L): !(fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProAndroidPosRadioButton))
        flag 29 (0x20000000L): (fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProAndroidPosRadioButton))
        flag 30 (0x40000000L): !(fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProTxRadioButton))
        flag 31 (0x80000000L): (fiskal pro selected && fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProTxRadioButton))
        flag 32 (0x100000000L): !(fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.usbTypeRadioButton))
        flag 33 (0x200000000L): (fragmentViewModel.mainTypeCheckedButtonId.value == (R.id.usbTypeRadioButton))
        flag 34 (0x400000000L): fiskal pro not selected, fiskalProVxRadioButton check skipped
        flag 35 (0x800000000L): fiskal pro selected, read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProVxRadioButton)
        flag 36 (0x1000000000L): fiskal pro not selected, fiskalProAndroidPosRadioButton check skipped
        flag 37 (0x2000000000L): fiskal pro selected, read fragmentViewModel.fiskalProTypeCheckedButtonId.value == (R.id.fiskalProAndroidPosRadioButton)
    flag mapping end*/
}
