/*
 * Wires the closure feature into Hilt's application-wide component: each provider builds one
 * closure use case, or binds one interface to its implementation, from dependencies that Dagger
 * resolves at compile time. The graph is layered. GetClosureDataUseCase feeds
 * GetDrawerBalanceUseCase, which feeds DoAutomaticWithdrawalsUseCase, which feeds
 * DoWithdrawalsAndLocalDailyClosureUseCase, and that in turn is used by CheckDailyClosureUseCase.
 * The print use cases share NativeProtocolClient, UuidProvider and ClosureTextCommandsProvider.
 * Only GetCurrentClosureIdUseCase is scoped, so it is the single instance every consumer here
 * shares; all other bindings give a fresh object per injection.
 */
package sk.aldatra.kit.provider.closures.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.app.Application
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.closures.data.repository.AutomaticDailyClosureSchedulerImpl
import sk.aldatra.kit.provider.closures.data.repository.ClosureTextCommandsProviderImpl
import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler
import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider
import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.DoAutomaticWithdrawalsUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.DoWithdrawalsAndLocalDailyClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetCashiersClosureDataUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetDailyClosureModeUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetPagedClosuresFlowUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.GetPluClosureDataUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.OpenLocalClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.PrintCashiersClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.PrintCoinReportUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.PrintContinuousClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.PrintDailyClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.PrintPluClosureUseCase
import sk.aldatra.kit.provider.closures.domain.usecase.ScheduleAutomaticDailyClosureUseCase
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.WithdrawPaymentTypesUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
class SingletonSaleModule {

    /**
     * Has the largest fan-in in this module. Building it also builds the whole chain behind
     * DoAutomaticWithdrawalsUseCase, GetDrawerBalanceUseCase and GetClosureDataUseCase, plus
     * PrintDailyClosureUseCase, each as a new unscoped instance.
     */
    @Provides
    fun provideDoWithdrawalsAndLocalDailyClosureUseCase(
        closureRepository: ClosureRepository,
        currentClosureIdUseCase: GetCurrentClosureIdUseCase,
        nativeProtocolClient: NativeProtocolClient,
        drawerRepository: DrawerRepository,
        getClosureDataUseCase: GetClosureDataUseCase,
        documentNumberProvider: DocumentNumberProvider,
        printDailyClosureUseCase: PrintDailyClosureUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        doAutomaticWithdrawalsUseCase: DoAutomaticWithdrawalsUseCase,
    ): DoWithdrawalsAndLocalDailyClosureUseCase {
        // Named arguments map the provider parameter currentClosureIdUseCase onto the
        // constructor's getCurrentClosureIdUseCase. Renaming either side without updating this
        // call breaks compilation rather than silently swapping arguments.
        return DoWithdrawalsAndLocalDailyClosureUseCase(
            closureRepository = closureRepository,
            getCurrentClosureIdUseCase = currentClosureIdUseCase,
            nativeProtocolClient = nativeProtocolClient,
            drawerRepository = drawerRepository,
            getClosureDataUseCase = getClosureDataUseCase,
            documentNumberProvider = documentNumberProvider,
            printDailyClosureUseCase = printDailyClosureUseCase,
            remoteSettingsRepository = remoteSettingsRepository,
            doAutomaticWithdrawalsUseCase = doAutomaticWithdrawalsUseCase,
        )
    }

    /**
     * Unlike the PLU and coin-report printers, this one also takes GetCurrentClosureIdUseCase. It
     * therefore gets the shared singleton instance, the same object the withdrawal and cashier
     * paths see.
     */
    @Provides
    fun providePrintContinuousClosureUseCase(
        currentClosureIdUseCase: GetCurrentClosureIdUseCase,
        nativeProtocolClient: NativeProtocolClient,
        getClosureDataUseCase: GetClosureDataUseCase,
        closureTextCommandsProvider: ClosureTextCommandsProvider,
        uuidProvider: UuidProvider,
    ): PrintContinuousClosureUseCase {
        return PrintContinuousClosureUseCase(
            getCurrentClosureIdUseCase = currentClosureIdUseCase,
            nativeProtocolClient = nativeProtocolClient,
            getClosureDataUseCase = getClosureDataUseCase,
            closureTextCommandsProvider = closureTextCommandsProvider,
            uuidProvider = uuidProvider,
        )
    }

