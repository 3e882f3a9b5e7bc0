package com.zallador.a3pos.models

/**
 * Stored values are found by the key string, not the constant name, so the string must not change
 * while old values are still read.
 */
@Deprecated(message = "Used only for migration. Use remoteSettingsRepository.printerType instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_TYPE = "KEY_PRINTER_AND_COMMUNICATION_TYPE"

@Deprecated(message = "Used only for migration. Use remoteSettingsRepository.printerType instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeSn instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeSn instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_VX_SN = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN"

private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeInterpreterIp instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeInterpreterPort instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_PORT = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT"
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_VX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP"
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP"

/**
 * Keeps the subtype and sn and replaces only ip. With no else branch, the compiler makes every
 * PinPad subtype be listed here.
 */
fun PrinterAndCommunicationConfiguration.FiskalPro.PinPad.copyWith(ip: String): PrinterAndCommunicationConfiguration.FiskalPro.PinPad = when (this) {
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx(sn, ip)
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx(sn, ip)
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx(sn, ip)
}
