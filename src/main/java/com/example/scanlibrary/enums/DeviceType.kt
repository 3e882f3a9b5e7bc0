/*
 * Terminal types, each paired with the manufacturer string that identifies it.
 */
package com.example.scanlibrary.enums

internal enum class DeviceType(val manufacturer: String) {
    LANDI("LANDI"),
    NEXTGO("xgd"),
    GENERAL_ANDROID("")
}
