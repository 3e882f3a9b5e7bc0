/*
 * Extension helpers for the project's `Resource` flows, plus small utilities for strings, doubles,
 * lists and state flows. The suspend helpers collect a `Resource` flow until its first `Success`
 * or `Failure` and hand the result to callbacks. The other `Resource` helpers map a success value,
 * act on it in passing, or chain into another flow's collector. `previous` turns a flow into a
 * stream of each distinct value's predecessor.
 */
package sk.aldatra.kit.tool.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlin.math.pow
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

////////////////////////////////////////////////////////////////////////////////////////////////////

suspend fun <T, F : FailureType> Flow<Resource<T, F>>.successOrNull(): T? =
    firstOrNull { it is Resource.Success }?.successOrNull()

/**
 * Delegates to `onResult` and captures the success value in a local variable. `onFailure` receives
 * null when the flow ends with no success or failure.
 */
suspend fun <T, F : FailureType> Flow<Resource<T, F>>.successResultOrNull(
    onFailure: (type: FailureType?) -> Unit
): T? {
    var result: T? = null
    onResult(onSuccess = { result = it }, onFailure = { onFailure(it) })
    return result
}

suspend fun <T> Flow<Resource<T, *>>.onResult(
    onSuccess: suspend (T) -> Unit,
    onFailure: (FailureType?) -> Unit
) {
    // `catch` turns an upstream exception into a `General` failure so that `firstOrNull` sees it.
    // `firstOrNull` skips `Loading` items and stops collecting at the first match.
    val firstSuccessOrFailureOrNull = catch { emit(Resource.Failure(FailureType.General(it))) }
        .firstOrNull { it is Resource.Success || it is Resource.Failure }
    when (firstSuccessOrFailureOrNull) {
        is Resource.Success -> onSuccess(firstSuccessOrFailureOrNull.data)
        is Resource.Failure -> onFailure(firstSuccessOrFailureOrNull.type)
        // Null means the flow completed empty or with only `Loading` items.
        null -> onFailure(null)
        // The filter above excludes `Loading`; this branch keeps the `when` exhaustive.
        Resource.Loading -> {
        }
    }
}

/**
 * Works on a nullable receiver, so a missing resource also yields null.
 */
fun <T, F : FailureType> Resource<T, F>?.successOrNull(): T? = when (this) {
    is Resource.Failure -> null
    Resource.Loading -> null
    is Resource.Success -> data
    null -> null
}

/**
 * Passes every item downstream unchanged and runs `action` only for `Success` items.
 */
fun <T, F : FailureType> Flow<Resource<T, F>>.onSuccess(
    action: suspend (T) -> Unit
): Flow<Resource<T, F>> = onEach { if (it is Resource.Success) action(it.data) }

/**
 * `Failure` is rebuilt with the same `type` so that it carries the new data type `R`.
 */
fun <T, R, F : FailureType> Resource<T, F>.transformSuccess(
    block: T.() -> R,
): Resource<R, F> = when (this) {
    is Resource.Failure -> Resource.Failure(type)
    Resource.Loading -> Resource.Loading
    is Resource.Success -> Resource.Success(block(data))
}

/**
 * Collects the whole upstream. `Loading` and `Failure` are forwarded to the outer collector, and
 * each success goes to `block`, which may emit further items.
 */
suspend inline fun <T : Any?, F : FailureType, R> Flow<Resource<R, F>>.then(
    flowCollector: FlowCollector<Resource<T, F>>,
    crossinline block: suspend (R) -> Unit,
) = this.collect {
    when (it) {
        is Resource.Failure -> flowCollector.emit(Resource.Failure(it.type))
        Resource.Loading -> flowCollector.emit(Resource.Loading)
        is Resource.Success -> block(it.data)
    }
}

////////////////////////////////////////////////////////////////////////////////////////////////////

fun Byte.toBoolean(): Boolean = (this != 0.toByte())

fun String.toSnakeCase(): String {
    // Only a capital letter that follows a letter gets an underscore, so "userId" becomes
    // "user_id" and "Name" becomes "name".
    return Regex("(?<=[a-zA-Z])[A-Z]").replace(this) { "_${it.value}" }.lowercase()
}

////////////////////////////////////////////////////////////////////////////////////////////////////

fun Double.round(decimalPlaces: Int): Double {
    // For example, 3.14159 rounded to 2 places gives factor 100, then 314.159 rounds to 314, and
    // 314 / 100 = 3.14. Exact halves round to the even neighbour.
    val factor = 10.0.pow(decimalPlaces.toDouble())
    return kotlin.math.round(this * factor) / factor
}

////////////////////////////////////////////////////////////////////////////////////////////////////

inline fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it != -1 }

/**
 * Returns null for an empty list instead of throwing.
 */
fun <T> List<T>.lastOrNull(): T? =
    if (isEmpty()) null else last()

fun <T> List<T>.indexOfOrNull(element: T): Int? =
    indexOf(element).takeIf { indexOf(element) != -1 }

////////////////////////////////////////////////////////////////////////////////////////////////////

fun MutableStateFlow<Boolean>.enable() {
    value = true
}

fun MutableStateFlow<Boolean>.disable() {
    value = false
}

////////////////////////////////////////////////////////////////////////////////////////////////////

fun <T> StateFlow<T>.asMutable(): MutableStateFlow<T> {
    // Throws `IllegalArgumentException` when the instance is read-only. Otherwise it returns the
    // same object, smart-cast.
    require(this is MutableStateFlow) { "$this is not an instance of MutableStateFlow!" }
    return this
}

fun <T> SharedFlow<T>.asMutable(): MutableSharedFlow<T> {
    require(this is MutableSharedFlow) { "$this is not an instance of MutableSharedFlow!" }
    return this
}

/**
 * A null upstream value maps to null without calling `transform`. A new value cancels a transform
 * that is still running.
 */
fun <T, R> Flow<T>.mapLatestOrNull(
    transform: suspend (value: T & Any) -> R,
): Flow<R?> = mapLatest { it?.let { transform(it) } }

////////////////////////////////////////////////////////////////////////////////////////////////////

fun <T> Flow<T>.previous(): Flow<T?> {
    // `previousValue` lives inside the builder, so each collector keeps its own state. For
    // upstream 1, 1, 2, 3, the distinct values are 1, 2, 3 and the flow emits null, 1, 2.
    return flow {
        var previousValue: T? = null
        emitAll(
            this@previous.distinctUntilChanged()
                .transform { value ->
                    emit(previousValue)
                    previousValue = value
                }
        )
    }
}
////////////////////////////////////////////////////////////////////////////////////////////////////
