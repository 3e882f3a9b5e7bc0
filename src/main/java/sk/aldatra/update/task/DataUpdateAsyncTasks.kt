package sk.aldatra.update.task

import com.zallador.a3pos.api.models.printersconfiguration.PrinterConfigurationModel
import sk.aldatra.hostdevice.model.HostDevice

private const val ANDROID_PRINTER_PAIRED_DEVICE_TYPE = "A3Mobile"
/**
 * The serial must match a pattern in full: "123-456-789" qualifies, "123-456-7890" does not. T2,
 * T6 and G201 need only the prefix.
 */
private const val LINUX_PRINTER_PAIRED_DEVICE_TYPE = "FiskalPRO"

// No configured usage modes means the printer is used for all modes.
internal fun PrinterConfigurationModel.getUsageModeSet(): Set<HostDevice.UsageMode> =
    if (usageModes.isNullOrEmpty()) {
        setOf(HostDevice.UsageMode.ALL)
    } else {
        // Repeated mode strings collapse into a single set entry.
        usageModes.map { HostDevice.UsageMode.from(it) }.toSet()
    }

// Serial numbers in the known FiskalPRO formats map to the Linux device type, everything else to A3Mobile.
internal fun parseSerialNumberToDeviceType(serialNumber: String) =
    if (Regex("\\d{3}-\\d{3}-\\d{3}").matches(serialNumber) ||
        Regex("^T([26]).*").matches(serialNumber) ||
        Regex("^G201.*").matches(serialNumber)
    ) LINUX_PRINTER_PAIRED_DEVICE_TYPE else ANDROID_PRINTER_PAIRED_DEVICE_TYPE
