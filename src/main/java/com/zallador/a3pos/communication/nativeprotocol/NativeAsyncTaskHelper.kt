/*
 * Helpers for native command strings: a prefix test against fixed command names whose responses
 * are ignored, and UID extraction from a command array.
 */
package com.zallador.a3pos.communication.nativeprotocol

import kotlin.jvm.JvmStatic

object NativeAsyncTaskHelper {

    private val ignoredResponseOfCommands = setOf(
        "FRINFO",
        "FRVATINFO",
        "FRLOC",
        "FSLOC",
        "FSRST",
        "FTCARDINFO",
        "FTDOCINFO",
        "FTDOCROUND",
        "FTEKASAGETOKPF",
        "FTEKASASTATE",
        "FTERRUID",
        "FTPAYINFO",
        "FTSCANREAD"
    )

    @JvmStatic
    fun isIgnoredResponseOf(command: String) = ignoredResponseOfCommands.any { command.startsWith(it) }

    @JvmStatic
    fun Array<String?>.getUidFromStringArrayCommands(): String? =
            firstOrNull { it?.contains("FTUID") == true }
                    ?.replace("FTUID", "")
}
