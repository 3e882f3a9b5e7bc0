package sk.aldatra.kit.tool.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Similar to [asListFlow] but simplified.
 * It always emits [Resource.Success] without regard for the loading state.
 * It also does not emit [Resource.Failure] on error.
 *
 * Usage in the data layer:
 *
 * ```
 * fun getItems(): Flow<Resource.Success<List<Item>>> = itemQueries
 *     .selectAll()
 *     .asListFlowWithoutLoading()
 * ```
 *
 * Usage in the presentation layer:
 *
 * ```
 * fun getItems() {
 *     viewModelScope.launch {
 *         getItemsUseCase()
 *             .collect { resource ->
 *                 _state.update { it.copy(items = resource.data ?: emptyList()) }
 *             }
 *     }
 * }
 * ```
 */
fun <T : Any> Query<T>.asListFlowWithoutLoading(
    context: CoroutineContext,
): Flow<Resource.Success<List<T>>> = this
    .asFlow()
    .mapToList(context)
    .map { Resource.Success(it) }

/**
 * Emits the result value or null if the query doesn't emit any value.
 */
fun <T : Any> Query<T>.asOneOrNullFlow(
    context: CoroutineContext,
): Flow<T?> = this
    .asFlow()
    .mapToOneOrNull(context)

/**
 * Emits the result list.
 */
fun <T : Any> Query<T>.asListFlow(
    context: CoroutineContext,
): Flow<List<T>> = this
    .asFlow()
    .mapToList(context)

/**
 * Listens to database changes and emits custom [Resource] objects.
 *
 * Possible emitted states:
 * - first emission is [Resource.Loading]
 * - consecutive emissions are [Resource.Loading] followed by [Resource.Success] with the updated list
 * - on error: [Resource.Failure] with a [FailureType.Database] instance
 */
fun <T : Any> Query<T>.asResourceListFlow(
    context: CoroutineContext,
): Flow<Resource<List<T>, FailureType.Database>> {
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val query = this
    val listener = object : Query.Listener {
        override fun queryResultsChanged() {
            isLoading.value = true
        }
    }
    query.addListener(listener)

    val listFlow: Flow<List<T>> = asFlow().mapToList(context)

    return listFlow
        .onEach { isLoading.value = false }
        .combine<List<T>, Boolean, Resource<List<T>, FailureType.Database>>(isLoading) { result, isLoading ->
            if (isLoading) Resource.Loading
            else Resource.Success(result)
        }
        .onStart { emit(Resource.Loading) }
        .onCompletion { query.removeListener(listener) }
        .catch { emit(Resource.Failure(FailureType.Database.General(it))) }
        .distinctUntilChanged()
}

/**
 * Utility function to prepare a string query parameter for SQLDelight GLOB operations.
 * It adds prefix and postfix globs and replaces the listed letters and their accented variants.
 *
 * Note:
 * This is a text-search implementation for searching within context.
 *
 * Cons:
 * - query time is proportional to the DB size
 *
 * If add performance optimization is needed, convert this to use FTS virtual table.
 * Keep the accented character replacement logic in mind!
 */
fun String?.prepareForGlob(): String {
    if (this == null) return "**"

    val newText = StringBuilder("*")

    val value = this.lowercase()
    value.forEach { char ->
        when (char) {
            's', 'š' -> newText.append("")

            'a', 'á', 'ä' -> newText.append("")

            'e', 'é', 'ě' -> newText.append("")

            'i', 'í' -> newText.append("")

            'z', 'ž' -> newText.append("")

            'c', 'č' -> newText.append("")

            'y', 'ý' -> newText.append("")

            'r', 'ř', 'ŕ' -> newText.append("")

            'u', 'ú', 'ů', 'ű', 'ü' -> newText.append("")

            'o', 'ó', 'ő', 'ö', 'ô' -> newText.append("")

            'n', 'ň' -> newText.append("")

            'd', 'ď' -> newText.append("")

            't', 'ť' -> newText.append("")

            'l', 'ľ', 'ĺ' -> newText.append("")

            else -> newText.append(char)
        }
    }

    newText.append("*")
    return newText.toString()
}

/**
 * Utility function to prepare a date-time like keyword for SQLDlight LIKE operations.
 * It splits the keyword into date and time parts, splits those into their components,
 * reverses the date components and joins everything with wildcards ('%').
 * If no components are found, the keyword is returned unchanged.
 */
fun String.prepareLikeDateTimeKeyword(): String {
    val typedKeyword = this
    val dateAndTime = typedKeyword.trim().split(' ')
    val date = dateAndTime.firstOrNull()
        ?.split('.')
        ?.reversed() ?: emptyList()
    val time = dateAndTime.getOrNull(1)
        ?.split(':') ?: emptyList()
    val datesAndTime = date + time
    val wildcardedMinutesOfPrice = if (datesAndTime.isNotEmpty()) {
        datesAndTime.joinToString(
            separator = "%",
            prefix = "%",
            postfix = "%",
        )
    } else typedKeyword
    return wildcardedMinutesOfPrice
}
