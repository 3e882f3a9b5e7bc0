/*
 * Defines nine integer IDs under a vendor-ID name.
 */
package sk.aldatra.kit.provider.printing.device.epson

val SUPPORTED_EPSON_USB_PRINTER_VENDOR_IDS = arrayOf(
    4070,
    1155,
    19267,
    1305,
    1208,
    1137,
    3540,
    5380,
    8746
)
