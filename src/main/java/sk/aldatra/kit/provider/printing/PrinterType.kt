package sk.aldatra.kit.provider.printing

/**
 * PrintDeviceFactory maps every value exhaustively, so a new type needs a branch there.
 */
enum class PrinterType {
    /**
     * Build-in printer (e.g. on tablet)
     */
    INTERNAL,
    SERIAL,
    USB,
    NETWORK,
    /**
     * Tablet printing will be redirected via network to external printer.
     */
    NET_REDIRECTED
}
