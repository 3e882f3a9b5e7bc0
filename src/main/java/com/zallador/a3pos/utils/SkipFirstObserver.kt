/*
 * Wraps an Observer, drops the first onChanged value and forwards every later value to it.
 */
package com.zallador.a3pos.utils

import androidx.lifecycle.Observer

internal class SkipFirstObserver<T>(private val observer: Observer<T>) : Observer<T> {

    private var skipped = false

    override fun onChanged(value: T) {
        if (!skipped) {
            skipped = true
            return
        }
        observer.onChanged(value)
    }

}
