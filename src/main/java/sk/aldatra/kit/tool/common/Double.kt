/*
 * Tolerance checks and sign tests for doubles; geD reuses eqD, so a value just below other but
 * within delta still counts as greater or equal.
 */
package sk.aldatra.kit.tool.common

import kotlin.math.abs
import kotlin.math.sign

/**
 * Compares doubles with precision.
 */
fun Double.eqD(other: Double, delta: Double = 1e-6): Boolean {
    return abs(this - other) < delta
}

fun Double.geD(other: Double, delta: Double = 1e-6): Boolean {
    return this > other || this.eqD(other, delta)
}

fun Double.isPositive(): Boolean {
    return sign(this) == 1.0
}

/**
 * -0.0 also counts as zero, and NaN fails all three sign checks.
 */
fun Double.isZero(): Boolean {
    return sign(this) == 0.0
}

fun Double.isNegative(): Boolean {
    return sign(this) == -1.0
}
