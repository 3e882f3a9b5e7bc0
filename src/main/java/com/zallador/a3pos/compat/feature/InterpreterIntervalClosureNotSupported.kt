/*
 * Returned by InterpreterIntervalClosureFeature.getInstance when the version check fails; it
 * always reports no support.
 */
package com.zallador.a3pos.compat.feature

internal object InterpreterIntervalClosureNotSupported : InterpreterIntervalClosureFeature {
    override fun isInterpreterIntervalClosureSupported(): Boolean = false
}
