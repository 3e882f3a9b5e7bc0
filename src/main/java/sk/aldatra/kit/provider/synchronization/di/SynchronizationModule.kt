/*
 * Wires the synchronization layer into the application-wide Hilt graph, building the sync
 * services, their use cases and the trigger plumbing from repositories and data sources bound
 * elsewhere. A single SynchronizationTriggerProvider instance is shared by the trigger event
 * sender, the top-level SynchronizationService and the settings and documents services, so all of
 * them hold the same object. SynchronizationService sits at the top and receives the settings and
 * documents services plus the device, article-image, bank-account and code-list use cases. Each
 * lower service gets its own use cases from the providers below. Hilt resolves these providers by
 * type, so no call order is needed here.
 */
package sk.aldatra.kit.provider.synchronization.di

import sk.aldatra.kit.tool.common.di.Default

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context

import androidx.work.WorkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationUseCase
import sk.aldatra.kit.provider.synchronization.common.data.SynchronizationServiceImpl
import sk.aldatra.kit.provider.synchronization.common.data.SynchronizationTriggerProviderImpl
import sk.aldatra.kit.provider.synchronization.common.data.sender.SynchronizationTriggerEventSenderImpl
import sk.aldatra.kit.provider.synchronization.common.data.sender.TimeSynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationService
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig
import sk.aldatra.kit.provider.synchronization.company.SynchronizeBankAccountsUseCase
import sk.aldatra.kit.provider.synchronization.device.SynchronizeDeviceUseCase
import sk.aldatra.kit.provider.synchronization.documents.data.DocumentsSynchronizationServiceImpl
import sk.aldatra.kit.provider.synchronization.documents.data.StringProvider
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationService
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentClosuresUseCase
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentDocumentsUseCase
import sk.aldatra.kit.provider.synchronization.domain.PortalUpdateStatusManager
import sk.aldatra.kit.provider.synchronization.domain.PortalUpdateStatusManagerImpl
import sk.aldatra.kit.provider.synchronization.settings.data.SettingsSynchronizationServiceImpl
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsUseCase
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase

@InstallIn(SingletonComponent::class)
@Module
object SynchronizationModule {

    @Provides
    @Singleton
    internal fun provideSynchronizationTriggerProvider(): SynchronizationTriggerProvider {
        return SynchronizationTriggerProviderImpl()
    }

    /**
     * Unscoped, so each injection builds a new SynchronizationTriggerEventSenderImpl. Every one of
     * them wraps the same singleton trigger provider.
     */
    @Provides
    internal fun provideSynchronizationTriggerEventSender(
        synchronizationTriggerProvider: SynchronizationTriggerProvider
    ): SynchronizationTriggerEventSender {
        return SynchronizationTriggerEventSenderImpl(synchronizationTriggerProvider)
    }

    @Provides
    @Singleton
    internal fun provideTimeSynchronizationTriggerEventSender(
        @Default defaultCoroutineScope: CoroutineScope,
        synchronizationTriggerEventSender: SynchronizationTriggerEventSender
    ): TimeSynchronizationTriggerEventSender {
        return TimeSynchronizationTriggerEventSender(
            defaultCoroutineScope,
            synchronizationTriggerEventSender
        )
    }

    @Provides
    @Singleton
    internal fun provideSynchronizationService(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        @IO ioCoroutineScope: CoroutineScope,
        synchronizationProviderConfig: SynchronizationProviderConfig,
        settingsSynchronizationService: SettingsSynchronizationService,
        documentsSynchronizationService: DocumentsSynchronizationService,
        synchronizationTriggerProvider: SynchronizationTriggerProvider,
        synchronizationTriggerEventSender: SynchronizationTriggerEventSender,
        codeListsSynchronizationUseCase: CodeListsSynchronizationUseCase,
        observeInitializationStateUseCase: ObserveInitializationStateUseCase,
        networkConnectivityRepository: NetworkConnectivityRepository,
        synchronizeDeviceUseCase: SynchronizeDeviceUseCase,
        synchronizeArticleImagesUseCase: SynchronizeArticleImagesUseCase,
        synchronizeBankAccountsUseCase: SynchronizeBankAccountsUseCase
    ): SynchronizationService {
        // Arguments go to the constructor by position and follow its order, not the parameter list
        // above; observeInitializationStateUseCase moves up to fourth place. Hilt matches the
        // provider's own parameters by type, so reordering those is free, but this call's order
        // has to stay in step with the constructor.
        return SynchronizationServiceImpl(
            ioCoroutineDispatcher,
            ioCoroutineScope,
            synchronizationProviderConfig,
            observeInitializationStateUseCase,
            settingsSynchronizationService,
            documentsSynchronizationService,
            synchronizationTriggerProvider,
            synchronizationTriggerEventSender,
            codeListsSynchronizationUseCase,
            networkConnectivityRepository,
            synchronizeDeviceUseCase,
            synchronizeArticleImagesUseCase,
            synchronizeBankAccountsUseCase
        )
    }

