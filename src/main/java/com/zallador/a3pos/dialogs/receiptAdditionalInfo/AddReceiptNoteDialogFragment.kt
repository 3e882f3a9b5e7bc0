/*
 * Shows a dialog for editing a receipt's extra details: name, phone, address, pickup time, note
 * and order number. Each field is prefilled from the given ReceiptAdditionalInfo, where a row is
 * matched by its TAG string. The parking object type decides which fields are shown and which are
 * required. Tapping the time field opens TimePickActivity, and its result comes back through
 * onActivityResult. Save validates first, then rebuilds the rows into the same info object and
 * passes that object to the handler before dismissing.
 */
package com.zallador.a3pos.dialogs.receiptAdditionalInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.AddReceiptNoteDialogFragmentBinding
import com.zallador.a3pos.db.ParkingObjectType
import com.zallador.a3pos.extensions.afterTextChanged
import com.zallador.a3pos.models.ReceiptAdditionalInfo
import com.zallador.a3pos.models.Row
import com.zallador.a3pos.timePicking.TimePickActivity
import sk.aldatra.businesslogic.OrderNumberProvider

private const val TIME__REQUEST_CODE = 1001

/**
 * These keys match the TAG strings of Row entries, but setupSections and onSaveButtonClick use
 * equal literals rather than these constants, so renaming a value here does not change what they
 * read or write.
 */
const val ORDER_NUMBER_TAG = "order_number"
const val TIME_TAG = "time"
const val NOTE_TAG = "note"
const val NAME_TAG = "name"
const val PHONE_TAG = "phone"
const val ADDRESS_TAG = "address"

/**
 * currentAdditionalInfo is changed in place on save and on row deletion. allowCancel is applied
 * only once the view exists, in onViewCreated.
 */
