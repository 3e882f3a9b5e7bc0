/*
 * Holds application configuration values and picks a device type from the format of a serial
 * number.
 */
package sk.aldatra.kit.provider.common

const val LINUX_PRINTER_PAIRED_DEVICE_TYPE: String = "FiskalPRO"

data class ProjectConfig(
    val debugMode: Boolean,
    val deviceType: String,
    val applicationId: String,
    val application: String,
    val implementationSoftwareId: Long? = null,
    val initialApiKey: String,
    val initialPid: String? = null
)

// Serial numbers in these formats map to the Linux printer paired device type.
fun parseSerialNumberToDeviceType(serialNumber: String, defaultDeviceType: String): String {
    /**
     * matches needs the whole string to fit, so 123-456-789 qualifies but 123-456-7890 does not.
     * Any T2, T6 or G201 prefix also qualifies.
     */
    return if (
        serialNumber.matches(Regex("""\d{3}-\d{3}-\d{3}"""))
        || serialNumber.matches(Regex("""^T([26]).*"""))
        || serialNumber.matches(Regex("""^G201.*"""))
    ) LINUX_PRINTER_PAIRED_DEVICE_TYPE
    else defaultDeviceType
}
