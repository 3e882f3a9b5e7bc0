/*
 * Helpers for article image file names and for the final save step of article synchronization. A
 * file name is cut at its first dot and split at underscores. The first part gives the kind, the
 * second part gives the id, and the last part gives the image id. mapCollectSave gathers the
 * successful DTOs of an upstream flow. Only when none of them failed does it write them all to the
 * local data source and then record the list id and the new timestamps.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val PICTURES_FOLDER_NAME = "FiskalPro"

/**
 * Example: "A_123_9.png" gives ["A", "123", "9"], and a name without an underscore gives a single
 * element.
 */
private fun String.getFileNameElements(): List<String> = substringBefore(".").split("_")

/**
 * Returns null when the name has fewer than two parts or when the first part is neither "G" nor
 * "A". For example, "G_7.jpg" yields id "7" with type Group.
 */
fun String.parseImageKey(): ArticleImageKey? {
    val elements = getFileNameElements()
    if (elements.size < 2) return null
    val type = when (elements.firstOrNull()) {
        "G" -> ArticleImageKey.Type.Group
        "A" -> ArticleImageKey.Type.Item
        else -> null
    } ?: return null
    val id = elements.getOrNull(1) ?: return null
    return ArticleImageKey(id = id, type = type)
}

/**
 * Needs at least three parts, so "A_123.png" yields null while "A_123_9.png" yields "9". With more
 * parts, the last part is taken.
 */
fun String.parseImageId(): String? {
    val elements = getFileNameElements()
    if (elements.size < 3) return null
    return elements.lastOrNull()
}

/**
 * Collects the code list steps of [ArticlesRepositoryImpl.synchronize] in order and stores them
 * together. The first failure is emitted and ends the run with nothing stored. With forceRestore
 * the list id and the timestamps are cleared first, so every list is fetched from scratch.
 */
internal fun Flow<Resource<Any, FailureType>>.mapCollectSave(
    repository: ArticlesRepositoryImpl,
    forceRestore: Boolean,
): Flow<Resource<Unit, FailureType>> = flow {
    val settings = repository.codeListsSettingsDataSource
    if (forceRestore) {
        settings.setArticlesListId(null)
        settings.setArticlesTimestamp(null)
        settings.setArticleTypesTimestamp(null)
        settings.setMeasureUnitsTimestamp(null)
        settings.setArticleGroupsTimestamp(null)
    }
    val results = mutableListOf<Any>()
    // transformWhile stops the upstream at the first Failure and re-emits only that Failure, which
    // firstOrNull then picks up. When every item succeeds nothing is emitted, so failure is null.
    val failure = transformWhile { resource ->
        if (resource is Resource.Success) results += resource.data
        if (resource is Resource.Failure) emit(resource)
        resource !is Resource.Failure
    }.firstOrNull()
    if (failure != null) {
        emit(failure)
        return@flow
    }
    // single() throws unless exactly one DTO of each of these five types arrived, so the upstream
    // must produce each step exactly once.
    val articles = results.filterIsInstance<ArticlesDto>().single()
    val articleTypes = results.filterIsInstance<ArticleTypesDto>().single()
    val measureUnits = results.filterIsInstance<MeasureUnitsDto>().single()
    val articleGroups = results.filterIsInstance<ArticleGroupsDto>().single()
    val articleGroupTypes = results.filterIsInstance<ArticleGroupTypesDto>().single()
    repository.codeListsLocalDataSource.update(
        forceRestore,
        articles.articlesListId,
        articles.articles,
        articleTypes.types,
        measureUnits.measureUnits,
        articleGroups.groups,
        articleGroupTypes.groupTypes,
        repository.getArticleImageUrisMapUseCase()
    )
    // Settings are written only after update returns, so if update throws, the settings stay as
    // they were at that point. No timestamp is stored for group types.
    settings.setArticlesListId(articles.articlesListId.toInt())
    settings.setArticlesTimestamp(articles.newTimestamp)
    settings.setArticleTypesTimestamp(articleTypes.newTimestamp)
    settings.setMeasureUnitsTimestamp(measureUnits.newTimestamp)
    settings.setArticleGroupsTimestamp(articleGroups.newTimestamp)
    emit(Resource.Success(Unit))
}