class AddReceiptNoteDialogFragment(private val currentAdditionalInfo: ReceiptAdditionalInfo = ReceiptAdditionalInfo(), private val handler: AddReceiptNoteDialogFragmentHandler? = null,private val parkingObjectType:ParkingObjectType? = null,private val allowCancel: Boolean = true) : DialogFragment(),
    DynamicInfoAdapterHandler {

    companion object{
        /**
         * TimePickActivity is launched with this code, and onActivityResult ignores results
         * carrying any other code.
         */
        public const val TIME_PICK_REQUEST_CODE = 1001
    }

    private lateinit var binding: AddReceiptNoteDialogFragmentBinding
    /**
     * The adapter wraps the otherInfo list. onDeleteRow notifies it after removing a row.
     */
    private val adapter: DynamicInfoAdapter by lazy {
        DynamicInfoAdapter(currentAdditionalInfo.otherInfo, this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The keyboard starts hidden, and the window pans rather than resizing when the keyboard
        // does appear.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = AddReceiptNoteDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which is why this runs in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
        // The fragment manager recreates the dialog (e.g. on rotation) through the no-argument
        // constructor, without the info and the handler, so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtonsListeners()
        setupSections()
        // With allowCancel false, back presses and outside touches no longer close the dialog, but
        // the cancel button still dismisses it directly.
        isCancelable = allowCancel
    }

    private fun setupSections() {
        //Name
        binding.usernameContainer.prefixTV.text = getString(R.string.receipt_info_prefix_name)
        // Only the first row with a matching TAG is used, so duplicates are ignored. With no
        // matching row, the field stays empty.
        val rowFetched = currentAdditionalInfo.otherInfo.filter { it.TAG == "name" }.firstOrNull()
        rowFetched?.also {
            binding.usernameContainer.valueET.setText(it.value)
        }
        // For TAKEAWAY, a non-blank name hides the phone's required star and a non-blank phone
        // hides the name's star. This matches validation, where either field is enough; typing
        // "Ann" as the name removes the star beside phone.
        if(parkingObjectType == ParkingObjectType.TAKEAWAY)
        {
            binding.usernameContainer.valueET.afterTextChanged {
                binding.phoneContainer.starTV.isGone = it.isNotBlank()
            }
        }

        //Phone
        binding.phoneContainer.prefixTV.text = getString(R.string.receipt_info_prefix_phone)
        binding.phoneContainer.valueET.inputType = InputType.TYPE_CLASS_PHONE
        val rowPhone = currentAdditionalInfo.otherInfo.filter { it.TAG == "phone" }.firstOrNull()
        rowPhone?.also {
            binding.phoneContainer.valueET.setText(it.value)
        }
        if(parkingObjectType == ParkingObjectType.TAKEAWAY)
        {
            binding.phoneContainer.valueET.afterTextChanged {
                binding.usernameContainer.starTV.isGone = it.isNotBlank()
            }
        }


        //Address
        binding.addressContainer.prefixTV.text = getString(R.string.receipt_info_prefix_address)
        // The address star shows only for DELIVERY, the one type whose validation demands an
        // address.
        if(parkingObjectType == ParkingObjectType.DELIVERY)
        {
            binding.addressContainer.starTV.isGone = false
        }else{
            binding.addressContainer.starTV.isGone = true
        }
        val rowFetchedAddress = currentAdditionalInfo.otherInfo.filter { it.TAG == "address" }.firstOrNull()
        rowFetchedAddress?.also {
            binding.addressContainer.valueET.setText(it.value)
        }

        //Pick Time
        binding.timeContainer.prefixTV.text = getString(R.string.receipt_info_prefix_time)
        // The time field is not focusable, so no keyboard opens. Its text changes only through a
        // preloaded row or a picker result.
        binding.timeContainer.valueET.isFocusable = false
        binding.timeContainer.starTV.isGone = true
        binding.timeContainer.valueET.setOnClickListener {
            showTimePickingDialog()
        }
        val rowFetchedTime = currentAdditionalInfo.otherInfo.filter { it.TAG == "time" }.firstOrNull()
        rowFetchedTime?.also {
            binding.timeContainer.valueET.setText(it.value)
        }

        //Note
        binding.noteContainer.prefixTV.text = getString(R.string.note)
        binding.noteContainer.starTV.isGone = true
        binding.noteContainer.valueET.imeOptions = EditorInfo.IME_ACTION_DONE
        // The note lives in its own property, not among the otherInfo rows.
        currentAdditionalInfo.note?.also {
            binding.noteContainer.valueET.setText(it.value)
        }

        // For any type other than DELIVERY or TAKEAWAY, including null, every field except the
        // note is hidden.
        if(parkingObjectType == null || (parkingObjectType != ParkingObjectType.DELIVERY && parkingObjectType != ParkingObjectType.TAKEAWAY)){
            binding.usernameContainer.root.isGone = true
            binding.phoneContainer.root.isGone = true
            binding.addressContainer.root.isGone = true
            binding.timeContainer.root.isGone = true
            binding.orderNumberContainer.root.isGone = true
        }
        //Order number
        binding.orderNumberContainer.prefixTV.text = getString(R.string.receipt_info_prefix_order_number)
        binding.orderNumberContainer.starTV.isGone = true
        // The upcoming order number is shown first. A stored order_number row overwrites it below,
        // so a receipt that already has a number keeps it.
        binding.orderNumberContainer.valueET.setText(String.format("%s",context?.let { OrderNumberProvider.INSTANCE().getUpcomingOrderNumber(it) }))
        binding.orderNumberContainer.valueET.setBackgroundColor(resources.getColor(R.color.a3pos_snow_white))
        binding.orderNumberContainer.valueET.setTextColor(resources.getColor(R.color.a3pos_fab_disabled))
        // Together with the greyed text, making the field non-focusable leaves it as a display
        // that the user cannot edit.
        binding.orderNumberContainer.valueET.isFocusable = false
        currentAdditionalInfo.otherInfo.filter { it.TAG == "order_number" }.firstOrNull()?.also {
            binding.orderNumberContainer.valueET.setText(it.value)
        }

    }

    private fun showTimePickingDialog() {
       startActivityForResult(Intent(requireContext(),TimePickActivity::class.java),TIME_PICK_REQUEST_CODE)
    }


    private fun setupButtonsListeners() {
        binding.saveInfoB.setOnClickListener {
            onSaveButtonClick()
        }
        binding.cancelB.setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.also {
            if(requestCode == TIME_PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK)
            {
                // Each extra defaults to -1 when absent, and the check below skips the update
                // unless both are present. For example, hour 9 and minute 5 become "09:05".
                val hour = it.getIntExtra("HOUR__KEY",-1)
                val minute = it.getIntExtra("MINUTES__KEY",-1)
                if(hour > -1 && minute > -1)
                {
                    binding.timeContainer.valueET.setText(
                        String.format("%02d",hour) + ":" +
                                String.format("%02d",minute)
                    )
                }
            }
        }
    }

    /**
     * Nothing is saved or dismissed while validation fails, so the user can correct the fields and
     * tap save again.
     */
    private fun onSaveButtonClick() {
        if (checkFieldValidation()) {
            val name = Row(
                TAG = "name",
                prefix = getString(R.string.receipt_info_prefix_name),
                value = binding.usernameContainer.valueET.text.toString()
            )
            val phone = Row(
                TAG = "phone",
                prefix = getString(R.string.receipt_info_prefix_phone),
                value = binding.phoneContainer.valueET.text.toString()
            )
            val address = Row(
                TAG = "address",
                prefix = getString(R.string.receipt_info_prefix_address),
                value = binding.addressContainer.valueET.text.toString()
            )
            val timePick = Row(
                TAG = "time",
                prefix = getString(R.string.receipt_info_prefix_time),
                value = binding.timeContainer.valueET.text.toString()
            )
            val note = Row(
                TAG = "note",
                prefix = getString(R.string.note),
                value = binding.noteContainer.valueET.text.toString()
            )
            val orderNumber = Row(
                TAG = "order_number",
                prefix = getString(R.string.receipt_info_prefix_order_number),
                value = binding.orderNumberContainer.valueET.text.toString()
            )
            // A blank note clears any previous note.
            currentAdditionalInfo.note = if (note.value.isNotBlank()) note else null
            // The rows are stored in this order: order number first, then name, phone, address and
            // time, with blank values left out.
            val otherInfoArray = mutableListOf<Row>()
            //Order number must be added
            otherInfoArray.add(orderNumber)
            if (name.value.isNotBlank()) {
                otherInfoArray.add(name)
            }
            if (phone.value.isNotBlank()) {
                otherInfoArray.add(phone)
            }
            if (address.value.isNotBlank()) {
                otherInfoArray.add(address)
            }
            if (timePick.value.isNotBlank()) {
                otherInfoArray.add(timePick)
            }

            // Only DELIVERY and TAKEAWAY replace otherInfo. For other types the existing rows stay
            // as they were, and only the note is updated.
            parkingObjectType?.also {
                if (it == ParkingObjectType.DELIVERY || it == ParkingObjectType.TAKEAWAY) {
                    currentAdditionalInfo.otherInfo = otherInfoArray
                }
            }
            // The handler gets the same object that was changed above. Without a handler, the
            // changes are still made to that object, but no one is told.
            handler?.onInfoSave(currentAdditionalInfo)
            dismiss()
        }
    }

    private fun checkFieldValidation(): Boolean {
        val nameValue = binding.usernameContainer.valueET.text.toString()
        val phoneValue = binding.phoneContainer.valueET.text.toString()
        val addressValue = binding.addressContainer.valueET.text.toString()

        // TAKEAWAY needs a name or a phone, DELIVERY needs name, phone and address, and every
        // other type, including null, passes. A DELIVERY with name "A", phone "1" and a blank
        // address fails, shows the toast and keeps the dialog open.
        val returningValue: Boolean = when(parkingObjectType)
        {
            ParkingObjectType.TAKEAWAY -> {
                (nameValue.isNotBlank() || phoneValue.isNotBlank())
            }
            ParkingObjectType.DELIVERY -> {
                (nameValue.isNotBlank() && phoneValue.isNotBlank() && addressValue.isNotBlank())
            } else -> true
        }

        if (!returningValue) {
            Toast.makeText(requireContext(), R.string.receipt_info_empty_field, Toast.LENGTH_LONG)
                .show()
        }
        return returningValue
    }

    /**
     * apply returns the same list after remove, which drops only the first element equal to
     * infoRow. The reassignment therefore puts back the list that was already there, and the
     * adapter is then refreshed.
     */
    override fun onDeleteRow(infoRow: Row) {
        val infoToSet = currentAdditionalInfo.otherInfo.apply {
            remove(infoRow)
        }
        currentAdditionalInfo.otherInfo = infoToSet
        adapter.notifyDataSetChanged()
    }

}
