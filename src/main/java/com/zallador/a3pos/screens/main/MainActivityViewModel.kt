package com.zallador.a3pos.screens.main

/**
 * Compares version codes in three-digit groups from the right: group 2 is major, group 1 is minor.
 * For example, 1014005 reversed gives ["500", "410", "1"]. A saved 1014003 returns false, and
 * 1015000 returns true. A shorter saved code such as 14005 has no group 2, so the null differs
 * from "1" and the function returns true.
 */
private fun majorOrMinorVersionChanged(lastSavedVersionCode: Int): Boolean {
    val lastSavedVersionCodeString = lastSavedVersionCode.toString()
    val actualVersionCodeString = "1014005"

    if (lastSavedVersionCodeString.equals(actualVersionCodeString, ignoreCase = true)) return false

    val reversedChunkedActualVersionCodeString = actualVersionCodeString.reversed().chunked(3)
    val reversedChunkedLastSavedVersionCodeString = lastSavedVersionCodeString.reversed().chunked(3)

    // major version changed
    if (reversedChunkedActualVersionCodeString.getOrNull(2)
        .equals(reversedChunkedLastSavedVersionCodeString.getOrNull(2), ignoreCase = true).not()
    ) return true

    // minor version changed
    if (reversedChunkedActualVersionCodeString.getOrNull(1)
        .equals(reversedChunkedLastSavedVersionCodeString.getOrNull(1), ignoreCase = true).not()
    ) return true

    // only digits from patch version changed
    return false
}
