/*
 * Adds combine overloads for six, seven, ten and fourteen flows whose transform gets each latest
 * value with its own type. Each one forwards to the library's vararg combine, which passes the
 * latest values as an array in argument order. The overload then casts each array slot back to its
 * type parameter and calls the transform with the values in order.
 */
package sk.aldatra.kit.tool.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine as combineAll

/*
 * kotlinx.coroutines types combine up to five flows; these take more, each flow keeping its type.
 */

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = combineAll(flow1, flow2, flow3, flow4, flow5, flow6) { v ->
    transform(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6)
}

/**
 * The casts are unchecked, but slot i holds the latest value of flow i+1, so each cast matches the
 * type that flow emits.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Flow<R> = combineAll(flow1, flow2, flow3, flow4, flow5, flow6, flow7) { v ->
    transform(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7)
}

/**
 * As with the library combine, nothing is emitted until every flow has emitted at least once, and
 * after that each new value from any flow emits again.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
): Flow<R> = combineAll(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10) { v ->
    transform(
        v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8,
        v[8] as T9, v[9] as T10,
    )
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>, flow11: Flow<T11>,
    flow12: Flow<T12>, flow13: Flow<T13>, flow14: Flow<T14>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R,
): Flow<R> = combineAll(
    flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10, flow11, flow12, flow13, flow14,
) { v ->
    transform(
        v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8,
        v[8] as T9, v[9] as T10, v[10] as T11, v[11] as T12, v[12] as T13, v[13] as T14,
    )
}
