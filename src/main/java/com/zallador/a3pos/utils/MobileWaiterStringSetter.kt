/*
 * Turns a mutable property object into a one-argument function that writes a String value to that
 * property.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

// Reference to KMutableProperty0.set for a String property.
internal class MobileWaiterStringSetter(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0),
    (Any?) -> Any? {

    /**
     * Casts to a non-null String, so null or another type throws; Unit is returned to fit the
     * (Any?) -> Any? type.
     */
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as String)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(value: String) {
        (receiver as KMutableProperty0<String>).set(value)
    }
}