    /**
     * Unscoped, so each injection gets a new use case over the seven code-list repositories. Its
     * only consumer in this module is the singleton SynchronizationService, which keeps the
     * instance it receives.
     */
    @Provides
    internal fun provideCodeListsSynchronizationUseCase(
        articlesRepository: ArticlesRepository,
        vatGroupsRepository: VatGroupsRepository,
        paymentTypesRepository: PaymentTypesRepository,
        usersRepository: UsersRepository,
        tablesRepository: TablesRepository,
        textTypesRepository: TextTypesRepository,
        orderPrintersRepository: OrderPrintersRepository
    ): CodeListsSynchronizationUseCase {
        return CodeListsSynchronizationUseCase(
            articlesRepository,
            vatGroupsRepository,
            paymentTypesRepository,
            usersRepository,
            tablesRepository,
            textTypesRepository,
            orderPrintersRepository
        )
    }

    /**
     * Singleton settings service. It shares the trigger provider and the connectivity repository
     * with the other services and gets both settings use cases, which are themselves built from
     * the same five dependencies.
     */
    @Provides
    @Singleton
    internal fun provideSettingsSynchronizationService(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        remoteSettingsManager: RemoteSettingsManager,
        localSettingsRepository: LocalSettingsRepository,
        synchronizationTriggerProvider: SynchronizationTriggerProvider,
        networkConnectivityRepository: NetworkConnectivityRepository,
        downloadSettingsUseCase: DownloadSettingsUseCase,
        uploadSettingsUseCase: UploadSettingsUseCase
    ): SettingsSynchronizationService {
        // Constructor order matches the provider's parameter order here, unlike the documents and
        // root service providers.
        return SettingsSynchronizationServiceImpl(
            ioCoroutineDispatcher,
            remoteSettingsManager,
            localSettingsRepository,
            synchronizationTriggerProvider,
            networkConnectivityRepository,
            downloadSettingsUseCase,
            uploadSettingsUseCase
        )
    }

    /**
     * Singleton documents service holding the two sending use cases, one for documents and one for
     * closures, alongside the shared trigger provider and connectivity repository.
     */
    @Provides
    @Singleton
    internal fun provideDocumentsSynchronizationService(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        synchronizationTriggerProvider: SynchronizationTriggerProvider,
        networkConnectivityRepository: NetworkConnectivityRepository,
        closureRepository: ClosureRepository,
        billRepository: BillRepository,
        sendUnsentDocumentsUseCase: SendUnsentDocumentsUseCase,
        sendUnsentClosuresUseCase: SendUnsentClosuresUseCase
    ): DocumentsSynchronizationService {
        // The constructor takes billRepository before closureRepository, the reverse of the
        // parameter list. Keep this order in step with the constructor when either changes.
        return DocumentsSynchronizationServiceImpl(
            ioCoroutineDispatcher,
            synchronizationTriggerProvider,
            networkConnectivityRepository,
            billRepository,
            closureRepository,
            sendUnsentDocumentsUseCase,
            sendUnsentClosuresUseCase
        )
    }

