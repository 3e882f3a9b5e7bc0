/*
 * Lists printer models, each with an integer value, vendor and product ids, and the number of
 * characters per line used for padding and dividers.
 */
package sk.aldatra.kit.provider.printing.device.epson

public enum class PrinterType(
    val value: Int,
    val vendorId: Int,
    val productId: Int,
    val maxCharacterCount: Int
) {
    DEFAULT(
        value = 0,
        vendorId = -1,
        productId = -1,
        maxCharacterCount = 42
    ),
    GC097(
        value = 1,
        vendorId = 0x483,
        productId = -1,
        maxCharacterCount = 42
    ),
    /**
     * 32 characters per line, so its dividers and two-column lines are narrower than the other
     * models' 42.
     */
    CASHIER_KIOSK_PRINTER(
        value = 2,
        vendorId = 0xFE6,
        productId = 0x811E,
        maxCharacterCount = 32
    )
}
