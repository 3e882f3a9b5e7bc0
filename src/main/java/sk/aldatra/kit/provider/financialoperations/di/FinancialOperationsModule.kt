/*
 * Wires the financial-operation use cases into the Hilt singleton graph, so callers get them
 * injected instead of building them. Each provider only passes its parameters by name into a
 * constructor, and Dagger fills those parameters from other bindings, including ones declared
 * here. The chain runs from the withdraw use case to the native-protocol use case and then to the
 * recording use case. The order of the provider methods does not matter to Dagger, but that chain
 * must stay free of cycles.
 */
package sk.aldatra.kit.provider.financialoperations.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.FinancialOperationNativeProtocolUseCase
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.GetFinancialOperationReasonsUseCase
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.PaymentTypesUseCase
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.RecordFinancialOperationUseCase
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.WithdrawPaymentTypesUseCase
import sk.aldatra.kit.provider.financialoperations.deposit.domain.usecase.CashPaymentTypeUseCase
import sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase.CreateInvoiceUseCase
import sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase.ParseInvoiceParamsUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * The module is installed in SingletonComponent, so its bindings are visible across the whole app.
 * No provider has a scope annotation, so Dagger runs the provider again for each injection and
 * every consumer gets its own instance. The object is internal, like the constructors of the
 * invoice use cases, so outside this Kotlin module those use cases can only be obtained through
 * injection.
 */
@InstallIn(SingletonComponent::class)
@Module
internal object FinancialOperationsModule {

    @Provides
    fun providePaymentTypesUseCase(
        paymentTypesRepository: PaymentTypesRepository
    ) = PaymentTypesUseCase(
        paymentTypesRepository = paymentTypesRepository
    )

    @Provides
    fun provideGetFinancialOperationReasonsUseCase(
        textTypesRepository: TextTypesRepository
    ) = GetFinancialOperationReasonsUseCase(
        textTypesRepository = textTypesRepository
    )

    /**
     * This takes the PaymentTypesUseCase from the provider above rather than a repository, so the
     * cash type is looked up through the same use case that lists payment types.
     */
    @Provides
    fun provideCashPaymentTypeUseCase(
        paymentTypesUseCase: PaymentTypesUseCase
    ) = CashPaymentTypeUseCase(
        paymentTypesUseCase = paymentTypesUseCase
    )

    /**
     * This needs the RecordFinancialOperationUseCase from the provider below, plus a
     * NativeProtocolClient that the recording use case also receives. Because bindings here are
     * unscoped, both get the same client only if the client's own binding is scoped.
     */
    @Provides
    fun provideFinancialOperationNativeProtocolUseCase(
        uuidProvider: UuidProvider,
        projectConfig: ProjectConfig,
        nativeProtocolClient: NativeProtocolClient,
        recordFinancialOperationUseCase: RecordFinancialOperationUseCase,
        referenceCodeProvider: ReferenceCodeProvider,
        remoteSettingsRepository: RemoteSettingsRepository
    ) = FinancialOperationNativeProtocolUseCase(
        uuidProvider = uuidProvider,
        projectConfig = projectConfig,
        nativeProtocolClient = nativeProtocolClient,
        recordFinancialOperationUseCase = recordFinancialOperationUseCase,
        referenceCodeProvider = referenceCodeProvider,
        remoteSettingsRepository = remoteSettingsRepository
    )

    /**
     * Every parameter must be bound somewhere in the singleton graph, or Hilt stops at compile
     * time with a missing-binding error.
     */
    @Provides
    fun provideRecordFinancialOperationUseCase(
        roundingProvider: RoundingProvider,
        uuidProvider: UuidProvider,
        billRepository: BillRepository,
        billPaymentRepository: BillPaymentRepository,
        authRepository: AuthRepository,
        nativeProtocolClient: NativeProtocolClient
    ) = RecordFinancialOperationUseCase(
        roundingProvider = roundingProvider,
        uuidProvider = uuidProvider,
        billRepository = billRepository,
        billPaymentRepository = billPaymentRepository,
        authRepository = authRepository,
        nativeProtocolClient = nativeProtocolClient
    )

    /**
     * ParseInvoiceParamsUseCase tries the three parsers in its own fixed order. Adding a format
     * means adding a parameter both here and in its constructor.
     */
    @Provides
    fun provideParseInvoiceParamsUseCase(
        dpdCodeParser: DpdCodeParser,
        qrPaymentPlusFParser: QrPaymentPlusFParser,
        payBySquareParser: PayBySquareParser
    ) = ParseInvoiceParamsUseCase(
        dpdCodeParser = dpdCodeParser,
        qrPaymentPlusFParser = qrPaymentPlusFParser,
        payBySquareParser = payBySquareParser
    )

    @Provides
    fun provideCreateInvoiceUseCase(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        authRepository: AuthRepository,
        resourceProvider: ResourceProvider
    ) = CreateInvoiceUseCase(
        billRepository = billRepository,
        billItemRepository = billItemRepository,
        authRepository = authRepository,
        resourceProvider = resourceProvider
    )

    /**
     * This is the last link of the chain: resolving it makes Dagger build the native-protocol use
     * case and, through it, the recording use case.
     */
    @Provides
    fun provideWithdrawPaymentTypesUseCase(
        financialOperationNativeProtocolUseCase: FinancialOperationNativeProtocolUseCase
    ) = WithdrawPaymentTypesUseCase(
        financialOperationNativeProtocolUseCase = financialOperationNativeProtocolUseCase
    )
}
