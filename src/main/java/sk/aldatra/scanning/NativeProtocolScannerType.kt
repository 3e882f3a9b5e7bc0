package sk.aldatra.scanning

/**
 * @param value Barcode reader type:
 *  - 0 – back camera
 *  - 1 – front camera
 */
enum class NativeProtocolScannerType(val value: Int) {
    /**
     * This number is sent as part of the FTSCANREAD command.
     */
    BACK_CAMERA(0),
    FRONT_CAMERA(1),
}
