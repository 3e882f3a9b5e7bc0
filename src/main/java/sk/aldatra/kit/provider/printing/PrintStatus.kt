/*
 * Lists the printer states that PrintDevice.getPrintStatus implementations return.
 */
package sk.aldatra.kit.provider.printing

enum class PrintStatus {
    READY,
    OUT_OF_PAPER,
    OVERHEATED,
    UNFINISHED,
    BUSY,
    NO_DEVICE,
    ERROR,
    UNKNOWN
}
