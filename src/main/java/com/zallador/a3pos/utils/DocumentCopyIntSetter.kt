/*
 * Turns a mutable property object into a one-argument function that writes an Int value to that
 * property.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

// Reference to KMutableProperty0.set for an Int property.
internal class DocumentCopyIntSetter(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0),
    (Any?) -> Any? {

    /**
     * Any Number is accepted and narrowed with toInt, so 2.9 becomes 2; null or a non-number
     * throws.
     */
    override fun invoke(p1: Any?): Any? {
        invoke((p1 as Number).toInt())
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(value: Int) {
        (receiver as KMutableProperty0<Int>).set(value)
    }
}
