/*
 * Wires the code-list and bill layer into Hilt's application-wide graph. One shared
 * CodeListsDatabase, built from a driver factory and migrations that take a CountryRepository,
 * feeds the local data sources that run on the IO dispatcher. Repositories combine those sources
 * with remote data sources, settings, the serial number and the project config. The bill objects
 * chain from BillsLocalDataSource through BillRepository and BillDataTransferRepository to the
 * mobile-waiter lock, unlock and host bindings. Only four providers are scoped @Singleton; every
 * other provider builds a fresh object per injection, so shared state reaches consumers only
 * through scoped or outside dependencies such as the database.
 */
package sk.aldatra.kit.provider.codelists.di

import sk.aldatra.kit.tool.common.di.Default

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.ktor.client.HttpClient

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.articles.data.ArticlesRepositoryImpl
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.articles.domain.DeleteOldArticleImagesUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.DownloadArticleImageUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.DownloadNewArticleImagesUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.GetArticleImageUrisMapUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.GetArticlesTimestampUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesUseCase
import sk.aldatra.kit.provider.codelists.bills.data.BillEntityMapper
import sk.aldatra.kit.provider.codelists.bills.data.BillsLocalDataSourceImpl
import sk.aldatra.kit.provider.codelists.bills.data.MobileWaiterHostRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.NonTaxNumberStorage
import sk.aldatra.kit.provider.codelists.bills.data.OpenTabsRemoteDataSourceImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillDataTransferRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillItemRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillNumberProviderImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillOrdersRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillPaymentCardInfoRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillPaymentRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.BillRepositoryImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.DocumentNumberProviderImpl
import sk.aldatra.kit.provider.codelists.bills.data.repository.NonTaxNumberProviderImpl
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.OpenTabsRemoteDataSource
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.GetFullBillFromPrimaryDeviceUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterCanUnlockBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterLockBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.PrepareBillUseCase
import sk.aldatra.kit.provider.codelists.closures.data.ClosuresLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.data.ClosuresSettingsLocalDataSourceImpl
import sk.aldatra.kit.provider.codelists.closures.data.repository.ClosureRepositoryImpl
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.common.data.CodeListDatabaseMigrations
import sk.aldatra.kit.provider.codelists.common.data.CodeListsDatabaseFactory
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource
import sk.aldatra.kit.provider.codelists.distribution.data.DistributionLocalDataSourceImpl
import sk.aldatra.kit.provider.codelists.distribution.data.DistributionSettingsLocalDataSourceImpl
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource
import sk.aldatra.kit.provider.codelists.drawers.data.DrawersDataSource
import sk.aldatra.kit.provider.codelists.drawers.data.repository.DrawerRepositoryImpl
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.PaymentTypesRepositoryImpl
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.printers.data.OrderPrintersRepositoryImpl
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.codelists.tables.data.TablesRepositoryImpl
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository
import sk.aldatra.kit.provider.codelists.texts.data.TextTypesRepositoryImpl
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.codelists.users.data.UsersRepositoryImpl
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.codelists.vatgroups.data.VatGroupsRepositoryImpl
import sk.aldatra.kit.provider.codelists.vatgroups.domain.CheckInterpreterVatsUseCase
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsAutoUpdater
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.provider.country.domain.usecases.CurrencySymbolUseCase
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.ArticleGroupsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.ArticleGroupTypesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articles.data.ArticlesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.articletypes.data.ArticleTypesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.image.data.ArticleImageInfoRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.measureunits.data.MeasureUnitsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.PaymentTypesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.tables.TablesRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.texts.data.TextsRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.users.data.UsersRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.VatGroupsRemoteDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.database.DriverFactory
import sk.aldatra.kit.tool.settings.SettingsBuilder

@InstallIn(SingletonComponent::class)
@Module
object CodeListsModule {
    @Provides
    @Singleton
    fun provideCodeListsDatabase(
        driverFactory: DriverFactory,
        codeListDatabaseMigrations: CodeListDatabaseMigrations,
    ): CodeListsDatabase {
        // The factory object is used once and discarded; only the database it returns is kept by
        // the component.
        return CodeListsDatabaseFactory(
            driverFactory = driverFactory,
            codeListDatabaseMigrations = codeListDatabaseMigrations,
        ).create()
    }

