/*
 * Returned by InterpreterIntervalClosureFeature.getInstance when the version check passes; it
 * always reports support.
 */
package com.zallador.a3pos.compat.feature

internal object InterpreterIntervalClosureSupported : InterpreterIntervalClosureFeature {
    override fun isInterpreterIntervalClosureSupported(): Boolean = true
}