    @Provides
    @Singleton
    internal fun provideSendUnsentDocumentsUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        bllPaymentRepository: BillPaymentRepository,
        closureRepository: ClosureRepository,
        bllPaymentCardInfoRepository: BillPaymentCardInfoRepository,
        usersRepository: UsersRepository,
        serialNumberRepository: SerialNumberRepository,
        documentsDataSource: DocumentsDataSource,
        projectConfig: ProjectConfig,
        articlesRepository: ArticlesRepository,
        roundingProvider: RoundingProvider,
        stringProvider: StringProvider,
        pidProvider: PidProvider,
        associateBillItemsWithNotesUseCase: AssociateBillItemsWithNotesUseCase,
    ): SendUnsentDocumentsUseCase {
        // Positional order differs from the parameters above: the card-info repository comes
        // before closureRepository, and documentsDataSource comes before serialNumberRepository.
        // The arguments follow constructor order.
        return SendUnsentDocumentsUseCase(
            billRepository,
            billItemRepository,
            bllPaymentRepository,
            bllPaymentCardInfoRepository,
            closureRepository,
            usersRepository,
            documentsDataSource,
            serialNumberRepository,
            projectConfig,
            articlesRepository,
            roundingProvider,
            stringProvider,
            pidProvider,
            associateBillItemsWithNotesUseCase,
        )
    }

    /**
     * Built from the application Context, not an Activity one, so the singleton
     * SendUnsentDocumentsUseCase that holds it does not keep an Activity alive. It is unscoped, so
     * each injection creates a new StringProvider.
     */
    @Provides
    internal fun provideStringProvider(
        @ApplicationContext
        context: Context
    ): StringProvider {
        return StringProvider(context)
    }

    /**
     * Unscoped. Besides the repositories it needs GetClosureDataUseCase and a UuidProvider, and it
     * is held by the singleton documents service.
     */
    @Provides
    internal fun provideSendUnsentClosuresUseCase(
        closureRepository: ClosureRepository,
        getClosureDataUseCase: GetClosureDataUseCase,
        serialNumberRepository: SerialNumberRepository,
        deviceRepository: DeviceRepository,
        documentsDataSource: DocumentsDataSource,
        projectConfig: ProjectConfig,
        uuidProvider: UuidProvider
    ): SendUnsentClosuresUseCase {
        // Arguments are passed in the same order as the provider's parameters, ending with a
        // trailing comma.
        return SendUnsentClosuresUseCase(
            closureRepository,
            getClosureDataUseCase,
            serialNumberRepository,
            deviceRepository,
            documentsDataSource,
            projectConfig,
            uuidProvider,
        )
    }

    /**
     * Unscoped use case built from the device, serial-number and company repositories. It is
     * injected only into SynchronizationService in this module.
     */
    @Provides
    internal fun provideSynchronizeDeviceUseCase(
        deviceRepository: DeviceRepository,
        serialNumberRepository: SerialNumberRepository,
        companyRepository: CompanyRepository
    ): SynchronizeDeviceUseCase {
        return SynchronizeDeviceUseCase(
            deviceRepository,
            serialNumberRepository,
            companyRepository
        )
    }

    /**
     * Unscoped. It shares the serial-number and company repositories with the device use case and
     * also takes ProjectConfig.
     */
    @Provides
    internal fun provideSynchronizeBankAccountsUseCase(
        serialNumberRepository: SerialNumberRepository,
        companyRepository: CompanyRepository,
        projectConfig: ProjectConfig
    ): SynchronizeBankAccountsUseCase {
        return SynchronizeBankAccountsUseCase(
            serialNumberRepository,
            companyRepository,
            projectConfig
        )
    }

    /**
     * The download and upload settings use cases take identical dependencies in identical order,
     * and both are injected into the singleton settings service. A new instance is created per
     * injection.
     */
    @Provides
    internal fun provideDownloadSettingsUseCase(
        localSettingsRepository: LocalSettingsRepository,
        serialNumberRepository: SerialNumberRepository,
        deviceSettingsDataSource: DeviceSettingsDataSource,
        projectConfig: ProjectConfig,
        remoteSettingsManager: RemoteSettingsManager
    ): DownloadSettingsUseCase {
        return DownloadSettingsUseCase(
            localSettingsRepository,
            serialNumberRepository,
            deviceSettingsDataSource,
            projectConfig,
            remoteSettingsManager
        )
    }

    /**
     * Takes the same five dependencies, in the same order, as the download use case.
     */
    @Provides
    internal fun provideUploadSettingsUseCase(
        localSettingsRepository: LocalSettingsRepository,
        serialNumberRepository: SerialNumberRepository,
        deviceSettingsDataSource: DeviceSettingsDataSource,
        projectConfig: ProjectConfig,
        remoteSettingsManager: RemoteSettingsManager
    ): UploadSettingsUseCase {
        return UploadSettingsUseCase(
            localSettingsRepository,
            serialNumberRepository,
            deviceSettingsDataSource,
            projectConfig,
            remoteSettingsManager
        )
    }

    /**
     * Public, unlike the internal providers, so it can be called from other Gradle modules. It is
     * unscoped and needs a WorkManager binding in the graph, which Hilt checks when it builds the
     * component.
     */
    @Provides
    fun providePortalUpdateStatusManager(
        workManager: WorkManager
    ): PortalUpdateStatusManager {
        return PortalUpdateStatusManagerImpl(workManager)
    }

}
