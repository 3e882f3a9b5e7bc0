/*
 * Shows a full-screen dialog that asks for one text value, optionally with a filterable grid of
 * menu items and barcode scanner input, and reports the outcome to the parent fragment manager as
 * a ResultData bundle. Callers build it through newInstance, which stores Params in the arguments;
 * onCreateView reads them back and wires the text, buttons, item list and back key from them. The
 * close button when allowed, confirmed input, a menu item and the back key each post a result
 * under REQUEST_KEY, and the receiver tells them apart by Action. Params, Action, EditFormatType
 * and ResultData are written to and read from Parcels by hand, field by field.
 */
package com.zallador.a3pos.common

import androidx.fragment.app.DialogFragment
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zallador.a3pos.R
import com.zallador.a3pos.common.selectionmenudialog.SelectionMenuAdapter
import com.zallador.a3pos.common.selectionmenudialog.SelectionMenuItem
import com.zallador.a3pos.databinding.DialogInputBinding
import com.zallador.a3pos.utils.RxBus
import dagger.hilt.android.AndroidEntryPoint
import sk.aldatra.a3fiserver.utilities.StringTools
import sk.aldatra.scanning.BarcodeScannerViewModel
import sk.aldatra.scanning.handleScanProgressWithSuccessCallback

/**
 * Argument key used by both newInstance and onCreateView; it is private, so only newInstance can
 * supply the Params.
 */
private const val PARAMS_KEY = "INPUT_DIALOG_FRAGMENT_PARAMS_KEY"

@AndroidEntryPoint(DialogFragment::class)
class InputDialogFragment : Hilt_InputDialogFragment() {
    private lateinit var binding: DialogInputBinding