    /**
     * Mirrors the continuous-closure printer but takes its data from GetCashiersClosureDataUseCase
     * instead of GetClosureDataUseCase. Both receive the same singleton
     * GetCurrentClosureIdUseCase.
     */
    @Provides
    fun providePrintCashiersClosureUseCase(
        currentClosureIdUseCase: GetCurrentClosureIdUseCase,
        nativeProtocolClient: NativeProtocolClient,
        getCashiersClosureDataUseCase: GetCashiersClosureDataUseCase,
        closureTextCommandsProvider: ClosureTextCommandsProvider,
        uuidProvider: UuidProvider,
    ): PrintCashiersClosureUseCase {
        return PrintCashiersClosureUseCase(
            getCurrentClosureIdUseCase = currentClosureIdUseCase,
            nativeProtocolClient = nativeProtocolClient,
            getCashiersClosureDataUseCase = getCashiersClosureDataUseCase,
            closureTextCommandsProvider = closureTextCommandsProvider,
            uuidProvider = uuidProvider,
        )
    }

    /**
     * Takes no GetCurrentClosureIdUseCase, so nothing here ties this printer to the shared closure
     * id.
     */
    @Provides
    fun providePrintPluClosureUseCase(
        nativeProtocolClient: NativeProtocolClient,
        getPluClosureDataUseCase: GetPluClosureDataUseCase,
        closureTextCommandsProvider: ClosureTextCommandsProvider,
        uuidProvider: UuidProvider,
    ): PrintPluClosureUseCase {
        return PrintPluClosureUseCase(
            nativeProtocolClient = nativeProtocolClient,
            getPluClosureDataUseCase = getPluClosureDataUseCase,
            closureTextCommandsProvider = closureTextCommandsProvider,
            uuidProvider = uuidProvider,
        )
    }

    /**
     * The smallest printer binding: no data use case, only the protocol client, the UUID source
     * and the text commands provider.
     */
    @Provides
    fun providePrintCoinReportUseCase(
        nativeProtocolClient: NativeProtocolClient,
        uuidProvider: UuidProvider,
        closureTextCommandsProvider: ClosureTextCommandsProvider,
    ): PrintCoinReportUseCase {
        return PrintCoinReportUseCase(
            nativeProtocolClient = nativeProtocolClient,
            uuidProvider = uuidProvider,
            closureTextCommandsProvider = closureTextCommandsProvider,
        )
    }

    @Singleton
    @Provides
    fun provideCurrentClosureIdUseCase(
        closureRepository: ClosureRepository,
        openLocalClosureUseCase: OpenLocalClosureUseCase,
    ): GetCurrentClosureIdUseCase {
        return GetCurrentClosureIdUseCase(
            closureRepository = closureRepository,
            openLocalClosureUseCase = openLocalClosureUseCase,
        )
    }

    /**
     * Unscoped. Its only consumer here is the singleton GetCurrentClosureIdUseCase, so the
     * instance held there is created once along with it.
     */
    @Provides
    fun provideOpenLocalClosureUseCase(
        closureRepository: ClosureRepository,
    ): OpenLocalClosureUseCase {
        return OpenLocalClosureUseCase(
            closureRepository = closureRepository,
        )
    }

    /**
     * Binds the scheduler interface, so consumers depend on AutomaticDailyClosureScheduler and
     * never on the WorkManager-backed class.
     */
    @Provides
    fun provideAutomaticClosureSchedulerImpl(
        application: Application,
    ): AutomaticDailyClosureScheduler {
        // WorkManager.getInstance(Context) returns the process-wide WorkManager and needs
        // WorkManager to be initialised first. The binding is unscoped, so every injection creates
        // a new scheduler wrapper, but all of them share that one WorkManager.
        return AutomaticDailyClosureSchedulerImpl(WorkManager.getInstance(application))
    }

