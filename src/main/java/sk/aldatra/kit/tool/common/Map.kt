package sk.aldatra.kit.tool.common

/**
 * When you need to map just the first value of a [Pair].
 */
fun <T, R> Array<out Pair<T, Any>>.mapFirst(transform: (T) -> R): Array<Pair<R, Any>> {
    // Keeps every second value and the order, and returns a new array.
    return map { (first, second) -> Pair(transform(first), second) }.toTypedArray()
}