    /**
     * Unscoped. Within this module only the database provider consumes it, and because that
     * provider is a singleton, building the database resolves this binding only once.
     */
    @Provides
    fun provideCodeListDatabaseMigrations(
        countryRepository: CountryRepository,
    ): CodeListDatabaseMigrations {
        // Passing CountryRepository in means resolving the database also resolves the country
        // binding, before any code-list repository can exist.
        return CodeListDatabaseMigrations(
            countryRepository = countryRepository,
        )
    }

    /**
     * Unscoped: each injection site gets its own CodeListsLocalDataSource, but all of them wrap
     * the one singleton database, so data is shared through the database and not through this
     * object.
     */
    @Provides
    fun provideCodeListsLocalDataSource(
        database: CodeListsDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): CodeListsLocalDataSource {
        // The @IO qualifier selects which CoroutineDispatcher binding is passed. Without the
        // qualifier Dagger would look for an unqualified dispatcher, which is a different key.
        return CodeListsLocalDataSource(
            database = database,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    @Provides
    fun provideCodeListsSettingsDataSource(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localSettingsRepository: LocalSettingsRepository,
    ): CodeListsSettingsDataSource {
        // All arguments here and below are passed by name, so constructor parameter order can
        // change without touching these calls.
        return CodeListsSettingsDataSource(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            localSettingsRepository = localSettingsRepository,
        )
    }

    @Provides
    fun provideGetArticleImageUrisMapUseCase(
        @ApplicationContext context: Context,
    ): GetArticleImageUrisMapUseCase = GetArticleImageUrisMapUseCase(applicationContext = context)

    @Provides
    @Singleton
    fun provideArticlesRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        currencySymbolUseCase: CurrencySymbolUseCase,
        codeListsLocalDataSource: CodeListsLocalDataSource,
        codeListsSettingsDataSource: CodeListsSettingsDataSource,
        articlesRemoteDataSource: ArticlesRemoteDataSource,
        articleImageInfoRemoteDataSource: ArticleImageInfoRemoteDataSource,
        articleTypesRemoteDataSource: ArticleTypesRemoteDataSource,
        projectConfig: ProjectConfig,
        serialNumberRepository: SerialNumberRepository,
        measureUnitsRemoteDataSource: MeasureUnitsRemoteDataSource,
        articleGroupsRemoteDataSource: ArticleGroupsRemoteDataSource,
        articleGroupTypesRemoteDataSource: ArticleGroupTypesRemoteDataSource,
        vatGroupsRepository: VatGroupsRepository,
        getArticleImageUrisMapUseCase: GetArticleImageUrisMapUseCase,
    ): ArticlesRepository {
        // Combines both local sources with six remote sources, VAT groups and the image URI map on
        // the @Default dispatcher. The VatGroupsRepository it captures is unscoped, so this
        // singleton keeps the instance built at its creation for the application's lifetime.
        return ArticlesRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            currencySymbolUseCase = currencySymbolUseCase,
            codeListsLocalDataSource = codeListsLocalDataSource,
            codeListsSettingsDataSource = codeListsSettingsDataSource,
            articlesRemoteDataSource = articlesRemoteDataSource,
            articleImageInfoRemoteDataSource = articleImageInfoRemoteDataSource,
            articleTypesRemoteDataSource = articleTypesRemoteDataSource,
            projectConfig = projectConfig,
            serialNumberRepository = serialNumberRepository,
            measureUnitsRemoteDataSource = measureUnitsRemoteDataSource,
            articleGroupsRemoteDataSource = articleGroupsRemoteDataSource,
            articleGroupTypesRemoteDataSource = articleGroupTypesRemoteDataSource,
            vatGroupsRepository = vatGroupsRepository,
            getArticleImageUrisMapUseCase = getArticleImageUrisMapUseCase,
        )
    }

