/*
 * Walks a set in iteration order, giving each element its fractional progress and a last-element
 * flag.
 */
package sk.aldatra.kit.provider.synchronization.common

import sk.aldatra.kit.tool.common.isLast

internal inline fun <T> Set<T>.onEachProgressed(action: (progress: Float, isLast: Boolean, T) -> Unit): Set<T> {
    forEachIndexed { index, element -> action(calculateProgress(index), isLast(index), element) }
    return this
}

/**
 * Progress is index divided by size, so with size 4 index 3 gives 0.75.
 */
internal fun <T> Set<T>.calculateProgress(index: Int) = index.toFloat() / size
