/*
 * Runs a Runnable on a new coroutine in a fresh scope, on either the IO dispatcher or the main
 * dispatcher, and returns without waiting for it.
 */
package com.zallador.a3pos.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CoroutineUtils {

    @JvmStatic
    fun launchIo(runnable: Runnable) {
        CoroutineScope(Dispatchers.IO).launch {
            runnable.run()
        }
    }

    @JvmStatic
    fun launchMain(runnable: Runnable) {
        CoroutineScope(Dispatchers.Main).launch {
            runnable.run()
        }
    }
}