    /**
     * A thin layer: the use case only receives the scheduler interface bound above.
     */
    @Provides
    fun provideScheduleAutomaticDailyClosureUseCase(
        automaticDailyClosureScheduler: AutomaticDailyClosureScheduler,
    ): ScheduleAutomaticDailyClosureUseCase {
        return ScheduleAutomaticDailyClosureUseCase(
            automaticDailyClosureScheduler = automaticDailyClosureScheduler,
        )
    }

    /**
     * Sits at the top of the daily-closure graph. Injecting it pulls in the mode lookup and the
     * full withdrawal-and-closure chain, together with settings, closure and bill sources.
     */
    @Provides
    fun provideCheckDailyClosureUseCase(
        getDailyClosureModeUseCase: GetDailyClosureModeUseCase,
        doWithdrawalsAndLocalDailyClosureUseCase: DoWithdrawalsAndLocalDailyClosureUseCase,
        closuresSettingsLocalDataSource: ClosuresSettingsLocalDataSource,
        closureRepository: ClosureRepository,
        billRepository: BillRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): CheckDailyClosureUseCase {
        return CheckDailyClosureUseCase(
            getDailyClosureModeUseCase = getDailyClosureModeUseCase,
            doWithdrawalsAndLocalDailyClosureUseCase = doWithdrawalsAndLocalDailyClosureUseCase,
            closuresSettingsLocalDataSource = closuresSettingsLocalDataSource,
            closureRepository = closureRepository,
            billRepository = billRepository,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    @Provides
    fun provideGetDailyClosureModeUseCase(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): GetDailyClosureModeUseCase {
        return GetDailyClosureModeUseCase(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }

    /**
     * Needs only the closure repository; nothing else in this module depends on it.
     */
    @Provides
    fun provideGetPagedClosuresFlowUseCase(
        closureRepository: ClosureRepository,
    ): GetPagedClosuresFlowUseCase {
        return GetPagedClosuresFlowUseCase(
            closureRepository = closureRepository,
        )
    }

    /**
     * Binds the text commands interface that all five printer use cases receive.
     */
    @Provides
    fun provideClosureTextCommandsProvider(
        resourceProvider: ResourceProvider,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
    ): ClosureTextCommandsProvider {
        // Arguments are positional, so their order must match the implementation's constructor
        // parameters. Because they have different types, a swap fails to compile rather than
        // mixing values.
        return ClosureTextCommandsProviderImpl(resourceProvider, observeSelectedBusinessCountryOrThrowUseCase)
    }

    /**
     * The broadest data binding: bill, item, payment and card-info repositories, rounding,
     * drawers, the protocol client, the business country and the company. Being unscoped, each
     * consumer (continuous and daily printing, drawer balance, withdrawal-and-closure) gets its
     * own instance.
     */
    @Provides
    fun provideGetClosureDataUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        billPaymentCardInfoRepository: BillPaymentCardInfoRepository,
        closureRepository: ClosureRepository,
        roundingProvider: RoundingProvider,
        drawerRepository: DrawerRepository,
        nativeProtocolClient: NativeProtocolClient,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
        companyRepository: CompanyRepository,
    ): GetClosureDataUseCase {
        return GetClosureDataUseCase(
            billRepository = billRepository,
            billItemRepository = billItemRepository,
            billPaymentRepository = billPaymentRepository,
            billPaymentCardInfoRepository = billPaymentCardInfoRepository,
            closureRepository = closureRepository,
            roundingProvider = roundingProvider,
            drawerRepository = drawerRepository,
            nativeProtocolClient = nativeProtocolClient,
            observeSelectedBusinessCountryOrThrowUseCase = observeSelectedBusinessCountryOrThrowUseCase,
            companyRepository = companyRepository,
        )
    }

    /**
     * Combines closure data with the shared current closure id. Its only consumer here is
     * DoAutomaticWithdrawalsUseCase, under the parameter name getCurrentDrawerBalanceUseCase.
     */
    @Provides
    fun provideGetDrawerBalanceUseCase(
        getClosureDataUseCase: GetClosureDataUseCase,
        getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
    ): GetDrawerBalanceUseCase {
        return GetDrawerBalanceUseCase(
            getClosureDataUseCase = getClosureDataUseCase,
            getCurrentClosureIdUseCase = getCurrentClosureIdUseCase,
        )
    }

    /**
     * Cashier data draws on bills, payments, users and rounding but not on bill items or the
     * closure repository, unlike GetClosureDataUseCase.
     */
    @Provides
    fun provideGetCashiersClosureDataUseCase(
        billRepository: BillRepository,
        billPaymentRepository: BillPaymentRepository,
        usersRepository: UsersRepository,
        roundingProvider: RoundingProvider,
    ): GetCashiersClosureDataUseCase {
        return GetCashiersClosureDataUseCase(
            billRepository = billRepository,
            billPaymentRepository = billPaymentRepository,
            usersRepository = usersRepository,
            roundingProvider = roundingProvider,
        )
    }

    /**
     * PLU data draws on bills, items, articles, the auth repository and the business country. It
     * has no closure repository and no rounding.
     */
    @Provides
    fun provideGetPluClosureDataUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        articlesRepository: ArticlesRepository,
        authRepository: AuthRepository,
        observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
    ): GetPluClosureDataUseCase {
        return GetPluClosureDataUseCase(
            billRepository = billRepository,
            billItemRepository = billItemRepository,
            articlesRepository = articlesRepository,
            authRepository = authRepository,
            observeSelectedBusinessCountryOrThrowUseCase = observeSelectedBusinessCountryOrThrowUseCase,
        )
    }

    /**
     * Receives its own unscoped GetClosureDataUseCase and is consumed by
     * DoWithdrawalsAndLocalDailyClosureUseCase.
     */
    @Provides
    fun providePrintDailyClosureUseCase(
        nativeProtocolClient: NativeProtocolClient,
        getClosureDataUseCase: GetClosureDataUseCase,
        closureTextCommandsProvider: ClosureTextCommandsProvider,
        uuidProvider: UuidProvider,
    ): PrintDailyClosureUseCase {
        return PrintDailyClosureUseCase(
            nativeProtocolClient = nativeProtocolClient,
            getClosureDataUseCase = getClosureDataUseCase,
            closureTextCommandsProvider = closureTextCommandsProvider,
            uuidProvider = uuidProvider,
        )
    }

    /**
     * Depends on GetDrawerBalanceUseCase, which itself depends on GetClosureDataUseCase. Adding a
     * dependency from any of those back to a withdrawal use case would create a cycle, which
     * Dagger rejects at compile time.
     */
    @Provides
    fun provideDoAutomaticWithdrawalsUseCase(
        withdrawPaymentTypesUseCase: WithdrawPaymentTypesUseCase,
        getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        getCurrentDrawerBalanceUseCase: GetDrawerBalanceUseCase,
    ): DoAutomaticWithdrawalsUseCase {
        // Named arguments let the constructor call list getCurrentDrawerBalanceUseCase before
        // remoteSettingsRepository, the reverse of the provider's parameter order, without
        // mismatching values.
        return DoAutomaticWithdrawalsUseCase(
            withdrawPaymentTypesUseCase = withdrawPaymentTypesUseCase,
            getCurrentClosureIdUseCase = getCurrentClosureIdUseCase,
            getCurrentDrawerBalanceUseCase = getCurrentDrawerBalanceUseCase,
            remoteSettingsRepository = remoteSettingsRepository,
        )
    }
}
