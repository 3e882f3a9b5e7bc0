/*
 * Lists four drawer-open signals passed through PrintDevice.openDrawer to the printer provider.
 */
package sk.aldatra.kit.provider.printing

enum class OpenDrawerSignalType {
    SIGNAL_1,
    SIGNAL_2,
    SIGNAL_3,
    SIGNAL_4,
}
