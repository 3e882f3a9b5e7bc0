package com.zallador.a3pos.compat

private const val VX_TX_VERSION_STRING_LENGTH = 5

/**
 * A null receiver gives false, and non-numeric text makes toInt throw. Example: "72171" with
 * minMinor = 72171 gives true.
 */
fun String?.isVersionSupport(
    minMajor: Int = Versions.NOT_SUPPORTED,
    minMinor: Int = Versions.NOT_SUPPORTED,
    minPatch: Int = Versions.NOT_SUPPORTED
): Boolean {
    this ?: return false
    val part = this.toInt()

    return when {
        isVxVersion() && part >= minPatch -> true
        isTxVersion() && part >= minMinor -> true
        // A Tx or Vx string below its own threshold can still pass here if it reaches
        // minMajor.
        part >= minMajor -> true
        else -> false
    }
}

private fun String.isVxVersion() = length == VX_TX_VERSION_STRING_LENGTH && startsWith("6")
private fun String.isTxVersion() = length == VX_TX_VERSION_STRING_LENGTH && startsWith("7")
