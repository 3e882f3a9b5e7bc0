package com.zallador.a3pos.fragments.settings.printer

import com.zallador.a3pos.R
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration

/**
 * Any configuration other than the Tx or Vx pin pad selects the Android POS button.
 */
internal fun PrinterAndCommunicationConfiguration.toFiskalProRadioButtonId(): Int =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> R.id.fiskalProTxRadioButton
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> R.id.fiskalProVxRadioButton
        else -> R.id.fiskalProAndroidPosRadioButton
    }

internal fun PrinterAndCommunicationConfiguration.toUsbRadioButtonId(): Int =
    when (this) {
        is PrinterAndCommunicationConfiguration.Usb.Android -> R.id.usbAndroidRadioButton
        else -> R.id.usbVerifoneRadioButton
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadTxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> sn
        else -> "T"
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadVxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> sn
        else -> ""
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultPinPadGxInputSnText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> sn
        else -> "G"
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultAndroidPosInputIpAddressText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos -> ipv4address.ip
        else -> ""
    }

internal fun PrinterAndCommunicationConfiguration.toDefaultAndroidPosInputPortTextText(): String =
    when (this) {
        is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos -> ipv4address.port.toString()
        else -> "6090"
    }

private const val BOM = "\uFEFF"

/**
 * trim() does not treat U+FEFF as whitespace, so byte order marks are removed separately, wherever
 * they appear in the string.
 */
private fun String.fullTrim(): String =
    trim().replace(BOM, "")

internal fun String.safeToInt(defaultValue: Int = Int.MIN_VALUE): Int =
    if (isNotEmpty()) {
        // Whitespace-only text passes the emptiness check but trims to empty, which also fails
        // toInt and yields the default.
        try {
            fullTrim().toInt()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    } else {
        defaultValue
    }
