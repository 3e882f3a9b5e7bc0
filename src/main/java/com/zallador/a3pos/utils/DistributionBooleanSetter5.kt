/*
 * Turns a mutable property object into a one-argument function that writes a Boolean value to that
 * property.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

// Reference to KMutableProperty0.set for a Boolean property.
internal class DistributionBooleanSetter5(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0),
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        invoke(p1 as Boolean)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(value: Boolean) {
        (receiver as KMutableProperty0<Boolean>).set(value)
    }
}
