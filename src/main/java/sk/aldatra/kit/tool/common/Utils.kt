/*
 * General helpers: listing enum constants, mapping a value linearly from one range to another, a
 * ticker flow and Boolean-to-int conversion. The Long scale overload converts every argument to
 * Float and delegates to the Float version.
 */
package sk.aldatra.kit.tool.common

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

/**
 * Constants come back in declaration order.
 */
inline fun <reified T : Enum<T>> valueList(): List<T> {
    return enumValues<T>().toList()
}

/**
 * Large Long values lose precision when converted to Float.
 */
fun convertValueInScales(
    value: Long,
    oldScaleMax: Long,
    oldScaleMin: Long = 0L,
    newScaleMin: Long = 0L,
    newScaleMax: Long = 1L
): Float {
    return convertValueInScales(
        value.toFloat(),
        oldScaleMax.toFloat(),
        oldScaleMin.toFloat(),
        newScaleMin.toFloat(),
        newScaleMax.toFloat()
    )
}

/**
 * Basic ticker flow: emits increasing numbers, waiting [period] before each one.
 */
fun tickerFlow(period: Duration): Flow<Int> = (0..Int.MAX_VALUE).asSequence().asFlow().onEach { delay(period) }


/**
 * With value 5 on 0..10 mapped to 0..1, the result is 5 * 1 / 10 + 0 = 0.5. Values outside the old
 * range map outside the new one. Equal old bounds divide by zero, giving Infinity or NaN.
 */
fun convertValueInScales(
    value: Float,
    oldScaleMax: Float,
    oldScaleMin: Float = 0f,
    newScaleMin: Float = 0f,
    newScaleMax: Float = 1f
): Float {
    return (value - oldScaleMin) * (newScaleMax - newScaleMin) / (oldScaleMax - oldScaleMin) + newScaleMin
}

fun Boolean.toInt(): Int = if (this) 1 else 0
