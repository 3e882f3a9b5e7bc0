@file:JvmName("CollectionKt")

package sk.aldatra.kit.tool.common

/**
 * Returns every element except the first. An empty array gives an empty list rather than throwing.
 */
fun <T> Array<T>.dropFirst(): List<T> = this.drop(1)

/**
 * Returns the sixth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 6 elements.
 */
public operator fun <T> Array<T>.component6(): T {
    // Extends destructuring past the five componentN functions the standard library provides, for
    // example val (a, b, c, d, e, f) = array.
    return get(5)
}

/**
 * Returns the seventh element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 7 elements.
 */
public operator fun <T> Array<T>.component7(): T {
    return get(6)
}

/**
 * Returns the eighth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 8 elements.
 */
public operator fun <T> Array<T>.component8(): T {
    return get(7)
}

/**
 * Returns the ninth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 9 elements.
 */
public operator fun <T> Array<T>.component9(): T {
    return get(8)
}

/**
 * Returns the tenth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 10 elements.
 */
public operator fun <T> Array<T>.component10(): T {
    return get(9)
}

/**
 * Returns the eleventh element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 11 elements.
 */
public operator fun <T> Array<T>.component11(): T {
    return get(10)
}

/**
 * Returns the twelfth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 12 elements.
 */
public operator fun <T> Array<T>.component12(): T {
    return get(11)
}

/**
 * Returns the thirteenth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 13 elements.
 */
public operator fun <T> Array<T>.component13(): T {
    return get(12)
}

/**
 * Returns the fourteenth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 14 elements.
 */
public operator fun <T> Array<T>.component14(): T {
    return get(13)
}

/**
 * Returns the fifteenth element from the array.
 * @throws IndexOutOfBoundsException if the array has less than 15 elements.
 */
public operator fun <T> Array<T>.component15(): T {
    return get(14)
}

/**
 * Lets a list destructure up to 15 values, like the array overloads above. Throws
 * IndexOutOfBoundsException if the list has fewer than 6 elements.
 */
public operator fun <T> List<T>.component6(): T {
    return get(5)
}

/**
 * Returns the 7th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 7 element.
 */
public operator fun <T> List<T>.component7(): T {
    return get(6)
}

/**
 * Returns the 8th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 8 element.
 */
public operator fun <T> List<T>.component8(): T {
    return get(7)
}

/**
 * Returns the 9th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 9 element.
 */
public operator fun <T> List<T>.component9(): T {
    return get(8)
}

/**
 * Returns the 10th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 10 element.
 */
public operator fun <T> List<T>.component10(): T {
    return get(9)
}

/**
 * Returns the 11th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 11 element.
 */
public operator fun <T> List<T>.component11(): T {
    return get(10)
}

/**
 * Returns the 12th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 12 element.
 */
public operator fun <T> List<T>.component12(): T {
    return get(11)
}

/**
 * Returns the 13th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 13 element.
 */
public operator fun <T> List<T>.component13(): T {
    return get(12)
}

/**
 * Returns the 14th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 14 element.
 */
public operator fun <T> List<T>.component14(): T {
    return get(13)
}

/**
 * Returns the 15th element of this list.
 * Throws an IndexOutOfBoundsException if this list doesn't contain 15 element.
 */
public operator fun <T> List<T>.component15(): T {
    return get(14)
}

/**
 * True when index is the last position by size, for example index 2 for a set of size 3. For an
 * empty set only index -1 matches. The result is meaningful only when the caller walks the set in
 * iteration order.
 */
fun <T> Set<T>.isLast(index: Int) = index == this.size - 1

/**
 * Casts without copying, so changes made through the result also change this list. A list that is
 * not a MutableList throws IllegalArgumentException.
 */
fun <T> List<T>.asMutable(): MutableList<T> = if (this is MutableList<T>) {
    this
} else {
    throw IllegalArgumentException("$this is not an instance of MutableList!")
}
