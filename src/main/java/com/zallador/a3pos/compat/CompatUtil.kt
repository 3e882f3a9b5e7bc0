package com.zallador.a3pos.compat

private const val VX_TX_VERSION_STRING_LENGTH = 5

/**
 * A null receiver gives false, and non-numeric text makes toInt throw. Example: "72171" with
 * txVersion = 72171 gives true.
 */
fun String?.isVersionSupport(
    managerVersion: Int = Versions.NOT_SUPPORTED,
    txVersion: Int = Versions.NOT_SUPPORTED,
    vxVersion: Int = Versions.NOT_SUPPORTED
): Boolean {
    this ?: return false
    val part = this.toInt()

    return when {
        isVxVersion() && part >= vxVersion -> true
        isTxVersion() && part >= txVersion -> true
        // A Tx or Vx string below its own threshold can still pass here if it reaches
        // managerVersion.
        part >= managerVersion -> true
        else -> false
    }
}

private fun String.isVxVersion() = length == VX_TX_VERSION_STRING_LENGTH && startsWith("6")
private fun String.isTxVersion() = length == VX_TX_VERSION_STRING_LENGTH && startsWith("7")