    /**
     * Scoped to this fragment through viewModels(), so scanning state lives as long as the
     * fragment, and onDestroy stops the scan.
     */
    private val scannerViewModel: BarcodeScannerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogInputBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = scannerViewModel
        }
        // Missing arguments mean the fragment was not built through newInstance; failing here
        // keeps the dialog from showing with no question or rules.
        val params = arguments?.getParcelable<Params>(PARAMS_KEY) ?: throw IllegalStateException(
            "InputDialogFragment cannot be created without params, please use InputDialogFragment.newInstance() instead."
        )
        // setupUI runs before setupRV, so any pre-filled text is set before the TextWatcher exists
        // and the item list first shows all items, not only those matching the pre-fill.
        setupUI(binding, params)
        setupOnClickListeners(binding, params)
        setupRV(binding, params)
        setupBackButtonBehavior()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside does not close the dialog; it is left only through its own buttons, a
        // menu item or the back key.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each successful scan replaces the whole input with the scanned code; setText also fires
        // the item filter TextWatcher when setupRV registered one.
        scannerViewModel.scannerLiveData.observe(viewLifecycleOwner, { resource ->
            requireActivity().handleScanProgressWithSuccessCallback(resource) { codeFromScanner ->
                binding.inputEditText.run {
                    setText(codeFromScanner)
                    // The cursor goes to the end so further typing appends to the scanned code.
                    setSelection(binding.inputEditText.length())
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping here keeps the scanner from running on after the dialog is gone.
        scannerViewModel.stopScan()
    }

    override fun dismiss() {
        // close the soft keyboard before the dialog goes away
        if(context != null) {
            // context is null once the fragment is detached and requireContext would then throw,
            // so the keyboard step is skipped and only super.dismiss runs.
            val imm: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocus: View? = dialog?.currentFocus
            // Only a focused view gives a window token to hide the keyboard from.
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
        super.dismiss()
    }

    private fun setupUI(binding: DialogInputBinding, params: Params) {
        binding.headline.text = params.question
        binding.inputEditText.hint = params.hint

        // A null or whitespace-only pre-fill leaves the box empty, so the hint shows.
        if (!StringTools.isNullOrWhiteSpace(params.preFillValue)) {
            binding.inputEditText.text = Editable.Factory.getInstance().newEditable(params.preFillValue)
            // All text is selected so the first keystroke replaces the pre-filled value.
            binding.inputEditText.selectAll()
        }

        // SERIAL_NUMBER, NONE and null all keep the layout's own input type and set no filter.
        when (params.editboxFormat) {
            EditFormatType.DOCUMENT_REFERENCE_NUMBER -> {
                binding.inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                // filter to only allow letters, digits and hyphens
                binding.inputEditText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    if (Regex("[a-zA-Z0-9\\-]+").matches(source.toString())) {
                        // The whole inserted chunk is kept or dropped: pasting "AB-12" passes,
                        // while pasting "AB 12" inserts nothing. Deletions pass an empty source;
                        // returning "" for them still removes the text.
                        source
                    } else {
                        ""
                    }
                })
            }
            // Numeric keyboard with a decimal point allowed; unlike the reference format, no
            // InputFilter is set.
            EditFormatType.QUANTITY_NUMBER -> binding.inputEditText.inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL
            EditFormatType.SERIAL_NUMBER -> Unit
            EditFormatType.NONE -> Unit
            null -> Unit
        }

        if(context != null) {
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog?.window?.attributes)
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The window is stretched to fill the screen in both directions.
            dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setupOnClickListeners(binding: DialogInputBinding, params: Params) {
        binding.btnClose.setOnClickListener {
            // When closing is not allowed the button still dismisses, but posts no result, so the
            // caller receives nothing.
            if (params.canBeClosed) {
                setFragmentResult(ResultData(action = Action.ON_COMPLETE))
            }
            dismiss()
        }

        binding.btnKeyEnter.setOnClickListener {
            confirm(params.mustAcquireValue, params.maxLength)
        }

        // hardware keyboard listener
        binding.inputEditText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == 66 || keyCode == 160)
            ) { // hardware enter key or numpad enter key
                    // Returning true consumes the enter press so the EditText does not also act on
                    // it.
                    confirm(params.mustAcquireValue, params.maxLength)
                true
            } else {
                false
            }
        }
    }

    private fun setupRV(binding: DialogInputBinding, params: Params) {
        // With null items the grid and filter are never set up and the dialog is a plain input
        // box.
        params.items?.let { items ->
            val adapter = SelectionMenuAdapter(items, requireContext())
            // spanCount sets the number of grid columns.
            binding.itemsRV.layoutManager = GridLayoutManager(requireContext(), params.spanCount)
            binding.itemsRV.adapter = adapter

            // Any SelectionMenuItem delivered through this subscription closes the dialog with
            // ON_MENU_ITEM_CLICK; the result carries no input text and does not name the item.
            RxBus.subscribe(0, binding) { obj ->
                if (obj is SelectionMenuItem) {
                    setFragmentResult(ResultData(action = Action.ON_MENU_ITEM_CLICK))
                    dismiss()
                }
            }

            binding.inputEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Every change refilters the full original list, not the last filtered one, so
                    // deleting characters brings items back.
                    val filteredItems = filterItems(s.toString(), items)
                    adapter.setItems(filteredItems)
                    binding.itemsRV.adapter = adapter
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }
    }

    private fun confirm(mustAcquireValue: Boolean, maxLength: Int?) {
        val input = binding.inputEditText.text.toString()
        // The blank check comes first: with mustAcquireValue an empty or whitespace-only entry is
        // refused; without it, blank text goes through as the result.
        if (input.isBlank() && mustAcquireValue) {
            Toast.makeText(context, R.string.value_must_be_filled, Toast.LENGTH_LONG).show()
        } else if (maxLength != null && input.length > maxLength) {
            // Example: maxLength 5 and input "123456" (6 chars) shows this toast and keeps the
            // dialog open; exactly 5 chars passes.
            Toast.makeText(context, getString(R.string.entered_value_must_have_max_characters, maxLength), Toast.LENGTH_LONG).show()
        } else {
            // The input is sent untrimmed, exactly as typed.
            setFragmentResult(ResultData(action = Action.HANDLE_INPUT, input = input))
            dismiss()
        }
    }

    private fun setupBackButtonBehavior() {
        // The listener sees both key down and key up, so the result is posted once, on key up,
        // whatever canBeClosed says; returning false lets the dialog still handle back and close.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                setFragmentResult(ResultData(action = Action.ON_COMPLETE))
            }
            false
        }
    }

    /**
     * Case-sensitive substring match on each item's text; a null or empty value returns every
     * item. Example: "Co" keeps "Coffee" and drops "cocoa".
     */
    internal fun filterItems(
        value: String?,
        selectionMenuItems: List<SelectionMenuItem>
    ) = selectionMenuItems.filter { (value.isNullOrEmpty() || it.text.contains(value)) }

    private fun setFragmentResult(result: ResultData) {
        val bundle = Bundle().apply {
            putParcelable(DATA_RESULT_KEY, result)
        }
        // The caller reads ResultData from DATA_RESULT_KEY. FragmentManager keeps only the latest
        // unconsumed result per key, so a later call replaces an earlier undelivered one.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
    }

    companion object {
        const val REQUEST_KEY = "INPUT_DIALOG_FRAGMENT_REQUEST_KEY"
        const val DATA_RESULT_KEY = "INPUT_DIALOG_FRAGMENT_DATA_RESULT_KEY"

        @JvmStatic
        fun newInstance(params: Params): InputDialogFragment {
            return InputDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAMS_KEY, params)
                }
            }
        }
    }

    /**
     * Parcelled by constant name and read back with valueOf, which throws for a name not in this
     * enum, so renaming a constant makes saved arguments unreadable.
     */
    enum class EditFormatType() : Parcelable {
        QUANTITY_NUMBER,
        DOCUMENT_REFERENCE_NUMBER,
        SERIAL_NUMBER,
        NONE;

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<EditFormatType> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<EditFormatType>(size)
        }
    }

    data class Params @JvmOverloads constructor(
        val question: String,
        val hint: String,
        val items: List<SelectionMenuItem>?,
        val spanCount: Int,
        val canBeClosed: Boolean,
        val mustAcquireValue: Boolean,
        val preFillValue: String?,
        val maxLength: Int? = null,
        val editboxFormat: EditFormatType? = EditFormatType.NONE
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; each nullable field except
         * preFillValue is preceded by an int flag, 0 for null and 1 for present. Changing one side
         * without the other shifts every later field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<SelectionMenuItem>(size).apply {
                    // Items are read with the parcelize creator but written with
                    // SelectionMenuItem.writeToParcel, so both must use the same layout.
                    repeat(size) { add(kotlinx.parcelize.parcelableCreator<SelectionMenuItem>().createFromParcel(parcel)) }
                }
            },
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else EditFormatType.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(question)
            parcel.writeString(hint)
            if (items == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size follows the presence flag so the reader knows how many items come next;
                // an empty list writes 1 then 0.
                parcel.writeInt(items.size)
                items.forEach { menuItem ->
                    menuItem.writeToParcel(parcel, flags)
                }
            }
            parcel.writeInt(spanCount)
            parcel.writeInt(if (canBeClosed) 1 else 0)
            parcel.writeInt(if (mustAcquireValue) 1 else 0)
            // writeString accepts null and readString returns it, so this field needs no presence
            // flag.
            parcel.writeString(preFillValue)
            if (maxLength == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(maxLength)
            }
            if (editboxFormat == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                editboxFormat.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel) = Params(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }
    }

    /**
     * Tells the receiver which exit was taken: HANDLE_INPUT carries the typed text, ON_COMPLETE
     * comes from close or back, ON_MENU_ITEM_CLICK from a grid item.
     */
    enum class Action : Parcelable {
        HANDLE_INPUT,
        ON_COMPLETE,
        ON_MENU_ITEM_CLICK;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Action> {
            override fun createFromParcel(source: Parcel): Action = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }

    /**
     * input defaults to empty, so only HANDLE_INPUT results carry text; the Action is written
     * first and read first.
     */
    data class ResultData(
        val action: Action,
        val input: String = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            Action.CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            action.writeToParcel(dest, flags)
            dest.writeString(input)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ResultData> {
            override fun createFromParcel(source: Parcel): ResultData = ResultData(source)

            override fun newArray(size: Int): Array<ResultData?> = arrayOfNulls(size)
        }
    }
}