    @Provides
    fun providePaymentTypesRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        paymentTypesRemoteDataSource: PaymentTypesRemoteDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        codeListsLocalDataSource: CodeListsLocalDataSource,
        codeListsSettingsDataSource: CodeListsSettingsDataSource,
    ): PaymentTypesRepository {
        // Unscoped, so each consumer receives a separate PaymentTypesRepositoryImpl over the same
        // database.
        return PaymentTypesRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            paymentTypesRemoteDataSource = paymentTypesRemoteDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            codeListsLocalDataSource = codeListsLocalDataSource,
            codeListsSettingsDataSource = codeListsSettingsDataSource,
        )
    }

    /**
     * Unlike payment types and texts, tables take no CodeListsSettingsDataSource, only the local
     * code-list source.
     */
    @Provides
    fun provideTablesRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        tablesRemoteDataSource: TablesRemoteDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        codeListsLocalDataSource: CodeListsLocalDataSource,
    ): TablesRepository {
        return TablesRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            tablesRemoteDataSource = tablesRemoteDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            codeListsLocalDataSource = codeListsLocalDataSource,
        )
    }

    /**
     * Dagger keys this binding by its return type, TextTypesRepository; the function name plays no
     * part in resolution.
     */
    @Provides
    fun provideTextsRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        textsRemoteDataSource: TextsRemoteDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        codeListsLocalDataSource: CodeListsLocalDataSource,
        codeListsSettingsDataSource: CodeListsSettingsDataSource,
    ): TextTypesRepository {
        return TextTypesRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            textsRemoteDataSource = textsRemoteDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            codeListsLocalDataSource = codeListsLocalDataSource,
            codeListsSettingsDataSource = codeListsSettingsDataSource,
        )
    }

    /**
     * Besides the usual code-list inputs it needs NativeProtocolClient and ClosureRepository.
     * Building any VAT consumer (articles, the auto-updater, the interpreter check, the
     * cancelled-item index) therefore also builds the closure chain of ClosuresLocalDataSource,
     * ClosuresSettingsLocalDataSource and CountryRepository.
     */
    @Provides
    fun provideVatGroupsRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        vatGroupsRemoteDataSource: VatGroupsRemoteDataSource,
        codeListsLocalDataSource: CodeListsLocalDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        nativeProtocolClient: NativeProtocolClient,
        closureRepository: ClosureRepository,
    ): VatGroupsRepository {
        // Unscoped: ArticlesRepositoryImpl, VatGroupsAutoUpdater and CheckInterpreterVatsUseCase
        // are singletons, and each holds its own instance of this repository from the moment it
        // was built.
        return VatGroupsRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            vatGroupsRemoteDataSource = vatGroupsRemoteDataSource,
            codeListsLocalDataSource = codeListsLocalDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            nativeProtocolClient = nativeProtocolClient,
            closureRepository = closureRepository,
        )
    }

    /**
     * Takes no coroutine dispatcher, unlike the other code-list repositories in this module.
     */
    @Provides
    fun provideUsersRepository(
        codeListsLocalDataSource: CodeListsLocalDataSource,
        codeListsSettingsDataSource: CodeListsSettingsDataSource,
        serialNumberRepository: SerialNumberRepository,
        usersRemoteDataSource: UsersRemoteDataSource,
        projectConfig: ProjectConfig,
    ): UsersRepository {
        // Because the arguments are named, listing usersRemoteDataSource before
        // serialNumberRepository, against the provider's parameter order, has no effect.
        return UsersRepositoryImpl(
            codeListsLocalDataSource = codeListsLocalDataSource,
            codeListsSettingsDataSource = codeListsSettingsDataSource,
            usersRemoteDataSource = usersRemoteDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
        )
    }

    /**
     * Root of the bill chain. It is built on the shared database with the IO dispatcher, plus
     * UuidProvider and the bill and document number providers bound in this module.
     */
    @Provides
    fun provideBillsLocalDataSource(
        database: CodeListsDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        uuidProvider: UuidProvider,
        billNumberProvider: BillNumberProvider,
        documentNumberProvider: DocumentNumberProvider,
    ): BillsLocalDataSource {
        // Both number providers are unscoped, so each BillsLocalDataSourceImpl gets its own
        // BillNumberProviderImpl and DocumentNumberProviderImpl, and fields held in those objects
        // are not shared between data-source instances.
        return BillsLocalDataSourceImpl(
            database = database,
            uuidProvider = uuidProvider,
            billNumberProvider = billNumberProvider,
            documentNumberProvider = documentNumberProvider,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    /**
     * Wraps MobileWaiterClientRepository; BillRepository receives it next to the local bill
     * source.
     */
    @Provides
    fun provideOpenTabsRemoteDataSource(
        mobileWaiterClientRepository: MobileWaiterClientRepository,
    ): OpenTabsRemoteDataSource {
        return OpenTabsRemoteDataSourceImpl(
            mobileWaiterClientRepository = mobileWaiterClientRepository,
        )
    }

    /**
     * Every bill binding is unscoped, so one request here builds six separate BillRepositoryImpl
     * objects: one direct, one inside BillDataTransferRepository, one in the lock use case, one in
     * the direct can-unlock use case, and two in the unlock use case (its own and its
     * can-unlock's). All of them sit over the one database.
     */
    @Provides
    fun provideMobileWaiterHostRepository(
        billDataTransferRepository: BillDataTransferRepository,
        billRepository: BillRepository,
        mobileWaiterLockBillUseCase: MobileWaiterLockBillUseCase,
        mobileWaiterUnlockBillUseCase: MobileWaiterUnlockBillUseCase,
        mobileWaiterCanUnlockBillUseCase: MobileWaiterCanUnlockBillUseCase,
    ): MobileWaiterHostRepository {
        // The constructor arguments appear in a different order from the provider's parameters;
        // named arguments keep each value going to the right slot.
        return MobileWaiterHostRepositoryImpl(
            billRepository = billRepository,
            billDataTransferRepository = billDataTransferRepository,
            mobileWaiterLockBillUseCase = mobileWaiterLockBillUseCase,
            mobileWaiterCanUnlockBillUseCase = mobileWaiterCanUnlockBillUseCase,
            mobileWaiterUnlockBillUseCase = mobileWaiterUnlockBillUseCase,
        )
    }

    /**
     * Merges the local bill store with OpenTabsRemoteDataSource, converts through BillEntityMapper
     * and also receives RemoteSettingsRepository.
     */
    @Provides
    fun provideBillRepository(
        billsLocalDataSource: BillsLocalDataSource,
        openTabsRemoteDataSource: OpenTabsRemoteDataSource,
        billEntityMapper: BillEntityMapper,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): BillRepository {
        return BillRepositoryImpl(
            billsLocalDataSource = billsLocalDataSource,
            openTabsRemoteDataSource = openTabsRemoteDataSource,
            billEntityMapper = billEntityMapper,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    /**
     * The parameter is named billsRepository but is typed BillRepository; Dagger matches by type,
     * so the name is free.
     */
    @Provides
    fun provideBillDataTransferRepository(
        billsLocalDataSource: BillsLocalDataSource,
        billsRepository: BillRepository,
        billOrdersRepository: BillOrdersRepository,
    ): BillDataTransferRepository {
        // Receives its own BillsLocalDataSource plus a BillRepository and a BillOrdersRepository,
        // each of which builds a further BillsLocalDataSource.
        return BillDataTransferRepositoryImpl(
            billsLocalDataSource = billsLocalDataSource,
            billsRepository = billsRepository,
            billOrdersRepository = billOrdersRepository,
        )
    }

    /**
     * Item access needs only the local bill source and the mapper, with no remote source or
     * settings.
     */
    @Provides
    fun provideBillItemRepository(
        billsLocalDataSource: BillsLocalDataSource,
        billEntityMapper: BillEntityMapper,
    ): BillItemRepository {
        return BillItemRepositoryImpl(
            billsLocalDataSource = billsLocalDataSource,
            billEntityMapper = billEntityMapper,
        )
    }

    /**
     * Same inputs as the item repository; each gets its own unscoped mapper and local source.
     */
    @Provides
    fun provideBillOrdersRepository(
        billsLocalDataSource: BillsLocalDataSource,
        billEntityMapper: BillEntityMapper,
    ): BillOrdersRepository {
        return BillOrdersRepositoryImpl(
            billsLocalDataSource = billsLocalDataSource,
            billEntityMapper = billEntityMapper,
        )
    }

    /**
     * Needs only the local bill source, with no mapper or rounding.
     */
    @Provides
    fun provideBillPaymentRepository(
        billsLocalDataSource: BillsLocalDataSource,
    ): BillPaymentRepository {
        return BillPaymentRepositoryImpl(billsLocalDataSource = billsLocalDataSource)
    }

    /**
     * Unlike the plain payment repository, card info also receives RoundingProvider.
     */
    @Provides
    fun provideBillPaymentCardInfoRepository(
        billsLocalDataSource: BillsLocalDataSource,
        roundingProvider: RoundingProvider,
    ): BillPaymentCardInfoRepository {
        return BillPaymentCardInfoRepositoryImpl(
            billsLocalDataSource = billsLocalDataSource,
            roundingProvider = roundingProvider,
        )
    }

    /**
     * CountryRepository is used both here and by the database migrations. Neither this module nor
     * this provider binds it, so the component must supply it.
     */
    @Provides
    fun provideClosureRepository(
        closuresLocalDataSource: ClosuresLocalDataSource,
        closuresSettingsLocalDataSource: ClosuresSettingsLocalDataSource,
        countryRepository: CountryRepository,
    ): ClosureRepository {
        return ClosureRepositoryImpl(
            closuresLocalDataSource = closuresLocalDataSource,
            closuresSettingsLocalDataSource = closuresSettingsLocalDataSource,
            countryRepository = countryRepository,
        )
    }

    /**
     * DrawersDataSource already carries the database and IO dispatcher, so the repository takes
     * nothing else.
     */
    @Provides
    fun provideDrawerRepository(
        drawersDataSource: DrawersDataSource,
    ): DrawerRepository {
        return DrawerRepositoryImpl(drawersDataSource = drawersDataSource)
    }

    /**
     * Bill numbers here depend only on PidProvider; neither the database nor the settings are
     * passed at this level.
     */
    @Provides
    fun provideBillNumberProvider(
        pidProvider: PidProvider,
    ): BillNumberProvider {
        return BillNumberProviderImpl(pidProvider = pidProvider)
    }

    /**
     * Database-backed distribution source on the IO dispatcher; unscoped like the other local
     * sources.
     */
    @Provides
    fun provideDistributionLocalDataSource(
        database: CodeListsDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): DistributionLocalDataSource {
        return DistributionLocalDataSourceImpl(
            database = database,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    /**
     * Distribution settings go through LocalSettingsRepository, separately from the
     * database-backed distribution source above.
     */
    @Provides
    fun provideDistributionSettingsLocalDataSource(
        localSettingsRepository: LocalSettingsRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): DistributionSettingsLocalDataSource {
        return DistributionSettingsLocalDataSourceImpl(
            localSettingsRepository = localSettingsRepository,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    @Provides
    fun provideNonTaxNumberStorage(
        settingsBuilder: SettingsBuilder,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        coroutineScope: CoroutineScope,
    ): NonTaxNumberStorage {
        return NonTaxNumberStorage(
            settingsBuilder = settingsBuilder,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            coroutineScope = coroutineScope,
        )
    }

    @Provides
    fun provideNonTaxNumberProvider(
        nonTaxNumberStorage: NonTaxNumberStorage,
    ): NonTaxNumberProvider {
        // The provider wraps the storage built by the function above and adds nothing else.
        return NonTaxNumberProviderImpl(nonTaxNumberStorage = nonTaxNumberStorage)
    }

    /**
     * The concrete class is bound as itself, with no interface, so consumers inject
     * ClosuresLocalDataSource directly.
     */
    @Provides
    fun provideClosuresLocalDataSource(
        database: CodeListsDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): ClosuresLocalDataSource {
        return ClosuresLocalDataSource(
            database = database,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    /**
     * Also bound as its concrete class; it is shared only through the database it wraps.
     */
    @Provides
    fun provideDrawersDataSource(
        database: CodeListsDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): DrawersDataSource {
        return DrawersDataSource(
            database = database,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    /**
     * Document numbers come from LocalSettingsRepository, whereas bill numbers come from
     * PidProvider.
     */
    @Provides
    fun provideDocumentNumberProvider(
        localSettingsRepository: LocalSettingsRepository,
    ): DocumentNumberProvider {
        return DocumentNumberProviderImpl(localSettingsRepository = localSettingsRepository)
    }

    @Provides
    fun provideOrderPrintersRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        printersRemoteDataSource: PrintersRemoteDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        codeListsLocalDataSource: CodeListsLocalDataSource,
    ): OrderPrintersRepository {
        return OrderPrintersRepositoryImpl(
            defaultCoroutineDispatcher = defaultCoroutineDispatcher,
            printersRemoteDataSource = printersRemoteDataSource,
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            codeListsLocalDataSource = codeListsLocalDataSource,
        )
    }

    /**
     * Closure settings use LocalSettingsRepository on the IO dispatcher, like the distribution
     * settings.
     */
    @Provides
    fun provideClosuresSettingsLocalDataSource(
        localSettingsRepository: LocalSettingsRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): ClosuresSettingsLocalDataSource {
        return ClosuresSettingsLocalDataSourceImpl(
            localSettingsRepository = localSettingsRepository,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    @Provides
    @Singleton
    fun provideVatGroupsAutoUpdater(
        @IO ioCoroutineScope: CoroutineScope,
        remoteSettingsRepository: RemoteSettingsRepository,
        vatGroupsRepository: VatGroupsRepository,
    ): VatGroupsAutoUpdater {
        // The singleton keeps this VatGroupsRepository instance for its whole lifetime, separate
        // from the instances other consumers get.
        return VatGroupsAutoUpdater(
            ioCoroutineScope = ioCoroutineScope,
            remoteSettingsRepository = remoteSettingsRepository,
            vatGroupsRepository = vatGroupsRepository,
        )
    }

    /**
     * Unscoped, so every bill repository that needs mapping gets its own mapper built from
     * RoundingProvider and CalculatePriceUseCase.
     */
    @Provides
    fun provideBillEntityMapper(
        roundingProvider: RoundingProvider,
        calculatePriceUseCase: CalculatePriceUseCase,
    ): BillEntityMapper = BillEntityMapper(
        roundingProvider = roundingProvider,
        calculatePriceUseCase = calculatePriceUseCase,
    )

    /**
     * A singleton, so all callers share one instance that combines NativeProtocolClient, VAT
     * groups and remote settings.
     */
    @Provides
    @Singleton
    fun provideCheckInterpreterVatsUseCase(
        nativeProtocolClient: NativeProtocolClient,
        vatGroupsRepository: VatGroupsRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): CheckInterpreterVatsUseCase {
        return CheckInterpreterVatsUseCase(
            nativeProtocolClient = nativeProtocolClient,
            vatGroupsRepository = vatGroupsRepository,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    /**
     * Reads only VatGroupsRepository, and gets a fresh unscoped copy of it on each injection.
     */
    @Provides
    fun provideGetVatIndexForCancelledBillItemUseCase(
        vatGroupsRepository: VatGroupsRepository,
    ): GetVatIndexForCancelledBillItemUseCase {
        return GetVatIndexForCancelledBillItemUseCase(
            vatGroupsRepository = vatGroupsRepository,
        )
    }

    /**
     * The article timestamp comes from CodeListsSettingsDataSource, not from the articles
     * repository or the database.
     */
    @Provides
    fun provideGetArticlesTimestampUseCase(
        codeListsSettingsDataSource: CodeListsSettingsDataSource,
    ): GetArticlesTimestampUseCase {
        return GetArticlesTimestampUseCase(
            codeListsSettingsDataSource = codeListsSettingsDataSource,
        )
    }

    /**
     * HttpClient is not bound in this module; the component resolves it. Context is the
     * application context.
     */
    @Provides
    fun provideDownloadArticleImageUseCase(
        @ApplicationContext context: Context,
        httpClient: HttpClient,
    ): DownloadArticleImageUseCase {
        return DownloadArticleImageUseCase(
            context = context,
            httpClient = httpClient,
        )
    }

    /**
     * Receives its own unscoped DownloadArticleImageUseCase, so each new-images use case holds a
     * separate download helper.
     */
    @Provides
    fun provideDownloadNewArticleImagesUseCase(
        @ApplicationContext context: Context,
        downloadArticleImageUseCase: DownloadArticleImageUseCase,
    ): DownloadNewArticleImagesUseCase {
        return DownloadNewArticleImagesUseCase(
            context = context,
            downloadArticleImageUseCase = downloadArticleImageUseCase,
        )
    }

    /**
     * Needs only the application context; it takes no repository input.
     */
    @Provides
    fun provideDeleteOldArticleImagesUseCase(
        @ApplicationContext context: Context,
    ): DeleteOldArticleImagesUseCase {
        return DeleteOldArticleImagesUseCase(
            context = context,
        )
    }

    /**
     * Combines the singleton ArticlesRepository with the download and delete use cases, so every
     * instance of it reads the same articles repository.
     */
    @Provides
    fun provideSynchronizeArticleImagesUseCase(
        articlesRepository: ArticlesRepository,
        downloadNewArticleImagesUseCase: DownloadNewArticleImagesUseCase,
        deleteOldArticleImagesUseCase: DeleteOldArticleImagesUseCase,
    ): SynchronizeArticleImagesUseCase {
        return SynchronizeArticleImagesUseCase(
            articlesRepository = articlesRepository,
            downloadNewArticleImagesUseCase = downloadNewArticleImagesUseCase,
            deleteOldArticleImagesUseCase = deleteOldArticleImagesUseCase,
        )
    }

    /**
     * Depends only on MobileWaiterClientRepository, the same client that open tabs use.
     */
    @Provides
    fun provideGetFullBillFromPrimaryDeviceUseCase(
        mobileWaiterClientRepository: MobileWaiterClientRepository,
    ): GetFullBillFromPrimaryDeviceUseCase {
        return GetFullBillFromPrimaryDeviceUseCase(
            mobileWaiterClientRepository = mobileWaiterClientRepository,
        )
    }

    /**
     * Receives its own BillDataTransferRepository, which builds yet another BillRepository and
     * local source chain.
     */
    @Provides
    fun providePrepareBillUseCase(
        getFullBillFromPrimaryDeviceUseCase: GetFullBillFromPrimaryDeviceUseCase,
        billDataTransferRepository: BillDataTransferRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): PrepareBillUseCase {
        return PrepareBillUseCase(
            getFullBillFromPrimaryDeviceUseCase = getFullBillFromPrimaryDeviceUseCase,
            billDataTransferRepository = billDataTransferRepository,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    /**
     * Lock takes BillRepository, SerialNumberRepository and remote settings, but no can-unlock
     * check.
     */
    @Provides
    fun provideMobileWaiterLockBillUseCase(
        billRepository: BillRepository,
        serialNumberRepository: SerialNumberRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): MobileWaiterLockBillUseCase {
        return MobileWaiterLockBillUseCase(
            billRepository = billRepository,
            serialNumberRepository = serialNumberRepository,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    /**
     * Depends only on BillRepository. The host repository and the unlock use case each receive a
     * separate instance.
     */
    @Provides
    fun provideMobileWaiterCanUnlockBillUseCase(
        billRepository: BillRepository,
    ): MobileWaiterCanUnlockBillUseCase {
        return MobileWaiterCanUnlockBillUseCase(
            billRepository = billRepository,
        )
    }

    /**
     * The unlock use case gets its own MobileWaiterCanUnlockBillUseCase, distinct from the one
     * injected into the host repository, because that binding is unscoped.
     */
    @Provides
    fun provideMobileWaiterUnlockBillUseCase(
        billRepository: BillRepository,
        serialNumberRepository: SerialNumberRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
        mobileWaiterCanUnlockBillUseCase: MobileWaiterCanUnlockBillUseCase,
    ): MobileWaiterUnlockBillUseCase {
        return MobileWaiterUnlockBillUseCase(
            billRepository = billRepository,
            serialNumberRepository = serialNumberRepository,
            remoteSettingsRepository = remoteSettingsRepository,
            mobileWaiterCanUnlockBillUseCase = mobileWaiterCanUnlockBillUseCase,
        )
    }
}
