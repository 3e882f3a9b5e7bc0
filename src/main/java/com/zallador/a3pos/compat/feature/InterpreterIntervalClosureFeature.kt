package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

/**
 * In case Interpreter's version supports closing of any interval, it is signalled by a version.
 * This feature allows to specifically check it,
 */
interface InterpreterIntervalClosureFeature {

    fun isInterpreterIntervalClosureSupported(): Boolean

    companion object {

        /**
         * Uses the same Int.MAX_VALUE minor and patch minimums as GratuityFeature; only
         * isVersionSupport decides, nothing is probed at runtime.
         */
        fun getInstance(version: String?): InterpreterIntervalClosureFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2006006,
                    minMinor = Int.MAX_VALUE,
                    minPatch = Int.MAX_VALUE
                )
            ) InterpreterIntervalClosureSupported
            else InterpreterIntervalClosureNotSupported
        }

    }
}
