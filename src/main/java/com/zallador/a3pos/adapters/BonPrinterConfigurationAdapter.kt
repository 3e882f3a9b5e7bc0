/*
 * Shows one editable row per configured bon printer and saves edits back through the host device
 * manager. ListAdapter diffs the submitted HostDevice list with HostDeviceDiff. Each
 * ItemViewHolder fills its row from an IP device, then wires the checkbox, the protocol radio
 * group and the save button to that same item. The checked radio type decides which address field
 * and port the save uses. A save is refused with a toast when an entry in the current list already
 * has the same content, and the row is then rebound to the stored values.
 */
package com.zallador.a3pos.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.R
import com.zallador.a3pos.configs.Ports
import com.zallador.a3pos.databinding.LayoutBonPrinterConfigurationItemBinding
import com.zallador.a3pos.models.IPv4Address
import sk.aldatra.hostdevice.manager.HostDeviceManager
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.tool.common.extension.showToast

class BonPrinterConfigurationAdapter(
    private val hostDeviceManager: HostDeviceManager,
) : ListAdapter<HostDevice, BonPrinterConfigurationAdapter.ItemViewHolder>(HostDeviceDiff) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = LayoutBonPrinterConfigurationItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    inner class ItemViewHolder(val binding: LayoutBonPrinterConfigurationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs from RecyclerView and again from the save handler, so every listener is rebuilt
         * here and captures the hostDevice passed in this call.
         */
        fun bind(hostDevice: HostDevice): Unit = with(binding) {
            val context = root.context

            // Listeners from an earlier binding are removed first, so the programmatic check() and
            // isChecked updates below do not fire handlers that belong to an item the recycled row
            // showed before.
            bonPrinterUseThisDeviceCheckBox.setOnCheckedChangeListener(null)
            bonPrinterTypeRadioGroup.setOnCheckedChangeListener(null)
            bonPrinterSaveButton.setOnClickListener(null)

            // Only IP devices fill the views, and the handlers set below also act only for IP
            // devices.
            if (hostDevice is HostDevice.IP) {
                bonPrinterNameTextView.text = "${hostDevice.ordinalNumber}. ${hostDevice.name}"
                bonPrinterTypeRadioGroup.check(hostDevice.toRadioButtonId())
                bonEpsonPrinterIpAddressTextInputLayout.isVisible =
                    hostDevice.toRadioButtonId() == R.id.bonPrinterTypeEpsonRadioButton
                // Both address fields get the same stored IP, so switching the radio type later
                // shows it in either field.
                bonEpsonPrinterIpAddressEditText.setText(hostDevice.ipv4address.ip)
                bonFiskalProPrinterIpAddressTextInputLayout.isVisible =
                    hostDevice.toRadioButtonId() == R.id.bonPrinterTypeFiskalProRadioButton
                // The FiskalPro address of a local-host device stays locked until the
                // use-this-device box is unchecked.
                bonFiskalProPrinterIpAddressTextInputLayout.isEnabled = !hostDevice.isLocalHost
                bonFiskalProPrinterIpAddressEditText.setText(hostDevice.ipv4address.ip)
                // The use-this-device box appears only for the FiskalPro type, and only when this
                // device is not Device.OtherAndroid.
                bonPrinterUseThisDeviceCheckBox.isVisible =
                    device !is Device.OtherAndroid &&
                            hostDevice.toRadioButtonId() == R.id.bonPrinterTypeFiskalProRadioButton
                bonPrinterUseThisDeviceCheckBox.isChecked = hostDevice.ipv4address.ip == "127.0.0.1"
            }

            // Checking fills the FiskalPro field with the loopback address and locks it.
            // Unchecking clears the field for manual entry, so an address typed earlier is not
            // restored.
            bonPrinterUseThisDeviceCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (hostDevice is HostDevice.IP) {
                    if (isChecked) {
                        bonFiskalProPrinterIpAddressEditText.setText("127.0.0.1")
                        bonFiskalProPrinterIpAddressTextInputLayout.isEnabled = false
                    } else {
                        bonFiskalProPrinterIpAddressEditText.setText("")
                        bonFiskalProPrinterIpAddressTextInputLayout.isEnabled = true
                    }
                }
            }

            bonPrinterTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (hostDevice is HostDevice.IP) {
                    // Only the two protocol buttons are expected; any other checked id throws
                    // NotImplementedError.
                    when (checkedId) {
                        R.id.bonPrinterTypeEpsonRadioButton -> {
                            bonEpsonPrinterIpAddressTextInputLayout.isVisible = true
                            bonFiskalProPrinterIpAddressTextInputLayout.isVisible = false
                            bonPrinterUseThisDeviceCheckBox.isVisible = false
                        }

                        R.id.bonPrinterTypeFiskalProRadioButton -> {
                            bonEpsonPrinterIpAddressTextInputLayout.isVisible = false
                            bonFiskalProPrinterIpAddressTextInputLayout.isVisible = true
                            bonPrinterUseThisDeviceCheckBox.isVisible =
                                device !is Device.OtherAndroid
                            // Switching back to FiskalPro resets the box and the lock from the
                            // stored device, which discards any unsaved change to the box.
                            bonPrinterUseThisDeviceCheckBox.isChecked = hostDevice.isLocalHost
                            bonFiskalProPrinterIpAddressTextInputLayout.isEnabled =
                                !hostDevice.isLocalHost
                        }

                        else -> {
                            throw NotImplementedError("Radio button with id $checkedId not implemented!")
                        }
                    }
                }
            }

            bonPrinterSaveButton.setOnClickListener {
                if (hostDevice is HostDevice.IP) {
                    // The address comes from the field that belongs to the checked type: Epson
                    // pairs its field with Ports.BON_PORT_2, and FiskalPro pairs its field with
                    // Ports.BON_PORT_1. The text is used exactly as typed.
                    val ipPortAddress =
                        if (bonPrinterTypeEpsonRadioButton.isChecked) IPv4Address(
                            bonEpsonPrinterIpAddressEditText.text.toString(),
                            Ports.BON_PORT_2
                        ) else IPv4Address(
                            bonFiskalProPrinterIpAddressEditText.text.toString(),
                            Ports.BON_PORT_1
                        )

                    // copy keeps the original id, so HostDeviceDiff still treats the saved device
                    // as the same row.
                    val hostDeviceCopy = hostDevice.copy(
                        protocol = if (bonPrinterTypeEpsonRadioButton.isChecked) HostDevice.Protocol.EPSON
                        else HostDevice.Protocol.FISKAL_PRO,
                        ipv4address = ipPortAddress,
                    )

                    if (configurationExists(hostDeviceCopy)) {
                        context.showToast(R.string.this_configuration_already_exists, Toast.LENGTH_SHORT)
                        // Rebinding with the unchanged item resets the fields, the radio type and
                        // the box to the stored values.
                        bind(hostDevice)
                    } else {
                        hostDeviceManager.updateHostDevice(hostDeviceCopy)
                        context.showToast(R.string.settings_order_saved, Toast.LENGTH_SHORT)
                    }
                }
            }
        }

        /**
         * Compares only against the adapter's currentList, so only devices already submitted to
         * this adapter count, and non-IP entries never match.
         */
        private fun configurationExists(itemData: HostDevice.IP): Boolean {
            return currentList.any {
                it is HostDevice.IP && it.isContentSame(itemData)
            }
        }
    }
}

/**
 * Maps the stored protocol to the radio button that stands for it. bind uses the result both to
 * check the button and to decide which address field is visible.
 */
private fun HostDevice.toRadioButtonId(): Int = when (this.protocol) {
    HostDevice.Protocol.EPSON -> R.id.bonPrinterTypeEpsonRadioButton
    HostDevice.Protocol.FISKAL_PRO -> R.id.bonPrinterTypeFiskalProRadioButton
}

/**
 * Rows are the same device when their ids match; the content is compared by equals (the
 * nested HostDevice classes are data classes).
 */
object HostDeviceDiff : androidx.recyclerview.widget.DiffUtil.ItemCallback<HostDevice>() {
    override fun areItemsTheSame(oldItem: HostDevice, newItem: HostDevice): Boolean = oldItem.id == newItem.id

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HostDevice, newItem: HostDevice): Boolean = oldItem == newItem
}
