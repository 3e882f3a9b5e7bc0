/*
 * Serves articles from local storage as flows of domain models and synchronizes articles and
 * related code lists from remote sources. Each read takes a local data source flow, converts every
 * emission to `Article` using the first current currency symbol, and usually runs upstream on the
 * default dispatcher. Synchronization builds five remote request flows and collects them one after
 * another. Each request first fetches the device serial number and, for most lists, a stored
 * timestamp from the settings data source. The articles step also writes the returned list id back
 * to the same settings source, which `articlesListId` then exposes.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.articles.domain.GetArticleImageUrisMapUseCase
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.country.domain.usecases.CurrencySymbolUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.ArticleGroupsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupsDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.ArticleGroupTypesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypesDto
import sk.aldatra.kit.provider.server.codelists.articles.data.ArticlesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticlesDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.provider.codelists.common.data.toArticle
import sk.aldatra.kit.provider.codelists.common.data.toArticleImageInfo
import sk.aldatra.kit.provider.codelists.common.data.toArticles
import sk.aldatra.kit.provider.server.codelists.articletypes.data.ArticleTypesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypesDto
import sk.aldatra.kit.provider.server.codelists.image.data.ArticleImageInfoRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.measureunits.data.MeasureUnitsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.transformSuccess
import sk.aldatra.kit.tool.logging.Event

/**
 * The three `internal` properties are reachable from other code in the same module, while the
 * remaining dependencies stay private to this class.
 */
class ArticlesRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val currencySymbolUseCase: CurrencySymbolUseCase,
    internal val codeListsLocalDataSource: CodeListsLocalDataSource,
    internal val codeListsSettingsDataSource: CodeListsSettingsDataSource,
    private val articlesRemoteDataSource: ArticlesRemoteDataSource,
    private val articleImageInfoRemoteDataSource: ArticleImageInfoRemoteDataSource,
    private val articleTypesRemoteDataSource: ArticleTypesRemoteDataSource,
    private val projectConfig: ProjectConfig,
    private val serialNumberRepository: SerialNumberRepository,
    private val measureUnitsRemoteDataSource: MeasureUnitsRemoteDataSource,
    private val articleGroupsRemoteDataSource: ArticleGroupsRemoteDataSource,
    private val articleGroupTypesRemoteDataSource: ArticleGroupTypesRemoteDataSource,
    private val vatGroupsRepository: VatGroupsRepository,
    internal val getArticleImageUrisMapUseCase: GetArticleImageUrisMapUseCase,
) : ArticlesRepository {

    private val log by lazy { ArticlesRepositoryImplLog() }

    /**
     * The currency symbol is read anew for each emission as the first value of
     * `currencySymbolUseCase()`, so a later symbol change only shows up when the local list emits
     * again. `flowOn` moves the local query and this mapping onto `defaultCoroutineDispatcher`.
     */
    override fun getArticles(): Flow<Resource<List<Article>, FailureType.Database>> =
        codeListsLocalDataSource.articles
            .map { resource -> resource.toArticles(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)

    /**
     * Unlike the other reads, this one has no `flowOn`, so it runs in the collector's context. For
     * `favoriteArticlesState` that context is the scope built on the default dispatcher.
     */
    override fun getFavoriteArticles(): Flow<Resource<List<Article>, FailureType.Database>> =
        codeListsLocalDataSource.favoriteArticles
            .map { resource -> resource.toArticles(currencySymbolUseCase().first()) }

    /**
     * Resources for which `successOrNull` yields null are dropped, so the state keeps the last
     * successful list. Each accepted list is sorted by `fullName`. `SharingStarted.Eagerly` starts
     * collection while the repository is being constructed, and readers see an empty list until
     * the first success arrives.
     */
    override val favoriteArticlesState: StateFlow<List<Article>> = getFavoriteArticles()
        .mapNotNull { resource -> resource.successOrNull() }
        .map { articles -> articles.sortedBy { it.fullName } }
        .stateIn(
            scope = CoroutineScope(defaultCoroutineDispatcher),
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * The `Article?` result lets `toArticle` report a missing id as a successful null value rather
     * than a failure.
     */
    override fun getArticleById(id: Long): Flow<Resource<Article?, FailureType.Database>> {
        return codeListsLocalDataSource.getArticleById(id)
            .map { resource -> resource.toArticle(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    /**
     * Built the same way as the lookup by id, except the query matches on a PLU string.
     */
    override fun getArticleByPlu(plu: String): Flow<Resource<Article?, FailureType.Database>> {
        return codeListsLocalDataSource.getArticleByPlu(plu)
            .map { resource -> resource.toArticle(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    override fun getArticleByEan13Plu(ean13Plu: String): Flow<Resource<Article?, FailureType.Database>> {
        return codeListsLocalDataSource.getArticleByEan13Plu(ean13Plu)
            .map { resource -> resource.toArticle(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    /**
     * A barcode can match several articles, so this returns a list and converts it with
     * `toArticles` rather than `toArticle`.
     */
    override fun getArticlesByBarcode(barcode: String): Flow<Resource<List<Article>, FailureType.Database>> {
        return codeListsLocalDataSource.getArticlesByBarcode(barcode)
            .map { resource -> resource.toArticles(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    /**
     * Only the local data source decides whether `input` matches as a PLU or as an EAN. The
     * mapping step is the same as in the other single-article lookups.
     */
    override fun getArticleByPluOrEan(input: String): Flow<Resource<Article?, FailureType.Database>> {
        return codeListsLocalDataSource.getArticleByPluOrEan(input)
            .map { resource -> resource.toArticle(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    /**
     * Returns every article whose name, PLU or EAN matches `input`, converted with the currency
     * symbol current at each emission.
     */
    override fun getArticlesByNameOrPluOrEan(input: String): Flow<Resource<List<Article>, FailureType.Database>> {
        return codeListsLocalDataSource.getArticlesByNameOrPLuOrEan(input)
            .map { resource -> resource.toArticles(currencySymbolUseCase().first()) }
            .flowOn(defaultCoroutineDispatcher)
    }

    /**
     * The flow is cold, so the serial number is fetched again on every collection. `then` receives
     * this flow as its collector, so its block can emit into it, and the block gets the serial
     * number as `it`. The request carries no timestamp, and `transformSuccess` applies
     * `toArticleImageInfo` to a successful DTO.
     */
    override fun getArticleImageInfo(): Flow<Resource<ArticleImageInfo?, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        articleImageInfoRemoteDataSource.getArticleImageInfo(
                            DeviceDataRequestDto(deviceType = projectConfig.deviceType, serialNumber = it)
                        ).map { resource -> resource.transformSuccess { toArticleImageInfo() } }
                    )
                }
            )
        }
    }

    /**
     * This is the value stored by `getRemoteArticlesWithListIdLogic` after a successful articles
     * download.
     */
    override val articlesListId: Flow<Int?> = codeListsSettingsDataSource.articlesListId

    /**
     * `flowOf` only wraps the five cold flows. `flatMapConcat` collects each one to completion
     * before starting the next, so requests run strictly in the listed order: articles (with its
     * list id side effect), then measure units, article groups, article group types and article
     * types.
     */
    override fun synchronize(forceRestore: Boolean): Flow<Resource<Unit, FailureType>> {
        return flow {
            val stepsFlow =
                flowOf(
                    getRemoteArticlesWithListIdLogic(),
                    getRemoteMeasureUnits(),
                    getRemoteArticleGroups(),
                    getRemoteArticleGroupTypes(),
                    getRemoteArticleTypes()
                )
                    .flatMapConcat { it }

            // The combined step results are passed to `mapCollectSave` together with this
            // repository and `forceRestore`. Everything that call emits is forwarded to the caller
            // of `synchronize`.
            emitAll(
                stepsFlow.mapCollectSave(
                    this@ArticlesRepositoryImpl,
                    forceRestore
                )
            )
        }
    }

    /**
     * The call suspends until the use case has produced the image URI map, and only then hands the
     * map to the local data source's `update`.
     */
    override suspend fun updateArticlesWithImages() {
        codeListsLocalDataSource.update(
            articleImagesUriMap = getArticleImageUrisMapUseCase()
        )
    }

    /**
     * Wraps the articles request so the server's list id is stored as a side effect. The id is
     * written only for successful resources; failures pass through without touching settings.
     */
    private fun getRemoteArticlesWithListIdLogic(): Flow<Resource<ArticlesDto, FailureType>> {
        return flow {
            getRemoteArticles().collect { resource ->
                // Remember the list id the server returned the articles for
                resource.successOrNull()?.let { articlesDto ->
                    codeListsSettingsDataSource.setArticlesListId(articlesDto.articlesListId.toInt())
                }
                // Emitting after the write means a downstream collector reacting to this success
                // can already read the new id from `articlesListId`.
                emit(resource)
            }
        }
    }

    /**
     * `articlesTimestamp.first()` is evaluated inside the `then` block, so the timestamp is read
     * when this flow is collected, not when the function is called.
     */
    private suspend fun getRemoteArticles(): Flow<Resource<ArticlesDto, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        articlesRemoteDataSource.getArticles(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = it,
                                timestamp = codeListsSettingsDataSource.articlesTimestamp.first()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Follows the same pattern as the articles request, using the stored `measureUnitsTimestamp`.
     */
    private fun getRemoteMeasureUnits(): Flow<Resource<MeasureUnitsDto, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        measureUnitsRemoteDataSource.getMeasureUnits(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = it,
                                timestamp = codeListsSettingsDataSource.measureUnitsTimestamp.first()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Sends the stored `articleGroupsTimestamp` alongside the device type and serial number, read
     * at collection time.
     */
    private fun getRemoteArticleGroups(): Flow<Resource<ArticleGroupsDto, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        articleGroupsRemoteDataSource.getArticleGroups(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = it,
                                timestamp = codeListsSettingsDataSource.articleGroupsTimestamp.first()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * This is the only synchronization request without a timestamp argument, so
     * `DeviceDataRequestDto` falls back to its default for that field.
     */
    private fun getRemoteArticleGroupTypes(): Flow<Resource<ArticleGroupTypesDto, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        articleGroupTypesRemoteDataSource.getArticleGroupTypes(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = it,
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Last step of `synchronize`. It sends the stored `articleTypesTimestamp`, read only when this
     * flow is reached in the concatenation.
     */
    private fun getRemoteArticleTypes(): Flow<Resource<ArticleTypesDto, FailureType>> {
        return flow {
            val serialNumberResource = serialNumberRepository.getSerialNumber()
            serialNumberResource.then(
                flowCollector = this,
                block = {
                    emitAll(
                        articleTypesRemoteDataSource.getArticleTypes(
                            DeviceDataRequestDto(
                                deviceType = projectConfig.deviceType,
                                serialNumber = it,
                                timestamp = codeListsSettingsDataSource.articleTypesTimestamp.first()
                            )
                        )
                    )
                }
            )
        }
    }
}
