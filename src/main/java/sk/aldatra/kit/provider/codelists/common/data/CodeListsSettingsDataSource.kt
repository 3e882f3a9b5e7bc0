/*
 * Keeps code-list sync state in local settings: one integer list id and seven string timestamps,
 * each under its own fixed key. Each property is a Flow obtained from the repository once, when
 * the object is built. The setters write through the same keys that those flows read. Every setter
 * switches to the injected IO dispatcher before calling putOrRemove, so callers can invoke them
 * from any coroutine context.
 */
package sk.aldatra.kit.provider.codelists.common.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

/**
 * Each key is shared by a Flow property and its setter, so renaming a key leaves values already
 * stored under the old name unread.
 */
private const val ARTICLES_LIST_ID_KEY = "code_lists_articles_list_id"
private const val ARTICLES_TIMESTAMP_KEY = "code_lists_articles_timestamp"
private const val ARTICLE_TYPES_TIMESTAMP_KEY = "code_lists_article_types_timestamp"
private const val ARTICLE_GROUPS_TIMESTAMP_KEY = "code_lists_article_groups_timestamp"
private const val MEASURE_UNITS_TIMESTAMP_KEY = "code_lists_measure_units_timestamp"
private const val PAYMENT_TYPES_TIMESTAMP_KEY = "code_lists_payment_types_timestamp"
private const val CASHIERS_TIMESTAMP_KEY = "code_lists_cashiers_timestamp"
private const val TEXT_TYPES_TIMESTAMP_KEY = "code_lists_text_types_timestamp"

class CodeListsSettingsDataSource(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localSettingsRepository: LocalSettingsRepository,
) {

    val articlesListId: Flow<Int?> = localSettingsRepository.getIntFlow(ARTICLES_LIST_ID_KEY)

    val articlesTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(ARTICLES_TIMESTAMP_KEY)

    val articleTypesTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(ARTICLE_TYPES_TIMESTAMP_KEY)

    val articleGroupsTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(ARTICLE_GROUPS_TIMESTAMP_KEY)

    val measureUnitsTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(MEASURE_UNITS_TIMESTAMP_KEY)

    val paymentTypesTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(PAYMENT_TYPES_TIMESTAMP_KEY)

    val cashiersTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(CASHIERS_TIMESTAMP_KEY)

    val textTypesTimestamp: Flow<String?> = localSettingsRepository.getStringFlow(TEXT_TYPES_TIMESTAMP_KEY)

    /**
     * This setter does not go through setTimestamp because its value is an Int, so it calls
     * putOrRemove itself on the IO dispatcher.
     */
    suspend fun setArticlesListId(id: Int?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(ARTICLES_LIST_ID_KEY, id)
        }
    }

    /**
     * Each timestamp setter below only binds its key and delegates to setTimestamp, so the
     * dispatcher switch lives in one place.
     */
    suspend fun setArticlesTimestamp(timestamp: String?) {
        setTimestamp(ARTICLES_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setArticleTypesTimestamp(timestamp: String?) {
        setTimestamp(ARTICLE_TYPES_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setArticleGroupsTimestamp(timestamp: String?) {
        setTimestamp(ARTICLE_GROUPS_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setMeasureUnitsTimestamp(timestamp: String?) {
        setTimestamp(MEASURE_UNITS_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setPaymentTypesTimestamp(timestamp: String?) {
        setTimestamp(PAYMENT_TYPES_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setCashiersTimestamp(timestamp: String?) {
        setTimestamp(CASHIERS_TIMESTAMP_KEY, timestamp)
    }

    suspend fun setTextTypesTimestamp(timestamp: String?) {
        setTimestamp(TEXT_TYPES_TIMESTAMP_KEY, timestamp)
    }

    // A null timestamp removes the stored value.
    private suspend fun setTimestamp(key: String, timestamp: String?) {
        // withContext suspends the caller until putOrRemove finishes, so a setter returns only
        // after its write has completed.
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(key, timestamp)
        }
    }
}
